package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Card;

/**
 * Abstract binding for a card with a title, a subtitle and an icon, driven by a Card config, boxed
 * min and max values that may be null, and a listener.
 */
public abstract class ItemTransferencesCardBinding extends ViewDataBinding {

    // views
    public final CardView cardView;
    public final ImageView iconView;
    public final TextView subtitleText;
    public final TextView titleText;
    // variables
    protected Card config;
    protected Integer maxValue;
    protected Integer minValue;
    protected ViewBinder listener;

    /**
     * titleText and subtitleText share a type with two other text arguments, so misordered
     * arguments compile.
     */
    protected ItemTransferencesCardBinding(final Object bindingComponent, final View root, final int localFieldCount, final TextView titleText, final TextView labelText, final TextView valueText, final Guideline guideline, final ImageView iconView, final CardView innerCard, final TextView subtitleText, final CardView cardView) {
        super(bindingComponent, root, localFieldCount);

        this.titleText = titleText;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
        this.cardView = cardView;
    }

    public abstract void setConfig(Card config);

    public abstract void setListener(ViewBinder listener);

    public abstract void setMaxValue(Integer maxValue);

    public abstract void setMinValue(Integer minValue);
}
