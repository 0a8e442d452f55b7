/*
 * Base for one stepper row with title, subtitle, hint, message and description texts, status and
 * action images and a header layout. It is bound to a Step, its Integer position and a ViewBinder
 * through three abstract setters.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.components.stepper.model.Step;

/**
 * Abstract base for one stepper mStepperItem. titleLayout, itemsLayout and buttonsLayout are accepted but
 * not stored.
 */
public abstract class StepperBinding extends ViewDataBinding {
  public final TextView titleView;

  public final TextView subtitleView;

  public final TextView hintView;

  public final ImageView statusView;

  public final ImageView actionView;

  public final LinearLayout headerView;

  public final TextView messageView;

  public final TextView descriptionView;

  /**
   * Null until a subclass assigns it.
   */
  protected ViewBinder mClickHandler;

  protected Step mStepperItem;

  /**
   * A boxed Integer, null until assigned, so code that reads it must check for null before
   * unboxing.
   */
  protected Integer mIndex;

  /**
   * Arguments are matched by mIndex. Runs of TextView and LinearLayout parameters compile even
   * when swapped.
   */
  protected StepperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, TextView subtitleView, LinearLayout titleLayout,
      LinearLayout itemsLayout, LinearLayout buttonsLayout, TextView hintView, ImageView statusView,
      ImageView actionView, LinearLayout headerView, TextView messageView,
      TextView descriptionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.hintView = hintView;
    this.statusView = statusView;
    this.actionView = actionView;
    this.headerView = headerView;
    this.messageView = messageView;
    this.descriptionView = descriptionView;
  }

  /**
   * Setter names differ from the field names: setPresenter takes the click handler and
   * setViewModel takes the step.
   */
  public abstract void setPresenter(ViewBinder mClickHandler);

  public abstract void setViewModel(Step mStepperItem);

  public abstract void setStepIndex(Integer mIndex);
}
