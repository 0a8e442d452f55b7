/*
 * Binds the views of a biometric screen layout to typed fields for its superclass, with no data
 * variables to update. The constructor scans the root view once, using the static id-to-slot map
 * to fill a ten-slot array whose entries are cast and handed to the superclass. The dirty-flag
 * methods then only track whether a rebind was requested, and clear it when bindings execute.
 */
package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.obvatro.mpa.R;

public class ActivityBiometricBinding extends SimpleScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdsMap;
    /**
     * Starts at -1 so a binding counts as pending before the first invalidateAll, since any
     * non-zero value means dirty.
     */
    private long mDirtyFlags = -1;

    public ActivityBiometricBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 10 has to cover every slot index: slots 1 to 9 come from viewIdsMap, and slot 0
        // holds the root layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, viewIdsMap));
    }

    private ActivityBiometricBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatButton) bindings[9]
                , (AppCompatButton) bindings[8]
                , (AppCompatImageView) bindings[4]
                , (AppCompatImageView) bindings[5]
                , (RelativeLayout) bindings[7]
                , (LinearLayout) bindings[3]
                , (RelativeLayout) bindings[0]
                , (ScrollView) bindings[1]
                , (TextView) bindings[6]
                , (TextView) bindings[2]
        );
        // Clears the tag the scan relied on, then tags the root with this binding so the binding
        // can be found from the view.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no variables, a single flag bit marks everything dirty, and requestRebind runs
            // outside the lock.
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flags, because the layout has no expressions to evaluate.
            this.mDirtyFlags = 0;
        }
    }

    static {
        includedLayouts = null;
        // Keys are view ids and values are slot indexes in the array built by mapBindings.
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(R.id.scrollView, 1);
        viewIdsMap.put(es.unicajabanco.app.R.id.tvTitle, 2);
        viewIdsMap.put(es.unicajabanco.app.R.id.linearLayoutImages, 3);
        viewIdsMap.put(es.unicajabanco.app.R.id.iv1, 4);
        viewIdsMap.put(es.unicajabanco.app.R.id.iv2, 5);
        viewIdsMap.put(es.unicajabanco.app.R.id.tvBody, 6);
        viewIdsMap.put(es.unicajabanco.app.R.id.layoutButtoms, 7);
        viewIdsMap.put(es.unicajabanco.app.R.id.btnContinue, 8);
        viewIdsMap.put(es.unicajabanco.app.R.id.btnCancel, 9);
    }
}
