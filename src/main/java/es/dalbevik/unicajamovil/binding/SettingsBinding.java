/*
 * Holds view references for a password screen. It exposes three password inputs, a submit button,
 * a toolbar with a back button, and a requirements panel with length, upper-case,
 * special-character and digit indicators. There is also a match message, a security-level text and
 * three indicator views. It declares no binding variables and no abstract setters, so subclasses
 * only supply views.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class SettingsBinding extends ViewDataBinding {
  public final AppCompatButton submitButton;

  public final TextInputEditText newPasswordInput;

  public final TextInputEditText repeatPasswordInput;

  public final TextInputEditText currentPasswordInput;

  public final ImageView backButton;

  public final LinearLayout requirementsPanel;

  public final ScrollView scrollView;

  public final Toolbar toolbar;

  public final TextInputLayout confirmInput;

  public final AppCompatTextView securityLevelText;

  public final AppCompatTextView matchMessage;

  public final AppCompatTextView lengthIcon;

  public final AppCompatTextView upperCaseIcon;

  public final AppCompatTextView specialCharIcon;

  public final AppCompatTextView digitIcon;

  public final View indicatorThree;

  public final View indicatorOne;

  public final View indicatorTwo;

  /**
   * Arguments are positional. Of the 21 views, 18 are stored, and headerLayout,
   * headerGuidelineHorizontal and statusText are dropped. The three TextInputEditText inputs, the
   * seven AppCompatTextView texts and the three indicator Views each form a same-type run, so a
   * swap inside a run compiles and stores the wrong view. The indicators arrive in the order
   * three, one, two.
   */
  protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton submitButton, TextInputEditText newPasswordInput, TextInputEditText repeatPasswordInput,
      TextInputEditText currentPasswordInput, ImageView backButton, LinearLayout headerLayout,
      LinearLayout requirementsPanel, ScrollView scrollView, Toolbar toolbar, RelativeLayout headerGuidelineHorizontal,
      TextInputLayout confirmInput, AppCompatTextView securityLevelText, AppCompatTextView matchMessage,
      AppCompatTextView lengthIcon, AppCompatTextView upperCaseIcon, AppCompatTextView specialCharIcon,
      AppCompatTextView digitIcon, AppCompatTextView statusText, View indicatorThree, View indicatorOne,
      View indicatorTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.newPasswordInput = newPasswordInput;
    this.repeatPasswordInput = repeatPasswordInput;
    this.currentPasswordInput = currentPasswordInput;
    this.backButton = backButton;
    this.requirementsPanel = requirementsPanel;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.confirmInput = confirmInput;
    this.securityLevelText = securityLevelText;
    this.matchMessage = matchMessage;
    this.lengthIcon = lengthIcon;
    this.upperCaseIcon = upperCaseIcon;
    this.specialCharIcon = specialCharIcon;
    this.digitIcon = digitIcon;
    this.indicatorThree = indicatorThree;
    this.indicatorOne = indicatorOne;
    this.indicatorTwo = indicatorTwo;
  }
}
