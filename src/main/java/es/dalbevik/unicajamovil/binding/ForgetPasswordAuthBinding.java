/*
 * Holds the view references of an authorization form: a toggle, a confirm button, an eye button
 * beside a coordinate field, a second input and the layouts around them. A subclass supplies the
 * mapped views by position and receives a ForgetPasswordAuthorizationState through setState. This
 * base class binds nothing itself.
 */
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
 * only the ones declared as fields. The secondary confirmAception, pin form, containers, password image,
 * scroll view and titles are dropped.
 */
public abstract class ForgetPasswordAuthBinding extends ViewDataBinding {
  public final ToggleButton securityKeyProblemToggle;

  public final Button confirmAception;

  public final ImageButton coordinateEyeButton;

  public final LinearLayout formContainer;

  public final UnicajaBancoEditText coordinateField;

  public final EditText secondInput;

  public final LinearLayout coordinateLayout;

  public final LinearLayout sendKeyContainer;

  /**
   * Null until a subclass assigns it; the base class never reads it.
   */
  protected ForgetPasswordAuthorizationState model;

  /**
   * Positional: secondaryButton and confirmAception are both Buttons, and pinForm and
   * authenticationContainer are both TextViews. A swap within either pair compiles and silently
   * stores the wrong view.
   */
  protected ForgetPasswordAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToggleButton securityKeyProblemToggle, Button secondaryButton, Button confirmAception, TextView pinForm,
      TextView authenticationContainer, ImageButton coordinateEyeButton, LinearLayout formContainer,
      UnicajaBancoEditText coordinateField, EditText secondInput, FrameLayout changePasswordContainer,
      ImageView password, NestedScrollView loginContainer, LinearLayout coordinateLayout,
      LinearLayout sendKeyContainer, TextView authenticationTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.securityKeyProblemToggle = securityKeyProblemToggle;
    this.confirmAception = confirmAception;
    this.coordinateEyeButton = coordinateEyeButton;
    this.formContainer = formContainer;
    this.coordinateField = coordinateField;
    this.secondInput = secondInput;
    this.coordinateLayout = coordinateLayout;
    this.sendKeyContainer = sendKeyContainer;
  }

  /**
   * The subclass decides when a new state reaches the views.
   */
  public abstract void setState(ForgetPasswordAuthorizationState model);
}
