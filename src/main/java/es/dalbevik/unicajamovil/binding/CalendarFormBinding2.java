package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.model.MovementSearch;

/**
 * Movement search form with date, type, amount, concept and scope filters bound to a
 * MovementSearch.
 */
public abstract class CalendarFormBinding2 extends ViewDataBinding {

    public final androidx.appcompat.widget.AppCompatImageButton appCompatImageButton1;
    public final androidx.appcompat.widget.AppCompatButton btnTime;
    public final android.widget.ToggleButton clMoreOptions;
    public final es.dalbevik.unicajamovil.components.calendar.DalbevikCalendarView datePickerView;
    public final androidx.appcompat.widget.AppCompatEditText edittTxtTo;
    public final androidx.appcompat.widget.AppCompatEditText etPrice;
    public final androidx.appcompat.widget.AppCompatEditText etProductType;
    public final androidx.appcompat.widget.AppCompatEditText etSearchInput;
    public final androidx.appcompat.widget.AppCompatButton btnBoolean;
    public final android.widget.LinearLayout linearFilters;
    public final android.widget.LinearLayout llConcept;
    public final android.widget.LinearLayout llSearch;
    public final android.widget.LinearLayout llType;
    public final androidx.appcompat.widget.SearchView searchEditText;
    public final android.widget.RadioButton searchInSubs;
    public final android.widget.ToggleButton dateToggle;
    public final android.widget.ToggleButton typeToggle;
    public final android.widget.LinearLayout llAmount;
    public final android.widget.TextView txtDateFrom;
    public final android.widget.EditText etConcept;
    public final androidx.appcompat.widget.AppCompatEditText etAmount;
    public final android.widget.RadioButton searchInAll;
    public final android.widget.RadioButton searchInOwn;
    public final android.widget.TextView txtProductTypeLabel;
    protected ViewBinder mPresenter;
    protected MovementSearch mModel;

    protected CalendarFormBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ToggleButton AppCompatToggleButton, android.widget.LinearLayout LinearLayout, es.dalbevik.unicajamovil.components.calendar.DalbevikCalendarView DalbevikCalendarView, android.widget.LinearLayout LinearLayout2, androidx.appcompat.widget.AppCompatButton AppCompatButton, androidx.appcompat.widget.AppCompatImageButton AppCompatImageButton, android.widget.LinearLayout LinearLayout3, android.widget.ToggleButton AppCompatToggleButton2, android.widget.LinearLayout LinearLayout4, android.widget.LinearLayout LinearLayout5, android.widget.LinearLayout LinearLayout6
            , androidx.appcompat.widget.AppCompatEditText AppCompatEditText, android.widget.TextView AppCompatTextView, androidx.appcompat.widget.AppCompatEditText AppCompatEditText2, android.widget.EditText AppCompatEditText3, androidx.appcompat.widget.AppCompatEditText AppCompatEditText4, android.widget.RadioButton AppCompatRadioButton, android.widget.RadioButton AppCompatRadioButton2, android.widget.RadioButton AppCompatRadioButton3, android.widget.RadioGroup RadioGroup, androidx.appcompat.widget.AppCompatButton AppCompatButton2, androidx.appcompat.widget.SearchView SearchView, androidx.appcompat.widget.AppCompatEditText AppCompatEditText5, android.widget.TextView AppCompatTextView2, androidx.appcompat.widget.AppCompatEditText AppCompatEditText6, android.widget.RelativeLayout RelativeLayout, android.widget.ToggleButton AppCompatToggleButton3
    ) {
        // The radio group and the relative layout are not kept as fields. The remaining arguments
        // are assigned by position, so fields and parameters must stay paired as listed.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBoolean = AppCompatButton2;
        // clMoreOptions is the last toggle argument, while dateToggle is the first and typeToggle
        // the second.
        this.clMoreOptions = AppCompatToggleButton3;
        this.etProductType = AppCompatEditText5;
        this.btnTime = AppCompatButton;
        this.searchInSubs = AppCompatRadioButton2;
        this.linearFilters = LinearLayout2;
        this.llConcept = LinearLayout5;
        this.llSearch = LinearLayout3;
        this.llType = LinearLayout4;
        this.edittTxtTo = AppCompatEditText;
        this.etPrice = AppCompatEditText6;
        this.etSearchInput = AppCompatEditText2;
        this.appCompatImageButton1 = AppCompatImageButton;
        this.searchEditText = SearchView;
        this.datePickerView = DalbevikCalendarView;
        this.dateToggle = AppCompatToggleButton;
        this.typeToggle = AppCompatToggleButton2;
        this.llAmount = LinearLayout6;
        this.txtDateFrom = AppCompatTextView;
        this.etConcept = AppCompatEditText3;
        this.etAmount = AppCompatEditText4;
        // The three scope buttons are, in argument order, searchInAll, searchInSubs and
        // searchInOwn.
        this.searchInAll = AppCompatRadioButton;
        this.searchInOwn = AppCompatRadioButton3;
        this.txtProductTypeLabel = AppCompatTextView2;
    }

    /**
     * This returns null until a subclass stores a model through setModel.
     */
    public MovementSearch getModel() {
        return mModel;
    }

    public abstract void setPresenter(es.dalbevik.unicajamovil.common.callbacks.ViewBinder Presenter);

    public abstract void setModel(es.dalbevik.unicajamovil.model.MovementSearch Model);
}
