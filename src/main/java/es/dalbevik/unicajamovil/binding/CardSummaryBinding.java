/*
 * Abstract data binding for a card summary layout. A concrete subclass implements setCardItem to
 * take the CardImageLabelSection model, and callers reach the icon and the three text views
 * through the final fields set in the constructor.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.form.item.CardImageLabelSection;

public abstract class CardSummaryBinding extends ViewDataBinding {

    public final ImageView iconImage;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView amountText;

    /**
     * Protected so that the subclass implementing setCardItem can hold the bound model.
     */
    protected CardImageLabelSection cardItem;

    protected CardSummaryBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout cardContent
        , ImageView iconImage
        , CardView cardItem
        , TextView titleText
        , TextView subtitleText
        , TextView amountText
    ){
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.amountText = amountText;
    }

    /**
     * The parameter is a CardImageLabelSection model, not the CardView that the constructor
     * receives under the same name cardItem.
     */
    public abstract void setCardItem(CardImageLabelSection cardItem);

}
