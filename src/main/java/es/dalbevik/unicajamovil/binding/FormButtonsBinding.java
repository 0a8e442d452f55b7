/*
 * Abstract data-binding base for a block of four AppCompatButtons, a LinearLayout bar and two
 * TextInputLayouts. The constructor renames the passed views into final fields. The only bindable
 * variable, a ViewBinder handler, is set through setItemClickListener, which a concrete binding
 * class implements.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;

public abstract class FormButtonsBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatButton firstButton;
    @NonNull
    public final AppCompatButton secondButton;
    @NonNull
    public final AppCompatButton thirdButton;
    @NonNull
    public final AppCompatButton fourthButton;
    @NonNull
    public final LinearLayout buttonBar;
    @NonNull
    public final TextInputLayout firstInputLayout;
    @NonNull
    public final TextInputLayout secondInputLayout;
    @Bindable
    protected ViewBinder handler;

    /**
     * The four buttons map in order: addSplitButton, cancelTransferButton, nextButton and
     * signTransferButton become firstButton through fourthButton.
     */
    protected FormButtonsBinding(Object bindingComponent, View root, int localFieldCount
            , AppCompatButton addSplitButton
            , AppCompatButton cancelTransferButton
            , AppCompatButton nextButton
            , AppCompatButton signTransferButton
            , LinearLayout actionButtonsLayout
            , LinearLayout editTextLayout
            , TextInputLayout layoutDestination
            , TextInputLayout layoutOrigin

    ) {
        super(bindingComponent, root, localFieldCount);
        this.firstButton = addSplitButton;
        this.secondButton = cancelTransferButton;
        this.thirdButton = nextButton;
        this.fourthButton = signTransferButton;
        // buttonBar holds the sixth argument, editTextLayout, not actionButtonsLayout, which no
        // field receives.
        this.buttonBar = editTextLayout;
        // layoutDestination becomes firstInputLayout, and layoutOrigin becomes secondInputLayout.
        this.firstInputLayout = layoutDestination;
        this.secondInputLayout = layoutOrigin;
    }

    public abstract void setItemClickListener(@Nullable ViewBinder handler);

}
