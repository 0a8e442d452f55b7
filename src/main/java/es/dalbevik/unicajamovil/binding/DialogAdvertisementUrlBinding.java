/*
 * Binds a dialog layout with a web view, accept and cancel buttons and a progress bar, and exposes
 * them as final fields. Two abstract setters let a subclass receive the dialog arguments and a
 * click handler, and both accept null.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class DialogAdvertisementUrlBinding extends ViewDataBinding {
    // views
    public final android.webkit.WebView webView;
    public final android.widget.Button acceptButton;
    public final android.widget.Button cancelButton;
    public final android.widget.ProgressBar progressBar;
    // variables
    @Nullable
    protected es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment.DialogArguments itemModel;

    /**
     * Starts as null, like any reference field, until a value is assigned.
     */
    @Nullable
    protected es.dalbevik.unicajamovil.common.callbacks.ViewBinder clickHandler;

    /**
     * The two Button parameters share a type, so passing them in the wrong order compiles but
     * swaps accept and cancel.
     */
    protected DialogAdvertisementUrlBinding(Object _bindingComponent, View _root, int _localFieldCount
                              , android.webkit.WebView webView
                              , android.widget.Button acceptButton
                              , android.widget.Button cancelButton
                              , android.widget.ProgressBar progressBar

) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
        this.acceptButton = acceptButton;
        this.cancelButton = cancelButton;
        this.progressBar = progressBar;
    }
    /**
     * Null is allowed, so an implementation must cope with a dialog that has no arguments.
     */
    public abstract void setDialogArguments(@Nullable es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment.DialogArguments ItemModel);

    public abstract void setClickHandler(@Nullable es.dalbevik.unicajamovil.common.callbacks.ViewBinder ClickHandler);
}
