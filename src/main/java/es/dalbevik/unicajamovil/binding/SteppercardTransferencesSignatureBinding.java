package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.components.stepper.model.Step;

/**
 * Abstract binding that shows a Step's header in a content with a title and a subtitle.
 */
public abstract class SteppercardTransferencesSignatureBinding extends ViewDataBinding {

    // views
    public final LinearLayout content;
    public final TextView stepTitle;
    public final TextView stepperDescription;
    // variables
    protected Step stepper;

    /**
     * content is the fourth argument. The two LinearLayouts before it share its type, so a
     * shifted argument still compiles.
     */
    protected SteppercardTransferencesSignatureBinding(final Object bindingComponent, final View root, final int localFieldCount, final LinearLayout headerLayout, final LinearLayout footerLayout, final ImageView iconView, final LinearLayout content, final TextView stepTitle, final TextView stepperDescription) {
        super(bindingComponent, root, localFieldCount);

        this.content = content;
        this.stepTitle = stepTitle;
        this.stepperDescription = stepperDescription;
    }

    public abstract void setStepper(Step stepper);
}
