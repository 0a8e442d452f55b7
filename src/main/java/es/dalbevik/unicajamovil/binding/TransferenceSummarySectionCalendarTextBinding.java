package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.dalbevik.unicajamovil.form.item.CalendarTextSection;

/**
 * Binds a CalendarTextSection's label and text into two TextViews. Bit 0x1 marks the movement and
 * 0x2 a full rebind.
 */
public class TransferenceSummarySectionCalendarTextBinding extends MovementBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // bindings waiting to be executed
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final TextView label;
    @NonNull
    private final TextView value;

    public TransferenceSummarySectionCalendarTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void setMovement(@Nullable CalendarTextSection Movement) {
        // Observed as local field 0, matching the single local field and case 0 in onFieldChange.
        updateRegistration(0, Movement);
        this.movement = Movement;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CalendarTextSection movement = this.movement;
        java.lang.String movementLabel = null;
        long movementDirty = dirtyFlags & 0x3L;
        java.lang.String movementText;
        // A null movement leaves both strings null, which clears the label and value.
        if (movementDirty != 0L && movement != null) {
            // read model.label
            movementLabel = movement.getLabel();
            // read model.text
            movementText = movement.getText();
        } else {
            movementText = null;
        }
        if (movementDirty != 0L) {
            TextViewBindingAdapter.setText(this.label, movementLabel);
            TextViewBindingAdapter.setText(this.value, movementText);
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
            // Overwrites pending bits; 0x2 alone satisfies the 0x3 mask.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private TransferenceSummarySectionCalendarTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        // Three slots, all tagged views: container 0, label 1, value 2.
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.label = (TextView) bindings[1];
        this.label.setTag(null);
        this.value = (TextView) bindings[2];
        this.value.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDetail((CalendarTextSection) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetail(CalendarTextSection Detail, int fieldId) {
        // Only a whole-object change rebinds; other field ids return false.
        switch (fieldId) {
            // the whole observed object changed
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
}
