/*
 * Abstract binding that keeps one FrameLayout in frameContainerView. Its constructor takes the
 * RelativeLayout before the FrameLayout and drops the RelativeLayout.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameContainerBinding extends ViewDataBinding{
  public final FrameLayout frameContainerView;

  protected FrameContainerBinding(Object _bindingComponent, View _root, int
      _localFieldCount, RelativeLayout rootContainer, FrameLayout frameContainerView) {
     super(_bindingComponent, _root, _localFieldCount);
      this.frameContainerView = frameContainerView;
  }
}
