package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.views.details.LabelValueItem;

/**
 * Abstract base for a label/value row. Of the views passed in, only the separatorView is stored. The
 * LabelValueItem stays null until setItem is called.
 */
public abstract class ContainerBinding extends ViewDataBinding {
  public final View separatorView;

  protected LabelValueItem mViewModel;

  protected ContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout labelContainer, ConstraintLayout valueContainer,
      ConstraintLayout container, View separatorView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.separatorView = separatorView;
  }

  public abstract void setItem(LabelValueItem mViewModel);
}
