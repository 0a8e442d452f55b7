/*
 * Connects NFCOnboardingFragment's six view fields to views in the inflated layout, looked up by
 * id and checked for type. unbind nulls the same six fields on the fragment, and the binding then
 * refuses a second unbind. ButterKnife's findRequiredViewAsType throws when an id is missing or
 * the view is of another type, so the layout must contain all six views.
 */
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

public class NFCOnboardingFragment_ViewBinding implements Unbinder {
      /**
       * Set to null by unbind; that null is how a repeated unbind is detected.
       */
      private NFCOnboardingFragment target;

public NFCOnboardingFragment_ViewBinding(NFCOnboardingFragment target, View source) {
        this.target = target;
    target.ivCloseOnboarding = Utils.findRequiredViewAsType(source, R.id.ivCloseOnboarding, "field 'ivCloseOnboarding'", ImageView.class);
    target.flDownloadPdfDocument = Utils.findRequiredViewAsType(source, R.id.flDownloadPdfDocument, "field 'flDownloadPdfDocument'", FrameLayout.class);
    target.cbAccept = Utils.findRequiredViewAsType(source, R.id.cbAccept, "field 'cbAccept'", AppCompatCheckBox.class);
    target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btnPositive, "field 'btnPositive'", AppCompatButton.class);
    target.tvChecboxAccept = Utils.findRequiredViewAsType(source, R.id.tvChecboxAccept, "field 'tvChecboxAccept'", TextView.class);
    target.ivDocument = Utils.findRequiredViewAsType(source, R.id.ivDocument, "field 'ivDocument'", ImageView.class);
  }

    @Override
    public void unbind() {
        NFCOnboardingFragment target = this.target;
        // A second unbind fails fast instead of silently nulling fields of a fragment no longer
        // held.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCloseOnboarding = null;
        target.flDownloadPdfDocument = null;
        target.cbAccept = null;
        target.btnPositive = null;
        target.tvChecboxAccept = null;
        target.ivDocument = null;
    }
}
