package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.form.item.LabelSection;

/**
 * Binds a LabelSection state to two text views. Bit 0x1 marks a state change and 0x2 a full
 * invalidation; either bit rebinds both texts.
 */
public class TransferenceSummarySectionLabelBinding extends StateBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No view is looked up by id; all three slots come from binding tags.
     */
    private static final SparseIntArray viewsWithIds = null;

    // views
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView titleText;
    private final android.widget.TextView subtitleText;

    // dirtyFlags
    private long dirtyFlags = -1L;


    public TransferenceSummarySectionLabelBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the bindings array size: the root is at slot 0 and the two texts at slots 1 and 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private TransferenceSummarySectionLabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, index 0, holds the state.
        super(bindingComponent, root, 1
                );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[2];
        this.subtitleText.setTag(null);
        setRootTag(root);
        // dirtyFlags starts at -1L, so the first pass binds both texts whatever was set.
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
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSummaryChanged((LabelSection) variable, fieldId);
        }
        return false;
    }
    private boolean onSummaryChanged(LabelSection Summary, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the state dirty. Other ids are ignored.
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setState(@Nullable LabelSection State) {
        // Moves observation to the new state, so changes on the previous state stop dirtying this
        // binding.
        updateRegistration(0, State);
        this.state = State;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and clear under the lock, so a change made during binding triggers another
            // pass.
            this.dirtyFlags = 0;
        }
        // field variables
        java.lang.String stateSubtitle = null;
        es.dalbevik.unicajamovil.form.item.LabelSection state = this.state;
        // state.text
        java.lang.String stateTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null state leaves both strings null, which clears both text views.
                if (state != null) {
                    // read state.label
                    stateSubtitle = state.getLabel();
                    // read state.text
                    stateTitle = state.getText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, stateSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, stateTitle);
        }
    }
}
