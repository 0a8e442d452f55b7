package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;

/**
 * Abstract binding for a bar with two image buttons and a title; subclasses implement setViewModel
 * and hold the binder in mViewModel.
 */
public abstract class NavigationBarBinding extends ViewDataBinding {
  public final ImageButton firstButton;

  public final ImageButton secondButton;

  public final AppCompatTextView titleView;

  protected ViewBinder mViewModel;

  protected NavigationBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton firstButton, ImageButton secondButton, AppCompatTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.titleView = titleView;
  }

  public abstract void setViewModel(ViewBinder viewModel);
}
