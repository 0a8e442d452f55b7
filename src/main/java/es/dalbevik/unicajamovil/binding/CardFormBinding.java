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

/**
 * Binding for the card form fields, labels and buttons. The transfer model and click handler are
 * supplied through the abstract setters.
 */
public abstract class CardFormBinding extends ViewDataBinding{
  public final AppCompatButton submitButton;

  public final UnicajaBancoImageButton scanButton;

  public final LinearLayout formLayout;

  public final AppCompatEditText firstNameEditText;

  public final AppCompatEditText lastNameEditText;

  public final AppCompatEditText documentEditText;

  public final AppCompatEditText phoneEditText;

  public final AppCompatEditText emailEditText;

  public final AppCompatEditText addressEditText;

  public final AppCompatEditText cityEditText;

  public final AppCompatEditText postalCodeEditText;

  public final AppCompatEditText countryEditText;

  public final AppCompatEditText notesEditText;

  public final FrameLayout firstFieldFrame;

  public final FrameLayout secondFieldFrame;

  public final FrameLayout thirdFieldFrame;

  public final FrameLayout fourthFieldFrame;

  public final ImageButton clearButton;

  public final LinearLayout extraLayout;

  public final AppCompatTextView labelOne;

  public final AppCompatTextView labelTwo;

  public final AppCompatTextView labelThree;

  public final AppCompatTextView labelFour;

  public final AppCompatTextView labelFive;

  /**
   * These stay null until a subclass setter stores them.
   */
  protected TransferenceViewModel transferModel;

  protected ViewBinder clickHandler;

  /**
   * More frames and labels come in than are kept. Of the frame layouts, only firstFrameLayout,
   * secondFieldLayout, thirdFieldLayout and fourthFieldLayout are stored. linearLayoutTwo and
   * labelSix/labelSeven are dropped. Every argument is positional and many share a type, so a
   * reordered call compiles but binds the wrong view.
   */
  protected CardFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton submitButton, UnicajaBancoImageButton scanButton,
      LinearLayout formLayout, AppCompatEditText firstNameEditText,
      AppCompatEditText lastNameEditText, AppCompatEditText documentEditText,
      AppCompatEditText phoneEditText, AppCompatEditText emailEditText,
      AppCompatEditText addressEditText, AppCompatEditText cityEditText,
      AppCompatEditText postalCodeEditText, AppCompatEditText countryEditText,
      AppCompatEditText notesEditText, FrameLayout firstLayout, FrameLayout secondLayout,
      FrameLayout firstFrameLayout, FrameLayout thirdLayout, FrameLayout secondFrameLayout,
      FrameLayout thirdFrameLayout, FrameLayout secondFieldLayout, FrameLayout thirdFieldLayout,
      FrameLayout fourthFieldLayout, FrameLayout fifthLayout, ImageButton clearButton,
      LinearLayout linearLayout, AppCompatTextView labelOne, LinearLayout linearLayoutTwo,
      AppCompatTextView labelTwo, AppCompatTextView labelThree, AppCompatTextView labelFour,
      AppCompatTextView labelFive, AppCompatTextView labelSix, AppCompatTextView labelSeven) {
     super(_bindingComponent, _root, _localFieldCount);
      this.submitButton = submitButton;
      this.scanButton = scanButton;
      this.formLayout = formLayout;
      this.firstNameEditText = firstNameEditText;
      this.lastNameEditText = lastNameEditText;
      this.documentEditText = documentEditText;
      this.phoneEditText = phoneEditText;
      this.emailEditText = emailEditText;
      this.addressEditText = addressEditText;
      this.cityEditText = cityEditText;
      this.postalCodeEditText = postalCodeEditText;
      this.countryEditText = countryEditText;
      this.notesEditText = notesEditText;
      // Parameter and field names do not line up one to one. firstFieldFrame comes from
      // firstFrameLayout, not firstLayout.
      this.firstFieldFrame = firstFrameLayout;
      this.secondFieldFrame = secondFieldLayout;
      this.thirdFieldFrame = thirdFieldLayout;
      this.fourthFieldFrame = fourthFieldLayout;
      this.clearButton = clearButton;
      // extraLayout is fed from the first LinearLayout argument, linearLayout.
      this.extraLayout = linearLayout;
      this.labelOne = labelOne;
      this.labelTwo = labelTwo;
      this.labelThree = labelThree;
      this.labelFour = labelFour;
      this.labelFive = labelFive;
  }

  public abstract void setClickHandler(ViewBinder clickHandler);

  public abstract void setTransferModel(TransferenceViewModel transferModel);
}
