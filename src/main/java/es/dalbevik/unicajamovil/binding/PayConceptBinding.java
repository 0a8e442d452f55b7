/*
 * Abstract data-binding base for a payment-concept layout bound to a SelectableAccountItem. The
 * constructor accepts a long list of buttons, layouts, groups, icons and labels but keeps only
 * frameContainer as a field. Unlike the sibling bindings, it declares no abstract setter, only a
 * getter that returns the bound item.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.bizum.ui.pay.payconcept.items.SelectableAccountItem;

public abstract class PayConceptBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frameContainer;
    @Bindable
    protected SelectableAccountItem payConcept;

    /**
     * All listed views travel only as parameters. The superclass receives just the binding
     * component, root and local field count.
     */
    protected PayConceptBinding(Object bindingComponent, View root, int localFieldCount
            , AppCompatButton advanceTransferButton
            , ConstraintLayout childLayout
            , ConstraintLayout constraintLayout
            , EditText editConcept
            , FrameLayout frameContainer
            , Group groupAmount
            , Group groupConcept
            , Group groupConcept2
            , ImageView iconAmount
            , ImageView iconCalendar
            , ImageView iconConcept
            , ImageView iconConcept2
            , ImageView iconFav
            , TextView labelAmount
            , TextView labelCalendar
            , TextView labelConcept
            , TextView labelConcept2
            , TextView labelFav
            , TextView textConcept
            , TextView textConcept2
            , TextView textAmount
            , TextView textCalendar
            , TextView textFav


    ) {
        super(bindingComponent, root, localFieldCount);
        // Only frameContainer is stored. It is matched by name and sits fifth in the argument
        // list.
        this.frameContainer = frameContainer;
    }

    /**
     * Returns whatever payConcept currently holds, which is null if nothing has been assigned to
     * it.
     */
    @Nullable
    public SelectableAccountItem getPayConcept() {
        return payConcept;
    }

}
