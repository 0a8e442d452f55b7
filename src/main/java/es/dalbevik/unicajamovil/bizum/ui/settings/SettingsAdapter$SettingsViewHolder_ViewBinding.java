/*
 * Assigns a settings row's title and subtitle TextViews from the row view; SettingsViewHolder's
 * constructor reaches it through ButterKnife.bind. findRequiredViewAsType fails if either id is
 * missing from the row layout, and unbind clears nothing.
 */
package es.dalbevik.unicajamovil.bizum.ui.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class SettingsAdapter$SettingsViewHolder_ViewBinding implements Unbinder {

    @SuppressWarnings("UnusedParameters")
    public SettingsAdapter$SettingsViewHolder_ViewBinding(SettingsAdapter.SettingsViewHolder target, View source) {

        target.tvTitleOptionSettingsBizum = Utils.findRequiredViewAsType(source, R.id.tvTitleOptionSettingsBizum, "field 'tvTitleOptionSettingsBizum'", TextView.class);
        target.tvSubtitleOptionSettingsBizum = Utils.findRequiredViewAsType(source, R.id.tvSubtitleOptionSettingsBizum, "field 'tvSubtitleOptionSettingsBizum'", TextView.class);
    }

    @Override
    public void unbind() {
    }

}
