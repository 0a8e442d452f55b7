package es.dalbevik.unicajamovil.bizum.ui.nfc.onboarding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

/**
 * Assigns the fragment's views straight into its fields by layout id, so those fields must stay
 * non-private and keep these names and types.
 */
public class NFCOnboardingFragment_ViewBinding implements Unbinder {
  public NFCOnboardingFragment_ViewBinding(NFCOnboardingFragment target, View source) {
    target.ivCloseOnboarding = Utils.c(source, R.id.ivCloseOnboarding, "field 'ivCloseOnboarding'", ImageView.class);
    target.flDownloadPdfDocument = Utils.c(source, R.id.flDownloadPdfDocument, "field 'flDownloadPdfDocument'", FrameLayout.class);
    target.cbAccept = Utils.c(source, R.id.cbAccept, "field 'cbAccept'", AppCompatCheckBox.class);
    target.btnPositive = Utils.c(source, R.id.btnPositive, "field 'btnPositive'", AppCompatButton.class);
    target.tvChecboxAccept = Utils.c(source, R.id.tvChecboxAccept, "field 'tvChecboxAccept'", TextView.class);
    target.ivDocument = Utils.c(source, R.id.ivDocument, "field 'ivDocument'", ImageView.class);
  }
}
