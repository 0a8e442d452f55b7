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

/**
 * Abstract base for a settings form with name, email and phone inputs. It declares no bindable
 * variables, so views are populated from code. headerLayout, headerGuidelineHorizontal and
 * statusText are passed in but not kept.
 */
public abstract class SettingsBinding extends ViewDataBinding {
  public final AppCompatButton saveButton;

  public final TextInputEditText emailInput;

  public final TextInputEditText phoneInput;

  public final TextInputEditText nameInput;

  public final ImageView avatarImage;

  public final LinearLayout contentLayout;

  public final ScrollView scrollView;

  public final Toolbar toolbar;

  public final TextInputLayout emailLayout;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView helperText;

  public final AppCompatTextView errorText;

  public final AppCompatTextView labelText;

  public final AppCompatTextView footerText;

  public final View topDivider;

  public final View middleDivider;

  public final View bottomDivider;

  /**
   * Arguments are matched by position. Eight AppCompatTextView parameters and three View dividers
   * sit in a row, so a reordered call still compiles and silently swaps views.
   */
  protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton saveButton, TextInputEditText emailInput, TextInputEditText phoneInput,
      TextInputEditText nameInput, ImageView avatarImage, LinearLayout headerLayout,
      LinearLayout contentLayout, ScrollView scrollView, Toolbar toolbar, RelativeLayout headerGuidelineHorizontal,
      TextInputLayout emailLayout, AppCompatTextView titleText, AppCompatTextView subtitleText,
      AppCompatTextView helperText, AppCompatTextView errorText, AppCompatTextView labelText,
      AppCompatTextView footerText, AppCompatTextView statusText, View topDivider, View middleDivider,
      View bottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveButton = saveButton;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.nameInput = nameInput;
    this.avatarImage = avatarImage;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.emailLayout = emailLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.helperText = helperText;
    this.errorText = errorText;
    this.labelText = labelText;
    this.footerText = footerText;
    this.topDivider = topDivider;
    this.middleDivider = middleDivider;
    this.bottomDivider = bottomDivider;
  }
}
