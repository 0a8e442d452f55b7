/*
 * Looks up the settings fragment's RecyclerView by id when constructed, throwing if it is absent
 * or of another type; no reference to the target is kept.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class NFCSettingsFragment_ViewBinding implements Unbinder {

    @Override
    public void unbind() {
    }

    public NFCSettingsFragment_ViewBinding(NFCSettingsFragment target, View source) {

        target.rvSettingsOptions = Utils.findRequiredViewAsType(source,
                R.id.rvSettingsOptions, "field 'rvSettingsOptions'",
                RecyclerView.class);
    }
}
