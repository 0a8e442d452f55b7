/*
 * Holds the settings for a CustomAlertDialog through chained setters that return this. build hands
 * the builder to the dialog's constructor, which reads each value through the getters. Texts and
 * listeners that are never set stay null, and the dialog then hides the button or leaves the
 * message as it is in the layout.
 */
package es.dalbevik.unicajamovil.bizum.ui.dialog.alert;

import android.content.Context;
import android.view.View;

public class CustomAlertDialogBuilder {

    private Context context;
    /**
     * Passed to setContentView; the layout needs the three ids that CustomAlertDialog_ViewBinding
     * requires.
     */
    private int layoutResId = 0;
    private String message;
    private String positiveText;
    private String negativeText;
    private View.OnClickListener positiveListener = null;
    private View.OnClickListener negativeListener = null;

    public CustomAlertDialogBuilder(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    public CustomAlertDialogBuilder setNegativeText(String negativeText) {
        this.negativeText = negativeText;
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

    public int getLayoutResId() {
        return layoutResId;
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

    public CustomAlertDialogBuilder setNegativeListener(View.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    public CustomAlertDialogBuilder setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public CustomAlertDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Creates a new dialog from the current values on each call.
     */
    public CustomAlertDialog build() {
        return new CustomAlertDialog(this);
    }

    public CustomAlertDialogBuilder setPositiveListener(View.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }
}
