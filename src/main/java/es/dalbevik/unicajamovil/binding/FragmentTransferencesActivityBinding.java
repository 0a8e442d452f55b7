package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.components.stepper.Stepper;

/**
 * Holds the stepper and its container. It has no variables, so a pass changes no view.
 */
public class FragmentTransferencesActivityBinding extends StepperScreenBinding   {


    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentTransferencesActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: 0 is the root, 1 transferences and 2 stepper.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentTransferencesActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, which is why onFieldChange always returns false.
        super(

                bindingComponent,
                root,
                0,
                (Stepper) bindings[2],
                (android.widget.FrameLayout) bindings[1]
        );


        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        this.setRootTag(root);
        this.invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single flag only marks that a pass is pending.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // views
        sViewsWithIds.put(R.id.transferences, 1);
        sViewsWithIds.put(R.id.stepper, 2);
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so the pass just clears the flag.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }

    }
}
