package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.distributive.filtermodel.MovementFilter;
import es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney.countryprefix.CountryPrefixItem;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.components.calendar.DalbevikCalendarView;
import es.dalbevik.unicajamovil.listeners.PositionCheckedListener;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

import java.util.Date;

/**
 * Binds the movement filter layout. It pushes a MovementFilter into the date, period and
 * include-sent views, and sends every click or check to commonHandler. Dirty bits: 1 is a
 * sentMoneyViewModel field change, 2 is distributiveModel, 4 is commonHandler, 8 is a full rebind.
 */
public class FragmentBizumFilterMovementsBinding extends SendMoneyFormBinding implements PositionClickListener.ItemClickCallback, PositionCheckedListener.ItemCheckedCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final CompoundButton.OnCheckedChangeListener checkChangeListener4;
    private final CompoundButton.OnCheckedChangeListener checkChangeListener5;
    private final CompoundButton.OnCheckedChangeListener checkChangeListener6;
    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener10;
    private final View.OnClickListener clickListener11;
    private final View.OnClickListener clickListener12;
    private final View.OnClickListener clickListener13;
    private final View.OnClickListener clickListener14;
    private final View.OnClickListener clickListener15;
    private final View.OnClickListener clickListener16;
    private final View.OnClickListener clickListener17;
    private final View.OnClickListener clickListener18;
    private final View.OnClickListener clickListener19;
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener3;
    private final View.OnClickListener clickListener7;
    private final View.OnClickListener clickListener8;
    private final View.OnClickListener clickListener9;
    private long mDirtyFlags;
    private final RelativeLayout rootLayout;

    static {
        // Views found by id take slots 20 to 50 of the bindings array. Slots 0 to 19 hold the
        // tagged views, with slot 0 the root.
        sViewsWithIds.put(R.id.topLayout, 20);
        sViewsWithIds.put(R.id.searchView, 21);
        sViewsWithIds.put(R.id.rlTypeMovement, 22);
        sViewsWithIds.put(R.id.expandableMovementTypeLayout, 23);
        sViewsWithIds.put(R.id.lyChips, 24);
        sViewsWithIds.put(R.id.rlyChipGroup, 25);
        sViewsWithIds.put(R.id.rlDate, 26);
        sViewsWithIds.put(R.id.expandableDateLayout, 27);
        sViewsWithIds.put(R.id.radioGroup, 28);
        sViewsWithIds.put(R.id.dateRangeLayout, 29);
        sViewsWithIds.put(R.id.calendarLayout, 30);
        sViewsWithIds.put(R.id.calendar, 31);
        sViewsWithIds.put(R.id.tvMessageDatesError, 32);
        sViewsWithIds.put(R.id.rlAmount, 33);
        sViewsWithIds.put(R.id.expandableAmoutLayout, 34);
        sViewsWithIds.put(R.id.rlContacts, 35);
        sViewsWithIds.put(R.id.expandableContactLayout, 36);
        sViewsWithIds.put(R.id.rvRecentsContacts, 37);
        sViewsWithIds.put(R.id.clContactToSentMoney, 38);
        sViewsWithIds.put(R.id.etAddBeneficiary, 39);
        sViewsWithIds.put(R.id.groupAddContacts, 40);
        sViewsWithIds.put(R.id.rvContactsToSentMoney, 41);
        sViewsWithIds.put(R.id.rlOngs, 42);
        sViewsWithIds.put(R.id.expandableONGLayout, 43);
        sViewsWithIds.put(R.id.rvRecentsContactsOng, 44);
        sViewsWithIds.put(R.id.clOngToSentMoney, 45);
        sViewsWithIds.put(R.id.etAddBeneficiaryOng, 46);
        sViewsWithIds.put(R.id.groupAddOng, 47);
        sViewsWithIds.put(R.id.tvMessageCodeOngError, 48);
        sViewsWithIds.put(R.id.rvOngToSentMoney, 49);
        sViewsWithIds.put(R.id.bottomLayout, 50);
    }

    public FragmentBizumFilterMovementsBinding(DataBindingComponent bindingComponent, View view) {
        // 51 is the slot count, one more than the highest index (50) used above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 51, sIncludes, sViewsWithIds));
    }

    private FragmentBizumFilterMovementsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1, (ToggleButton) bindings[9], (LinearLayout) bindings[50], (DalbevikCalendarView) bindings[31], (LinearLayout) bindings[30], (CheckBox) bindings[10], (ConstraintLayout) bindings[38], (ConstraintLayout) bindings[45], (AppCompatButton) bindings[18], (AppCompatImageButton) bindings[1], (ToggleButton) bindings[11], (LinearLayout) bindings[29], (ToggleButton) bindings[3], (EditText) bindings[39], (EditText) bindings[46], (RelativeLayout) bindings[34], (LinearLayout) bindings[36], (LinearLayout) bindings[27], (LinearLayout) bindings[23], (LinearLayout) bindings[43], (AppCompatEditText) bindings[7], (Group) bindings[40], (Group) bindings[47], (ImageView) bindings[14], (ImageView) bindings[17], (LinearLayout) bindings[24], (ToggleButton) bindings[2], (ToggleButton) bindings[15], (RadioButton) bindings[4], (RadioButton) bindings[5], (RadioButton) bindings[6], (RadioGroup) bindings[28], (RelativeLayout) bindings[33], (RelativeLayout) bindings[35], (RelativeLayout) bindings[26], (RelativeLayout) bindings[42], (RelativeLayout) bindings[22], (RelativeLayout) bindings[25], (RecyclerView) bindings[41], (RecyclerView) bindings[49], (RecyclerView) bindings[37], (RecyclerView) bindings[44], (AppCompatButton) bindings[19], (SearchView) bindings[21], (AppCompatEditText) bindings[8], (RelativeLayout) bindings[20], (TextView) bindings[13], (TextView) bindings[16], (TextView) bindings[48], (TextView) bindings[32], (TextView) bindings[12]);
        // This is overwritten with 8 by invalidateAll at the end of the constructor.
        this.mDirtyFlags = -1;
        // The tags only served mapBindings to locate these views, so they are cleared once the
        // views are held in fields.
        this.toggleOption.setTag(null);
        this.checkBox.setTag(null);
        this.primaryButton.setTag(null);
        this.imageButton.setTag(null);
        this.toggleSecond.setTag(null);
        this.toggleThird.setTag(null);
        this.amountEditText.setTag(null);
        this.startIcon.setTag(null);
        this.endIcon.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toggleFourth.setTag(null);
        this.toggleFifth.setTag(null);
        this.radioOne.setTag(null);
        this.radioTwo.setTag(null);
        this.radioThree.setTag(null);
        this.confirmButton.setTag(null);
        this.editText.setTag(null);
        this.textView.setTag(null);
        this.showAllList.setTag(null);
        this.showMore.setTag(null);
        setRootTag(view);
        // Each listener's number is the source id passed back to onItemClick or onItemChecked. Ids
        // 4 to 6 are check listeners; all the others are click listeners.
        this.checkChangeListener4 = new PositionCheckedListener(this, 4);
        this.clickListener12 = new PositionClickListener(this, 12);
        this.clickListener8 = new PositionClickListener(this, 8);
        this.clickListener16 = new PositionClickListener(this, 16);
        this.clickListener1 = new PositionClickListener(this, 1);
        this.clickListener13 = new PositionClickListener(this, 13);
        this.clickListener9 = new PositionClickListener(this, 9);
        this.clickListener17 = new PositionClickListener(this, 17);
        this.checkChangeListener5 = new PositionCheckedListener(this, 5);
        this.clickListener14 = new PositionClickListener(this, 14);
        this.clickListener2 = new PositionClickListener(this, 2);
        this.clickListener10 = new PositionClickListener(this, 10);
        this.clickListener18 = new PositionClickListener(this, 18);
        this.checkChangeListener6 = new PositionCheckedListener(this, 6);
        this.clickListener3 = new PositionClickListener(this, 3);
        this.clickListener15 = new PositionClickListener(this, 15);
        this.clickListener11 = new PositionClickListener(this, 11);
        this.clickListener19 = new PositionClickListener(this, 19);
        this.clickListener7 = new PositionClickListener(this, 7);
        // Sets bit 8, so the first executeBindings attaches the listeners and applies the filter
        // values.
        invalidateAll();
    }

    @Override
    public void setCommonModel(CountryPrefixItem countryPrefixItem) {
        this.sentMoneyViewModel = countryPrefixItem;
    }

    @Override
    public void setHandler(ViewBinder viewBinder) {
        this.commonHandler = viewBinder;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    public void setDistributiveModel(MovementFilter movementFilter) {
        this.distributiveModel = movementFilter;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onSentMoneyViewModelChanged((CountryPrefixItem) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onSentMoneyViewModelChanged(CountryPrefixItem countryPrefixItem, int fieldId) {
        // Only a change reported with fieldId 0 sets bit 1. Other ids return false, so no rebind
        // is scheduled.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are read and cleared under the lock. A setter that runs during this pass sets
        // fresh bits and schedules another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MovementFilter movementFilter = this.distributiveModel;
        boolean isLast15Days = false;
        boolean includeSent;
        String fromDateText;
        String toDateText;
        boolean isRange;
        boolean isLastMonth;
        // Mask 10 is bits 2 and 8, meaning a new distributiveModel or a full rebind. A null filter
        // yields null dates, includeSent false and no period radio checked.
        if ((dirtyFlags & 10) != 0) {
            Date fromDate;
            MovementFilter.DatePeriod datePeriod;
            Date toDate;
            if (movementFilter != null) {
                fromDate = movementFilter.getFromDate();
                includeSent = movementFilter.isIncludeSent();
                datePeriod = movementFilter.getPeriod();
                toDate = movementFilter.getToDate();
            } else {
                fromDate = null;
                includeSent = false;
                datePeriod = null;
                toDate = null;
            }
            fromDateText = DateUtils.formatShortDate(fromDate);
            toDateText = DateUtils.formatShortDate(toDate);
            // A null period leaves all three radios unchecked, and so does any period other than
            // the three compared here.
            if (datePeriod != null) {
                isLast15Days = datePeriod.equals(MovementFilter.DatePeriod.LAST_15_DAYS);
                isRange = datePeriod.equals(MovementFilter.DatePeriod.RANGE);
                isLastMonth = datePeriod.equals(MovementFilter.DatePeriod.LAST_MONTH);
            } else {
                isLastMonth = false;
                isRange = false;
            }
        } else {
            // These values exist only to satisfy definite assignment. They are never applied,
            // because the view block below uses the same mask 10.
            fromDateText = null;
            toDateText = null;
            includeSent = false;
            isLastMonth = false;
            isRange = false;
        }
        // Flag 8 is only set by invalidateAll(), so the listeners are attached once
        if ((dirtyFlags & 8) != 0) {
            this.toggleOption.setOnClickListener(this.clickListener9);
            this.checkBox.setOnClickListener(this.clickListener10);
            this.primaryButton.setOnClickListener(this.clickListener18);
            this.imageButton.setOnClickListener(this.clickListener1);
            this.toggleSecond.setOnClickListener(this.clickListener11);
            this.toggleThird.setOnClickListener(this.clickListener3);
            this.amountEditText.setOnClickListener(this.clickListener7);
            this.startIcon.setOnClickListener(this.clickListener14);
            this.endIcon.setOnClickListener(this.clickListener17);
            this.toggleFourth.setOnClickListener(this.clickListener2);
            this.toggleFifth.setOnClickListener(this.clickListener15);
            // Listeners are attached before the value block below. When setChecked there changes a
            // radio's state, the change therefore also reaches commonHandler through
            // onCheckedChanged.
            CompoundButtonBindingAdapter.setListeners(this.radioOne, this.checkChangeListener4, null);
            CompoundButtonBindingAdapter.setListeners(this.radioTwo, this.checkChangeListener5, null);
            CompoundButtonBindingAdapter.setListeners(this.radioThree, this.checkChangeListener6, null);
            this.confirmButton.setOnClickListener(this.clickListener19);
            this.editText.setOnClickListener(this.clickListener8);
            this.textView.setOnClickListener(this.clickListener13);
            this.showAllList.setOnClickListener(this.clickListener16);
            this.showMore.setOnClickListener(this.clickListener12);
        }
        if ((dirtyFlags & 10) != 0) {
            // checkBox has a click listener, not a check listener, so setting its state here sends
            // nothing to commonHandler.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, includeSent);
            // amountEditText shows the from date, and editText shows the to date.
            TextViewBindingAdapter.setText(this.amountEditText, fromDateText);
            CompoundButtonBindingAdapter.setChecked(this.radioOne, isLast15Days);
            CompoundButtonBindingAdapter.setChecked(this.radioTwo, isLastMonth);
            CompoundButtonBindingAdapter.setChecked(this.radioThree, isRange);
            TextViewBindingAdapter.setText(this.editText, toDateText);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        switch (sourceId) {
            case 1:
                if (this.commonHandler != null) {
                    this.commonHandler.bind(view, null);
                    return;
                }
                return;
            case 2:
                if (this.commonHandler != null) {
                    this.commonHandler.bind(view, null);
                    return;
                }
                return;
            case 3:
                if (this.commonHandler != null) {
                    this.commonHandler.bind(view, null);
                    return;
                }
                return;
            case 7:
                if (this.commonHandler != null) {
                    this.commonHandler.bind(view, null);
                    return;
                }
                return;
            case 8:
                if (this.commonHandler != null) {
                    this.commonHandler.bind(view, null);
                    return;
                }
                return;
            case 9:
                if (this.commonHandler != null) {
                    this.commonHandler.bind(view, null);
                    return;
                }
                return;
            case 10:
                if (this.commonHandler != null) {
                    this.commonHandler.bind(view, null);
                    return;
                }
                return;
            case 11:
                if (this.commonHandler != null) {
                    this.commonHandler.bind(view, null);
                    return;
                }
                return;
            case 12:
                if (this.commonHandler != null) {
                    this.commonHandler.bind(view, null);
                    return;
                }
                return;
            case 13:
                if (this.commonHandler != null) {
                    this.commonHandler.bind(view, null);
                    return;
                }
                return;
            case 14:
                if (this.commonHandler != null) {
                    this.commonHandler.bind(view, null);
                    return;
                }
                return;
            case 15:
                if (this.commonHandler != null) {
                    this.commonHandler.bind(view, null);
                    return;
                }
                return;
            case 16:
                if (this.commonHandler != null) {
                    this.commonHandler.bind(view, null);
                    return;
                }
                return;
            case 17:
                if (this.commonHandler != null) {
                    this.commonHandler.bind(view, null);
                    return;
                }
                return;
            case 18:
                if (this.commonHandler != null) {
                    this.commonHandler.bind(view, null);
                    return;
                }
                return;
            case 19:
                if (this.commonHandler != null) {
                    this.commonHandler.bind(view, null);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onItemChecked(int sourceId, CompoundButton compoundButton, boolean checked) {
        switch (sourceId) {
            case 4:
                if (this.commonHandler != null) {
                    this.commonHandler.bind(compoundButton, null);
                    return;
                }
                return;
            case 5:
                if (this.commonHandler != null) {
                    this.commonHandler.bind(compoundButton, null);
                    return;
                }
                return;
            case 6:
                if (this.commonHandler != null) {
                    this.commonHandler.bind(compoundButton, null);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: bit 8 alone drives every branch of executeBindings, since both
        // masks include it.
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }
}
