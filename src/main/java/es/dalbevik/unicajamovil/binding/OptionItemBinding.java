/*
 * Abstract binding for an option row with a close button. Its setters take a ToggleSection item
 * and a ViewBinder, which match the two protected fields. The constructor drops the
 * ConstraintLayout argument and keeps only closeButton.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.form.item.ToggleSection;

public abstract class OptionItemBinding extends ViewDataBinding{
  public final ImageButton closeButton;

  protected ToggleSection optionItem;

  protected ViewBinder clickHandler;

  protected OptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout optionLayout, ImageButton closeButton) {
     super(_bindingComponent, _root, _localFieldCount);
      this.closeButton = closeButton;
  }

  public abstract void setClickHandler(ViewBinder clickHandler);

  public abstract void setOptionItem(ToggleSection optionItem);
}
