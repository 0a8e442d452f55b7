/*
 * Fills the seven view fields of a UserSignFragment from the inflated view. Each one is looked up
 * by id with Butterknife's required-view lookup and typed to its field's class. The quoted field
 * names serve only for Butterknife's error message when a view is missing or has the wrong type.
 * unbind does nothing, so the fields stay set after unbinding.
 */
package es.dalbevik.unicajamovil.bizum.ui.onboarding.usersign;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class UserSignFragment_ViewBinding implements Unbinder {
    public UserSignFragment_ViewBinding(UserSignFragment target, View source) {
        target.ivCloseOnboarding = Utils.findRequiredViewAsType(source, R.id.ivCloseOnboarding, "field 'ivCloseOnboarding'", ImageView.class);
        target.ivOnboarding = Utils.findRequiredViewAsType(source, R.id.ivOnboarding, "field 'ivOnboarding'", ImageView.class);
        target.flDownloadPdfDocument = Utils.findRequiredViewAsType(source, R.id.flDownloadPdfDocument, "field 'flDownloadPdfDocument'", FrameLayout.class);
        target.cbAccept = Utils.findRequiredViewAsType(source, R.id.cbAccept, "field 'cbAccept'", AppCompatCheckBox.class);
        target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btnPositive, "field 'btnPositive'", AppCompatButton.class);
        target.tvChecboxAccept = Utils.findRequiredViewAsType(source, R.id.tvChecboxAccept, "field 'tvChecboxAccept'", TextView.class);
        target.ivDocument = Utils.findRequiredViewAsType(source, R.id.ivDocument, "field 'ivDocument'", ImageView.class);
    }

    @Override
    public void unbind() {

    }
}
