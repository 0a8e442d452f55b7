package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.form.item.CommissionLabel;

public abstract class TransferenceSummaryLabelCommissionBinding extends ViewDataBinding {
  public final View divider;

  protected CommissionLabel presenter;

  /**
   * The three ConstraintLayout containers are accepted but not stored; only the divider is exposed
   * to callers.
   */
  protected TransferenceSummaryLabelCommissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout formAmountContainer, ConstraintLayout formContentContainer,
      ConstraintLayout formTitleContainer, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
  }

  public abstract void setPresenter(CommissionLabel presenter);
}
