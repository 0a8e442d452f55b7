/*
 * Abstract binding for a transfer form with inputs for holder name, bank name, IBAN, BIC,
 * commissions, bank address, city, US state, country and concept, along with buttons, frames and
 * labels. The constructor receives every view of the layout but keeps only part of them in public
 * final fields. Several FrameLayouts, one LinearLayout and one text view are passed in and then
 * dropped. The two abstract setters take a ViewBinder and a TransferenceViewModel, which match the
 * protected fields clickHandler and transferModel.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.components.imagebutton.UnicajaBancoImageButton;
import es.dalbevik.unicajamovil.transfer.view.TransferenceViewModel;

public abstract class CardFormBinding extends ViewDataBinding{
  public final AppCompatButton continueButton;

  public final UnicajaBancoImageButton saveContactButton;

  public final LinearLayout formLayout;

  public final AppCompatEditText holderNameInput;

  public final AppCompatEditText bankNameInput;

  public final AppCompatEditText ibanInput;

  public final AppCompatEditText bicInput;

  public final AppCompatEditText commissionsInput;

  public final AppCompatEditText bankAddressInput;

  public final AppCompatEditText bankCityInput;

  public final AppCompatEditText usStateInput;

  public final AppCompatEditText countryInput;

  public final AppCompatEditText conceptInput;

  public final FrameLayout firstFieldFrame;

  public final FrameLayout secondFieldFrame;

  public final FrameLayout thirdFieldFrame;

  public final FrameLayout fourthFieldFrame;

  public final ImageButton clearButton;

  public final LinearLayout expandableContainer;

  public final AppCompatTextView labelOne;

  public final AppCompatTextView actionButton;

  public final AppCompatTextView notesEmptyLabel;

  public final AppCompatTextView labelFour;

  public final AppCompatTextView counterText;

  public final AppCompatTextView nameHint;

  public final FrameLayout usStateLayout;

  /**
   * The transfer view model given to setTransferModel; it stays null until a subclass assigns it.
   */
  protected TransferenceViewModel transferModel;

  /**
   * The click callback given to setClickHandler; it stays null until a subclass assigns it.
   */
  protected ViewBinder clickHandler;

  /**
   * Fields are filled by parameter name, not by position. The concrete subclass must pass the
   * views in exactly this order, and because many arguments share a type, a swapped pair still
   * compiles.
   */
  protected CardFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton continueButton, UnicajaBancoImageButton saveContactButton,
      LinearLayout formLayout, AppCompatEditText holderNameInput,
      AppCompatEditText bankNameInput, AppCompatEditText ibanInput,
      AppCompatEditText bicInput, AppCompatEditText commissionsInput,
      AppCompatEditText bankAddressInput, AppCompatEditText bankCityInput,
      AppCompatEditText usStateInput, AppCompatEditText countryInput,
      AppCompatEditText conceptInput, FrameLayout firstLayout, FrameLayout secondLayout,
      FrameLayout firstFrameLayout, FrameLayout thirdLayout, FrameLayout secondFrameLayout,
      FrameLayout thirdFrameLayout, FrameLayout secondFieldLayout, FrameLayout thirdFieldLayout,
      FrameLayout fourthFieldLayout, FrameLayout fifthLayout, ImageButton clearButton,
      LinearLayout linearLayout, AppCompatTextView labelOne, LinearLayout linearLayoutTwo,
      AppCompatTextView actionButton, AppCompatTextView notesEmptyLabel, AppCompatTextView labelFour,
      AppCompatTextView counterText, AppCompatTextView labelSix, AppCompatTextView labelSeven) {
     super(_bindingComponent, _root, _localFieldCount);
      this.continueButton = continueButton;
      this.saveContactButton = saveContactButton;
      this.formLayout = formLayout;
      this.holderNameInput = holderNameInput;
      this.bankNameInput = bankNameInput;
      this.ibanInput = ibanInput;
      this.bicInput = bicInput;
      this.commissionsInput = commissionsInput;
      this.bankAddressInput = bankAddressInput;
      this.bankCityInput = bankCityInput;
      this.usStateInput = usStateInput;
      this.countryInput = countryInput;
      this.conceptInput = conceptInput;
      // firstFieldFrame is fed from firstFrameLayout, the third FrameLayout argument, not from
      // firstLayout. firstLayout, secondLayout, secondFrameLayout, thirdFrameLayout and
      // fifthLayout are not stored at all.
      this.firstFieldFrame = firstFrameLayout;
      // secondFieldFrame, thirdFieldFrame and fourthFieldFrame come from the three consecutive
      // FrameLayout arguments secondFieldLayout, thirdFieldLayout and fourthFieldLayout.
      this.secondFieldFrame = secondFieldLayout;
      this.thirdFieldFrame = thirdFieldLayout;
      this.fourthFieldFrame = fourthFieldLayout;
      this.clearButton = clearButton;
      // expandableContainer is fed from the first LinearLayout argument, linearLayout.
      this.expandableContainer = linearLayout;
      // linearLayoutTwo, the second LinearLayout argument, is not kept in any field.
      this.labelOne = labelOne;
      this.actionButton = actionButton;
      this.notesEmptyLabel = notesEmptyLabel;
      this.labelFour = labelFour;
      this.counterText = counterText;
      // nameHint takes the labelSix argument, and labelSeven is not stored.
      this.nameHint = labelSix;
      // usStateLayout takes thirdLayout, so it is a different frame from thirdFieldFrame.
      this.usStateLayout = thirdLayout;
  }

  public abstract void setClickHandler(ViewBinder clickHandler);

  public abstract void setTransferModel(TransferenceViewModel transferModel);
}
