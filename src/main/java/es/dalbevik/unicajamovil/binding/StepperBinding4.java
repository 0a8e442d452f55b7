package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.components.stepper.model.Step;

/**
 * Abstract binding that shows a Step's header in a container with a title and a subtitle.
 */
public abstract class StepperBinding4 extends ViewDataBinding {

    // views
    public final LinearLayout container;
    public final TextView titleText;
    public final TextView subtitleText;
    // variables
    protected Step stepper;

    /**
     * container is the fourth argument. The two LinearLayouts before it share its type, so a
     * shifted argument still compiles.
     */
    protected StepperBinding4(final Object bindingComponent, final View root, final int localFieldCount, final LinearLayout headerLayout, final LinearLayout footerLayout, final ImageView iconView, final LinearLayout container, final TextView titleText, final TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);

        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setStepper(Step stepper);
}
