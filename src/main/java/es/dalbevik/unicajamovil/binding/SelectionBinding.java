package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.form.item.TextTextSection;

/**
 * Abstract base with no exposed views. Its only variable is a TextTextSection mTransaction, which stays
 * null until setItem is called.
 */
public abstract class SelectionBinding extends ViewDataBinding {
  protected TextTextSection mTransaction;

  protected SelectionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(TextTextSection mTransaction);
}
