package es.dalbevik.unicajamovil.common.views.fragments;

import android.view.View;

/**
 * Full-screen dialog whose subclasses keep the view they inflate in rootView.
 */
public abstract class BaseDialogFragment extends FullScreenDialogFragment {

    protected View rootView;

    @Override
    public View getView() {
        return rootView;
    }
}
