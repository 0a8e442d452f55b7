package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;

/**
 * Abstract binding for a bar with two image buttons and a title; subclasses implement setViewModel
 * and hold the binder in viewModel.
 */
public abstract class NavigationBarBinding extends ViewDataBinding {
  public final ImageButton firstButton;

  public final ImageButton secondButton;

  public final AppCompatTextView toolbarTitle;

  protected ViewBinder viewModel;

  protected NavigationBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton firstButton, ImageButton secondButton, AppCompatTextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.toolbarTitle = toolbarTitle;
  }

  public abstract void setHandler(ViewBinder viewModel);
}
