/*
 * Collects the settings for a CustomDialog through chained setters that each return this. build
 * passes the builder to the CustomDialog constructor, which reads every value back through the
 * getters. Context and layout are required by the constructor. Any other value left unset stays
 * null, or 0 for the icon, which the dialog treats as hide or skip.
 */
package es.dalbevik.unicajamovil.bizum.ui.dialog;

import android.content.Context;
import android.view.View;

public class CustomDialogBuilder {

    private Context context;
    /**
     * Passed to setContentView, so it must name a layout with every id that
     * CustomDialog_ViewBinding looks up.
     */
    private int layoutResId = 0;
    /**
     * Left at 0 unless setIconResId is called, and the dialog then skips the icon.
     */
    private int iconResId;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    /**
     * When this stays null, the dialog makes its close icon invisible.
     */
    private View.OnClickListener closeListener = null;
    private View.OnClickListener positiveListener = null;
    private View.OnClickListener negativeListener = null;

    public CustomDialogBuilder(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    public CustomDialogBuilder setIconResId(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public Context getContext() {
        return context;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public View.OnClickListener getCloseListener() {
        return closeListener;
    }

    public View.OnClickListener getNegativeListener() {
        return negativeListener;
    }

    public View.OnClickListener getPositiveListener() {
        return positiveListener;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public CustomDialogBuilder setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public CustomDialogBuilder setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public CustomDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public CustomDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomDialogBuilder setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    public CustomDialogBuilder setNegativeListener(View.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    public CustomDialogBuilder setPositiveListener(View.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    /**
     * Each call creates a new dialog from the current values, so one builder can produce several
     * dialogs.
     */
    public CustomDialog build() {
        return new CustomDialog(this);
    }
}
