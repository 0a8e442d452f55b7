package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the stepper row's views for the concrete subclass, which implements setViewModel to push a
 * Step into them.
 */
public abstract class SteppercardTransferencesIncompleteBinding extends ViewDataBinding {


    public final LinearLayout container;

    public final ImageView icon;

    public final TextView subtitleText;

    public final TextView titleText;

    protected es.dalbevik.unicajamovil.components.stepper.model.Step mViewModel;

    protected SteppercardTransferencesIncompleteBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout buttonsLayout, LinearLayout expandedLayout, ImageView icon, LinearLayout container, TextView subtitleText, TextView titleText) {
        // _localFieldCount goes straight to ViewDataBinding, which sizes its observed-field
        // tracking by it.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.icon = icon;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    public abstract void setViewModel(es.dalbevik.unicajamovil.components.stepper.model.Step mViewModel);
}
