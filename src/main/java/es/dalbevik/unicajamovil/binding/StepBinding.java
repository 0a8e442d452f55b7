/*
 * Abstract data-binding base for one step of a stepper, with left and right images, a title and a
 * subtitle. It is bound through setters for a ViewBinder presenter, a Step model and the step's
 * index.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.components.stepper.model.Step;

public abstract class StepBinding extends ViewDataBinding {

    public final ImageView leftImage;

    public final ImageView rightImage;

    public final TextView stepTitle;

    public final LinearLayout stepLayout;

    public final TextView stepSubtitle;

    protected ViewBinder presenter;

    protected Step viewModel;

    /**
     * This is a boxed Integer, so it may be null, and it starts null.
     */
    protected Integer stepIndex;

    /**
     * layout1, layout2 and layout3 are accepted but not stored.
     */
    protected StepBinding(Object component, View view, int count, LinearLayout layout1, LinearLayout layout2, LinearLayout layout3, ImageView leftImage, ImageView rightImage, LinearLayout stepLayout, TextView stepTitle, TextView stepSubtitle) {
        super(component, view, count);

        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.stepLayout = stepLayout;
        this.stepTitle = stepTitle;
        this.stepSubtitle = stepSubtitle;
    }

    public abstract void setPresenter(ViewBinder presenter);

    public abstract void setViewModel(Step viewModel);

    public abstract void setStepIndex(Integer index);

}
