/*
 * Abstract binding that keeps a single FrameLayout. Its constructor also takes a RelativeLayout
 * root view but does not store it.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding extends ViewDataBinding{
  public final FrameLayout frameView;

  protected FrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameView, RelativeLayout rootView) {
     super(_bindingComponent, _root, _localFieldCount);
      this.frameView = frameView;
  }
}
