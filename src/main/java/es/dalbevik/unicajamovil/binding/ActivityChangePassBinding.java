/*
 * Binds the change-password screen's layout by finding its views once and handing them, typed, to
 * SettingsBinding. The public constructor has mapBindings fill a 22-slot array: slot 0 holds the
 * root LinearLayout, and slots 1 to 21 hold the views named in sViewsWithIds. No variables or
 * observed fields are declared here, so a rebind only clears the dirty flag and writes nothing to
 * any view.
 */
package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;

public class ActivityChangePassBinding extends SettingsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout view id to its slot in the bindings array. For example, R.id.btnContinue
     * maps to 21, so bindings[21] becomes the AppCompatButton passed first to the superclass.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbarlin, 2);
        sViewsWithIds.put(R.id.imgBtnBack, 3);
        sViewsWithIds.put(R.id.txtToolbarTitle, 4);
        sViewsWithIds.put(R.id.scrollChangePass, 5);
        sViewsWithIds.put(R.id.layoutContainer, 6);
        sViewsWithIds.put(R.id.edtxtPassProvisional, 7);
        sViewsWithIds.put(R.id.edtxtPassNew, 8);
        sViewsWithIds.put(R.id.view33, 9);
        sViewsWithIds.put(R.id.view66, 10);
        sViewsWithIds.put(R.id.view100, 11);
        sViewsWithIds.put(R.id.txtNewPassSecurity, 12);
        sViewsWithIds.put(R.id.layoutRulesNewPass, 13);
        sViewsWithIds.put(R.id.txtSecurity1, 14);
        sViewsWithIds.put(R.id.txtSecurity2, 15);
        sViewsWithIds.put(R.id.txtSecurity3, 16);
        sViewsWithIds.put(R.id.txtSecurity4, 17);
        sViewsWithIds.put(R.id.txtInputLayoutConfirm, 18);
        sViewsWithIds.put(R.id.edtxtPassNewConfirm, 19);
        sViewsWithIds.put(R.id.txtPassEquals, 20);
        sViewsWithIds.put(R.id.btnContinue, 21);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The 22 must cover slot 0 plus the highest index in sViewsWithIds, which is 21.
     */
    public ActivityChangePassBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must follow SettingsBinding's parameter order, because a slot passed in the wrong
     * position fails at runtime with a ClassCastException. A localFieldCount of 0 means no
     * observable fields are tracked.
     */
    private ActivityChangePassBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[21]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[19]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ScrollView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            );
        // Slot 0 is the root view, which mapBindings finds by its tag rather than through
        // sViewsWithIds.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // initialize mDirtyFlags
        invalidateAll();
    }

    /**
     * Sets a single dirty bit and schedules a rebind. The lock keeps the flag write consistent
     * with hasPendingBindings and executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports pending work until executeBindings resets the flags to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * With no observed fields, no field change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The rebind only acknowledges the invalidation, since there are no expressions to evaluate.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
