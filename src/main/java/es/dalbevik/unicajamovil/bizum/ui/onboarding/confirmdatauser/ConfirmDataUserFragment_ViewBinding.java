/*
 * Binds each view field of ConfirmDataUserFragment to the view with the matching id in the
 * inflated layout, using ButterKnife's required lookups. Each lookup throws if the id is missing,
 * and the typed ones also throw if the view has the wrong type. The fragment's click listeners and
 * observers use these fields and need them set.
 */
package es.dalbevik.unicajamovil.bizum.ui.onboarding.confirmdatauser;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class ConfirmDataUserFragment_ViewBinding implements Unbinder {

    public ConfirmDataUserFragment_ViewBinding(ConfirmDataUserFragment target, View source) {
        target.btPositive = Utils.findRequiredViewAsType(source, R.id.btPositive, "field 'btPositive'", AppCompatButton.class);
        target.ivUser = Utils.findRequiredViewAsType(source, R.id.ivUser, "field 'ivUser'", ImageView.class);
        target.tvUserInitials = Utils.findRequiredViewAsType(source, R.id.tvUserInitials, "field 'tvUserInitials'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.ivEditImage = Utils.findRequiredViewAsType(source, R.id.ivEditImage, "field 'ivEditImage'", ImageView.class);
        target.tvNickData = Utils.findRequiredViewAsType(source, R.id.tvNickData, "field 'tvNickData'", TextView.class);
        target.tvPhoneData = Utils.findRequiredViewAsType(source, R.id.tvPhoneData, "field 'tvPhoneData'", TextView.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvAccount'", TextView.class);
        target.tvAccountData = Utils.findRequiredViewAsType(source, R.id.tvAccountData, "field 'tvAccountData'", TextView.class);
        target.ivInfo = Utils.findRequiredViewAsType(source, R.id.ivInfo, "field 'ivInfo'", ImageView.class);
        // vAssociateAccount is bound as a plain View, so its layout element may be of any view
        // type.
        target.vAssociateAccount = Utils.findRequiredView(source, R.id.vAssociateAccount, "field 'vAssociateAccount'");
    }

    /**
     * Unbinding does nothing, so the fields keep their view references after this call.
     */
    @Override
    public void unbind() {}
}
