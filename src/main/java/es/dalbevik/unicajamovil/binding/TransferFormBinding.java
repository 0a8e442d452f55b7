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

/**
 * Abstract base for the transfer amount form. It exposes the buttons, inputs, limit counters and
 * titles. Many constructor views are not stored, including the header title, several containers,
 * lines, the error and available-amount texts and the concept hint.
 */
public abstract class TransferFormBinding extends ViewDataBinding {
  public final Button acceptButton;

  public final Button cancelButton;

  public final ConstraintLayout amountLayout;

  public final ConstraintLayout conceptLayout;

  public final EditText amountInput;

  public final AppCompatEditText referenceInput;

  public final AppCompatEditText conceptInput;

  public final AppCompatEditText exchangeRateInput;

  public final ConstraintLayout referenceLayout;

  public final ImageView currencyIcon;

  public final ImageView helpIcon;

  public final LimitCounterEditText amountLimitField;

  public final LimitCounterEditText conceptLimitField;

  public final TextView amountTitle;

  public final TextView amountHint;

  public final TextView conceptTitle;

  public final TextView referenceTitle;

  public final TextView currencyLabel;

  public final TextView errorHint;

  /**
   * Returned by getViewModel. It stays null until setViewModel is called.
   */
  protected AmountFormController mViewModel;

  protected ViewBinder mListener;

  /**
   * Arguments are matched by position, not by name. Long runs share a type: ConstraintLayout,
   * AppCompatEditText, TextView. Swapping two of them still compiles but binds the wrong view to a
   * field.
   */
  protected TransferFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headerTitle, Button acceptButton, Button cancelButton, ConstraintLayout amountContainer,
      ConstraintLayout amountLayout, ConstraintLayout buttonsLayout,
      ConstraintLayout conceptLayout, ConstraintLayout hintLayout, EditText amountInput,
      AppCompatEditText referenceInput, AppCompatEditText conceptInput,
      AppCompatEditText exchangeRateInput, FrameLayout cutLine, ConstraintLayout referenceLayout,
      FrameLayout titleLayout, FrameLayout mainLayout, ImageView currencyIcon, ImageView helpIcon,
      LimitCounterEditText amountLimitField, LimitCounterEditText conceptLimitField,
      LinearLayout mainContainer, LinearLayout mainContainerDynamic, View line, View line3,
      TextView amountLabel, TextView amountTitle, TextView amountError, TextView amountHint,
      TextView conceptTitle, AppCompatTextView conceptHint, TextView amountAvailable,
      TextView referenceTitle, TextView currencyLabel, TextView textView, TextView errorHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptButton = acceptButton;
    this.cancelButton = cancelButton;
    this.amountLayout = amountLayout;
    this.conceptLayout = conceptLayout;
    this.amountInput = amountInput;
    this.referenceInput = referenceInput;
    this.conceptInput = conceptInput;
    this.exchangeRateInput = exchangeRateInput;
    this.referenceLayout = referenceLayout;
    this.currencyIcon = currencyIcon;
    this.helpIcon = helpIcon;
    this.amountLimitField = amountLimitField;
    this.conceptLimitField = conceptLimitField;
    this.amountTitle = amountTitle;
    this.amountHint = amountHint;
    this.conceptTitle = conceptTitle;
    this.referenceTitle = referenceTitle;
    this.currencyLabel = currencyLabel;
    this.errorHint = errorHint;
  }

  public abstract void setViewModel(AmountFormController viewModel);

  public abstract void setListener(ViewBinder listener);

  /**
   * May return null before setViewModel has run.
   */
  public AmountFormController getViewModel() {
    return mViewModel;
  }
}
