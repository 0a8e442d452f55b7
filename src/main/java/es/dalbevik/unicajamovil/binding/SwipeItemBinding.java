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
     * initialsBinding is an included binding, not a view. Its own views are reached through it.
     */
    public final androidx.appcompat.widget.AppCompatButton firstButton;
    public final androidx.constraintlayout.widget.ConstraintLayout containerLayout;
    public final android.widget.ImageButton iconButton;
    public final es.dalbevik.unicajamovil.binding.AvatarBinding initialsBinding;
    public final com.daimajia.swipe.SwipeLayout swipeLayout;
    public final androidx.appcompat.widget.AppCompatTextView summaryText;
    public final androidx.appcompat.widget.AppCompatTextView dateText;
    // variables
    protected es.dalbevik.unicajamovil.ui.callbacks.FieldModel mItem;
    protected es.dalbevik.unicajamovil.transfer.model.Statement mSecondaryItem;
    protected es.dalbevik.unicajamovil.common.callbacks.ViewBinder mClickHandler;

    public abstract void setItem(es.dalbevik.unicajamovil.ui.callbacks.FieldModel Item);
    public abstract void setSecondaryItem(es.dalbevik.unicajamovil.transfer.model.Statement SecondaryItem);
    public abstract void setClickHandler(es.dalbevik.unicajamovil.common.callbacks.ViewBinder ClickHandler);

    /**
     * This constructor is called by the child classes.
     *
     * @param bindingComponent The DataBindingComponent for this binding
     * @param root The view to which this binding is attached to
     * @param localFieldCount The number of locally observed fields
     * @param firstButton {@link AppCompatButton}
     * @param containerLayout {@link ConstraintLayout}
     * @param iconButton {@link ImageButton}
     * @param initialsBinding {@link AvatarBinding}
     * @param swipeLayout {@link SwipeLayout}
     * @param summaryText {@link AppCompatTextView}
     * @param dateText {@link AppCompatTextView}
     */
    protected SwipeItemBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.appcompat.widget.AppCompatButton firstButton
        , androidx.constraintlayout.widget.ConstraintLayout containerLayout
        , android.widget.ImageButton iconButton
        , es.dalbevik.unicajamovil.binding.AvatarBinding initialsBinding
        , com.daimajia.swipe.SwipeLayout swipeLayout
        , androidx.appcompat.widget.AppCompatTextView summaryText
        , androidx.appcompat.widget.AppCompatTextView dateText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.firstButton = firstButton;
        this.containerLayout = containerLayout;
        this.iconButton = iconButton;
        this.initialsBinding = initialsBinding;
        // Registers the initialsBinding as a contained binding, so its pending bindings run along with this
        // one. It must follow the assignment because the field is what gets passed.
        setContainedBinding(this.initialsBinding);
        this.swipeLayout = swipeLayout;
        this.summaryText = summaryText;
        this.dateText = dateText;
    }
}
