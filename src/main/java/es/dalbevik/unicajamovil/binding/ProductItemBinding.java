package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.transfer.view.TransferOption;

/**
 * Abstract base for a row with an checkImage and a labelText. It is bound to a TransferOption and a
 * ViewBinder.
 */
public abstract class ProductItemBinding extends ViewDataBinding {
  public final ImageView checkImage;

  public final TextView labelText;

  protected TransferOption item;

  protected ViewBinder presenter;

  protected ProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkImage, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkImage = checkImage;
    this.labelText = labelText;
  }

  public abstract void setModel(TransferOption item);

  public abstract void setListener(ViewBinder presenter);
}
