package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.dalbevik.unicajamovil.ui.callbacks.FieldModel;

import es.unicajabanco.app.R;

/**
 * Row with a title and an included initials badge (stepBadge). A click forwards the view and the
 * current step number.
 */
public class ItemMyContactBinding extends TitleStepBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The array has 3 slots. The include under root slot 0 fills slot 2 with
        // item_my_contact_initials, which is cast to AvatarBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"item_my_contact_initials"}, new int[] {2}, new int[] {R.layout.item_my_contact_initials});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayoutCompat root;
    @Nullable
    private final View.OnClickListener mCallback;

    public ItemMyContactBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemMyContactBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field. onFieldChange treats field 0 as the included AvatarBinding.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (AvatarBinding) bindings[2]
            );
        this.titleText.setTag(null);
        this.root = (LinearLayoutCompat) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Still pending while the included badge has work, even when this binding's own flags are
        // clear.
        if (stepBadge.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag bits: 0x1 included badge, 0x2 step number, 0x4 step state, 0x8 click listener,
            // 0x10 full rebind. The badge is invalidated too, so both render on the next pass.
            mDirtyFlags = 0x10L;
        }
        stepBadge.invalidateAll();
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInitials((AvatarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInitials(AvatarBinding Initials, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setStepState(@Nullable FieldModel StepState) {

        this.stepState = StepState;

        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    @Override
    public void setStepNumber(@Nullable Integer StepNumber) {

        this.stepNumber = StepNumber;

        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable ViewBinder clickListener) {

        this.clickListener = clickListener;

        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String stepStateTitle = null;
        FieldModel stepState = this.stepState;

        // Mask 0x14 is step state or full rebind. A null state leaves the title null and hands
        // null to the badge.
        if ((dirtyFlags & 0x14L) != 0) {

                if (stepState != null) {
                    // read stepState.title
                    stepStateTitle = stepState.getTitle();
                }
        }
        if ((dirtyFlags & 0x14L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, stepStateTitle);
            this.stepBadge.setMovementModel(stepState);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            this.root.setOnClickListener(mCallback);
        }
        // Runs the badge's pending bindings in the same pass, after its model was set above,
        // whatever this binding's own flags are.
        ViewDataBinding.executeBindingsOn(stepBadge);
    }

    @Override
    public final void onItemClick(int position, View view) {
        // localize variables for thread safety
        // stepNumber
        Integer stepNumber = this.stepNumber;
        // clickListener
        ViewBinder clickListener = this.clickListener;
        boolean clickListenerJavaLangObjectNull = (clickListener) != (null);

        // The step number may be null and is passed on unchanged.
        if (clickListenerJavaLangObjectNull) {
            clickListener.bind(view, stepNumber);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
