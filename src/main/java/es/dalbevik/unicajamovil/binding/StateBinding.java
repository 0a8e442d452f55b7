/*
 * Abstract data-binding base that holds a LabelSection state for subclasses, which implement
 * setState to supply it.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.form.item.LabelSection;

public abstract class StateBinding extends ViewDataBinding {
  protected LabelSection state;

  protected StateBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setState(LabelSection state);
}
