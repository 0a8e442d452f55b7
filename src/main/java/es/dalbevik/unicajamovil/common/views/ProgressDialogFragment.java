package es.dalbevik.unicajamovil.common.views;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Diálogo modal de carga: un indicador de progreso sobre la pantalla mientras dura una operación.
 */
public class ProgressDialogFragment extends DialogFragment {

    private boolean dismissRequested = false;
    private boolean showing = false;

    @Override
    public void show(FragmentManager manager, String tag) {
        dismissRequested = false;
        showing = true;
        super.show(manager, tag);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        showing = false;
        super.onDismiss(dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ProgressBar progress = new ProgressBar(inflater.getContext());
        root.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // A dismiss asked for while the dialog was still being shown is carried out now.
        if (dismissRequested) {
            requestDismiss();
        }
    }

    /**
     * Closes the dialog when it is shown; when it is still being added, it closes as soon as it
     * starts.
     */
    public void requestDismiss() {
        if (isAdded()) {
            dismissRequested = false;
            dismissAllowingStateLoss();
        } else {
            dismissRequested = showing;
        }
    }
}
