/*
 * Wires ProfileFragment's view fields to the views with matching ids in the inflated layout, and
 * later releases them. The constructor resolves each field through ButterKnife's findRequiredView
 * helpers, which throw when an id is absent, so the layout must contain all eleven views. After
 * unbind the fields are null, so the fragment must not touch them past that point.
 */
package es.dalbevik.unicajamovil.bizum.ui.settings.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class ProfileFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null marks bindings that were already cleared.
     */
    private ProfileFragment target;


    public ProfileFragment_ViewBinding(ProfileFragment profileFragment, View view) {
        this.target = profileFragment;

        // The typed lookup also fails if the view with that id is not of the requested class.
        profileFragment.ivUser = Utils.findRequiredViewAsType(view, R.id.ivUser, "field 'ivUser'", ImageView.class);
        profileFragment.tvUserInitials = Utils.findRequiredViewAsType(view, R.id.tvUserInitials, "field 'tvUserInitials'", TextView.class);
        profileFragment.tvName = Utils.findRequiredViewAsType(view, R.id.tvName, "field 'tvName'", TextView.class);
        profileFragment.ivEditImage = Utils.findRequiredViewAsType(view, R.id.ivEditImage, "field 'ivEditImage'", ImageView.class);
        profileFragment.tvNick = Utils.findRequiredViewAsType(view, R.id.tvNick, "field 'tvNick'", TextView.class);
        profileFragment.tvNickData = Utils.findRequiredViewAsType(view, R.id.tvNickData, "field 'tvNickData'", TextView.class);
        profileFragment.tvPhone = Utils.findRequiredViewAsType(view, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        profileFragment.tvPhoneData = Utils.findRequiredViewAsType(view, R.id.tvPhoneData, "field 'tvPhoneData'", TextView.class);
        profileFragment.ivInfo = Utils.findRequiredViewAsType(view, R.id.ivInfo, "field 'ivInfo'", ImageView.class);

        profileFragment.vNick = Utils.findRequiredView(view, R.id.vNick, "field 'vNick'");
        profileFragment.vPhone = Utils.findRequiredView(view, R.id.vPhone, "field 'vPhone'");
    }

    /**
     * Clears the fragment's bound view fields so the views are released after unbind.
     */
    @Override
    public void unbind() {
        ProfileFragment target = this.target;
        // Because the target is cleared before the fields, a second unbind call finds null and
        // throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUser = null;
        target.tvUserInitials = null;
        target.tvName = null;
        target.ivEditImage = null;
        target.tvNick = null;
        target.tvNickData = null;
        target.tvPhone = null;
        target.tvPhoneData = null;
        target.ivInfo = null;
        target.vNick = null;
        target.vPhone = null;
    }
}
