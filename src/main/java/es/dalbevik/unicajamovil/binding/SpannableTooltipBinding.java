/*
 * Abstract binding for a tooltip layout with one description TextView and a SpannedTextItem model
 * set through setTooltipModel. The static inflate methods create the binding from the layout
 * resource.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.views.details.SpannedTextItem;

public abstract class SpannableTooltipBinding extends ViewDataBinding{
  public final TextView descriptionText;

  protected SpannedTextItem tooltipModel;

  protected SpannableTooltipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView descriptionText) {
     super(_bindingComponent, _root, _localFieldCount);
      this.descriptionText = descriptionText;
  }

  public abstract void setTooltipModel(SpannedTextItem tooltipModel);

  public static SpannableTooltipBinding inflate(LayoutInflater inflater) {
    // Delegates to the two-argument form, using the default component that DataBindingUtil holds.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SpannableTooltipBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with a null parent and attachToParent false, so the caller must add the returned
    // binding's root view to a parent itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_spannable_description_tooltip, null, false, component);
  }
}
