package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.components.calendar.DalbevikCalendarView;
import es.dalbevik.unicajamovil.transfer.view.TransferenceFormViewModel;

public class FragmentTransferencesDoPeriodicBinding  extends CalendarFormBinding implements PositionClickListener.ItemClickCallback  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, so hasPendingBindings is true and the first executeBindings pass
     * updates every view.
     */
    private long mDirtyFlags = -1;
    private RepeatAmountTextWatcher mRepeatAmountWatcher;
    private RevisionAmountTextWatcher mRevisionAmountWatcher;
    private RepeatNumberTextWatcher mRepeatNumberWatcher;
    private CheckedChangeListener mCheckedListener;
    private RevisionRateTextWatcher mRevisionRateWatcher;
    private final TextView mboundView1;
    private final TextView mboundView10;
    private final TextView mboundView16;
    private final TextView mboundView5;
    private final View.OnClickListener mClickListener7;
    private final View.OnClickListener mClickListener2;
    private final View.OnClickListener mClickListener4;
    private final View.OnClickListener mClickListener3;
    private final View.OnClickListener mClickListener5;
    private final View.OnClickListener mClickListener6;
    private final View.OnClickListener mClickListener1;
    static {
        // These views are looked up by id only, with no bound expression. Each value is the slot
        // index used in the bindings array.
        sViewsWithIds.put(R.id.nestedScrollView, 18);
        sViewsWithIds.put(R.id.calendar, 19);
        sViewsWithIds.put(R.id.flPeriodicity, 20);
        sViewsWithIds.put(R.id.leftRepeatLayout, 21);
        sViewsWithIds.put(R.id.rbRepeatByDate, 22);
        sViewsWithIds.put(R.id.repeatByDateLayout, 23);
        sViewsWithIds.put(R.id.repeatCalendarLayout, 24);
        sViewsWithIds.put(R.id.leftRepeatCalendar, 25);
        sViewsWithIds.put(R.id.rbRepeatByNumber, 26);
        sViewsWithIds.put(R.id.repeatByNumberLayout, 27);
        sViewsWithIds.put(R.id.rbRepeatByAmount, 28);
        sViewsWithIds.put(R.id.repeatByAmountLayout, 29);
        sViewsWithIds.put(R.id.increase_amount_layout, 30);
        sViewsWithIds.put(R.id.firstRevisionCalendarLayout, 31);
        sViewsWithIds.put(R.id.firstRevisionCalendar, 32);
    }

    public FragmentTransferencesDoPeriodicBinding(DataBindingComponent bindingComponent, View root) {
        // There are 33 binding slots. Indexes 0 to 17 are views tagged in the layout, and 18 to 32
        // are views found by id through sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private FragmentTransferencesDoPeriodicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (Button) bindings[17]
            , (DalbevikCalendarView) bindings[19]
            , (EditText) bindings[9]
            , (EditText) bindings[15]
            , (EditText) bindings[14]
            , (EditText) bindings[4]
            , (EditText) bindings[7]
            , (EditText) bindings[6]
            , (DalbevikCalendarView) bindings[32]
            , (LinearLayout) bindings[31]
            , (FrameLayout) bindings[20]
            , (LinearLayout) bindings[30]
            , (DalbevikCalendarView) bindings[25]
            , (LinearLayout) bindings[21]
            , (NestedScrollView) bindings[18]
            , (RadioButton) bindings[28]
            , (RadioButton) bindings[22]
            , (RadioButton) bindings[26]
            , (RadioButton) bindings[12]
            , (RadioButton) bindings[13]
            , (LinearLayout) bindings[29]
            , (LinearLayout) bindings[23]
            , (LinearLayout) bindings[27]
            , (LinearLayout) bindings[24]
            , (EditText) bindings[11]
            , (Switch) bindings[8]
            , (Switch) bindings[3]
            , (EditText) bindings[2]
            , (FrameLayout) bindings[0]
            );
        // Clears the layout tags that mapBindings used to locate the views, so they no longer mark
        // the views as unbound.
        this.submitButton.setTag(null);
        this.amountInput.setTag(null);
        this.conceptInput.setTag(null);
        this.fromInput.setTag(null);
        this.toInput.setTag(null);
        this.referenceInput.setTag(null);
        this.noteInput.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView16 = (TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.optionFour.setTag(null);
        this.optionFive.setTag(null);
        this.extraInput.setTag(null);
        this.repeatSwitch.setTag(null);
        this.notifySwitch.setTag(null);
        this.reasonInput.setTag(null);
        this.progressContainer.setTag(null);
        setRootTag(root);
        // Each listener carries a fixed source id that onItemClick switches on. Ids 1 to 7 belong
        // to first execution date, periodicity, revision date, revision period, revision amount,
        // revision rate and continue.
        mClickListener7 = new PositionClickListener(this, 7);
        mClickListener2 = new PositionClickListener(this, 2);
        mClickListener4 = new PositionClickListener(this, 4);
        mClickListener3 = new PositionClickListener(this, 3);
        mClickListener5 = new PositionClickListener(this, 5);
        mClickListener6 = new PositionClickListener(this, 6);
        mClickListener1 = new PositionClickListener(this, 1);
        // Schedules the first full binding pass. The views show no form data until it runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x100000 is part of every mask tested in executeBindings, so this one bit forces
            // a full refresh. It also enables the one-time click listener setup that no other bit
            // reaches.
            mDirtyFlags = 0x100000L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFormData((TransferenceFormViewModel) variable, variableId);
        }
        return false;
    }

    // Maps a changed property id of the form data to its dirty flag.
    private boolean onChangeFormData(TransferenceFormViewModel data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 81) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 58) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 157) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 68) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 139) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 148) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 144) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 146) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 141) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 109) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 124) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 136) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 156) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 69) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 36) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        boolean handlerJavaLangObjectNull = false;
        switch(sourceId) {
            case 1: {
                ViewBinder handler = mItemClickListener;
                // The handler is read at click time and may be null. In that case the click is
                // ignored.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.bind(callbackArg_0, null);
                }
                break;
            }
            case 2: {
                ViewBinder handler = mItemClickListener;
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.bind(callbackArg_0, null);
                }
                break;
            }
            case 3: {
                ViewBinder handler = mItemClickListener;
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.bind(callbackArg_0, null);
                }
                break;
            }
            case 4: {
                ViewBinder handler = mItemClickListener;
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.bind(callbackArg_0, null);
                }
                break;
            }
            case 5: {
                ViewBinder handler = mItemClickListener;
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.bind(callbackArg_0, null);
                }
                break;
            }
            case 6: {
                ViewBinder handler = mItemClickListener;
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.bind(callbackArg_0, null);
                }
                break;
            }
            case 7: {
                ViewBinder handler = mItemClickListener;
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.bind(callbackArg_0, null);
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    public static class RepeatAmountTextWatcher implements TextViewBindingAdapter.OnTextChanged {
        private TransferenceFormViewModel value;
        /**
         * Returns null for a null target so the binding adapter removes the watcher rather than
         * attaching one with nothing to forward to.
         */
        public RepeatAmountTextWatcher setValue(TransferenceFormViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
    
        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            value.onRepeatAmountChanged(arg0, arg1, arg2, arg3);
        }
    }
    public static class RevisionAmountTextWatcher implements TextViewBindingAdapter.OnTextChanged {
        private TransferenceFormViewModel value;
        public RevisionAmountTextWatcher setValue(TransferenceFormViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
    
        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            value.onRevisionAmountChanged(arg0, arg1, arg2, arg3);
        }
    }
    public static class RepeatNumberTextWatcher implements TextViewBindingAdapter.OnTextChanged {
        private TransferenceFormViewModel value;
        public RepeatNumberTextWatcher setValue(TransferenceFormViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
    
        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            value.onRepeatNumberChanged(arg0, arg1, arg2, arg3);
        }
    }
    public static class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        private TransferenceFormViewModel value;
        public CheckedChangeListener setValue(TransferenceFormViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
    
        @Override
        public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
            value.onCheckedChanged(arg0, arg1);
        }
    }
    public static class RevisionRateTextWatcher implements TextViewBindingAdapter.OnTextChanged {
        private TransferenceFormViewModel value;
        public RevisionRateTextWatcher setValue(TransferenceFormViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
    
        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            value.onRevisionRateChanged(arg0, arg1, arg2, arg3);
        }
    }
    @Override
    public void setHandler(ViewBinder handler) {
        this.mItemClickListener = handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding that the click handler variable changed.
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    @Override
    public void setViewModel(TransferenceFormViewModel formData) {
        // Local field id 0 routes observable changes from this object through onFieldChange. It
        // replaces any registration on the previous form data.
        updateRegistration(0, formData);
        this.mFormData = formData;
        synchronized(this) {
            // Bit 0x1 makes every form-data-driven view refresh on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Take and clear the pending bits under the lock so that a change arriving while the
            // views are being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TransferenceFormViewModel formData = mFormData;
        boolean continueEnabled;
        String subtitleText;
        CheckedChangeListener checkedListener;
        String periodicity;
        int periodicityInfoVisibility;
        String revisionPeriod;
        boolean increaseAmountChecked;
        boolean firstExecutionChecked;
        String revisionInfo;
        int revisionInfoVisibility = 0;
        String firstExecutionDate;
        String repeatAmount;
        String periodicityInfo;
        String repeatNumber;
        RevisionAmountTextWatcher revisionAmountWatcher;
        RepeatNumberTextWatcher repeatNumberWatcher;
        RepeatAmountTextWatcher repeatAmountWatcher;
        int revisionRateVisibility;
        String revisionDate;
        RevisionRateTextWatcher revisionRateWatcher;
        boolean revisionByAmount;
        int revisionAmountVisibility;
        String revisionAmount;
        boolean revisionByRate;
        String revisionRate;

        // Bit 0x2 (click handler) is outside this mask and outside every setter mask below. A pass
        // triggered only by setItemClickListener computes nothing and touches no view, because
        // clicks read mItemClickListener when they happen.
        if ((dirtyFlags & 0x1ffffdL) != 0) {
            // Listeners are attached only when form data exists. Otherwise the null values below
            // detach the previous watchers from the fields.
            if ((dirtyFlags & 0x100001L) != 0 && formData != null) {
                // Each watcher is created once and reused, with only its target form data replaced
                // on later passes.
                RepeatAmountTextWatcher repeatAmountListener = mRepeatAmountWatcher;
                if (repeatAmountListener == null) {
                    repeatAmountListener = new RepeatAmountTextWatcher();
                    mRepeatAmountWatcher = repeatAmountListener;
                }
                repeatAmountWatcher = repeatAmountListener.setValue(formData);
                RevisionAmountTextWatcher revisionAmountListener = mRevisionAmountWatcher;
                if (revisionAmountListener == null) {
                    revisionAmountListener = new RevisionAmountTextWatcher();
                    mRevisionAmountWatcher = revisionAmountListener;
                }
                revisionAmountWatcher = revisionAmountListener.setValue(formData);
                RepeatNumberTextWatcher repeatNumberListener = mRepeatNumberWatcher;
                if (repeatNumberListener == null) {
                    repeatNumberListener = new RepeatNumberTextWatcher();
                    mRepeatNumberWatcher = repeatNumberListener;
                }
                repeatNumberWatcher = repeatNumberListener.setValue(formData);
                RevisionRateTextWatcher revisionRateListener = mRevisionRateWatcher;
                if (revisionRateListener == null) {
                    revisionRateListener = new RevisionRateTextWatcher();
                    mRevisionRateWatcher = revisionRateListener;
                }
                revisionRateWatcher = revisionRateListener.setValue(formData);
                CheckedChangeListener checkedChangeListener = mCheckedListener;
                if (checkedChangeListener == null) {
                    checkedChangeListener = new CheckedChangeListener();
                    mCheckedListener = checkedChangeListener;
                }
                checkedListener = checkedChangeListener.setValue(formData);
            } else {
                revisionRateWatcher = null;
                revisionAmountWatcher = null;
                repeatNumberWatcher = null;
                repeatAmountWatcher = null;
                checkedListener = null;
            }
            // Periodicity info visibility depends on bit 0x80 (property id 157) besides the
            // full-refresh and form-data bits.
            long periodicityInfoFlags = dirtyFlags & 0x100081L;
            if (periodicityInfoFlags != 0) {
                boolean periodicityInfoVisible;
                if (formData != null) {
                    periodicityInfoVisible = formData.isPeriodicityInfoVisible();
                } else {
                    periodicityInfoVisible = false;
                }
                if (periodicityInfoFlags != 0) {
                    // Bits above 0x100000 like this one are set only on the local dirtyFlags copy
                    // to record which branch a condition took. They are never stored back into
                    // mDirtyFlags, and they reach bit 0x4000000000, which is why the flags are a
                    // long.
                    dirtyFlags |= periodicityInfoVisible ? 0x100000000L : 0x80000000L;
                }
                // INVISIBLE rather than GONE keeps the info line's space in the layout when it is
                // hidden.
                periodicityInfoVisibility = periodicityInfoVisible ? View.VISIBLE : View.INVISIBLE;
            } else {
                // Unused in this case, since the visibility setter below runs under the same mask.
                periodicityInfoVisibility = 0;
            }
            revisionPeriod = (dirtyFlags & 0x104001L) != 0 && formData != null ? formData.getRevisionPeriod() : null;
            if ((dirtyFlags & 0x140001L) != 0 && formData != null) {
                revisionRate = formData.getRevisionRate();
            } else {
                revisionRate = null;
            }
            increaseAmountChecked = (dirtyFlags & 0x100401L) != 0 && formData != null ? formData.isIncreaseAmountChecked() : false;
            if ((dirtyFlags & 0x120001L) != 0 && formData != null) {
                revisionAmount = formData.getRevisionAmount();
            } else {
                revisionAmount = null;
            }
            firstExecutionChecked = (dirtyFlags & 0x100011L) != 0 && formData != null ? formData.isFirstExecutionChecked() : false;
            revisionInfo = (dirtyFlags & 0x101001L) != 0 && formData != null ? formData.getRevisionInfo() : null;
            firstExecutionDate = (dirtyFlags & 0x100009L) != 0 && formData != null ? formData.getFirstExecutionDate() : null;
            // The amount mode drives both the radio state and the missing-value check, so it is
            // read for mode changes (0x8000) and for amount (0x20000), rate (0x40000) and
            // rate-mode (0x10000) changes.
            long revisionFlags = dirtyFlags & 0x178001L;
            if (revisionFlags != 0) {
                if (formData != null) {
                    revisionByAmount = formData.isRevisionByAmount();
                } else {
                    revisionByAmount = false;
                }
                if (revisionFlags != 0) {
                    if (revisionByAmount) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
                if ((dirtyFlags & 0x108001L) != 0) {
                    dirtyFlags |= revisionByAmount ? 0x1000000000L : 0x800000000L;
                }
                // The amount field stays visible unless its mask bits are set and revision by
                // amount is off. In that case it becomes INVISIBLE, keeping its space.
                if ((dirtyFlags & 0x108001L) != 0 && !revisionByAmount) {
                    revisionAmountVisibility = View.INVISIBLE;
                } else {
                    revisionAmountVisibility = View.VISIBLE;
                }
            } else {
                revisionByAmount = false;
                revisionAmountVisibility = 0;
            }
            long subtitleFlags = dirtyFlags & 0x100005L;
            if (subtitleFlags != 0) {
                boolean fromOther;
                if (formData != null) {
                    fromOther = formData.isFromOther();
                } else {
                    fromOther = false;
                }
                if (subtitleFlags != 0) {
                    dirtyFlags |= fromOther ? 0x400000L : 0x200000L;
                }
                // The subtitle text comes from resources, chosen by whether the form was opened
                // from another account.
                subtitleText = fromOther ? mboundView1.getResources().getString(R.string.fragment_periodic_subtitle_from_other)
                        : mboundView1.getResources().getString(R.string.summary_periodicity_first_execution);
            } else {
                subtitleText = null;
            }
            continueEnabled = (dirtyFlags & 0x180001L) != 0 && formData != null ? formData.isContinueEnabled() : false;
            periodicity = (dirtyFlags & 0x100021L) != 0 && formData != null ? formData.getPeriodicity() : null;
            repeatAmount = (dirtyFlags & 0x100201L) != 0 && formData != null ? formData.getRepeatAmount() : null;
            periodicityInfo = (dirtyFlags & 0x100041L) != 0 && formData != null ? formData.getPeriodicityInfo() : null;
            repeatNumber = (dirtyFlags & 0x100101L) != 0 && formData != null ? formData.getRepeatNumber() : null;
            // Rate mode drives both the rate field visibility and its radio state. It is false
            // with no form data.
            if ((dirtyFlags & 0x110001L) != 0) {
                if (formData != null) {
                    revisionByRate = formData.isRevisionByRate();
                } else {
                    revisionByRate = false;
                }
                if ((dirtyFlags & 0x2000000L) != 0) {
                    if (revisionByRate) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                if ((dirtyFlags & 0x110001L) != 0) {
                    dirtyFlags |= revisionByRate ? 0x4000000000L : 0x2000000000L;
                }
                // INVISIBLE keeps the rate field's space in the layout when revision by amount is
                // chosen.
                revisionRateVisibility = revisionByRate ? View.VISIBLE : View.INVISIBLE;
            } else {
                revisionRateVisibility = 0;
                revisionByRate = false;
            }
            revisionDate = (dirtyFlags & 0x100801L) != 0 && formData != null ? formData.getRevisionDate() : null;
            // Records a branch bit and computes the revision info line's visibility for this mask.
            long revisionInfoFlags = dirtyFlags & 0x102001L;
            if (revisionInfoFlags != 0) {
                boolean revisionInfoVisible = formData != null ? formData.isRevisionInfoVisible() : false;
                if (revisionInfoFlags != 0) {
                    dirtyFlags |= revisionInfoVisible ? 0x10000000L : 0x8000000L;
                }
                revisionInfoVisibility = revisionInfoVisible ? View.VISIBLE : View.INVISIBLE;
            }
        } else {
            // Nothing relevant changed. These defaults are never applied, because every setter
            // below is guarded by a mask inside 0x1ffffd.
            revisionByAmount = false;
            revisionDate = null;
            revisionRateVisibility = 0;
            revisionRateWatcher = null;
            revisionAmountWatcher = null;
            continueEnabled = false;
            checkedListener = null;
            revisionAmountVisibility = 0;
            repeatAmountWatcher = null;
            repeatNumberWatcher = null;
            revisionRate = null;
            revisionAmount = null;
            revisionByRate = false;
            periodicity = null;
            repeatAmount = null;
            repeatNumber = null;
            subtitleText = null;
            revisionInfo = null;
            periodicityInfo = null;
            periodicityInfoVisibility = 0;
            revisionPeriod = null;
            increaseAmountChecked = false;
            firstExecutionChecked = false;
            firstExecutionDate = null;
        }
        // The missing-value message is shown when the selected revision option has a blank value.
        boolean revisionAmountMissing;
        // A null or whitespace-only amount counts as missing. For example, "  " trims to "" with
        // length 0, which is missing, while " 5 " trims to "5", which is not.
        if ((dirtyFlags & 0x40000000L) != 0) {
            if (formData != null) {
                revisionAmount = formData.getRevisionAmount();
            }
            String trimmed;
            if (revisionAmount != null) {
                trimmed = revisionAmount.trim();
            } else {
                trimmed = null;
            }
            revisionAmountMissing = (trimmed != null ? trimmed.length() : 0) == 0;
        } else {
            revisionAmountMissing = false;
        }
        long missingFlags = dirtyFlags & 0x178001L;
        if (missingFlags != 0) {
            // A blank amount counts only while revision by amount is selected. With revision by
            // rate, an empty amount field raises no error.
            if (!revisionByAmount) {
                revisionAmountMissing = false;
            }
            if (missingFlags != 0) {
                if (revisionAmountMissing) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
        } else {
            revisionAmountMissing = false;
        }
        // Reads the rate mode again when only the "amount not missing" branch bit is set, so the
        // rate check below has a current value.
        long rateFlags = dirtyFlags & 0x2000000L;
        if (rateFlags != 0) {
            if (formData != null) {
                revisionByRate = formData.isRevisionByRate();
            }
            if (rateFlags != 0) {
                if (revisionByRate) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
            if ((dirtyFlags & 0x110001L) != 0) {
                dirtyFlags |= revisionByRate ? 0x4000000000L : 0x2000000000L;
            }
        }
        boolean valueMissing;
        if ((dirtyFlags & 0x1000000L) != 0) {
            if (formData != null) {
                revisionRate = formData.getRevisionRate();
            }
            String trimmed;
            if (revisionRate != null) {
                trimmed = revisionRate.trim();
            } else {
                trimmed = null;
            }
            valueMissing = (trimmed != null ? trimmed.length() : 0) == 0;
        } else {
            valueMissing = false;
        }
        // A blank rate counts only when the amount was not missing and revision by rate is
        // selected.
        if ((dirtyFlags & 0x2000000L) == 0 || !revisionByRate) {
            valueMissing = false;
        }
        // Same mask as the amount mode and missing checks, so the error line is recomputed
        // whenever either revision value or mode changes.
        long errorFlags = dirtyFlags & 0x178001L;
        int errorVisibility;
        if (errorFlags != 0) {
            // Either blank value shows the same error line. It is VISIBLE for a missing value and
            // GONE otherwise, so it takes no space when there is nothing to report.
            if (revisionAmountMissing) {
                valueMissing = true;
            }
            if (errorFlags != 0) {
                dirtyFlags |= valueMissing ? 0x400000000L : 0x200000000L;
            }
            errorVisibility = valueMissing ? View.VISIBLE : View.GONE;
        } else {
            errorVisibility = 0;
        }
        // The continue button's state follows bit 0x80000 (property id 36) besides the
        // full-refresh and form-data bits.
        if ((dirtyFlags & 0x180001L) != 0) {
            this.submitButton.setEnabled(continueEnabled);
        }
        // One-time setup on a full refresh. Click listeners and these field bindings do not depend
        // on form data, so they are not redone on property changes.
        if ((dirtyFlags & 0x100000L) != 0) {
            this.submitButton.setOnClickListener(mClickListener7);
            this.amountInput.setOnClickListener(mClickListener3);
            this.conceptInput.setOnClickListener(mClickListener6);
            this.fromInput.setOnClickListener(mClickListener5);
            ViewBindings.setAmountMask(this.fromInput, true);
            this.toInput.setOnClickListener(mClickListener2);
            ViewBindings.setAmountMask(this.referenceInput, true);
            this.extraInput.setOnClickListener(mClickListener4);
            this.reasonInput.setOnClickListener(mClickListener1);
        }
        if ((dirtyFlags & 0x100801L) != 0) {
            TextViewBindingAdapter.setText(this.amountInput, revisionDate);
        }
        if ((dirtyFlags & 0x140001L) != 0) {
            TextViewBindingAdapter.setText(this.conceptInput, revisionRate);
        }
        // Visibility and radio state share one mask so the rate field and its radio button always
        // change together.
        if ((dirtyFlags & 0x110001L) != 0) {
            this.conceptInput.setVisibility(revisionRateVisibility);
            CompoundButtonBindingAdapter.setChecked(this.optionFive, revisionByRate);
        }
        // Text watchers and check listeners are replaced together whenever the form data object
        // changes. Both radio buttons share one check listener.
        if ((dirtyFlags & 0x100001L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.conceptInput, null, revisionRateWatcher, null, null);
            TextViewBindingAdapter.setTextWatcher(this.fromInput, null, revisionAmountWatcher, null, null);
            TextViewBindingAdapter.setTextWatcher(this.referenceInput, null, repeatAmountWatcher, null, null);
            TextViewBindingAdapter.setTextWatcher(this.noteInput, null, repeatNumberWatcher, null, null);
            CompoundButtonBindingAdapter.setListeners(this.optionFour, checkedListener, null);
            CompoundButtonBindingAdapter.setListeners(this.optionFive, checkedListener, null);
        }
        if ((dirtyFlags & 0x120001L) != 0) {
            TextViewBindingAdapter.setText(this.fromInput, revisionAmount);
        }
        if ((dirtyFlags & 0x108001L) != 0) {
            this.fromInput.setVisibility(revisionAmountVisibility);
            CompoundButtonBindingAdapter.setChecked(this.optionFour, revisionByAmount);
        }
        if ((dirtyFlags & 0x100021L) != 0) {
            TextViewBindingAdapter.setText(this.toInput, periodicity);
        }
        if ((dirtyFlags & 0x100201L) != 0) {
            TextViewBindingAdapter.setText(this.referenceInput, repeatAmount);
        }
        if ((dirtyFlags & 0x100101L) != 0) {
            TextViewBindingAdapter.setText(this.noteInput, repeatNumber);
        }
        if ((dirtyFlags & 0x100005L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, subtitleText);
        }
        if ((dirtyFlags & 0x101001L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView10, revisionInfo);
        }
        if ((dirtyFlags & 0x102001L) != 0) {
            // Revision info follows the visibility value read above.
            this.mboundView10.setVisibility(revisionInfoVisibility);
        }
        if ((dirtyFlags & 0x178001L) != 0) {
            this.mboundView16.setVisibility(errorVisibility);
        }
        if ((dirtyFlags & 0x100041L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, periodicityInfo);
        }
        if ((dirtyFlags & 0x100081L) != 0) {
            this.mboundView5.setVisibility(periodicityInfoVisibility);
        }
        if ((dirtyFlags & 0x104001L) != 0) {
            TextViewBindingAdapter.setText(this.extraInput, revisionPeriod);
        }
        if ((dirtyFlags & 0x100401L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.repeatSwitch, increaseAmountChecked);
        }
        if ((dirtyFlags & 0x100011L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.notifySwitch, firstExecutionChecked);
        }
        if ((dirtyFlags & 0x100009L) != 0) {
            TextViewBindingAdapter.setText(this.reasonInput, firstExecutionDate);
        }
    }
}
