/*
 * Binds the avatar view holder's image field to the ivImageAvatar view of each item layout, and
 * throws if that view is missing or is not an ImageView; unbind leaves the field set.
 */
package es.dalbevik.unicajamovil.bizum.ui.onboarding.confirmdatauser;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class MenuSelectAvatarAdapter$MenuSelectAvatarAdapterViewHolder_ViewBinding implements Unbinder {

    @Override
    public void unbind() {}

    public MenuSelectAvatarAdapter$MenuSelectAvatarAdapterViewHolder_ViewBinding(MenuSelectAvatarAdapter.MenuSelectAvatarAdapterViewHolder target, View source) {
        target.ivImageAvatar = Utils.findRequiredViewAsType(source, R.id.ivImageAvatar, "field 'ivImageAvatar'", ImageView.class);
    }
}
