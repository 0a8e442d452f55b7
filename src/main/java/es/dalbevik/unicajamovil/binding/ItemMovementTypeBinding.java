package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds two icon views and a label that are fixed at construction, plus five bindable inputs whose
 * setters are left to the concrete subclass.
 */
public abstract class ItemMovementTypeBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView iconStart;

  @NonNull
  public final AppCompatImageView iconEnd;

  @NonNull
  public final AppCompatTextView label;

  @Bindable
  protected Integer count;

  @Bindable
  protected es.dalbevik.unicajamovil.common.callbacks.ViewBinder model;

  @Bindable
  protected Integer iconRes;

  @Bindable
  protected String text;

  @Bindable
  protected Boolean enabled;

  protected ItemMovementTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconStart, AppCompatImageView iconEnd, AppCompatTextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
    this.label = label;
  }

  /**
   * All five setters take boxed or reference types marked nullable, so null is a legal value for
   * each.
   */
  public abstract void setCount(@Nullable Integer count);

  public abstract void setModel(@Nullable es.dalbevik.unicajamovil.common.callbacks.ViewBinder model);

  public abstract void setIconRes(@Nullable Integer iconRes);

  public abstract void setText(@Nullable String text);

  public abstract void setEnabled(@Nullable Boolean enabled);
}
