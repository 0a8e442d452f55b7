/*
 * Abstract binding for a save-draft dialog with a title, positive and negative buttons and an
 * optional icon. The subclass implements two setters, one for a ViewBinder click listener and one
 * for DialogArguments, and callers use the view fields to reach the widgets.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment.DialogArguments;

public abstract class DialogSaveDraftBinding extends ViewDataBinding {
    // variables
    protected DialogArguments selectionListener;
    /**
     * Uses the m prefix, unlike selectionListener, so code in a subclass must refer to each field
     * by its exact spelling.
     */
    protected ViewBinder mClickListener;
    // views
    @NonNull
    public final TextView title;
    @NonNull
    public final Button positiveButton;
    @NonNull
    public final Button negativeButton;
    /**
     * Only icon is Nullable, so callers must check it for null before use; the other three views
     * are NonNull.
     */
    @Nullable
    public final ImageView icon;

    protected DialogSaveDraftBinding(@Nullable Object bindingComponent, @NonNull View root,
            int localFieldCount
            , @NonNull TextView title
            , @NonNull Button positiveButton
            , @NonNull Button negativeButton
            , @Nullable ImageView icon
            ) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.icon = icon;
    }
    public abstract void setClickListener(@Nullable ViewBinder ClickListener);
    /**
     * The parameter type matches the selectionListener field, which is also a DialogArguments.
     */
    public abstract void setDialogArguments(@Nullable DialogArguments SelectionListener);
}
