package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.transfer.view.TransferOption;

/**
 * Abstract base for a row with an icon and a label. It is bound to a TransferOption and a
 * ViewBinder.
 */
public abstract class ProductItemBinding extends ViewDataBinding {
  public final ImageView icon;

  public final TextView label;

  protected TransferOption viewModel;

  protected ViewBinder listener;

  protected ProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
  }

  public abstract void setViewModel(TransferOption viewModel);

  public abstract void setListener(ViewBinder listener);
}
