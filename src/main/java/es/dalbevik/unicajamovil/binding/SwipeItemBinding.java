package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.daimajia.swipe.SwipeLayout;

/**
 * Swipeable row item with content and action buttons.
 */
public abstract class SwipeItemBinding extends ViewDataBinding {

    /**
     * avatar is an included binding, not a view. Its own views are reached through it.
     */
    public final androidx.appcompat.widget.AppCompatButton actionButton;
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    public final android.widget.ImageButton deleteButton;
    public final es.dalbevik.unicajamovil.binding.AvatarBinding avatar;
    public final com.daimajia.swipe.SwipeLayout swipeLayout;
    public final androidx.appcompat.widget.AppCompatTextView titleView;
    public final androidx.appcompat.widget.AppCompatTextView subtitleView;
    // variables
    protected es.dalbevik.unicajamovil.ui.callbacks.FieldModel mItem;
    protected es.dalbevik.unicajamovil.transfer.model2.Statement mSecondaryItem;
    protected es.dalbevik.unicajamovil.common.callbacks.ViewBinder mClickHandler;

    public abstract void setItem(es.dalbevik.unicajamovil.ui.callbacks.FieldModel Item);
    public abstract void setSecondaryItem(es.dalbevik.unicajamovil.transfer.model2.Statement SecondaryItem);
    public abstract void setClickHandler(es.dalbevik.unicajamovil.common.callbacks.ViewBinder ClickHandler);

    /**
     * This constructor is called by the child classes.
     *
     * @param bindingComponent The DataBindingComponent for this binding
     * @param root The view to which this binding is attached to
     * @param localFieldCount The number of locally observed fields
     * @param actionButton {@link AppCompatButton}
     * @param contentLayout {@link ConstraintLayout}
     * @param deleteButton {@link ImageButton}
     * @param avatar {@link AvatarBinding}
     * @param swipeLayout {@link SwipeLayout}
     * @param titleView {@link AppCompatTextView}
     * @param subtitleView {@link AppCompatTextView}
     */
    protected SwipeItemBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.appcompat.widget.AppCompatButton actionButton
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , android.widget.ImageButton deleteButton
        , es.dalbevik.unicajamovil.binding.AvatarBinding avatar
        , com.daimajia.swipe.SwipeLayout swipeLayout
        , androidx.appcompat.widget.AppCompatTextView titleView
        , androidx.appcompat.widget.AppCompatTextView subtitleView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.deleteButton = deleteButton;
        this.avatar = avatar;
        // Registers the avatar as a contained binding, so its pending bindings run along with this
        // one. It must follow the assignment because the field is what gets passed.
        setContainedBinding(this.avatar);
        this.swipeLayout = swipeLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
