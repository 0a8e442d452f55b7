package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;

/**
 * Holds the views of the movements list. It binds no variables, so executeBindings only clears the
 * flags.
 */
public class FragmentBizumFilterMovementsResultBinding extends BaseRecyclerBinding {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewsWithIds;

  static {
    // Slots 1 to 7 are taken here and slot 0 is the LinearLayout root, which is why mapBindings is
    // given 8.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.lyChips, 1);
    viewsWithIds.put(R.id.tvNumberFilters, 2);
    viewsWithIds.put(R.id.rlyChipGroup, 3);
    viewsWithIds.put(R.id.clEmptyList, 4);
    viewsWithIds.put(R.id.ivSearch, 5);
    viewsWithIds.put(R.id.tvEmptyList, 6);
    viewsWithIds.put(R.id.rvMovements, 7);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;
  // variables
  private long dirtyFlags = -1L;

  public FragmentBizumFilterMovementsResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
  }
  private FragmentBizumFilterMovementsResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (ImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.RelativeLayout) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[2]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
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
      // Any nonzero value keeps hasPendingBindings true until the next executeBindings clears it.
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
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
