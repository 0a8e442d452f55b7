package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.components.UnicajaBancoHighligthTextView;
import es.dalbevik.unicajamovil.components.calendar.DalbevikCalendarView;
import es.dalbevik.unicajamovil.components.shippingoption.ShippingOption;
import es.dalbevik.unicajamovil.components.shippingoption.ShippingOptionBindings;
import es.dalbevik.unicajamovil.components.shippingoption.ShippingOptionModel;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

public class FragmentTransferencesDateNonScheduledBinding extends CalendarShippingBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * All bits start set; the constructor's invalidateAll narrows this to 0x10, the full-refresh
     * bit that every mask in executeBindings includes.
     */
    private long mDirtyFlags = -1L;
    private final ScrollView scrollView;

    static {
        sViewsWithIds.put(R.id.tvAvisoLlegada, 5);
        sViewsWithIds.put(R.id.ivSendOptionSelected, 6);
        sViewsWithIds.put(R.id.tvSendOptionSelected, 7);
        sViewsWithIds.put(R.id.todayCalendar, 8);
        sViewsWithIds.put(R.id.tvEligeOpcion, 9);
    }

    public FragmentTransferencesDateNonScheduledBinding(DataBindingComponent bindingComponent, View root) {
        // The array holds 10 views: the root and four tagged views at indexes 0 to 4, plus five
        // found by id at indexes 5 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    @Override
    public void setFirstOption(ShippingOptionModel firstOption) {
        // The first option is observed as local field 1 and marks bit 0x2.
        updateRegistration(1, firstOption);
        this.firstOption = firstOption;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setSecondOption(ShippingOptionModel secondOption) {
        // The second option is observed as local field 0 and marks bit 0x1; local ids do not
        // follow the option order.
        updateRegistration(0, secondOption);
        this.secondOption = secondOption;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    public void setThirdOption(ShippingOptionModel thirdOption) {
        // The third option is observed as local field 2 and marks bit 0x4.
        updateRegistration(2, thirdOption);
        this.thirdOption = thirdOption;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ShippingOptionModel secondOption = this.secondOption;
        ShippingOptionModel firstOption = this.firstOption;
        ShippingOptionModel thirdOption = this.thirdOption;
        // Each option view is rebound only when its own bit or the full-refresh bit is set, e.g.
        // 0x12 for the first option.
        if ((dirtyFlags & 0x10L) != 0) {

            this.closeButton.setOnClickListener(this.onItemClick);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            ShippingOptionBindings.bindSelectedState(this.firstShipping, firstOption);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            ShippingOptionBindings.bindSelectedState(this.secondShipping, secondOption);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            ShippingOptionBindings.bindSelectedState(this.thirdShipping, thirdOption);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids map to the options as registered: 0 second, 1 first, 2 third. Each handler
        // reacts only to field id 0, meaning all properties changed.
        switch (localFieldId) {
            case 0 :
                return onEarliestOptionChanged((ShippingOptionModel) object, fieldId);
            case 1 :
                return onSelectedOptionChanged((ShippingOptionModel) object, fieldId);
            case 2 :
                return onLatestOptionChanged((ShippingOptionModel) object, fieldId);
        }
        return false;
    }

    /**
     * Called for local field 0, the second option, hence bit 0x1.
     */
    private boolean onEarliestOptionChanged(ShippingOptionModel model, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Called for local field 2, the third option, hence bit 0x4.
     */
    private boolean onLatestOptionChanged(ShippingOptionModel model, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Called for local field 1, the first option, hence bit 0x2.
     */
    private boolean onSelectedOptionChanged(ShippingOptionModel model, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(ViewBinder viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // No binding reads 0x8; the click handler reads viewModel when clicked, so a new view
            // model applies without a view refresh.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    private FragmentTransferencesDateNonScheduledBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable fields, one per option, are tracked.
        super(bindingComponent, root, 3
                , (ImageButton) bindings[1]
                , (ImageView) bindings[6]
                , (ShippingOption) bindings[2]
                , (ShippingOption) bindings[4]
                , (ShippingOption) bindings[3]
                , (DalbevikCalendarView) bindings[8]
                , (UnicajaBancoHighligthTextView) bindings[5]
                , (TextView) bindings[9]
                , (TextView) bindings[7]
        );
        this.closeButton.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.firstShipping.setTag(null);
        this.secondShipping.setTag(null);
        this.thirdShipping.setTag(null);
        setRootTag(root);
        // Only the close button gets a click listener, so onItemClick ignores the position.
        this.onItemClick = new PositionClickListener(this, 1);
        invalidateAll();
    }
    private final View.OnClickListener onItemClick;

    @Override
    public final void onItemClick(int position, View item) {
        // localize variables for thread safety.
        ViewBinder viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelNotNull = (viewModel) != (null);

        if (viewModelNotNull) {

            viewModel.bind(item, null);
        }
    }
}
