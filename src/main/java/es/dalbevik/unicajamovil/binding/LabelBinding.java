/*
 * Abstract data-binding base that exposes the layout's text view as a public final field and keeps
 * a label string for subclasses, which implement setViewModel and setLabel.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;

public abstract class LabelBinding extends ViewDataBinding {
  public final TextView textView;

  protected String label;

  protected LabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  public abstract void setViewModel(ViewBinder viewModel);

  public abstract void setLabel(String label);
}
