/*
 * Declares the abstract binding for the title-description tooltip layout, exposing its two text
 * views and a bindable TitledLevelItem that subclasses set through setTooltip. Both static inflate
 * methods end up building it from R.layout.layout_title_description_tooltip.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;

public abstract class TitleDescriptionTooltipBinding extends ViewDataBinding {

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @Bindable
  protected es.dalbevik.unicajamovil.common.views.details.TitledLevelItem tooltip;

  protected TitleDescriptionTooltipBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView title, TextView description) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.description = description;
  }

  public abstract void setTooltip(
      @Nullable es.dalbevik.unicajamovil.common.views.details.TitledLevelItem tooltip);

  @NonNull
  public static TitleDescriptionTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TitleDescriptionTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the caller must add the returned root
    // view to a container itself, and the root's layout_ attributes are not applied at inflation.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_title_description_tooltip, null, false, component);
  }
}
