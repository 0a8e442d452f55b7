/*
 * Binds a transfer form layout and exposes its views as final fields. These are a header with
 * title, subtitle and close button, an amount input built on the app's own edit text, a note input
 * with three companion text views, a list, a scroll container, footer and bottom layouts, a toggle
 * and two buttons. The constructor takes every view by position and stores them after
 * ViewDataBinding is set up. Two abstract setters, for a ConceptFormState and a click handler,
 * leave it to a subclass to push data and handlers into these views.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ProductFormBinding extends ViewDataBinding {
    // views
    public final android.widget.ToggleButton toggleButton;
    public final android.widget.Button firstButton;
    public final android.widget.Button secondButton;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;
    public final android.widget.ImageButton closeButton;
    public final android.widget.LinearLayout headerLayout;
    /**
     * Typed as UnicajaBancoEditText rather than a plain EditText, so members of that class can be
     * used without a cast.
     */
    public final es.dalbevik.unicajamovil.components.edittext.UnicajaBancoEditText amountInput;
    public final android.widget.EditText noteInput;
    public final androidx.recyclerview.widget.RecyclerView itemsList;
    public final androidx.core.widget.NestedScrollView scrollView;
    public final android.widget.LinearLayout footerLayout;
    public final android.widget.LinearLayout bottomLayout;
    public final android.widget.TextView noteErrorText;
    public final android.widget.TextView hintText;
    public final android.widget.TextView noteBlockedText;
    // variables
    @Nullable
    protected es.dalbevik.unicajamovil.transfer.view.ConceptFormState productModel;

    @Nullable
    protected es.dalbevik.unicajamovil.common.callbacks.ViewBinder clickHandler;

    /**
     * Parameters are positional and many share a type: two Buttons, several TextViews and several
     * LinearLayouts. Swapping two of the same type still compiles but silently wires the wrong
     * view to a field, so the order must match the layout exactly.
     */
    protected ProductFormBinding(Object _bindingComponent, View _root, int _localFieldCount
                                 , android.widget.ToggleButton toggleButton
                                 , android.widget.Button firstButton
                                 , android.widget.Button secondButton
                                 , android.widget.TextView titleText
                                 , android.widget.TextView subtitleText
                                 , android.widget.ImageButton closeButton
                                 , android.widget.LinearLayout headerLayout
                                 , es.dalbevik.unicajamovil.components.edittext.UnicajaBancoEditText amountInput
                                 , android.widget.EditText noteInput
                                 , android.widget.FrameLayout itemLayout
                                 , android.widget.ImageView iconView
                                 , androidx.recyclerview.widget.RecyclerView itemsList
                                 , androidx.core.widget.NestedScrollView scrollView
                                 , android.widget.LinearLayout footerLayout
                                 , android.widget.LinearLayout bottomLayout
                                 , android.widget.TextView noteErrorText
                                 , android.widget.TextView hintText
                                 , android.widget.TextView noteBlockedText

) {
        // ViewDataBinding must be built first; the field assignments below only copy references
        // and need no particular order among themselves.
        super(_bindingComponent, _root, _localFieldCount);
        this.toggleButton = toggleButton;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.closeButton = closeButton;
        this.headerLayout = headerLayout;
        this.amountInput = amountInput;
        this.noteInput = noteInput;
        this.itemsList = itemsList;
        this.scrollView = scrollView;
        this.footerLayout = footerLayout;
        this.bottomLayout = bottomLayout;
        this.noteErrorText = noteErrorText;
        this.hintText = hintText;
        this.noteBlockedText = noteBlockedText;
    }
    /**
     * Null is accepted.
     */
    public abstract void setProductModel(@Nullable es.dalbevik.unicajamovil.transfer.view.ConceptFormState ProductModel);

    /**
     * Null is accepted, so an implementation must handle a form with no click handler.
     */
    public abstract void setClickHandler(@Nullable es.dalbevik.unicajamovil.common.callbacks.ViewBinder ClickHandler);
}
