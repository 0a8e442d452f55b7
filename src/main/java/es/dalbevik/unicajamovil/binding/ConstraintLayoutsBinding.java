/*
 * Abstract data-binding base for a row built from ConstraintLayouts whose only bindable variable
 * is a BoldLabelValueItem. The constructor passes just the binding component, root and local field
 * count to ViewDataBinding, and no view is exposed as a field.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.views.details.BoldLabelValueItem;

public abstract class ConstraintLayoutsBinding extends ViewDataBinding {

    @Bindable
    protected BoldLabelValueItem itemData;

    protected ConstraintLayoutsBinding(Object bindingComponent, View root, int localFieldCount
            , ConstraintLayout operationSectionLayout
            , ConstraintLayout operationTitleLayout
            , ConstraintLayout operationValueLayout

    ) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setItemData(@Nullable BoldLabelValueItem item);

}
