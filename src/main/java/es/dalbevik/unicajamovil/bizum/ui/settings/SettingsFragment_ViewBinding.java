/*
 * Assigns SettingsFragment's RecyclerView from the rvSettingsOptions view; findRequiredViewAsType
 * fails if the id is missing or is not a RecyclerView, and unbind leaves the reference in place.
 */
package es.dalbevik.unicajamovil.bizum.ui.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class SettingsFragment_ViewBinding implements Unbinder {

    @SuppressWarnings("UnusedParameters")
    public SettingsFragment_ViewBinding(SettingsFragment target, View source) {

        target.rvSettingsOptions = Utils.findRequiredViewAsType(source, R.id.rvSettingsOptions, "field 'rvSettingsOptions'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }

}
