package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.listeners.PositionCheckedListener;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.components.calendar.DalbevikCalendarView;
import es.dalbevik.unicajamovil.model.MovementSearch;

import java.util.Date;
import java.util.Locale;

/**
 * Binds a MovementSearch to the date, amount and type filter views and passes every click and
 * check change to the presenter. The dirty bits are 0x1 for the model, 0x2 for the presenter and
 * 0x4 for a full rebind. A 0x5 mask means "model changed or everything".
 */
public class FragmentSearchMovementsBindingImpl extends FragmentSearchMovementsBinding implements PositionClickListener.ItemClickCallback, PositionCheckedListener.ItemCheckedCallback  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views are found by id, not by binding tag. Their slots 18 to 29 must match the indices
     * cast in the constructor and fit within the 30 slots passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(es.unicajabanco.app.R.id.topLayout, 18);
        sViewsWithIds.put(es.unicajabanco.app.R.id.searchView, 19);
        sViewsWithIds.put(es.unicajabanco.app.R.id.expandableDateLayout, 20);
        sViewsWithIds.put(es.unicajabanco.app.R.id.radioGroup, 21);
        sViewsWithIds.put(es.unicajabanco.app.R.id.dateRangeLayout, 22);
        sViewsWithIds.put(es.unicajabanco.app.R.id.calendarLayout, 23);
        sViewsWithIds.put(es.unicajabanco.app.R.id.calendar, 24);
        sViewsWithIds.put(es.unicajabanco.app.R.id.expandableAmoutLayout, 25);
        sViewsWithIds.put(es.unicajabanco.app.R.id.fromAmountMessage, 26);
        sViewsWithIds.put(es.unicajabanco.app.R.id.toAmountMessage, 27);
        sViewsWithIds.put(es.unicajabanco.app.R.id.expandableTypeLayout, 28);
        sViewsWithIds.put(es.unicajabanco.app.R.id.bottomLayout, 29);
    }
    // dirty flags: 0x1 model, 0x2 presenter, 0x4 everything
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    private final RelativeLayout rootLayout;
    private final AppCompatTextView titleText;
    private final AppCompatTextView subtitleText;
    // listeners
    private final View.OnClickListener onExpandAmountClick;
    private final View.OnClickListener onExpandTypeClick;
    private final View.OnClickListener onApplyClick;
    private final CompoundButton.OnCheckedChangeListener onLastMonthChecked;
    private final CompoundButton.OnCheckedChangeListener onLast15DaysChecked;
    private final View.OnClickListener onClearClick;
    private final CompoundButton.OnCheckedChangeListener onRangeChecked;
    private final View.OnClickListener onCalendarClick;
    private final View.OnClickListener onRangeClick;
    private final View.OnClickListener onTypeSelectedClick;
    private final View.OnClickListener onResetClick;
    private final View.OnClickListener onExpandDatesClick;
    private final View.OnClickListener onSearchClick;


    public FragmentSearchMovementsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    /**
     * Each cast index must be the slot mapBindings filled for that view. A wrong index binds the
     * wrong view or fails with a ClassCastException. Slot 0 is the root layout.
     */
    private FragmentSearchMovementsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ToggleButton) bindings[8]
                , (LinearLayout) bindings[29]
                , (DalbevikCalendarView) bindings[24]
                , (LinearLayout) bindings[23]
                , (AppCompatButton) bindings[16]
                , (AppCompatImageButton) bindings[1]
                , (LinearLayout) bindings[22]
                , (android.widget.ToggleButton) bindings[2]
                , (LinearLayout) bindings[25]
                , (LinearLayout) bindings[20]
                , (LinearLayout) bindings[28]
                , (AppCompatEditText) bindings[9]
                , (TextView) bindings[26]
                , (AppCompatEditText) bindings[6]
                , (EditText) bindings[14]
                , (AppCompatEditText) bindings[15]
                , (RadioButton) bindings[3]
                , (RadioButton) bindings[4]
                , (RadioButton) bindings[5]
                , (RadioGroup) bindings[21]
                , (AppCompatButton) bindings[17]
                , (SearchView) bindings[19]
                , (AppCompatEditText) bindings[11]
                , (TextView) bindings[27]
                , (AppCompatEditText) bindings[7]
                , (RelativeLayout) bindings[18]
                , (android.widget.ToggleButton) bindings[13]
        );
        // Once mapBindings has run, the layout tags are no longer needed, so each bound view's tag
        // is reset to null.
        this.resetButton.setTag(null);
        this.typeSectionToggleButton.setTag(null);
        this.dateSectionToggleButton.setTag(null);
        this.amountSectionToggleButton.setTag(null);
        this.amountFromInput.setTag(null);
        this.fromDateButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (AppCompatTextView) bindings[10];
        this.titleText.setTag(null);
        this.subtitleText = (AppCompatTextView) bindings[12];
        this.subtitleText.setTag(null);
        this.movementTypeLabel.setTag(null);
        this.applyButton.setTag(null);
        this.radioButtonDateA.setTag(null);
        this.radioButtonDateB.setTag(null);
        this.radioButtonDateC.setTag(null);
        this.searchButton.setTag(null);
        this.amountToInput.setTag(null);
        this.toDateButton.setTag(null);
        this.rangeButton.setTag(null);
        setRootTag(root);
        // listeners
        onTypeSelectedClick = new PositionClickListener(this, 10);
        // Each listener carries a position that onItemClick or onItemChecked switches on. Click
        // positions 1, 2 and 6 to 13 and check positions 3 to 5 must stay distinct and match the
        // cases there.
        onCalendarClick = new PositionClickListener(this, 6);

        onExpandDatesClick = new PositionClickListener(this, 1);
        onApplyClick = new PositionClickListener(this, 11);

        onClearClick = new PositionClickListener(this, 7);

        onExpandAmountClick = new PositionClickListener(this, 2);
        onResetClick = new PositionClickListener(this, 8);

        onLast15DaysChecked = new PositionCheckedListener(this, 3);
        onExpandTypeClick = new PositionClickListener(this, 12);

        onRangeClick = new PositionClickListener(this, 9);
        onLastMonthChecked = new PositionCheckedListener(this, 4);
        onRangeChecked = new PositionCheckedListener(this, 5);

        onSearchClick = new PositionClickListener(this, 13);
        // This replaces the all-ones start value with 0x4 alone. That still passes every 0x5
        // check, so the first pass both attaches listeners and shows the model.
        invalidateAll();
    }

    /**
     * Only marks 0x1 and asks for a rebind. The views change on the next executeBindings, not
     * here.
     */
    @Override
    public void setModel(MovementSearch model) {
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    /**
     * The presenter is read at click time, so 0x2 changes no view in executeBindings. It only
     * keeps hasPendingBindings true until the next pass.
     */
    @Override
    public void setPresenter(ViewBinder presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    /**
     * Every position does the same thing: the clicked view goes to the presenter with null data.
     * Clicks are dropped while no presenter is set, and unlisted positions are ignored.
     */
    @Override
    public final void onItemClick(int position, View view) {
        // Holds presenter != null.
        boolean presenterJavaLangObjectNull = (presenter) != (null);
        switch(position) {
            case 12: {
                if (presenterJavaLangObjectNull) {
                    presenter.bind(view, null);
                }
                break;
            }
            case 2: {
                if (presenterJavaLangObjectNull) {
                    presenter.bind(view, null);
                }
                break;
            }
            case 9: {
                if (presenterJavaLangObjectNull) {
                    presenter.bind(view, null);
                }
                break;
            }
            case 11: {
                if (presenterJavaLangObjectNull) {
                    presenter.bind(view, null);
                }
                break;
            }
            case 6: {
                if (presenterJavaLangObjectNull) {
                    presenter.bind(view, null);
                }
                break;
            }
            case 1: {
                if (presenterJavaLangObjectNull) {
                    presenter.bind(view, null);
                }
                break;
            }
            case 10: {
                if (presenterJavaLangObjectNull) {
                    presenter.bind(view, null);
                }
                break;
            }
            case 8: {
                if (presenterJavaLangObjectNull) {
                    presenter.bind(view, null);
                }
                break;
            }
            case 13: {
                if (presenterJavaLangObjectNull) {
                    presenter.bind(view, null);
                }
                break;
            }
            case 7: {
                if (presenterJavaLangObjectNull) {
                    presenter.bind(view, null);
                }
                break;
            }
        }
    }

    /**
     * The new checked state is not passed on, so the presenter gets only the button and must read
     * isChecked from it. This also fires for the setChecked calls made in executeBindings.
     */
    @Override
    public final void onItemChecked(int position, CompoundButton view, boolean isChecked) {
        boolean presenterJavaLangObjectNull = (presenter) != (null);
        switch(position) {
            case 3: {
                if (presenterJavaLangObjectNull) {
                    presenter.bind(view, null);
                }
                break;
            }
            case 5: {
                if (presenterJavaLangObjectNull) {
                    presenter.bind(view, null);
                }
                break;
            }
            case 4: {
                if (presenterJavaLangObjectNull) {
                    presenter.bind(view, null);
                }
                break;
            }
        }
    }

    /**
     * Flags are copied and cleared under the lock. A setter running during this pass then marks a
     * fresh rebind instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        java.lang.String modelDescription=null;
        java.lang.String dateUtilsToUiDateModelFromCalendarDate=null;
        boolean modelFilterDateType2=false;
        java.lang.String dateUtilsToUiDateModelToCalendarDate=null;
        boolean modelFilterDateType4=false;
        boolean modelFilterDateType3=false;
        java.lang.String modelFilterDateTypeDescription=null;

        MovementSearch model = this.model;

        if ((dirtyFlags & 0x5L) != 0) {
            Date modelFromDate = null;
            Date modelToDate = null;
            MovementSearch.Period modelFilterDateType = null;
            // With no model, every text is null and no radio button is checked.
            if (model != null) {
                modelDescription = model.getKeyword();
                modelFromDate = model.getFromDate();
                // The category's label, named by its code as MovementChips names it ("ID00" is every category).
                modelFilterDateTypeDescription = model.getType() == null ? null : getRoot().getResources()
                        .getString(es.unicajabanco.app.R.string.category_textview, model.getType().toLowerCase(Locale.ROOT));
                modelFilterDateType = model.getPeriod();
                modelToDate = model.getToDate();
            }

            dateUtilsToUiDateModelFromCalendarDate = DateUtils.formatShortDate(modelFromDate);
            dateUtilsToUiDateModelToCalendarDate = DateUtils.formatShortDate(modelToDate);

            // A null period leaves all three radios unchecked. Otherwise only the radio matching
            // LAST_15_DAYS, RANGE or LAST_MONTH is checked.
            if (modelFilterDateType != null) {
                modelFilterDateType3 = modelFilterDateType.equals(MovementSearch.Period.LAST_15_DAYS);
                modelFilterDateType2 = modelFilterDateType.equals(MovementSearch.Period.RANGE);
                modelFilterDateType4 = modelFilterDateType.equals(MovementSearch.Period.LAST_MONTH);
            }
        }
        // Listeners and text watchers are attached only on a full rebind (0x4), never on a plain
        // model change. This block runs before the checked states are set below, so those
        // setChecked calls already reach onItemChecked in the same pass.
        if ((dirtyFlags & 0x4L) != 0) {
            this.resetButton.setOnClickListener(onResetClick);
            this.typeSectionToggleButton.setOnClickListener(onExpandTypeClick);
            this.dateSectionToggleButton.setOnClickListener(onExpandDatesClick);
            this.amountSectionToggleButton.setOnClickListener(onExpandAmountClick);
            ViewBindings.setAmountFormat(this.amountFromInput, true, false);
            this.fromDateButton.setOnClickListener(onCalendarClick);
            this.movementTypeLabel.setOnClickListener(onTypeSelectedClick);
            this.applyButton.setOnClickListener(onApplyClick);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.radioButtonDateA, onLast15DaysChecked, null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.radioButtonDateB, onLastMonthChecked, null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.radioButtonDateC, onRangeChecked, null);
            this.searchButton.setOnClickListener(onSearchClick);
            ViewBindings.setAmountFormat(this.amountToInput, true, false);
            this.toDateButton.setOnClickListener(onClearClick);
            this.rangeButton.setOnClickListener(onRangeClick);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fromDateButton, dateUtilsToUiDateModelFromCalendarDate);
            // Title and subtitle both show the model description: the concept typed, as text (it
            // names no string resource).
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, modelDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, modelDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rangeButton, es.dalbevik.unicajamovil.common.util.ResourceUtils.getStringByNameOrDefault(getRoot().getResources(), modelFilterDateTypeDescription, null));
            // CompoundButtonBindingAdapter.setChecked calls setChecked only when the state
            // differs. The check listener therefore fires only for real changes.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButtonDateA, modelFilterDateType3);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButtonDateB, modelFilterDateType4);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButtonDateC, modelFilterDateType2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toDateButton, dateUtilsToUiDateModelToCalendarDate);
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

    /**
     * Overwrites the pending bits rather than adding to them. 0x4 alone already passes both the
     * 0x4 and 0x5 checks.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * No observable fields are registered (the superclass gets 0), so this never causes a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
