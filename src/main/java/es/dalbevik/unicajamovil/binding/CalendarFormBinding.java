/*
 * Abstract data-binding base for a form layout with three DalbevikCalendarView pickers, several
 * EditText fields, five radio buttons with four option sections, two switches and a submit button.
 * The constructor takes the inflated views in a fixed order and renames them into public final
 * fields, so argument position, not argument name, decides which field a caller reads. Form state
 * comes from a TransferenceFormViewModel and actions from a ViewBinder. Both are bindable
 * variables whose setters a concrete binding class implements.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.components.calendar.DalbevikCalendarView;
import es.dalbevik.unicajamovil.transfer.view.TransferenceFormViewModel;

public abstract class CalendarFormBinding extends ViewDataBinding {

    @NonNull
    public final Button submitButton;
    @NonNull
    public final DalbevikCalendarView startCalendar;
    @NonNull
    public final EditText amountInput;
    @NonNull
    public final EditText conceptInput;
    @NonNull
    public final EditText fromInput;
    @NonNull
    public final EditText toInput;
    @NonNull
    public final EditText noteInput;
    @NonNull
    public final EditText referenceInput;
    @NonNull
    public final DalbevikCalendarView endCalendar;
    @NonNull
    public final LinearLayout startPanel;
    @NonNull
    public final LinearLayout endPanel;
    @NonNull
    public final DalbevikCalendarView monthCalendar;
    @NonNull
    public final LinearLayout optionsPanel;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final RadioButton optionOne;
    @NonNull
    public final RadioButton optionTwo;
    @NonNull
    public final RadioButton optionThree;
    @NonNull
    public final RadioButton optionFour;
    @NonNull
    public final RadioButton optionFive;
    @NonNull
    public final LinearLayout sectionOne;
    @NonNull
    public final LinearLayout sectionTwo;
    @NonNull
    public final LinearLayout sectionThree;
    @NonNull
    public final LinearLayout sectionFour;
    @NonNull
    public final EditText extraInput;
    @NonNull
    public final Switch repeatSwitch;
    @NonNull
    public final Switch notifySwitch;
    @NonNull
    public final EditText reasonInput;
    @NonNull
    public final FrameLayout progressContainer;
    @Bindable
    protected TransferenceFormViewModel mFormData;
    @Bindable
    protected ViewBinder mItemClickListener;

    /**
     * The 29 view arguments are matched to fields by position, and the fragmentContainer
     * FrameLayout is the only one given no field. The two Switch arguments and the many EditText
     * arguments share types, so swapping neighbours compiles without error.
     */
    protected CalendarFormBinding(Object bindingComponent, View root, int localFieldCount
            , Button acceptButton
            , DalbevikCalendarView calendarDate
            , EditText chargeAmount
            , EditText chargeConcept
            , EditText chargeOwner
            , EditText chargeRecipient
            , EditText direccion
            , EditText directoryInput
            , DalbevikCalendarView doubleDateValueCalendar
            , LinearLayout doubleDateValueLayout
            , FrameLayout fragmentContainer
            , LinearLayout headerLayout
            , DalbevikCalendarView rangeDateValueCalendar
            , LinearLayout rangeDateValueLayout
            , NestedScrollView scrollView
            , RadioButton selectOptionOne
            , RadioButton selectOptionTwo
            , RadioButton selectOptionThree
            , RadioButton selectOptionFour
            , RadioButton selectOptionFive
            , LinearLayout selectOptionOneLayout
            , LinearLayout selectOptionTwoLayout
            , LinearLayout selectOptionThreeLayout
            , LinearLayout selectOptionFourLayout
            , EditText singleValueInput
            , Switch singleValueSwitch
            , Switch singleValueSwitch2
            , EditText singleValueText
            , FrameLayout textViewContainer


    ) {
        super(bindingComponent, root, localFieldCount);
        // Each argument is renamed into its field; for example, acceptButton becomes submitButton
        // and calendarDate becomes startCalendar.
        this.submitButton = acceptButton;
        this.startCalendar = calendarDate;
        this.amountInput = chargeAmount;
        this.conceptInput = chargeConcept;
        this.fromInput = chargeOwner;
        this.toInput = chargeRecipient;
        this.noteInput = direccion;
        this.referenceInput = directoryInput;
        // endCalendar is filled from doubleDateValueCalendar. The double-date layout goes to
        // startPanel, and headerLayout goes to endPanel.
        this.endCalendar = doubleDateValueCalendar;
        this.startPanel = doubleDateValueLayout;
        this.endPanel = headerLayout;
        // monthCalendar receives rangeDateValueCalendar, and optionsPanel receives the range
        // layout rather than any of the option sections.
        this.monthCalendar = rangeDateValueCalendar;
        this.optionsPanel = rangeDateValueLayout;
        this.scrollView = scrollView;
        this.optionOne = selectOptionOne;
        this.optionTwo = selectOptionTwo;
        this.optionThree = selectOptionThree;
        this.optionFour = selectOptionFour;
        this.optionFive = selectOptionFive;
        this.sectionOne = selectOptionOneLayout;
        this.sectionTwo = selectOptionTwoLayout;
        this.sectionThree = selectOptionThreeLayout;
        this.sectionFour = selectOptionFourLayout;
        this.extraInput = singleValueInput;
        // repeatSwitch and notifySwitch take the first and second Switch arguments, in that order.
        this.repeatSwitch = singleValueSwitch;
        this.notifySwitch = singleValueSwitch2;
        this.reasonInput = singleValueText;
        // progressContainer is filled from the textViewContainer FrameLayout.
        this.progressContainer = textViewContainer;
    }

    /**
     * The parameter type matches mFormData. setHandler below takes the ViewBinder type of
     * mItemClickListener.
     */
    public abstract void setViewModel(@Nullable TransferenceFormViewModel mFormData);

    public abstract void setHandler(@Nullable ViewBinder mItemClickListener);

}
