package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.components.calendar.DalbevikCalendarView;
import es.dalbevik.unicajamovil.components.shippingoption.ShippingOption;
import es.dalbevik.unicajamovil.components.shippingoption.ShippingOptionModel;

/**
 * Abstract binding for a shipping picker with a calendar, a date label and two option views,
 * driven by three option models and a listener.
 */
public abstract class FragmentTransferencesDateScheduledBinding extends ViewDataBinding {

    // views
    public final DalbevikCalendarView calendar;
    public final ImageButton closeButton;
    public final TextView dateText;
    public final ShippingOption firstOption;
    public final ShippingOption secondOption;
    // variables
    protected ShippingOptionModel endOption;
    protected ShippingOptionModel middleOption;
    protected ShippingOptionModel startOption;
    protected ViewBinder listener;

    /**
     * firstOption and secondOption share a type, so swapping them compiles and reverses the two
     * views.
     */
    protected FragmentTransferencesDateScheduledBinding(final Object bindingComponent, final View root, final int localFieldCount, final DalbevikCalendarView calendar, final ImageButton closeButton, final ShippingOption firstOption, final ShippingOption secondOption, final TextView dateText) {
        super(bindingComponent, root, localFieldCount);

        this.calendar = calendar;
        this.closeButton = closeButton;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.dateText = dateText;
    }

    /**
     * These getters return the stored fields as they are. Each is null until it is assigned.
     */
    public ShippingOptionModel getEndOption() {
        return endOption;
    }

    public ShippingOptionModel getMiddleOption() {
        return middleOption;
    }

    public ShippingOptionModel getStartOption() {
        return startOption;
    }

    public abstract void setEndOption(ShippingOptionModel endOption);

    public abstract void setListener(ViewBinder listener);

    public abstract void setMiddleOption(ShippingOptionModel middleOption);

    public abstract void setStartOption(ShippingOptionModel startOption);
}
