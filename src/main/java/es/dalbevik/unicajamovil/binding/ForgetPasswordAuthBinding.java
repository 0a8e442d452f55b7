package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.bizum.ui.settings.forgetpassword.authorization.ForgetPasswordAuthorizationState;
import es.dalbevik.unicajamovil.components.edittext.UnicajaBancoEditText;

/**
 * Abstract base for the authorization form. The constructor receives every mapped view but keeps
 * only the ones declared as fields. The secondary button, pin form, containers, password image,
 * scroll view and titles are dropped.
 */
public abstract class ForgetPasswordAuthBinding extends ViewDataBinding {
  public final ToggleButton toggleButton;

  public final Button button;

  public final ImageButton backButton;

  public final LinearLayout formContainer;

  public final UnicajaBancoEditText inputField;

  public final EditText hintField;

  public final LinearLayout firstContainer;

  public final LinearLayout secondContainer;

  protected ForgetPasswordAuthorizationState viewModel;

  /**
   * Arguments are matched by position. Several neighbouring parameters share a type (TextView,
   * LinearLayout), so a swapped argument still compiles and binds the wrong view.
   */
  protected ForgetPasswordAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToggleButton toggleButton, Button secondaryButton, Button button, TextView pinForm,
      TextView authenticationContainer, ImageButton backButton, LinearLayout formContainer,
      UnicajaBancoEditText inputField, EditText hintField, FrameLayout changePasswordContainer,
      ImageView password, NestedScrollView loginContainer, LinearLayout firstContainer,
      LinearLayout secondContainer, TextView authenticationTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toggleButton = toggleButton;
    this.button = button;
    this.backButton = backButton;
    this.formContainer = formContainer;
    this.inputField = inputField;
    this.hintField = hintField;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
  }

  public abstract void setViewModel(ForgetPasswordAuthorizationState viewModel);
}
