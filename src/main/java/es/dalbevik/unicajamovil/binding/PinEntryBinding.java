/*
 * Base for a row with three buttons and an account input, bound to a TextFieldViewModel through
 * setItem and to a ViewBinder through setClickHandler.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.components.imagebutton.UnicajaBancoImageButton;
import es.dalbevik.unicajamovil.transfer.view.TextFieldViewModel;

public abstract class PinEntryBinding extends ViewDataBinding {
  public final AppCompatImageButton firstButton;

  public final UnicajaBancoImageButton secondButton;

  public final AppCompatButton thirdButton;

  public final EditText accountInput;

  /**
   * Both the view model and the actionListener start null, until their setters run.
   */
  protected TextFieldViewModel viewModel;

  protected ViewBinder actionListener;

  /**
   * The three buttons have distinct types, so mixing them up fails to compile; the pinLabel layout
   * is accepted but no reference to it is kept.
   */
  protected PinEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton firstButton, UnicajaBancoImageButton secondButton,
      AppCompatButton thirdButton, RelativeLayout pinLabel, EditText accountInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.accountInput = accountInput;
  }

  public abstract void setItem(TextFieldViewModel viewModel);

  public abstract void setClickHandler(ViewBinder actionListener);
}
