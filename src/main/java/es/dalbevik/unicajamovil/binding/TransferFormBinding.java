/*
 * Holds view references for an amount-and-concept form: an amount input with counter and currency
 * views, reference and concept inputs, action and clear buttons, and several labels. A subclass
 * maps the views, receives an AmountFormController through setViewModel and a ViewBinder through
 * setListener. getViewModel returns whatever mViewModel holds at that moment.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.components.limitcounter.LimitCounterEditText;
import es.dalbevik.unicajamovil.transfer.view.AmountFormController;

public abstract class TransferFormBinding extends ViewDataBinding {
  public final Button actionButton;

  public final Button clearButton;

  public final ConstraintLayout amountLayout;

  public final ConstraintLayout conceptLayout;

  public final EditText amountInput;

  public final AppCompatEditText referenceInput;

  public final AppCompatEditText conceptInput;

  public final AppCompatEditText chargeConceptInput;

  public final ConstraintLayout secondaryLayout;

  public final ImageView currencyArrow;

  public final ImageView toggleButton;

  public final LimitCounterEditText amountCounterInput;

  public final LimitCounterEditText conceptCounterInput;

  public final TextView amountTitle;

  public final TextView amountLabel;

  public final AppCompatTextView maxLengthView;

  public final TextView titleText;

  public final TextView amountView;

  public final TextView amountCurrencyView;

  public final TextView currencyNameView;

  public final TextView currencySelector;

  public final TextView extendedAmountView;

  protected AmountFormController mViewModel;

  protected ViewBinder mListener;

  /**
   * Arguments are positional. Of the 35 views, 22 are stored, and the header title, several
   * containers and frames, the cut line, both line views, the amount error and the
   * available-amount text are dropped. Same-type runs, such as the ConstraintLayouts, the
   * AppCompatEditTexts and the TextViews near the end, compile even when swapped.
   */
  protected TransferFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headerTitle, Button actionButton, Button clearButton, ConstraintLayout amountContainer,
      ConstraintLayout amountLayout, ConstraintLayout buttonsLayout,
      ConstraintLayout conceptLayout, ConstraintLayout hintLayout, EditText amountInput,
      AppCompatEditText referenceInput, AppCompatEditText conceptInput,
      AppCompatEditText chargeConceptInput, FrameLayout cutLine, ConstraintLayout secondaryLayout,
      FrameLayout titleLayout, FrameLayout mainLayout, ImageView currencyArrow, ImageView toggleButton,
      LimitCounterEditText amountCounterInput, LimitCounterEditText conceptCounterInput,
      LinearLayout mainContainer, LinearLayout mainContainerDynamic, View line, View line3,
      TextView amountLabel, TextView amountTitle, TextView amountError, TextView amountView,
      TextView amountCurrencyView, AppCompatTextView conceptHint, TextView amountAvailable,
      TextView currencyNameView, TextView currencySelector, TextView textView, TextView extendedAmountView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.clearButton = clearButton;
    this.amountLayout = amountLayout;
    this.conceptLayout = conceptLayout;
    this.amountInput = amountInput;
    this.referenceInput = referenceInput;
    this.conceptInput = conceptInput;
    this.chargeConceptInput = chargeConceptInput;
    this.secondaryLayout = secondaryLayout;
    this.currencyArrow = currencyArrow;
    this.toggleButton = toggleButton;
    this.amountCounterInput = amountCounterInput;
    this.conceptCounterInput = conceptCounterInput;
    // amountLabel comes before amountTitle in the parameter list, though the fields are declared
    // the other way round; the assignments go by name, so their order here does not matter.
    this.amountTitle = amountTitle;
    this.amountLabel = amountLabel;
    // maxLengthView is filled from the conceptHint argument, so this field exposes the view passed
    // as the concept hint.
    this.maxLengthView = conceptHint;
    // titleText comes from the textView argument, not from headerTitle, which is dropped.
    this.titleText = textView;
    this.amountView = amountView;
    this.amountCurrencyView = amountCurrencyView;
    this.currencyNameView = currencyNameView;
    this.currencySelector = currencySelector;
    this.extendedAmountView = extendedAmountView;
  }

  public abstract void setViewModel(AmountFormController viewModel);

  public abstract void setListener(ViewBinder listener);

  /**
   * No null check: returns null until a subclass assigns mViewModel.
   */
  public AmountFormController getViewModel() {
    return mViewModel;
  }
}
