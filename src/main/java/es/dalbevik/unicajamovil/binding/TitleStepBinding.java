/*
 * Abstract binding for a step title row: a text view plus a nested AvatarBinding used as the step
 * badge. The subclass implements setters for the FieldModel state, the step number and a
 * ViewBinder listener.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.ui.callbacks.FieldModel;

public abstract class TitleStepBinding extends ViewDataBinding {

    public final TextView titleText;

    public final AvatarBinding stepBadge;

    protected FieldModel stepState;

    /**
     * A boxed Integer, so setStepNumber can receive null as well as a number.
     */
    protected Integer stepNumber;

    protected ViewBinder clickListener;

    protected TitleStepBinding(Object bindingComponent, View root, int localFieldCount
        , TextView titleText
        , AvatarBinding stepBadge
    ){
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.stepBadge = stepBadge;
        // Registers stepBadge as a child binding of this one. It must run after the field is
        // assigned, because it receives this.stepBadge.
        setContainedBinding(this.stepBadge);
    }

    public abstract void setStepState(FieldModel stepState);

    public abstract void setStepNumber(Integer stepNumber);

    public abstract void setClickListener(ViewBinder clickListener);

}
