/*
 * Holds a toolbar's image view, icon button and two buttons, and declares setters for three
 * variables: a text field state model, a listener and an Android context. Concrete subclasses
 * implement these setters for the protected fields. The primary button is typed as AppCompatButton
 * while the secondary one is a plain Button, so only the first exposes the AppCompat API.
 */
package es.dalbevik.unicajamovil.binding;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.form.state.TextFieldState;

public abstract class ToolbarBinding extends ViewDataBinding {

    // views
    public final ImageView imageView;
    public final AppCompatImageButton iconButton;
    public final AppCompatButton primaryButton;
    public final Button secondaryButton;
    // variables
    protected TextFieldState model;
    protected ViewBinder listener;
    protected Context context;

    protected ToolbarBinding(final Object bindingComponent, final View root, final int localFieldCount, final ImageView imageView, final AppCompatImageButton iconButton, final AppCompatButton primaryButton, final Button secondaryButton, final RelativeLayout containerLayout) {
        super(bindingComponent, root, localFieldCount);

        this.imageView = imageView;
        this.iconButton = iconButton;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    /**
     * Unlike the other bindings in this package, this one also takes an Android Context as a bound
     * variable.
     */
    public abstract void setContext(Context context);

    public abstract void setListener(ViewBinder listener);

    public abstract void setModel(TextFieldState model);
}
