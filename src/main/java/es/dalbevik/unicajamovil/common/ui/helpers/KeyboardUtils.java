package es.dalbevik.unicajamovil.common.ui.helpers;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import es.dalbevik.unicajamovil.common.util.StatusBarUtils;

/**
 * Muestra y oculta el teclado en pantalla para un campo.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void show(Activity activity, View view) {
        if (activity != null && view != null) {
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    public static void hide(Activity activity, View view) {
        StatusBarUtils.hideKeyboard(activity, view);
    }

    public static void hideKeyboard(Activity activity, View view) {
        hide(activity, view);
    }
}
