/*
 * Abstract data-binding base for a view with a RecyclerView, an image button and an action button.
 * The constructor exposes those three as fields, and a concrete binding class implements setters
 * for a Boolean enabled flag and a ViewBinder handler.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;

public abstract class ImageButtonListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final AppCompatImageButton imageButton;
    @NonNull
    public final AppCompatButton actionButton;
    /**
     * This is a boxed Boolean, so the field is null until assigned, and setEnabled also accepts
     * null.
     */
    @Bindable
    protected Boolean enabled;
    @Bindable
    protected ViewBinder handler;

    /**
     * favRecycler, favImage and favButton map to recycler, imageButton and actionButton. The
     * RelativeLayout gets no field.
     */
    protected ImageButtonListBinding(Object bindingComponent, View root, int localFieldCount
            , RecyclerView favRecycler
            , AppCompatImageButton favImage
            , AppCompatButton favButton
            , RelativeLayout affirmationLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recycler = favRecycler;
        this.imageButton = favImage;
        this.actionButton = favButton;
    }

    public abstract void setEnabled(@Nullable Boolean enabled);

    public abstract void setItemClickListener(@Nullable ViewBinder handler);

}
