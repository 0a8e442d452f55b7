/*
 * Declares the view references and variables for a layout with a close button, an icon, three
 * shipping options, a calendar, highlighted text, a title and a subtitle. A concrete subclass
 * passes the views into the constructor in a fixed positional order and implements the four
 * abstract setters. Those setters write the protected variables, and the getters only read them
 * back. Each option model stays null until its setter runs.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.components.UnicajaBancoHighligthTextView;
import es.dalbevik.unicajamovil.components.calendar.DalbevikCalendarView;
import es.dalbevik.unicajamovil.components.shippingoption.ShippingOption;
import es.dalbevik.unicajamovil.components.shippingoption.ShippingOptionModel;

public abstract class CalendarShippingBinding extends ViewDataBinding {

    public final ImageButton closeButton;

    public final android.widget.ImageView iconImage;

    public final ShippingOption firstShipping;

    public final ShippingOption secondShipping;

    public final ShippingOption thirdShipping;

    public final DalbevikCalendarView calendarView;

    public final UnicajaBancoHighligthTextView highlightText;

    public final android.widget.TextView titleText;

    public final android.widget.TextView subtitleText;

    /**
     * Unlike the three option models, this variable has no getter here.
     */
    protected ViewBinder viewModel;
    protected ShippingOptionModel firstOption;
    protected ShippingOptionModel secondOption;
    protected ShippingOptionModel thirdOption;

    /**
     * Arguments are matched by position. The three ShippingOption parameters share one type, so
     * passing them in another order still compiles but swaps first, second and third.
     */
    protected CalendarShippingBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageButton closeButton
        , android.widget.ImageView iconImage
        , ShippingOption firstShipping
        , ShippingOption secondShipping
        , ShippingOption thirdShipping
        , DalbevikCalendarView calendarView
        , UnicajaBancoHighligthTextView highlightText
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.iconImage = iconImage;
        this.firstShipping = firstShipping;
        this.secondShipping = secondShipping;
        this.thirdShipping = thirdShipping;
        this.calendarView = calendarView;
        this.highlightText = highlightText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Returns whatever the subclass's setFirstOption last stored, or null if it has not been
     * called. The other two getters behave the same way.
     */
    public ShippingOptionModel getFirstOption() {
        return firstOption;
    }

    public ShippingOptionModel getSecondOption() {
        return secondOption;
    }

    public ShippingOptionModel getThirdOption() {
        return thirdOption;
    }
    public abstract void setViewModel(ViewBinder viewModel);

    public abstract void setFirstOption(ShippingOptionModel firstOption);

    public abstract void setSecondOption(ShippingOptionModel secondOption);

    public abstract void setThirdOption(ShippingOptionModel thirdOption);
}
