package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.components.shippingoption.ShippingOptionModel;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

/**
 * Binds the shipping-option chooser. Dirty bits: 0x1 middle option, 0x2 start option, 0x4 end
 * option, 0x8 listener, 0x10 full rebind.
 */
public class FragmentTransferencesDateScheduledBindingImpl extends FragmentTransferencesDateScheduledBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(es.unicajabanco.app.R.id.calendar, 4);
        sViewsWithIds.put(es.unicajabanco.app.R.id.tvEligeOpcion, 5);
    }
    private final ScrollView scrollView;
    private final View.OnClickListener clickListener;
    private long mDirtyFlags = -1L;

    public FragmentTransferencesDateScheduledBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 6 is the bindings array size, covering slots 0 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentTransferencesDateScheduledBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields, the slots 0 to 2 handled in a(int, Object,
        // int).
        super(bindingComponent, root, 3
        , (es.dalbevik.unicajamovil.components.calendar.DalbevikCalendarView) bindings[4]
        , (android.widget.ImageButton) bindings[1]
        , (es.dalbevik.unicajamovil.components.shippingoption.ShippingOption) bindings[2]
        , (es.dalbevik.unicajamovil.components.shippingoption.ShippingOption) bindings[3]
        , (android.widget.TextView) bindings[5]
        );
        this.closeButton.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.firstOption.setTag(null);
        this.secondOption.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone marks a full rebind, which attaches the close listener and binds both
                // options.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the middle option, 1 the start option and 2 the end option. These slot numbers
        // must match the ones passed to a(slot, value) in the setters.
        switch (localFieldId) {
            case 0 :
                return onChangeMiddleOption((ShippingOptionModel) object, fieldId);
            case 1 :
                return onChangeStartOption((ShippingOptionModel) object, fieldId);
            case 2 :
                return onChangeEndOption((ShippingOptionModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMiddleOption(ShippingOptionModel object, int fieldId) {
        // Only fieldId 0 marks the binding dirty; other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStartOption(ShippingOptionModel object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEndOption(ShippingOptionModel object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setStartOption(es.dalbevik.unicajamovil.components.shippingoption.ShippingOptionModel StartOption) {
        // Registers the new start option in slot 1 before storing it, so later changes to it reach
        // onChangeStartOption.
        updateRegistration(1, StartOption);
        this.startOption = StartOption;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setMiddleOption(es.dalbevik.unicajamovil.components.shippingoption.ShippingOptionModel MiddleOption) {
        this.middleOption = MiddleOption;
    }
    @Override
    public void setEndOption(es.dalbevik.unicajamovil.components.shippingoption.ShippingOptionModel EndOption) {
        // Slot 2 pairs the end option with onChangeEndOption and bit 0x4.
        updateRegistration(2, EndOption);
        this.endOption = EndOption;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    @Override
    public void setListener(es.dalbevik.unicajamovil.common.callbacks.ViewBinder Listener) {
        this.listener = Listener;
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
        es.dalbevik.unicajamovil.components.shippingoption.ShippingOptionModel startOption = this.startOption;
        es.dalbevik.unicajamovil.components.shippingoption.ShippingOptionModel endOption = this.endOption;

        // Attached only on a full rebind. The listener is read at click time, so bit 0x8 does not
        // need it here.
        if ((dirtyFlags & 0x10L) != 0) {
                this.closeButton.setOnClickListener(clickListener);
        }
        // 0x12 is 0x10 | 0x2: the start option drives firstOption. 0x14 below does the same for
        // the end option and secondOption. No view here depends on bit 0x1.
        if ((dirtyFlags & 0x12L) != 0) {
                es.dalbevik.unicajamovil.components.shippingoption.ShippingOptionBindings.bindSelectedState(this.firstOption, startOption);
                es.dalbevik.unicajamovil.components.shippingoption.ShippingOptionBindings.bindEnabledState(this.firstOption, startOption);
        }
        if ((dirtyFlags & 0x14L) != 0) {
                es.dalbevik.unicajamovil.components.shippingoption.ShippingOptionBindings.bindSelectedState(this.secondOption, endOption);
                es.dalbevik.unicajamovil.components.shippingoption.ShippingOptionBindings.bindEnabledState(this.secondOption, endOption);
        }
    }

    @Override
    public final void onItemClick(int index, View view) {
        // Only one position exists, so there is no switch. The payload is always null.
        ViewBinder listener = this.listener;
        boolean hasListener = listener != null;
        if (hasListener) {
            listener.bind(view, null);
        }
    }
}
