package es.dalbevik.unicajamovil.common.ui.helpers;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.andrognito.flashbar.Flashbar;

import es.unicajabanco.app.R;

/**
 * Utilidad para mostrar mensajes flotantes.
 */
public class FloatingMessage {
    public enum MessageType {
        ERROR,
        WARNING,
        SUCCESS
    }

    ;

    /**
     * SUCCESS and any unlisted value both show the success style. A null type throws
     * NullPointerException at the switch.
     */
    public static void show(final Activity activity, MessageType type, String message) {
        switch (type) {
            case ERROR:
                showError(activity, message);
                break;
            case WARNING:
                showWarning(activity, message);
                break;
            case SUCCESS:
            default:
                showSuccess(activity, message);
        }
    }

    /**
     * Muestra un mensaje con estilo floating
     *
     * @param activity el activity
     * @param resId    id del recurso con el texto a mostrar
     */
    public static void showSuccess(final Activity activity, @StringRes int resId) {
        // Mostramos el mensaje
        Resources resources = activity.getResources();
        // getString throws Resources.NotFoundException for an id that does not exist.
        String message = resources.getString(resId);
        showSuccess(activity, message);
    }

    /**
     * Muestra un mensaje con estilo floating con icono por defecto
     *
     * @param activity el activity
     * @param message  el texto a mostrar
     */
    public static void showWarning(final Activity activity, String message) {
        // Default warning icon; the overload below allows a different one.
        showWarning(activity, message, R.drawable.va_user);
    }

    /**
     * Muestra un mensaje con estilo floating con tick por defecto
     *
     * @param activity el activity
     * @param message  el texto a mostrar
     */
    public static void showSuccess(final Activity activity, String message) {
        // Default success icon.
        showSuccess(activity, message, R.drawable.va_tick_darkgreen);
    }

    /**
     * Muestra un mensaje con estilo floating
     *
     * @param activity el activity
     * @param message  el texto a mostrar
     * @param iconId   id de recurso con el icono
     */
    public static void showWarning(final Activity activity, String message, @DrawableRes int iconId) {
        // Argument order is background colour, font colour, then accent colour, all given as
        // colour resource ids.
        displayMessage(activity, message, iconId, R.color.color_floating_message_warning, R.color.negro, android.R.color.transparent);
    }

    /**
     * Muestra un mensaje con estilo floating
     *
     * @param activity el activity
     * @param message  el texto a mostrar
     * @param iconId   id de recurso con el icono
     */
    public static void showSuccess(final Activity activity, String message, @DrawableRes int iconId) {
        displayMessage(activity, message, iconId, R.color.color_floating_message_success, R.color.verdeOscuro, android.R.color.transparent);
    }


    /**
     * Muestra un mensaje de error con estilo floating con icono por defecto
     *
     * @param activity el activity
     * @param resId    id del recurso con el texto a mostrar
     */
    public static void showError(final Activity activity, @StringRes int resId) {
        Resources resources = activity.getResources();
        String message = resources.getString(resId);
        showError(activity, message);
    }

    /**
     * Muestra un mensaje de error con estilo floating con icono por defecto
     *
     * @param activity el activity
     * @param message  el texto a mostrar
     */
    public static void showError(final Activity activity, String message) {
        // Default error icon.
        showError(activity, message, R.drawable.va_alert);
    }

    public static void showError(final Activity activity, String message, @DrawableRes int iconId) {
        displayMessage(activity, message, iconId, R.color.color_floating_message_error, R.color.rojoInteraccion, android.R.color.transparent);
    }

    /**
     * Saves the decor view's system UI flags before showing. setSystemUiVisibility replaces the
     * whole flag set instead of adding to it, so the saved value is what the dismiss listener puts
     * back.
     */
    protected static void displayMessage(final Activity activity, String message, @DrawableRes int iconId, @ColorRes int backgroundColor, @ColorRes int fontColor, @ColorRes int accentColor) {
        // Guardamos el estado de visibilidad de la barra
        final int uiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Mostramos el mensaje
        Flashbar.Builder builder = new Flashbar.Builder(activity);
        builder.gravity(Flashbar.Gravity.TOP);
        builder.message(message);
        builder.backgroundColorRes(backgroundColor);
        builder.messageSizeInSp(13f);
        Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont(activity, R.font.barlow_regular);
        builder.messageTypeface(typeface);
        builder.messageColor(ContextCompat.getColor(activity, fontColor));
        builder.showIcon(0.75f, ImageView.ScaleType.CENTER_CROP);
        builder.icon(iconId);
        builder.iconColorFilterRes(fontColor);
        builder.enableSwipeToDismiss();
        builder.titleColorRes(accentColor);
        builder.dismissOnTapOutside();
        builder.castShadow();
        // This callback and the listener below work as a pair: one sets the light status bar flag
        // and the other restores the flags saved at the start.
        builder.barShowListener(new Flashbar.OnBarShowListener() {
            @Override
            public void onShowing(Flashbar bar) {

                // Iconos oscuros en la barra de estado mientras se muestra el mensaje
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only exists from API 23, hence the version
                    // check.
                    View decorView = activity.getWindow().getDecorView();
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }

            @Override
            public void onShown(Flashbar bar) {
                // nada
            }

            @Override
            public void onShowProgress(Flashbar bar, float value) {
                // nada
            }
        });
        builder.barDismissListener(new Flashbar.OnBarDismissListener() {
            @Override
            public void onDismissed(Flashbar bar, Flashbar.DismissEvent event) {
                // Restauramos el estado de visibilidad de la barra
                activity.getWindow().getDecorView().setSystemUiVisibility(uiVisibility);
            }

            @Override
            public void onDismissProgress(Flashbar bar, float value) {
                // nada
            }

            @Override
            public void onDismissing(Flashbar bar, boolean flag) {
                // nada
            }
        });
        builder.build().show();
    }
}
