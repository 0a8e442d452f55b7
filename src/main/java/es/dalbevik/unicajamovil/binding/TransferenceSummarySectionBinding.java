package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.form.item.ToggleSection;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

/**
 * Toggle row: a label, two views shown or hidden by state, and a close button, from a
 * ToggleSection. A click passes the whole section on.
 */
public class TransferenceSummarySectionBinding extends OptionItemBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Every bit is set at first, so a rebind is pending until the first executeBindings.
     */
    private long mDirtyFlags = -1;
    private final ConstraintLayout rootLayout;
    private final View primaryView;
    private final View secondaryView;
    private final TextView titleView;
    private final View.OnClickListener clickListener;

    static {
        sViewsWithIds.put(R.id.cnslTickTitle, 5);
    }

    public TransferenceSummarySectionBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 to 4 come from layout tags. Slot 5 is cnslTickTitle from the id map; it
        // becomes the first view passed to the parent constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public void setOptionItem(@Nullable ToggleSection optionModel) {
        // Registering in slot 0 routes the section's change notifications to onModelChanged.
        this.updateRegistration(0, optionModel);
        this.optionItem = optionModel;
        synchronized(this) {
            mDirtyFlags |= 0b1;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags;
        int secondaryVisibility = 0;
        java.lang.Boolean optionItemSelectedBooleanSelectedIntViewDataBindingSafeUnboxOptionItemSelected = null;
        java.lang.Boolean optionItemVisibleBooleanVisibleIntViewDataBindingSa = null;
        int box = 0;
        String optionItemLabel = null;

        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        ToggleSection optionItemModel = this.optionItem;
        boolean optionItemSelectedBoolean = false;
        boolean optionItemVisibleBoolean = false;
        // Mask 0b101 covers a model change (bit 0) and invalidateAll (value 4, bit 2). Bit 1 from
        // setClickHandler is not included.
        if ((dirtyFlags & 0b101L) != 0) {

            if (optionItemModel != null) {
                // read optionItem.Visible
                optionItemVisibleBooleanVisibleIntViewDataBindingSa = optionItemModel.getVisible();
                // read optionItem.Label
                optionItemLabel = optionItemModel.getLabel();
                // read optionItem.Selected
                optionItemSelectedBooleanSelectedIntViewDataBindingSafeUnboxOptionItemSelected = optionItemModel.getSelected();
            }
            // A null section or a null Boolean unboxes to false, so the matching view becomes
            // GONE.
            optionItemSelectedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(optionItemSelectedBooleanSelectedIntViewDataBindingSafeUnboxOptionItemSelected);
            optionItemVisibleBoolean = androidx.databinding.ViewDataBinding.safeUnbox(optionItemVisibleBooleanVisibleIntViewDataBindingSa);

            if ((dirtyFlags & 0b101) != 0) {
                if (optionItemSelectedBoolean) {
                    dirtyFlags |= 0b10000;
                } else {
                    dirtyFlags |= 0b01000;
                }
            }

            if ((dirtyFlags & 0b101) != 0) {
                if (optionItemVisibleBoolean) {
                    dirtyFlags |= 0b01000000;
                } else {
                    dirtyFlags |= 0b00100000;
                }
            }
            // getSelected() controls primaryView and getVisible() controls secondaryView. GONE
            // means a hidden view takes no space.
            box = optionItemSelectedBoolean ? View.VISIBLE: View.GONE;
            secondaryVisibility = optionItemVisibleBoolean ? View.VISIBLE: View.GONE;
        }

        // Only a full invalidation attaches the close listener. The listener reads the section and
        // the handler when clicked.
        if ((dirtyFlags & 0b100) != 0) {
            this.closeButton.setOnClickListener(this.clickListener);
        }

        if ((dirtyFlags & 0b101) != 0) {
            this.primaryView.setVisibility(box);
            this.secondaryView.setVisibility(secondaryVisibility);
            TextViewBindingAdapter.setText(this.titleView, optionItemLabel);
        }
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            // Value 4 satisfies both masks in executeBindings, so it attaches the listener and
            // refreshes every view.
            this.mDirtyFlags = 4;
        }

        this.requestRebind();
    }

    private TransferenceSummarySectionBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 1, (ConstraintLayout) objects[5], (ImageButton) objects[4]);
        this.closeButton.setTag(null);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        this.primaryView = (View) objects[1];
        this.primaryView.setTag(null);
        this.secondaryView = (View) objects[2];
        this.secondaryView.setTag(null);
        this.titleView = (TextView) objects[3];
        this.titleView.setTag(null);
        this.setRootTag(root);
        this.clickListener = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void setClickHandler(@Nullable ViewBinder clickHandler) {
        this.clickHandler = clickHandler;
        synchronized(this) {
            // Bit 1 matches no mask in executeBindings, so no view changes. The next click uses
            // the new handler.
            this.mDirtyFlags |= 2;
        }

        this.notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onModelChanged((ToggleSection)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onModelChanged(ToggleSection optionItem, int fieldId) {
        switch(fieldId) {
            // Field id 0 stands for any property change. Any other id returns false and schedules
            // nothing.
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 1;
                }

                return true;
            default:
                return false;
        }
    }

    @Override
    public final void onItemClick(int flag, View view) {
        ToggleSection optionItem = this.optionItem;
        ViewBinder binder = this.clickHandler;
        boolean binderNotNull = binder != null;

        if (binderNotNull) {
            // Only the handler is checked for null. The section is passed on as it is, even when
            // it is null.
            binder.bind(view, optionItem);
        }
    }
}
