/*
 * Abstract data-binding base for a dialog layout with accept and cancel buttons, holding a
 * ViewBinder presenter that the subclass sets.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;

public abstract class DialogDesconetionAdviceBinding extends ViewDataBinding {

    public final Button acceptButton;

    public final Button cancelButton;

    public final TextView titleView;

    /**
     * The concrete subclass reads this field when a button is clicked, not when bindings run.
     */
    protected ViewBinder presenter;

    /**
     * titleText is kept as titleView, while imageView and bodyText are accepted but not stored.
     */
    protected DialogDesconetionAdviceBinding(Object component, View view, int count, TextView titleText, Button acceptButton, Button cancelButton, ImageView imageView, TextView bodyText) {
        super(component, view, count);
        this.titleView = titleText;
        this.acceptButton = acceptButton;
        this.cancelButton = cancelButton;
    }

    public abstract void setPresenter(ViewBinder presenter);

}
