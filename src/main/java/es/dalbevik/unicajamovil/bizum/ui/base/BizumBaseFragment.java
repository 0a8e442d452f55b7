/*
 * Base fragment that caches its host activity and toolbar when created, and reloads data through
 * refreshData on create and again on every resume.
 */
package es.dalbevik.unicajamovil.bizum.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;

public abstract class BizumBaseFragment extends Fragment {

    protected UnicajaBancoToolBar toolbar;

    protected BizumBaseActivity activity;

    protected abstract void refreshData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be a BizumBaseActivity, or the cast fails.
        activity = (BizumBaseActivity) getActivity();
        toolbar = activity.getToolBar();

        // refreshData runs here before any view exists, so implementations must not touch views on
        // this call.
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

}
