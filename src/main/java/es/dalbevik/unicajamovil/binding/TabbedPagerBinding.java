package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.NonSwipeableViewPager;

/**
 * Abstract binding exposing the button, tab strip and non-swipeable pager as final fields; each
 * subclass implements setViewModel and keeps the binder in viewModel.
 */
public abstract class TabbedPagerBinding extends ViewDataBinding {
  public final AppCompatButton button;

  public final TabLayout tabLayout;

  public final NonSwipeableViewPager viewPager;

  protected ViewBinder viewModel;

  protected TabbedPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton button, TabLayout tabLayout, NonSwipeableViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(ViewBinder viewModel);
}
