/*
 * Abstract data-binding base for a two-button dialog layout, holding the title, subtitle, icon,
 * positive button and negative button, plus a handler and dialog arguments that concrete
 * subclasses take through the abstract setters.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment;

public abstract class AbstractTwoButtonBinding extends ViewDataBinding {
    public final Button negativeButton;
    public final Button positiveButton;
    public final TextView subtitle;
    public final TextView title;
    public final ImageView icon;
    protected ViewBinder listener;
    protected AlertDialogFragment.DialogArguments viewModel;

    /**
     * Arguments are positional and positiveButton comes before negativeButton; because both are
     * Button, swapping them at a call site still compiles but swaps the two public fields.
     */
    protected AbstractTwoButtonBinding(Object bindingComponent, View root, int localFieldCount, TextView title, Button positiveButton, Button negativeButton, ImageView icon, TextView subtitle) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.icon = icon;
        this.subtitle = subtitle;
    }

    public abstract void setHandler(ViewBinder handler);

    public abstract void setDialogArguments(AlertDialogFragment.DialogArguments viewModel);
}
