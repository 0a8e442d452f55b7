/*
 * Base for dialogs that fill the screen and use a window animation style. The animation is applied
 * on the first onStart and cleared in onPause. Both dismiss methods set it again just before
 * closing. Subclasses fill the view field, which getView returns.
 */
package es.dalbevik.unicajamovil.common.views.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import es.unicajabanco.app.R;

public abstract class FullScreenDialogFragment extends DialogFragment {

    protected View view;

    private boolean animationApplied = false;

    public void dismissWithDelay() {
        // Needs a showing dialog. The dialog closes 200 ms later, on the looper of the calling
        // thread.
        getDialog().getWindow().setWindowAnimations(getAnimationStyle());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 200);
    }

    public void dismissWithAnimation() {
        if (getDialog() != null) {
            getDialog().getWindow().setWindowAnimations(getAnimationStyle());
        }
        dismiss();
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }


    @Override
    public void onPause() {
        super.onPause();
        // No window animation is used while paused; the dismiss methods set it again.
        getDialog().getWindow().setWindowAnimations(0);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The flag makes the entry animation apply on the first start only, not each time
                // the dialog returns to the foreground.
                if (!animationApplied) {
                    animationApplied = !animationApplied;
                    window.setWindowAnimations(getAnimationStyle());
                }
            }
        }
    }

    /**
     * Returns the fade style; subclasses can override it.
     */
    public int getAnimationStyle() {
        return R.style.dialog_animation_fade;
    }
}
