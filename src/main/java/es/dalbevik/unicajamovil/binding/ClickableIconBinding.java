/*
 * Abstract binding for a summary row with an icon and a divider. The subclass implements two
 * setters, one for the AmountTooltipLabel model and one for the ViewBinder listener, and the icon
 * and divider views stay reachable through final fields.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.form.item.AmountTooltipLabel;

public abstract class ClickableIconBinding extends ViewDataBinding {

    public final ImageView iconImage;

    public final View divider;

    /**
     * This field is not the ConstraintLayout constructor argument of the same name; it holds the
     * AmountTooltipLabel model handed to setSummaryItem.
     */
    protected AmountTooltipLabel summaryItem;

    protected ViewBinder clickListener;

    protected ClickableIconBinding(Object bindingComponent, View root, int localFieldCount
        , ConstraintLayout container
        , ConstraintLayout summaryItem
        , ImageView iconImage
        , ConstraintLayout summaryContent
        , View divider
    ){
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.divider = divider;
    }

    public abstract void setSummaryItem(AmountTooltipLabel summaryItem);

    /**
     * Only the ViewBinder reference is passed here; the view it is attached to is chosen by the
     * implementing subclass.
     */
    public abstract void setClickListener(ViewBinder clickListener);

}
