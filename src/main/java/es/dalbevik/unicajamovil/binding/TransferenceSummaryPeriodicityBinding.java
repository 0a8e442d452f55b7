package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.dalbevik.unicajamovil.form.item.PeriodicitySection;

/**
 * Binds a PeriodicitySection to title, subtitle and amount texts, plus note and footer blocks
 * whose containers collapse when their text is blank.
 */
public class
TransferenceSummaryPeriodicityBinding extends BaseItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id. All eight slots are filled from tags, which the constructor
     * clears.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView amountView;
    private final LinearLayout noteContainer;
    private final TextView noteView;
    private final LinearLayout footerContainer;
    private final TextView footerView;
    /**
     * Bit 0x1 marks a model change and 0x2 a full invalidate. Either bit runs the whole bind
     * below.
     */
    private long dirtyFlags = -1L;

    public TransferenceSummaryPeriodicityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    public void setModel(PeriodicitySection model) {
        // The model is registered as observable local field 0, so its change notifications reach
        // onFieldChange.
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock. A change arriving during the bind then sets
        // flags for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int noteContainerVisibility = 0;
        PeriodicitySection modelCache = this.model;
        java.lang.String modelCache3 = null;
        java.lang.String modelCache2 = null;
        int footerContainerVisibility = 0;
        java.lang.String modelCache4 = null;
        java.lang.String modelCache1 = null;
        java.lang.String modelTrimTrimModelSubAndroidVie = null;
        java.lang.String modelTrimTrimModelParAndroidVie = null;
        java.lang.String modelSub = null;

        // With a null model every string stays null, so all texts are cleared and both containers
        // are hidden.
        if ((dirtyFlags & 0x3L) != 0) {

            if (modelCache != null) {
                modelCache3 = modelCache.getValue2();
                modelCache2 = modelCache.getUnit();
                modelCache4 = modelCache.getFrom();
                modelCache1 = modelCache.getLabel();
                modelSub = modelCache.getTo();
            }


            // The trimmed copy is only used for the emptiness test; the untrimmed note is what
            // gets displayed. For example, a note of "  " trims to "", so its container is GONE.
            if (modelCache2 != null) {
                modelTrimTrimModelParAndroidVie = modelCache2.trim();
            }


            if (modelSub != null) {
                modelTrimTrimModelSubAndroidVie = modelSub.trim();
            }

            // A container is hidden when its trimmed text is empty
            final boolean modelTrimTrimModelParAndroidVie2 =
                    ((modelTrimTrimModelParAndroidVie != null ? modelTrimTrimModelParAndroidVie.length() : 0) == 0);


            final boolean modelTrimTrimModelSubAndroidVie2 =
                    ((modelTrimTrimModelSubAndroidVie != null ? modelTrimTrimModelSubAndroidVie.length() : 0) == 0);
            // These bits only go into the local copy, which is dropped when this method returns,
            // so later passes never see them.
            if ((dirtyFlags & 0x3L) != 0) {
                if (modelTrimTrimModelParAndroidVie2) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (modelTrimTrimModelSubAndroidVie2) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            // 0 is View.VISIBLE. Blank or null text gives GONE, so the container takes no space.
            noteContainerVisibility = ((modelTrimTrimModelParAndroidVie2) ? android.view.View.GONE : 0);
            footerContainerVisibility = ((modelTrimTrimModelSubAndroidVie2) ? android.view.View.GONE : 0);
        }

        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, modelCache1);

                TextViewBindingAdapter.setText(this.subtitleView, modelCache4);

                TextViewBindingAdapter.setText(this.amountView, modelCache3);

                // The note text is set even when its container is hidden, so stale text never
                // remains in a hidden view.
                this.noteContainer.setVisibility(noteContainerVisibility);
                TextViewBindingAdapter.setText(this.noteView, modelCache2);

                this.footerContainer.setVisibility(footerContainerVisibility);
                TextViewBindingAdapter.setText(this.footerView, modelSub);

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
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private TransferenceSummaryPeriodicityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observable local fields; the model takes slot 0.
        super(bindingComponent, root, 1
        );

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.amountView = (TextView) bindings[3];
        this.amountView.setTag(null);
        this.noteContainer = (LinearLayout) bindings[4];
        this.noteContainer.setTag(null);
        this.noteView = (TextView) bindings[5];
        this.noteView.setTag(null);
        this.footerContainer = (LinearLayout) bindings[6];
        this.footerContainer.setTag(null);
        this.footerView = (TextView) bindings[7];
        this.footerView.setTag(null);
        setRootTag(root);
        // Runs last, so all eight view fields are assigned before the first bind is scheduled.
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean returnVal = false;
        // Only local field 0, the model, is registered. Any other id returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0: {
                returnVal = onChangeModel(
                        (PeriodicitySection) object, fieldId);
                break;
            }
        }
        return returnVal;
    }
    private boolean onChangeModel(PeriodicitySection modelCache, int fieldId) {
        // Only notifications with field id 0 mark the model dirty. Other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }
}
