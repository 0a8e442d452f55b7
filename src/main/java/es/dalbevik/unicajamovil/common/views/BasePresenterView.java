package es.dalbevik.unicajamovil.common.views;

import androidx.fragment.app.DialogFragment;

/**
 * State listener of a dialog (a result screen): keeps the dialog it presents so subclasses can
 * dismiss it. The callbacks do nothing unless a subclass overrides them.
 */
public abstract class BasePresenterView implements ViewStateListener {

    private final DialogFragment presenter;

    protected BasePresenterView(DialogFragment presenter) {
        this.presenter = presenter;
    }

    public DialogFragment getPresenter() {
        return presenter;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onHide() {
    }
}
