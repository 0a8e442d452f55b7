/*
 * Base fragment that inflates the subclass layout, binds its views, and caches the host activity
 * and toolbar. onCreateView runs inflation, binding, initViews and the toolbar lookup in that
 * order, and refreshData runs on every resume. The host activity must be a BizumBaseActivity.
 */
package es.dalbevik.unicajamovil.bizum.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;

public abstract class BizumBaseViewFragment extends Fragment {

    protected UnicajaBancoToolBar toolbar;

    protected BizumBaseActivity activity;

    protected abstract void refreshData();

    protected abstract int getLayoutId();

    protected abstract void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(getLayoutId(), container, false);

        // Enlazamos los campos con bindeo a traves de ButterKnife
        ButterKnife.bind(this, view);

        // Obtener la referencia a la actividad
        activity = (BizumBaseActivity) getActivity();

        // initViews runs after binding and after activity is set, but before toolbar is assigned,
        // so it must not use the toolbar field.
        initViews(inflater,container,savedInstanceState);

        // Obtencion del toolbar de la clase parent
        toolbar = activity.getToolBar();

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

}
