package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.components.UnicajabancoScrollView;

/**
 * Binding for a layout with no bound variables. It only holds the seven mapped views, so a rebind
 * does nothing but clear the pending state.
 */
public class FragmentTransferencesOriginBinding extends TabsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags = -1;
    static {
        // Maps each view id to its slot in the array built by mapBindings. Slot 0 is the root
        // container, which has no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView2, 1);
        sViewsWithIds.put(R.id.transference_origin_scroll, 2);
        sViewsWithIds.put(R.id.tab_transferences_origin, 3);
        sViewsWithIds.put(R.id.accountList, 4);
        sViewsWithIds.put(R.id.carList, 5);
        sViewsWithIds.put(R.id.ivDragMoney, 6);
    }
    public FragmentTransferencesOriginBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        this.requestRebind();
    }

    /**
     * The slots passed to the superclass must match the id map above: 4 and 5 are the lists, 1 and
     * 6 the images, 3 the tabs, 2 the scroll view and 0 the root.
     */
    private FragmentTransferencesOriginBinding(DataBindingComponent bindingComponent, View view, Object[] variables) {
        super(bindingComponent, view, 0, (RecyclerView) variables[4], (RecyclerView) variables[5], (ImageView) variables[1], (ImageView) variables[6], (TabLayout) variables[3], (UnicajabancoScrollView) variables[2], (FrameLayout) variables[0]);
        this.container.setTag(null);
        this.setRootTag(view);
        // Sets the dirty flag so the first pass runs executeBindings even though nothing was set.
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
