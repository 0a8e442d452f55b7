/*
 * Abstract data-binding base for a list item with an image and a text. It is bound to an
 * AmountViewModel and a ViewBinder through subclass setters.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.transfer.view.AmountViewModel;

public abstract class ItemBinding extends ViewDataBinding {

    public final ConstraintLayout itemLayout;

    public final ImageView itemImage;

    public final TextView itemText;

    protected ViewBinder presenter;

    protected AmountViewModel itemViewModel;

    /**
     * labelText is exposed as itemText, and labelLayout is accepted but not stored.
     */
    protected ItemBinding(Object component, View view, int count, ConstraintLayout itemLayout, ImageView itemImage, LinearLayout labelLayout, TextView labelText) {
        super(component, view, count);

        this.itemLayout = itemLayout;
        this.itemImage = itemImage;
        this.itemText = labelText;
    }

    /**
     * Its argument has the same type as the presenter field, but how the value is stored is left
     * to the subclass.
     */
    public abstract void setListener(ViewBinder presenter);

    public abstract void setItemViewModel(AmountViewModel itemViewModel);

}
