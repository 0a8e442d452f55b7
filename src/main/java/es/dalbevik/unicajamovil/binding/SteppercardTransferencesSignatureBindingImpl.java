package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.components.stepper.model.Step;

/**
 * Binds a Step's description and title into two text views. The Step is not observed, so changes
 * inside it show only after setStepper or invalidateAll.
 */
public class SteppercardTransferencesSignatureBindingImpl extends SteppercardTransferencesSignatureBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Views without a binding tag are found by id. The values are their slots in the six-entry
        // bindings array built below.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.column1, 3);
        viewsWithIds.put(R.id.status, 4);
        viewsWithIds.put(R.id.column2, 5);
    }

    private long dirtyFlags;

    public SteppercardTransferencesSignatureBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private SteppercardTransferencesSignatureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field slots, because no observable is registered. That is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.dirtyFlags = -1L;
        // Clears the binding tags that mapBindings used to find these views.
        this.content.setTag(null);
        this.stepTitle.setTag(null);
        this.stepperDescription.setTag(null);
        setRootTag(root);
        // Sets flag 2, which the 3 mask in executeBindings covers. So the first pass writes both
        // texts even before any Step is set.
        invalidateAll();
    }

    @Override
    public void setStepper(@Nullable Step stepper) {
        this.stepper = stepper;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // binding variable id of the stepper
        notifyPropertyChanged(161);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Flags are read and cleared under the lock, so a setter that runs during this pass
            // marks a new rebind instead of being lost.
            this.dirtyFlags = 0;
        }
        Step stepper = this.stepper;
        java.lang.String stepTitle1 = null;
        java.lang.String stepDescription = null;

        if ((dirtyFlags & 3) != 0) {


            // With a null Step both texts are set to null.
            if (stepper != null) {
                // read stepper.description
                stepDescription = stepper.getDescription();
                // read stepper.title
                stepTitle1 = stepper.getTitle();
            }
        }
        // batch finished
        if ((dirtyFlags & 3) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stepTitle, stepDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stepperDescription, stepTitle1);
        }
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
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

}
