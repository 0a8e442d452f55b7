/*
 * Abstract binding for an option card showing a title, an icon, a description and a divider.
 * setOptionModel takes a CardImageLabelText, which matches the protected optionModel field.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.form.item.CardImageLabelText;

public abstract class OptionCardBinding extends ViewDataBinding{
  public final TextView titleText;

  public final ImageView iconView;

  public final TextView descriptionText;

  public final View dividerView;

  protected CardImageLabelText optionModel;

  /**
   * The guideline, cardView and overlayFrame arguments are accepted for the layout's views but are
   * not stored in fields.
   */
  protected OptionCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, Guideline guideline, ImageView iconView, CardView cardView,
      FrameLayout overlayFrame, TextView descriptionText, View dividerView) {
     super(_bindingComponent, _root, _localFieldCount);
      this.titleText = titleText;
      this.iconView = iconView;
      this.descriptionText = descriptionText;
      this.dividerView = dividerView;
  }

  public abstract void setOptionModel(CardImageLabelText optionModel);
}
