/*
 * Abstract data-binding base that holds a layout's title, subtitle, footer, icon and single button
 * as public views, plus a handler and dialog arguments that concrete subclasses take through the
 * abstract setters.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment;

public abstract class AbstractButtonBinding extends ViewDataBinding {
    public final Button button;
    public final TextView footer;
    public final ImageView icon;
    public final TextView subtitle;
    public final TextView title;
    /**
     * Never assigned in this class, so it stays null unless a subclass sets it; setHandler takes
     * the same ViewBinder type.
     */
    protected ViewBinder listener;
    protected AlertDialogFragment.DialogArguments viewModel;

    /**
     * The first three arguments go unchanged to ViewDataBinding, and each view argument is stored
     * in the final field of the same name.
     */
    protected AbstractButtonBinding(Object bindingComponent, View root, int localFieldCount, TextView title, Button button, ImageView icon, TextView subtitle, TextView footer) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.button = button;
        this.icon = icon;
        this.subtitle = subtitle;
        this.footer = footer;
    }

    public abstract void setHandler(ViewBinder handler);

    public abstract void setDialogArguments(AlertDialogFragment.DialogArguments viewModel);
}
