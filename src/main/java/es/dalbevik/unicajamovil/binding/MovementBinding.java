/*
 * Declares the abstract base for a layout bound to a CalendarTextSection. It holds the bindable
 * movement field, which concrete subclasses set through setMovement and bind to their views.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class MovementBinding extends ViewDataBinding {

  @Bindable
  protected es.dalbevik.unicajamovil.form.item.CalendarTextSection movement;

  protected MovementBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setMovement(
      @Nullable es.dalbevik.unicajamovil.form.item.CalendarTextSection movement);
}
