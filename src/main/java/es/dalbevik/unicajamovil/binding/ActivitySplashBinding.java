/*
 * Binds the splash layout's five views (a root container, a logo, two text rows and an animation
 * view) by handing them to the superclass constructor. It has no variables to bind, so its
 * dirty-flag cycle only makes the framework see one pending bind after construction and none after
 * the first execution.
 */
package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;

public class ActivitySplashBinding extends BaseImageBinding {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Maps each layout id to its slot in the bindings array; slot 0 is kept for the root container,
   * which is why mapBindings is asked for five slots.
   */
  private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.imgLogo, 1);
    viewsWithIds.put(R.id.tvRow2, 2);
    viewsWithIds.put(R.id.tvRow1, 3);
    viewsWithIds.put(R.id.animationView, 4);
  }
  // variables
  private long dirtyFlags = -1L;

  public ActivitySplashBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
  }
  private ActivitySplashBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[4]
        , (ImageView) bindings[1]
        , (RelativeLayout) bindings[0]
        , (AppCompatTextView) bindings[3]
        , (AppCompatTextView) bindings[2]
        );
    // Clears the tag on the root container so that the binding marker tag no longer sits on the
    // view.
    this.containerLayout.setTag(null);
    setRootTag(root);
    // rebind dirty flags
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // With nothing to bind, executing only clears the flag, so hasPendingBindings returns false
    // from then on.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
