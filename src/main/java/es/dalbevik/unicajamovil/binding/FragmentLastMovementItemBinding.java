package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a swipeable row with two buttons, an icon, two texts and a divider. Five
 * variables drive it: two nullable Boolean flags, a click handler, a secondary result callback and
 * an AccountDetail.
 */
public abstract class FragmentLastMovementItemBinding extends ViewDataBinding {
    // views
    public final android.widget.Button primaryButton;
    public final android.widget.Button secondaryButton;
    public final android.widget.ImageView iconView;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final com.daimajia.swipe.SwipeLayout swipeLayout;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;
    public final android.view.View divider;
    // variables
    @Nullable
    protected java.lang.Boolean highlighted;

    @Nullable
    protected java.lang.Boolean selected;

    @Nullable
    protected es.dalbevik.unicajamovil.common.callbacks.ViewBinder clickHandler;

    @Nullable
    protected es.dalbevik.unicajamovil.common.callbacks.ResultCallback secondaryHandler;

    @Nullable
    protected es.dalbevik.unicajamovil.model.AccountDetail optionState;

    /**
     * contentLayout and progressBar are accepted but not stored; the other eight views become
     * public fields. Several neighbouring parameters share a type, so a swapped argument still
     * compiles.
     */
    protected FragmentLastMovementItemBinding(Object _bindingComponent, View _root, int _localFieldCount
                                , android.widget.Button primaryButton
                                , android.widget.Button secondaryButton
                                , android.widget.ImageView iconView
                                , android.widget.LinearLayout contentLayout
                                , androidx.constraintlayout.widget.ConstraintLayout rootLayout
                                , android.widget.ProgressBar progressBar
                                , com.daimajia.swipe.SwipeLayout swipeLayout
                                , android.widget.TextView titleText
                                , android.widget.TextView subtitleText
                                , android.view.View divider

) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.iconView = iconView;
        this.rootLayout = rootLayout;
        this.swipeLayout = swipeLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
    }
    /**
     * Takes a boxed Boolean, so null is a state distinct from false. How null is shown is left to
     * the subclass.
     */
    public abstract void setHighlighted(@Nullable java.lang.Boolean Highlighted);

    public abstract void setSelected(@Nullable java.lang.Boolean Selected);

    public abstract void setClickHandler(@Nullable es.dalbevik.unicajamovil.common.callbacks.ViewBinder ClickHandler);

    public abstract void setSecondaryHandler(@Nullable es.dalbevik.unicajamovil.common.callbacks.ResultCallback Handler);

    public abstract void setOptionState(@Nullable es.dalbevik.unicajamovil.model.AccountDetail OptionState);
}
