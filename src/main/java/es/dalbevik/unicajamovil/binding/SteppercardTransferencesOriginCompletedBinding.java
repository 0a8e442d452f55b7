package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.components.stepper.model.Step;

/**
 * Base for a step row showing texts, an icon and a container.
 */
public abstract class SteppercardTransferencesOriginCompletedBinding extends ViewDataBinding {

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView descriptionText;

    public final ImageView iconImage;

    public final LinearLayout container;

    public final TextView hintText;

    public final TextView messageText;

    protected ViewBinder viewModel;
    protected Step stepModel;
    protected Integer count;

    /**
     * buttonsCount, buttonsNumber, the first container and chevron are not stored. The container
     * field holds container2, and label is stored as descriptionText.
     */
    protected SteppercardTransferencesOriginCompletedBinding(Object bindingComponent, View root, int localFieldCount
        , TextView txtTitle
        , TextView txtSubtitle
        , android.widget.LinearLayout buttonsCount
        , android.widget.LinearLayout buttonsNumber
        , android.widget.LinearLayout container
        , android.widget.TextView label
        , android.widget.ImageView iconImage
        , android.widget.ImageView chevron
        , LinearLayout container2
        , TextView hintText
        , TextView messageText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = txtTitle;
        this.subtitleText = txtSubtitle;
        this.descriptionText = label;
        this.iconImage = iconImage;
        this.container = container2;
        this.hintText = hintText;
        this.messageText = messageText;
    }
    public abstract void setViewModel(ViewBinder viewModel);

    public abstract void setStepModel(Step stepModel);

    public abstract void setCount(Integer count);
}
