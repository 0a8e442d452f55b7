package es.dalbevik.unicajamovil;

import es.unicajabanco.app.R;

/**
 * Attribute arrays of the app's custom views, read with obtainStyledAttributes and then by index.
 * The attributes are declared in res/values/attrs.xml in the index order the views read them:
 * each array lists them there, sorted by id, so the index of an attribute is its place below.
 */
public final class StyleableResources {

    /** 0 maskChar. */
    public static final int[] UnicajaBancoEditText = R.styleable.UnicajaBancoEditText;

    /** 0 maxProgress, 1 progress, 2 progressColor, 3 showExplanation. */
    public static final int[] Stepper = R.styleable.Stepper;

    /**
     * 0 normalBackgroundColor, 1 backDrawable, 2 leftDrawable, 3 rightDrawable, 4 normalForegroundColor,
     * 5 normalShowBack, 6 normalText, 7 titleMaxLines, 8 tintDrawables, 9 searchHint, 10 searchText,
     * 11 sessionCloseText, 12 sessionContractEnabled, 13 sessionContractText, 14 viewType.
     */
    public static final int[] UnicajaBancoToolBar = R.styleable.UnicajaBancoToolBar;

    /** 0 maxProgress, 1 numBars, 2 progress, 3 progressBackgroundColor, 4 progressColor. */
    public static final int[] StepperProgressBar = R.styleable.StepperProgressBar;

    /** 0 template, 1 replacementText, 2 highlightStyle. */
    public static final int[] UnicajaBancoHighligthTextView = R.styleable.UnicajaBancoHighligthTextView;

    /**
     * 0 allCaps, 1 buttonRippleColor, 2 ripple, 3 text, 4 textColor, 5 textSize, 6 buttonIconTint,
     * 7 textFont, 8 leftDrawable, 9 rightDrawable.
     */
    public static final int[] UnicajaBancoImageButton = R.styleable.UnicajaBancoImageButton;

    /** 0 messageFont, 1 message, 2 messageTextSize, 3 titleFont, 4 titleText, 5 titleTextSize. */
    public static final int[] UnicajaBancoCompatButtonTwoTexts = R.styleable.UnicajaBancoCompatButtonTwoTexts;

    /**
     * 0 markedDays, 1 calendarBackgroundColor, 2 headerColor, 3 titleColor, 4 weekDaysColor, 5 dayTextColor, 6 selectedDayColor,
     * 7 rangeMode, 8 monthOffset, 9 todayColor, 10 showPastDays, 11 disabledDayColor, 12 rangeColor, 13 calendarMode,
     * 14 markedDayColor.
     */
    public static final int[] DalbevikCalendarView = R.styleable.DalbevikCalendarView;

    private StyleableResources() {
    }
}
