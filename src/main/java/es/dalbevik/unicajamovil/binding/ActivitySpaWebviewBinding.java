/*
 * Binds a layout whose root is a ConstraintLayout holding a toolbar and a frame container, and it
 * has no variables to bind. The public constructor lets mapBindings collect the views into a
 * three-slot array. The private constructor takes the typed views from that array, passes the
 * toolbar and frame to ToolBarLayoutBinding, tags the root and marks everything dirty.
 * executeBindings only clears the dirty flags, because there is nothing to copy into the views.
 */
package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;

public class ActivitySpaWebviewBinding extends ToolBarLayoutBinding  {
    private static final ViewDataBinding.IncludedLayouts includedViews = null;
    private static final SparseIntArray viewsWithIds;
    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1 so that every bit is set before the first binding pass.
     */
    private long dirtyFlags = -1L;

    static {
        viewsWithIds = new SparseIntArray();
        // Maps view ids to their slots in the mapBindings array: slot 1 is the toolbar and slot 2
        // the frame container, while slot 0 is the root.
        viewsWithIds.put(R.id.customToolbar, 1);
        viewsWithIds.put(R.id.frameContainer, 2);
    }

    public ActivitySpaWebviewBinding(DataBindingComponent bindingInterface, View view) {
        // The 3 is the size of the array that mapBindings fills, one slot each for the root, the
        // toolbar and the frame.
        this(bindingInterface, view, ViewDataBinding.mapBindings(bindingInterface, view, 3, includedViews, viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value makes hasPendingBindings return true until executeBindings resets
            // the flags to 0.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    private ActivitySpaWebviewBinding(DataBindingComponent bindingInterface, View view, Object[] bindings) {
        super(bindingInterface, view, 0, (UnicajaBancoToolBar)bindings[1], (FrameLayout)bindings[2]);
        this.rootLayout = (ConstraintLayout)bindings[0];
        // Clears the tag on the root layout once the binding holds a reference to it.
        this.rootLayout.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields, so a field change never asks for a rebind.
        return false;
    }

}
