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

/**
 * Abstract base for PIN entry. The pinLabel layout is passed to the constructor but not kept, so
 * callers cannot reach it through this class.
 */
public abstract class PinEntryBinding extends ViewDataBinding {
  public final AppCompatImageButton backspaceButton;

  public final UnicajaBancoImageButton helpButton;

  public final AppCompatButton continueButton;

  public final EditText pinInput;

  /**
   * Both the view model and the listener start null, until their setters run.
   */
  protected TextFieldViewModel viewModel;

  protected ViewBinder listener;

  protected PinEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton backspaceButton, UnicajaBancoImageButton helpButton,
      AppCompatButton continueButton, RelativeLayout pinLabel, EditText pinInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backspaceButton = backspaceButton;
    this.helpButton = helpButton;
    this.continueButton = continueButton;
    this.pinInput = pinInput;
  }

  public abstract void setViewModel(TextFieldViewModel viewModel);

  public abstract void setListener(ViewBinder listener);
}
