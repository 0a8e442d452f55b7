package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;

/**
 * Binds only enabledFlag, which drives the loading indicator. The other mapped views receive no
 * values from this class.
 */
public class FragmentContratosBinding extends BaseRecyclerSingleBinding {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.contratos_list, 6);
    viewsWithIds.put(R.id.imgOrderContratos, 5);
    viewsWithIds.put(R.id.ivOrderTypeContratos, 4);
    viewsWithIds.put(R.id.txtOrderTypeContratos, 3);
    viewsWithIds.put(R.id.layoutTopContratos, 2);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout rootLayout;
  @NonNull
  private final android.widget.ProgressBar loadingIndicator;
  // variables
  private long dirtyFlags = -1L;

  public FragmentContratosBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
  }
  private FragmentContratosBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (ImageView) bindings[5]
        , (ImageView) bindings[4]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.Button) bindings[3]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    // The loading indicator is slot 1 and the root is slot 0. Neither appears in viewsWithIds, and
    // both are kept as private fields.
    this.loadingIndicator = (android.widget.ProgressBar) bindings[1];
    this.loadingIndicator.setTag(null);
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
      // 0x2 forces a full refresh. executeBindings treats it like a flag change through the 0x3
      // mask.
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.Boolean enabledFlag = this.enabledFlag;
    int loadingIndicatorAndroidVisibilityGone = 0;
    boolean enabledFlagViewsDataBindingSafeUnboxEnabledFlag = false;

    // safeUnbox turns a null enabledFlag into false, so a missing value hides the indicator.
    if ((dirtyFlags & 0x3L) != 0) {

      // read ViewDataBinding.safeUnbox(enabledFlag)
      enabledFlagViewsDataBindingSafeUnboxEnabledFlag = ViewDataBinding.safeUnbox(enabledFlag);
      if ((dirtyFlags & 0x3L) != 0) {
        if (enabledFlagViewsDataBindingSafeUnboxEnabledFlag) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // true shows the indicator. false or null sets it to GONE, so it takes no layout space.
      loadingIndicatorAndroidVisibilityGone = ((enabledFlagViewsDataBindingSafeUnboxEnabledFlag) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x3L) != 0) {

      this.loadingIndicator.setVisibility(loadingIndicatorAndroidVisibilityGone);
    }
  }
}
