/*
 * Base for a layout whose only exposed view is one AppCompatTextView title, with no binding
 * variables.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class TitleBinding extends ViewDataBinding {
  public final AppCompatTextView title;

  protected TitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }
}
