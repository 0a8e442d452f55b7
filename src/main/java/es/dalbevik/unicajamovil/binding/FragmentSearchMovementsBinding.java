package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.model.MovementSearch;

/**
 * Movement search form with date, type, amount, concept and scope filters bound to a
 * MovementSearch.
 */
public abstract class FragmentSearchMovementsBinding extends ViewDataBinding {

    public final androidx.appcompat.widget.AppCompatImageButton resetButton;
    public final androidx.appcompat.widget.AppCompatButton movementTypeLabel;
    public final android.widget.ToggleButton amountSectionToggleButton;
    public final es.dalbevik.unicajamovil.components.calendar.DalbevikCalendarView calendarView;
    public final androidx.appcompat.widget.AppCompatEditText toDateButton;
    public final androidx.appcompat.widget.AppCompatEditText amountFromInput;
    public final androidx.appcompat.widget.AppCompatEditText rangeButton;
    public final androidx.appcompat.widget.AppCompatEditText fromDateButton;
    public final androidx.appcompat.widget.AppCompatButton applyButton;
    public final android.widget.LinearLayout calendarContainer;
    public final android.widget.LinearLayout dateSection;
    public final android.widget.LinearLayout dateRangeContainer;
    public final android.widget.LinearLayout amountSection;
    public final androidx.appcompat.widget.SearchView searchView;
    public final android.widget.RadioButton radioButtonDateB;
    public final android.widget.ToggleButton dateSectionToggleButton;
    public final android.widget.ToggleButton typeSectionToggleButton;
    public final android.widget.LinearLayout typeSection;
    public final android.widget.TextView amountFromError;
    public final android.widget.EditText searchButton;
    public final androidx.appcompat.widget.AppCompatEditText amountToInput;
    public final android.widget.RadioButton radioButtonDateA;
    public final android.widget.RadioButton radioButtonDateC;
    public final android.widget.TextView amountRangeError;
    protected ViewBinder presenter;
    protected MovementSearch model;

    protected FragmentSearchMovementsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ToggleButton AppCompatToggleButton, android.widget.LinearLayout LinearLayout, es.dalbevik.unicajamovil.components.calendar.DalbevikCalendarView DalbevikCalendarView, android.widget.LinearLayout LinearLayout2, androidx.appcompat.widget.AppCompatButton AppCompatButton, androidx.appcompat.widget.AppCompatImageButton AppCompatImageButton, android.widget.LinearLayout LinearLayout3, android.widget.ToggleButton AppCompatToggleButton2, android.widget.LinearLayout LinearLayout4, android.widget.LinearLayout LinearLayout5, android.widget.LinearLayout LinearLayout6
            , androidx.appcompat.widget.AppCompatEditText AppCompatEditText, android.widget.TextView AppCompatTextView, androidx.appcompat.widget.AppCompatEditText AppCompatEditText2, android.widget.EditText AppCompatEditText3, androidx.appcompat.widget.AppCompatEditText AppCompatEditText4, android.widget.RadioButton AppCompatRadioButton, android.widget.RadioButton AppCompatRadioButton2, android.widget.RadioButton AppCompatRadioButton3, android.widget.RadioGroup RadioGroup, androidx.appcompat.widget.AppCompatButton AppCompatButton2, androidx.appcompat.widget.SearchView SearchView, androidx.appcompat.widget.AppCompatEditText AppCompatEditText5, android.widget.TextView AppCompatTextView2, androidx.appcompat.widget.AppCompatEditText AppCompatEditText6, android.widget.RelativeLayout RelativeLayout, android.widget.ToggleButton AppCompatToggleButton3
    ) {
        // The radio group and the relative layout are not kept as fields. The remaining arguments
        // are assigned by position, so fields and parameters must stay paired as listed.
        super(_bindingComponent, _root, _localFieldCount);
        this.applyButton = AppCompatButton2;
        // amountSectionToggleButton is the last toggle argument, while dateSectionToggleButton is the first and typeSectionToggleButton
        // the second.
        this.amountSectionToggleButton = AppCompatToggleButton3;
        this.rangeButton = AppCompatEditText5;
        this.movementTypeLabel = AppCompatButton;
        this.radioButtonDateB = AppCompatRadioButton2;
        this.calendarContainer = LinearLayout2;
        this.dateSection = LinearLayout5;
        this.dateRangeContainer = LinearLayout3;
        this.amountSection = LinearLayout4;
        this.toDateButton = AppCompatEditText;
        this.amountFromInput = AppCompatEditText6;
        this.fromDateButton = AppCompatEditText2;
        this.resetButton = AppCompatImageButton;
        this.searchView = SearchView;
        this.calendarView = DalbevikCalendarView;
        this.dateSectionToggleButton = AppCompatToggleButton;
        this.typeSectionToggleButton = AppCompatToggleButton2;
        this.typeSection = LinearLayout6;
        this.amountFromError = AppCompatTextView;
        this.searchButton = AppCompatEditText3;
        this.amountToInput = AppCompatEditText4;
        // The three scope buttons are, in argument order, radioButtonDateA, radioButtonDateB and
        // radioButtonDateC.
        this.radioButtonDateA = AppCompatRadioButton;
        this.radioButtonDateC = AppCompatRadioButton3;
        this.amountRangeError = AppCompatTextView2;
    }

    /**
     * This returns null until a subclass stores a model through setModel.
     */
    public MovementSearch getModel() {
        return model;
    }

    public abstract void setPresenter(es.dalbevik.unicajamovil.common.callbacks.ViewBinder Presenter);

    public abstract void setModel(es.dalbevik.unicajamovil.model.MovementSearch Model);
}
