package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.movements.ui.item.ListItemState;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;

/**
 * List item binding with an icon on each side and a label. The ListItemState model and the click
 * handler are stored by subclass setters.
 */
public abstract class ItemMovementCategoryBinding extends ViewDataBinding{
  public final ImageView leftIcon;

  public final ImageView rightIcon;

  public final TextView labelText;

  protected ListItemState accountModel;

  protected ViewBinder clickHandler;

  protected ItemMovementCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftIcon, ImageView rightIcon, TextView labelText) {
     super(_bindingComponent, _root, _localFieldCount);
      this.leftIcon = leftIcon;
      this.rightIcon = rightIcon;
      this.labelText = labelText;
  }

  public abstract void setClickHandler(ViewBinder clickHandler);

  public abstract void setAccountModel(ListItemState accountModel);
}
