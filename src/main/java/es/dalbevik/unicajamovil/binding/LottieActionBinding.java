/*
 * Abstract binding for a layout with four buttons, a Lottie loading animation, an actions row and
 * a TextInputLayout. The constructor stores these in public final fields. The first LinearLayout
 * argument is accepted but not kept. setClickHandler takes the ViewBinder that matches the
 * protected clickHandler field.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputLayout;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;

public abstract class LottieActionBinding extends ViewDataBinding{
  public final AppCompatButton primaryButton;

  public final AppCompatButton secondaryButton;

  public final AppCompatButton tertiaryButton;

  public final AppCompatButton quaternaryButton;

  public final LottieAnimationView loadingAnimation;

  public final LinearLayout actionsLayout;

  public final TextInputLayout inputLayout;

  /**
   * Null until a subclass assigns it through setClickHandler.
   */
  protected ViewBinder clickHandler;

  /**
   * Both LinearLayout parameters share a type, so the subclass must pass them in this order. The
   * first one is discarded, and only the second one becomes actionsLayout.
   */
  protected LottieActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton primaryButton, AppCompatButton secondaryButton,
      AppCompatButton tertiaryButton, AppCompatButton quaternaryButton,
      LottieAnimationView loadingAnimation, LinearLayout linearLayout,
      LinearLayout actionsLayout, TextInputLayout inputLayout) {
     super(_bindingComponent, _root, _localFieldCount);
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
      this.tertiaryButton = tertiaryButton;
      this.quaternaryButton = quaternaryButton;
      this.loadingAnimation = loadingAnimation;
      this.actionsLayout = actionsLayout;
      this.inputLayout = inputLayout;
  }

  public abstract void setClickHandler(ViewBinder clickHandler);
}
