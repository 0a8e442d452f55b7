package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the label, value and divider views for one AmountLabel summary row. Applying the summary
 * is left to setSummary in the subclass.
 */
public abstract class TransferenceSummaryLabelAmountBinding extends ViewDataBinding {

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  @NonNull
  public final View divider;

  @Bindable
  protected es.dalbevik.unicajamovil.form.item.AmountLabel summary;

  protected TransferenceSummaryLabelAmountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout valueContainer, ConstraintLayout commissionContainer,
      ConstraintLayout totalContainer, TextView label, TextView value, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
    this.value = value;
    this.divider = divider;
  }

  public abstract void setSummary(
      @Nullable es.dalbevik.unicajamovil.form.item.AmountLabel summary);
}
