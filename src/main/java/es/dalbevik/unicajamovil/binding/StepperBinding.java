package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.components.stepper.model.Step;

/**
 * Abstract base for one stepper step. titleLayout, itemsLayout and buttonsLayout are accepted but
 * not stored.
 */
public abstract class StepperBinding extends ViewDataBinding {
  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView hintText;

  public final ImageView statusIcon;

  public final ImageView indicatorIcon;

  public final LinearLayout stepLayout;

  public final TextView messageText;

  public final TextView descriptionText;

  protected ViewBinder listener;

  protected Step step;

  /**
   * Declared as a boxed Integer, so it holds null until setPosition runs. Code reading it must
   * handle null before unboxing.
   */
  protected Integer position;

  /**
   * Arguments are matched by position. Runs of TextView and LinearLayout parameters compile even
   * when swapped.
   */
  protected StepperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, LinearLayout titleLayout,
      LinearLayout itemsLayout, LinearLayout buttonsLayout, TextView hintText, ImageView statusIcon,
      ImageView indicatorIcon, LinearLayout stepLayout, TextView messageText,
      TextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.statusIcon = statusIcon;
    this.indicatorIcon = indicatorIcon;
    this.stepLayout = stepLayout;
    this.messageText = messageText;
    this.descriptionText = descriptionText;
  }

  public abstract void setListener(ViewBinder listener);

  public abstract void setStep(Step step);

  public abstract void setPosition(Integer position);
}
