package es.dalbevik.unicajamovil.bizum.ui.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import es.unicajabanco.app.R;

public class SettingsFragment_ViewBinding implements Unbinder {

    @SuppressWarnings("UnusedParameters")
    public SettingsFragment_ViewBinding(SettingsFragment target, View source) {

        // rvSettingsOptions must be bound before initViews runs, which uses it straight away.
        target.rvSettingsOptions = c_2.c(source, R.id.rvSettingsOptions, "field 'rvSettingsOptions'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }

}
