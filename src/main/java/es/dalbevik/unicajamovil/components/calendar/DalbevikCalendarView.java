/*
 * Shows a calendar that pages by month, with a header, a weekday bar and a twelve-month picker
 * grid, all configured from XML attributes. The attribute constructors first run initAttributes,
 * which inflates the layout, builds the shared CalendarSettings and finds the views. They then run
 * setupPager, which creates the MonthPagerAdapter and needs viewPager, found only at the end of
 * initAttributes. A page index is centerPage plus the number of months from now, and the config
 * reference date follows the month or year on show. The pager listener and the grid's year buttons
 * each store a new reference date, relabel the grid and re-highlight the matching month.
 */
package es.dalbevik.unicajamovil.components.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.StyleableResources;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.common.util.DensityUtils;
import es.dalbevik.unicajamovil.components.calendar.adapters.MonthPagerAdapter;
import es.dalbevik.unicajamovil.components.calendar.listeners.CalendarDayListener;
import es.dalbevik.unicajamovil.components.calendar.mode.CalendarMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DalbevikCalendarView extends LinearLayout {

    /**
     * Built in initAttributes and shared with the MonthPagerAdapter; its reference date follows
     * the month or year currently on show.
     */
    CalendarSettings config = null;

    /**
     * Last date passed to setSelectedDate, read back by scrollToSelectedDate.
     */
    Calendar selectedDate;

    MonthPagerAdapter adapter = null;
    WrappingViewPager viewPager = null;
    ImageButton forwardButton=null;
    ImageButton previousButton=null;
    ImageButton monthPreviousButton=null;
    ImageButton monthlyForwardButton=null;
    LinearLayout monthsLayout;
    TextView yearLabel;
    /**
     * Mirrors setEnabled; every click listener checks it before acting.
     */
    Boolean enabled = true;
    /**
     * Months from the reference date to now plus the monthOffset days, set once in initAttributes
     * and used to hide the back button.
     */
    Integer minMonthOffset = 0;
    /**
     * Page index of the current month: 600 when past days are shown, otherwise 0.
     */
    Integer centerPage = 0;
    /**
     * Twelve month cells, indexed by their Calendar.MONTH value.
     */
    List<TextView> monthViews;
    /**
     * Year label above the month grid; its tag holds the Integer year that monthClickListener
     * parses.
     */
    TextView monthlyFullDateLabel;

	/**
	 * Moves one page forward with animation and stops at the adapter's last page. Unlike the back
	 * button, it also acts while the month grid is showing.
	 */
	OnClickListener forwardClickListener =  new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (DalbevikCalendarView.this.enabled) {
				if (viewPager.getCurrentItem() < viewPager.getAdapter().getCount() - 1) {
					viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
				}
			}
		}
	};
	
	/**
	 * Steps the month grid one year forward by moving the config reference date by a year, without
	 * changing the pager page. Example: with the pager on March 2024, one step makes the reference
	 * March 2025, which differs from the header year 2024, so refreshMonthSelection clears the
	 * highlight.
	 */
	OnClickListener monthlyForwardListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {

			Calendar c = Calendar.getInstance();
			c.setTime(config.getReferenceDate());
			if (!DalbevikCalendarView.this.enabled) return;
			c.add(Calendar.YEAR, 1);
			
			config.setReferenceDate(c.getTime());
			// actualiza el botón de retroceso mensual y las etiquetas de los meses
			updateMonthlyButtons();
			
			// Written after updateMonthlyButtons because updateMonthLabels resets this label to
			// the current year. The tag must stay an Integer year, since monthClickListener parses
			// it.
			monthlyFullDateLabel.setText(String.valueOf(c.get(Calendar.YEAR)));
			monthlyFullDateLabel.setTag(c.get(Calendar.YEAR));
			refreshMonthSelection();
			
		
		}
	};
	
	/**
	 * Mirror of the forward step: moves the reference date back one year. updateMonthlyButtons
	 * then hides this button once the year reaches the current one while past days are off.
	 */
	OnClickListener monthlyBackListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {

			Calendar c = Calendar.getInstance();
			c.setTime(config.getReferenceDate());
			if (!DalbevikCalendarView.this.enabled) return;
			c.add(Calendar.YEAR, -1);
			
			config.setReferenceDate(c.getTime());
			// actualiza el botón de retroceso mensual y las etiquetas de los meses
			updateMonthlyButtons();
			
			// As in the forward listener, this must follow updateMonthlyButtons, which resets the
			// label to the current year.
			monthlyFullDateLabel.setText(String.valueOf(c.get(Calendar.YEAR)));
			monthlyFullDateLabel.setTag(c.get(Calendar.YEAR));
			refreshMonthSelection();
			
			
		}
	};
	/**
	 * Ignored while the month grid is visible, so a back press does not page the pager hidden
	 * behind it. Otherwise moves back one page unless already on page 0.
	 */
	OnClickListener previousClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (DalbevikCalendarView.this.enabled) {
				
				if(monthsLayout.getVisibility()==View.VISIBLE) return;
				if (viewPager.getCurrentItem() > 0) {
					viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
				}
			}
		}
	};
	
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {
			// Rebuilds the month from the position, with the offset counted from centerPage, the
			// current month. Example: with showPastDays on, centerPage is 600, so position 598
			// gives offset -2, the first day of the month two months ago.
			Calendar c = Calendar.getInstance();
			Integer offset = position - centerPage;
			c.add(Calendar.MONTH, offset);
			c.set(Calendar.DAY_OF_MONTH, 1);
			// Must run before refreshMonthSelection, which parses the year label written here.
			setHeaderName(c);
			setPrevButtonVisibility(offset);
			// The reference date now follows the shown month, so the grid's year buttons step from
			// it.
			config.setReferenceDate(c.getTime());
			// actualiza el botón de retroceso mensual y las etiquetas de los meses
			updateMonthlyButtons();
			
			// Follows updateMonthlyButtons so the label shows the page's year rather than the
			// current year.
			monthlyFullDateLabel.setText(String.valueOf(c.get(Calendar.YEAR)));
			monthlyFullDateLabel.setTag(c.get(Calendar.YEAR));
			refreshMonthSelection();
		}

		// Scroll progress is not used; only completed page selections update the header.
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};
	
	/**
	 * Shows the grid's year-back button unless past days are off and the reference year is the
	 * current year or earlier, then refreshes the month names and their enabled states. Example:
	 * in 2024 with showPastDays false, a 2025 reference shows the button and a 2024 reference
	 * hides it. Does nothing until config has a reference date.
	 */
	private void updateMonthlyButtons() {

		if(config!=null && config.getReferenceDate()!=null){

			Calendar c = Calendar.getInstance();
			c.setTime(config.getReferenceDate());

			Calendar current = Calendar.getInstance();
			if(c.get(Calendar.YEAR)<=current.get(Calendar.YEAR)&&!config.showPastDays){

				monthPreviousButton.setVisibility(INVISIBLE);				
			}
			else{
				monthPreviousButton.setVisibility(VISIBLE);
			}

			updateMonthLabels();
		}

	}

	/**
	 * Does not inflate the layout, create settings or set up the pager; only the constructors
	 * taking attributes do that.
	 */
	public DalbevikCalendarView(Context context) {
		super(context);
		
	}
	
	public DalbevikCalendarView(Context context, AttributeSet attrs){
		super(context, attrs);
		// initAttributes must come first, because setupPager uses config, viewPager and the month
		// views it finds.
		initAttributes(attrs,0);
		setupPager();
	}

	public DalbevikCalendarView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		initAttributes(attrs,defStyle);
		setupPager();
	}
	
	/**
	 * Highlights the reference month only when the reference year equals the year in the pager
	 * header, and clears every highlight otherwise. Integer.valueOf throws if yearLabel text is
	 * not numeric.
	 */
	private void refreshMonthSelection(){

		Calendar c = Calendar.getInstance();
		c.setTime(config.getReferenceDate());
		
		if(c.get(Calendar.YEAR)==Integer.valueOf(yearLabel.getText().toString())){
			int month =c.get(Calendar.MONTH);

			selectMonth(month);
		}
		else{
			clearMonthSelection();
		}
		
	}
	
	private void clearMonthSelection(){
		for(TextView tv:monthViews){
			tv.setSelected(false);
		}
	}

	/**
	 * Relabels the twelve months for the reference year. A month is enabled if past days are
	 * shown, if its first day is after the first of the current month, or if it has the same month
	 * number as the current month. Example: on 15 Mar 2024 with past days hidden and a 2024
	 * reference, January and February are disabled, March is enabled by the month match and April
	 * to December by being later.
	 */
	private void updateMonthLabels() {

        Calendar currentMonth = Calendar.getInstance();
        currentMonth.set(Calendar.DAY_OF_MONTH, 1);
        // Reading getTime makes the calendar recompute its fields after the day change, before
        // they are compared below.
        currentMonth.setTime(currentMonth.getTime());

        Calendar months = Calendar.getInstance();
        months.setTime(config.getReferenceDate());
        // Setting day 1 before each month change stops set(MONTH) from rolling over, as the 31st
        // would into a shorter month.
        months.set(Calendar.DAY_OF_MONTH, 1);

        months.set(Calendar.MONTH, 0);
		monthViews.get(0).setText( removeAccents(DateUtils.formatMonthName(months.getTime())));
		monthViews.get(0).setEnabled(config.showPastDays||months.after(currentMonth)||currentMonth.get(Calendar.MONTH)==months.get(Calendar.MONTH));
				
		months.set(Calendar.MONTH,1);
        monthViews.get(1).setText(removeAccents(DateUtils.formatMonthName(months.getTime())));
        monthViews.get(1).setEnabled(config.showPastDays||months.after(currentMonth)||currentMonth.get(Calendar.MONTH)==months.get(Calendar.MONTH));
        
        months.set(Calendar.MONTH,2);
        monthViews.get(2).setText(removeAccents(DateUtils.formatMonthName(months.getTime())));
        monthViews.get(2).setEnabled(config.showPastDays||months.after(currentMonth)||currentMonth.get(Calendar.MONTH)==months.get(Calendar.MONTH));
        
        months.set(Calendar.MONTH,3);
        monthViews.get(3).setText(removeAccents(DateUtils.formatMonthName(months.getTime())));
        monthViews.get(3).setEnabled(config.showPastDays||months.after(currentMonth)||currentMonth.get(Calendar.MONTH)==months.get(Calendar.MONTH));
        
        months.set(Calendar.MONTH,4);
        monthViews.get(4).setText(removeAccents(DateUtils.formatMonthName(months.getTime())));
        monthViews.get(4).setEnabled(config.showPastDays||months.after(currentMonth)||currentMonth.get(Calendar.MONTH)==months.get(Calendar.MONTH));
        
        months.set(Calendar.MONTH,5);
        monthViews.get(5).setText(removeAccents(DateUtils.formatMonthName(months.getTime())));
        monthViews.get(5).setEnabled(config.showPastDays||months.after(currentMonth)||currentMonth.get(Calendar.MONTH)==months.get(Calendar.MONTH));
        
        months.set(Calendar.MONTH,6);
        monthViews.get(6).setText(removeAccents(DateUtils.formatMonthName(months.getTime())));
        monthViews.get(6).setEnabled(config.showPastDays||months.after(currentMonth)||currentMonth.get(Calendar.MONTH)==months.get(Calendar.MONTH));
        
        months.set(Calendar.MONTH,7);
        monthViews.get(7).setText(removeAccents(DateUtils.formatMonthName(months.getTime())));
        monthViews.get(7).setEnabled(config.showPastDays||months.after(currentMonth)||currentMonth.get(Calendar.MONTH)==months.get(Calendar.MONTH));
        
        months.set(Calendar.MONTH,8);
        monthViews.get(8).setText(removeAccents(DateUtils.formatMonthName(months.getTime())));
        monthViews.get(8).setEnabled(config.showPastDays||months.after(currentMonth)||currentMonth.get(Calendar.MONTH)==months.get(Calendar.MONTH));
        
        months.set(Calendar.MONTH,9);
        monthViews.get(9).setText(removeAccents(DateUtils.formatMonthName(months.getTime())));
        monthViews.get(9).setEnabled(config.showPastDays||months.after(currentMonth)||currentMonth.get(Calendar.MONTH)==months.get(Calendar.MONTH));
        
        months.set(Calendar.MONTH,10);
        monthViews.get(10).setText(removeAccents(DateUtils.formatMonthName(months.getTime())));
        monthViews.get(10).setEnabled(config.showPastDays||months.after(currentMonth)||currentMonth.get(Calendar.MONTH)==months.get(Calendar.MONTH));
        
        months.set(Calendar.MONTH,11);
        monthViews.get(11).setText(removeAccents(DateUtils.formatMonthName(months.getTime())));
        monthViews.get(11).setEnabled(config.showPastDays||months.after(currentMonth)||currentMonth.get(Calendar.MONTH)==months.get(Calendar.MONTH));

        // The label gets the current year, not the reference year; the listeners that step years
        // overwrite it right afterwards.
        Integer year = currentMonth.get(Calendar.YEAR);
		monthlyFullDateLabel.setText(String.valueOf(year));
		monthlyFullDateLabel.setTag(year);
		
	}
	
	/**
	 * Starts at today: sets the reference date to now, refreshes the year-back button and month
	 * labels, and builds the adapter on the shared config. The page listener is added before
	 * setAdapter, and the pager is placed on centerPage, the current month.
	 */
	private void setupPager(){
        config.setReferenceDate(Calendar.getInstance().getTime());

        this.updateMonthlyButtons();

        adapter = new MonthPagerAdapter(getContext(), config);
		viewPager.addOnPageChangeListener(pageChangeListener);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(centerPage);
		adapter.notifyDataSetChanged();
		viewPager.invalidate();

		updateMonthLabels();
		Calendar c = Calendar.getInstance();
		c.setTime(config.getReferenceDate());
		// The tag holds the numeric year that monthClickListener parses, while the text is
		// formatted by DateUtils.formatYear.
		monthlyFullDateLabel.setTag(c.get(Calendar.YEAR));
		monthlyFullDateLabel.setText(DateUtils.formatYear(c.getTime()));

	}
	
	/**
	 * Squares the screen width in inches (width pixels over horizontal dpi) and subtracts 6.54.
	 * Below zero there is no padding; otherwise the remainder is scaled by 25. Example: 1080 px at
	 * 400 dpi gives 2.7 in, 7.29 squared, 0.75 after the subtraction and a padding of 18.75.
	 */
	private float getCompletePadding(){
		final float PAD_PIXELS=0f;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float dpi = dm.xdpi;
		double inches = Math.pow(dm.widthPixels/dpi, 2);	
		inches-=6.54;
		
		if(inches<0)   
			return 0;
		return (float) (PAD_PIXELS+inches*25);	
		
	}
	/**
	 * Same curve with a base of 10, and a flat 10 for narrow screens; the 2.7 inch example gives
	 * 28.75.
	 */
	private float getReducedPadding(){
		final float PAD_PIXELS=10f;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float dpi = dm.xdpi;
		double inches = Math.pow(dm.widthPixels/dpi, 2);	
		inches-=6.54;
		
		if(inches<0)   
			return 10;
		return (float) (PAD_PIXELS+(inches*25));	
		
	}

	/**
	 * Highlights today's month in the grid, whatever the reference date is.
	 */
	private void selectCurrentMonth(){
		
		Calendar c = Calendar.getInstance();
		int month = c.get(Calendar.MONTH);
		clearMonthSelection();
		selectMonth(month);
	}
	
	/**
	 * Fills the seven weekday header cells. Marked-day strings replace the locale names: in
	 * COMPLETE mode they are used in order and cells beyond the array length keep their layout
	 * text, while in any other mode they are used only when exactly seven are given.
	 */
	private void updateDayNames(){

        final TextView day1= (TextView)findViewById(R.id.day1);
        final TextView day2= (TextView)findViewById(R.id.day2);
        final TextView day3= (TextView)findViewById(R.id.day3);
        final TextView day4= (TextView)findViewById(R.id.day4);
        final TextView day5= (TextView)findViewById(R.id.day5);
        final TextView day6= (TextView)findViewById(R.id.day6);
        final TextView day7= (TextView)findViewById(R.id.day7);

		if(config.getMarkedDays()!=null){
			
			if(config.getMode().equals(CalendarMode.COMPLETE)){
				
				if(config.getMarkedDays().length>0) day1.setText(config.getMarkedDays()[0]);
				if(config.getMarkedDays().length>1) day2.setText(config.getMarkedDays()[1]);
				if(config.getMarkedDays().length>2) day3.setText(config.getMarkedDays()[2]);
				if(config.getMarkedDays().length>3) day4.setText(config.getMarkedDays()[3]);
				if(config.getMarkedDays().length>4) day5.setText(config.getMarkedDays()[4]);
				if(config.getMarkedDays().length>5) day6.setText(config.getMarkedDays()[5]);
				if(config.getMarkedDays().length>6) day7.setText(config.getMarkedDays()[6]);
				
			}else{
				if(config.getMarkedDays().length==7){
					
					// Entries 0 to 6 are read as Monday to Sunday, and the header starts at
					// today's weekday. Example: on a Wednesday, day1 gets entry 2, day5 gets entry
					// 6 and day6 gets entry 0.
					Calendar c = Calendar.getInstance();
					List<String> list = new ArrayList<>();
					
					while(list.size()<7){
						if(c.get(Calendar.DAY_OF_WEEK)==Calendar.MONDAY)			list.add(config.getMarkedDays()[0]);
						else if(c.get(Calendar.DAY_OF_WEEK)==Calendar.TUESDAY)		list.add(config.getMarkedDays()[1]);
						else if(c.get(Calendar.DAY_OF_WEEK)==Calendar.WEDNESDAY)	list.add(config.getMarkedDays()[2]);
						else if(c.get(Calendar.DAY_OF_WEEK)==Calendar.THURSDAY)		list.add(config.getMarkedDays()[3]);
						else if(c.get(Calendar.DAY_OF_WEEK)==Calendar.FRIDAY)		list.add(config.getMarkedDays()[4]);
						else if(c.get(Calendar.DAY_OF_WEEK)==Calendar.SATURDAY)		list.add(config.getMarkedDays()[5]);
						else if(c.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY)		list.add(config.getMarkedDays()[6]);
						else														list.add("");
						
						c.add(Calendar.DAY_OF_MONTH, 1);
					}
					
					day1.setText(list.get(0));
					day2.setText(list.get(1));
					day3.setText(list.get(2));
					day4.setText(list.get(3));
					day5.setText(list.get(4));
					day6.setText(list.get(5));
					day7.setText(list.get(6));
				}
			}
		}else{

			if(config.getMode().equals(CalendarMode.COMPLETE)){

                // Only the weekday name is read, so it does not matter which week set(DAY_OF_WEEK)
                // lands in under the locale's first day of the week. Each name is stripped of
                // accents and cut to two characters, so mié becomes mi.
                final Calendar c = Calendar.getInstance();
				c.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY);
				day1.setText( removeAccents(DateUtils.formatWeekdayShort(c.getTime())).substring(0, 2));
				c.set(Calendar.DAY_OF_WEEK,Calendar.TUESDAY);
				day2.setText( removeAccents(DateUtils.formatWeekdayShort(c.getTime())).substring(0, 2));
				c.set(Calendar.DAY_OF_WEEK,Calendar.WEDNESDAY);
				day3.setText( removeAccents(DateUtils.formatWeekdayShort(c.getTime())).substring(0, 2));
				c.set(Calendar.DAY_OF_WEEK,Calendar.THURSDAY);
				day4.setText( removeAccents(DateUtils.formatWeekdayShort(c.getTime())).substring(0, 2));
				c.set(Calendar.DAY_OF_WEEK,Calendar.FRIDAY);
				day5.setText( removeAccents(DateUtils.formatWeekdayShort(c.getTime())).substring(0, 2));
				c.set(Calendar.DAY_OF_WEEK,Calendar.SATURDAY);
				day6.setText( removeAccents(DateUtils.formatWeekdayShort(c.getTime())).substring(0, 2));
				c.set(Calendar.DAY_OF_WEEK,Calendar.SUNDAY);
				day7.setText( removeAccents(DateUtils.formatWeekdayShort(c.getTime())).substring(0, 2));
				
			}else{

                // The reduced header starts at today's weekday and steps one day per cell,
                // matching the marked-day branch above.
                final Calendar c = Calendar.getInstance();
				day1.setText( removeAccents(DateUtils.formatWeekdayShort(c.getTime())).substring(0, 2));
				c.add(Calendar.DAY_OF_MONTH, 1);
				day2.setText( removeAccents(DateUtils.formatWeekdayShort(c.getTime())).substring(0, 2));
				c.add(Calendar.DAY_OF_MONTH, 1);
				day3.setText( removeAccents(DateUtils.formatWeekdayShort(c.getTime())).substring(0, 2));
				c.add(Calendar.DAY_OF_MONTH, 1);
				day4.setText( removeAccents(DateUtils.formatWeekdayShort(c.getTime())).substring(0, 2));
				c.add(Calendar.DAY_OF_MONTH, 1);
				day5.setText( removeAccents(DateUtils.formatWeekdayShort(c.getTime())).substring(0, 2));
				c.add(Calendar.DAY_OF_MONTH, 1);
				day6.setText( removeAccents(DateUtils.formatWeekdayShort(c.getTime())).substring(0, 2));
				c.add(Calendar.DAY_OF_MONTH, 1);
				day7.setText( removeAccents(DateUtils.formatWeekdayShort(c.getTime())).substring(0, 2));
				
			}		
		}

	}
	
	/**
	 * COMPLETE mode shows the month name and the year in separate labels, while other modes show a
	 * single month-and-year text. yearLabel is written only in COMPLETE mode, and
	 * refreshMonthSelection parses it.
	 */
	private void setHeaderName(final Calendar cal){
		
		if(config.getMode().equals(CalendarMode.COMPLETE)){
			
			findViewById(R.id.fullDate).setVisibility(View.INVISIBLE);
			findViewById(R.id.modularDateLayout).setVisibility(View.VISIBLE);
			
			TextView currentMonthLabel=(TextView)findViewById(R.id.currentMonthLabel);
			currentMonthLabel.setText( removeAccents(DateUtils.formatMonthName(cal.getTime())));
			
			yearLabel.setText(DateUtils.formatYear(cal.getTime()));
		}else{
			findViewById(R.id.fullDate).setVisibility(View.VISIBLE);
			findViewById(R.id.modularDateLayout).setVisibility(View.INVISIBLE);
			((TextView)findViewById(R.id.fullDate)).setText( removeAccents(DateUtils.formatMonthYear(cal.getTime())));
			
		}
	}
	
	/**
	 * Uses commons-lang3 stripAccents, so month and weekday names are shown without diacritics.
	 */
	private String removeAccents(String text){
		return org.apache.commons.lang3.StringUtils.stripAccents(text);
	}
	
	/**
	 * Hides the back button on pages at or before minMonthOffset while past days are off. Example:
	 * with minMonthOffset 0 it is hidden on the current month (offset 0) and shown from offset 1.
	 */
	private void setPrevButtonVisibility(final Integer offset){
		if(offset<=this.minMonthOffset && !config.showPastDays) 		previousButton.setVisibility(View.INVISIBLE);
		else															previousButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Returns the flag set by setEnabled, which the click listeners also check.
	 */
	@Override
	public boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * Needs the adapter that setupPager creates.
	 */
	public void setCalendarListener(CalendarDayListener listener) {
		adapter.setDateListener(listener);
	}

	/**
	 * Swiping, day selection and both page buttons follow the flag. The grid buttons and month
	 * cells stay enabled, but their listeners check the flag.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		this.enabled = enabled;
		this.viewPager.setPagingEnabled(enabled);
		// The adapter does not exist yet if this runs before setupPager.
		if (adapter != null)
			adapter.setSelectable(enabled);
		this.previousButton.setEnabled(enabled);
		this.forwardButton.setEnabled(enabled);
	}
	
	/**
	 * Updates the offset in both config and adapter; minMonthOffset, computed once in
	 * initAttributes, keeps its earlier value.
	 */
	public void setOffsetDays(int days){
		this.config.setMonthOffset(days);
		this.adapter.setMonthOffset(days);
	}
	
	/**
	 * A non-null date selects the span from today to that date, and null clears the selection;
	 * either way the adapter is told to redraw. The date is kept for scrollToSelectedDate.
	 */
	public void setSelectedDate(Calendar date) {
		this.selectedDate = date;
		if (date != null) {
			Calendar today = Calendar.getInstance();
			adapter.setRange(today, date);
		} else {
			adapter.clearSelection();
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Passes both ends straight to the adapter, then redraws.
	 */
	public void setSelectedRange(Calendar start, Calendar end) {

		adapter.setRange(start, end);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Same step as the forward button, but without the enabled check.
	 */
	public void nextPage() {
		
		if (viewPager.getCurrentItem() < viewPager.getAdapter().getCount() - 1) {
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
		}
	}
	
	/**
	 * Jumps without animation, then uses post to hide the month grid and show the pager on a later
	 * UI pass. Example: with centerPage 600 and monthsBetween returning 3, the page is 603.
	 */
	public void scrollToSelectedDate() {
		if(this.selectedDate != null) {
			// The page index is centerPage plus the month count from now.
			int page = centerPage + DateUtils.monthsBetween(Calendar.getInstance().getTime(), this.selectedDate.getTime());
			viewPager.setCurrentItem(page, false);
			viewPager.post(new Runnable() {
				@Override
				public void run() {
					monthsLayout.setVisibility(View.GONE);
					viewPager.setVisibility(View.VISIBLE);
				}
			});
		}
	}
	
	/**
	 * Same jump as scrollToSelectedDate for any date; null is ignored.
	 */
	public void scrollToDate(Calendar date) {
		if(date != null) {
			int page = centerPage + DateUtils.monthsBetween(Calendar.getInstance().getTime(), date.getTime());
			viewPager.setCurrentItem(page, false);
			viewPager.post(new Runnable() {
				@Override
				public void run() {
					monthsLayout.setVisibility(View.GONE);
					viewPager.setVisibility(View.VISIBLE);
				}
			});
		}
	}
	
	/**
	 * Reads the attributes into a new CalendarSettings, then finds the views and wires the
	 * listeners. Mode defaults to value 1, month offset to 0, and showPastDays and rangeMode to
	 * false.
	 */
	private void initAttributes(AttributeSet attrs, int defStyle){
		
		// Inflates calendar_view into this view, so each findViewById below searches the inflated
		// children.
		LinearLayout.inflate(getContext(), R.layout.calendar_view, this);
		TypedArray styledAttributes;

		// Values are read by index in StyleableResources.DalbevikCalendarView order. Absent colours
		// default to 0.
		styledAttributes = getContext().obtainStyledAttributes(attrs, StyleableResources.DalbevikCalendarView, defStyle, 0);
		
		config = new CalendarSettings();

		config.setBackgroundColor(styledAttributes.getColor(R.styleable.DalbevikCalendarView_calendarBackgroundColor,0));
		config.setHeaderColor(styledAttributes.getColor(R.styleable.DalbevikCalendarView_headerColor,0));
		config.setTitleColor(styledAttributes.getColor(R.styleable.DalbevikCalendarView_titleColor,0));
		config.setWeekDaysColor(styledAttributes.getColor(R.styleable.DalbevikCalendarView_weekDaysColor,0));
		config.setDayTextColor(styledAttributes.getColor(R.styleable.DalbevikCalendarView_dayTextColor,0));
		config.setSelectedDayColor(styledAttributes.getColor(R.styleable.DalbevikCalendarView_selectedDayColor,0));
		config.setTodayColor(styledAttributes.getColor(R.styleable.DalbevikCalendarView_todayColor,0));
		config.setDisabledDayColor(styledAttributes.getColor(R.styleable.DalbevikCalendarView_disabledDayColor,0));
		config.setRangeColor(styledAttributes.getColor(R.styleable.DalbevikCalendarView_rangeColor,0));
		config.setMarkedDayColor(styledAttributes.getColor(R.styleable.DalbevikCalendarView_markedDayColor,0));
		config.setMode(CalendarMode.fromValue(styledAttributes.getInteger(R.styleable.DalbevikCalendarView_calendarMode, 1)));
		
		config.setMonthOffset(styledAttributes.getInteger(R.styleable.DalbevikCalendarView_monthOffset, 0));
		config.setShowPastDays(styledAttributes.getBoolean(R.styleable.DalbevikCalendarView_showPastDays, false));
		config.setRangeMode(styledAttributes.getBoolean(R.styleable.DalbevikCalendarView_rangeMode, false));
		// With past days on, 600 pages lie before the current month; with them off, the current
		// month is page 0 and earlier months have no page.
		if(config.getShowPastDays())		centerPage=600;
		else								centerPage=0;
		
		Calendar today = Calendar.getInstance();
		today.setTime(config.getReferenceDate());
		
		Calendar showFrom = Calendar.getInstance();
		
		// The monthOffset value is added as days, and only when it is positive; with 0, showFrom
		// is now.
		if(config.getMonthOffset()!=null&&config.getMonthOffset()>0) showFrom.add(Calendar.DAY_OF_YEAR, config.getMonthOffset());
		
		// Months from the reference date to showFrom; setPrevButtonVisibility hides the back
		// button at or below this value.
		minMonthOffset = DateUtils.monthsBetween(today.getTime(), showFrom.getTime());
		
		// List of markedDays
		CharSequence[] markedDays = styledAttributes.getTextArray(R.styleable.DalbevikCalendarView_markedDays);
		// Converted to Strings for updateDayNames; without this attribute, config.setMarkedDays is
		// not called.
		if(markedDays!=null){
			String newDays[] = new String[markedDays.length];
			
			for(int i=0;i<markedDays.length;i++){
				newDays[i]=markedDays[i].toString();
			}
			
			config.setMarkedDays(newDays);
		}
		
		// Recycled only after the last attribute read; the TypedArray must not be used afterwards.
		styledAttributes.recycle();
		
		// get the current month label (the one visible first time)
		Calendar c = Calendar.getInstance();
		c.setTime(config.getReferenceDate());

        yearLabel = (TextView)findViewById(R.id.currentYearLabel);
		yearLabel.setOnClickListener(yearClickListener);
		
		monthsLayout = (LinearLayout) findViewById(R.id.monthsLayout);
		LinearLayout abbreviationsBar = (LinearLayout) findViewById(R.id.abbreviationsBar);
		forwardButton = (ImageButton) findViewById(R.id.forwardButton);
		forwardButton.setOnClickListener(forwardClickListener);
		
		previousButton = (ImageButton) findViewById(R.id.previousButton);
		previousButton.setOnClickListener(previousClickListener);
		
		monthPreviousButton = (ImageButton) findViewById(R.id.monthPreviousButton);
		monthPreviousButton.setOnClickListener(monthlyBackListener);
		
		monthlyForwardButton = (ImageButton) findViewById(R.id.monthlyForwardButton);
		monthlyForwardButton.setOnClickListener(monthlyForwardListener);
		
		// Filled January to December so that each index equals its Calendar.MONTH value, which
		// selectMonth and updateMonthLabels rely on.
		monthViews = new ArrayList<>();
		
		monthViews.add((TextView)findViewById(R.id.january));
	    monthViews.get(0).setOnClickListener(monthClickListener);
	    
	    monthViews.add((TextView)findViewById(R.id.february));	
	    monthViews.get(1).setOnClickListener(monthClickListener);
	    
	    monthViews.add((TextView)findViewById(R.id.march));
	    monthViews.get(2).setOnClickListener(monthClickListener);
	    
	    monthViews.add((TextView)findViewById(R.id.april));
	    monthViews.get(3).setOnClickListener(monthClickListener);
	    
	    monthViews.add((TextView)findViewById(R.id.may));
	    monthViews.get(4).setOnClickListener(monthClickListener);
	    
	    monthViews.add((TextView)findViewById(R.id.june));	        
	    monthViews.get(5).setOnClickListener(monthClickListener);
	    
	    monthViews.add((TextView)findViewById(R.id.july));	        
	    monthViews.get(6).setOnClickListener(monthClickListener);
	    
	    monthViews.add((TextView)findViewById(R.id.august));	        
	    monthViews.get(7).setOnClickListener(monthClickListener);
	    
	    monthViews.add((TextView)findViewById(R.id.september));	        
	    monthViews.get(8).setOnClickListener(monthClickListener);
	    
	    monthViews.add((TextView)findViewById(R.id.october));	        
	    monthViews.get(9).setOnClickListener(monthClickListener);
	    
	    monthViews.add((TextView)findViewById(R.id.november));	        
	    monthViews.get(10).setOnClickListener(monthClickListener);
	    
	    monthViews.add((TextView)findViewById(R.id.december));	        
	    monthViews.get(11).setOnClickListener(monthClickListener);
		
	    monthlyFullDateLabel = (TextView)findViewById(R.id.monthlyFullDate);

		previousButton.setVisibility(config.showPastDays?View.VISIBLE:View.INVISIBLE);
		
		// viewPager has not been found yet, so these calls must not use it.
		setHeaderName(c);updateDayNames();
		
		// REDUCED      padding base 10 + proporcional al tamaño de pantalla.
		// COMPLETE 	padding proporcional al tamaño de pantalla. 
		//				padding > 50	==> background transparent
		
		LinearLayout mainLayout =(LinearLayout)findViewById(R.id.main_layout);
		// REDUCED mode hides the forward button and paints the background white; API 23 and above
		// use the theme-aware getColor overload.
		if(config.getMode().equals(CalendarMode.REDUCED)){
			forwardButton.setVisibility(View.INVISIBLE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				mainLayout.setBackgroundColor(this.getContext().getResources().getColor(R.color.white, null));

			} else
				mainLayout.setBackgroundColor(this.getContext().getResources().getColor(R.color.white));
		}
		
		// Padding goes on the left and right after dpToPx. Above 50 the background turns
		// transparent, overriding the REDUCED white; in COMPLETE mode that takes a squared width
		// above 8.54, about 2.92 in.
		float padding = config.getMode().equals(CalendarMode.REDUCED)?getReducedPadding():getCompletePadding();
		if(padding>0)		mainLayout.setPadding((int) DensityUtils.dpToPx(this.getContext(), padding), 0, (int)DensityUtils.dpToPx(this.getContext(), padding), 0);
		if(padding > 50)	mainLayout.setBackgroundColor(Color.TRANSPARENT);
		// Found last, so setupPager, called after initAttributes, is its first user.
		viewPager = (WrappingViewPager)findViewById(R.id.calendarViewPager);
		
		selectCurrentMonth();
		
	}

	private OnClickListener monthClickListener = new OnClickListener(){

		@Override
		public void onClick(View v) {
			if (DalbevikCalendarView.this.enabled) {
				clearMonthSelection();
				v.setSelected(true);

				// The tag is parsed as the zero-based month passed to Calendar.set. The year comes
				// from the Integer tag on monthlyFullDateLabel, the year shown above the grid.
				int monthToDisplay = Integer.valueOf(v.getTag().toString());
				int yearToDisplay = Integer.valueOf(monthlyFullDateLabel.getTag().toString());

				Calendar newSelected = Calendar.getInstance();
				newSelected.set(yearToDisplay, monthToDisplay, 1);

				Calendar current = Calendar.getInstance();
				// current is the date of page 0 (now minus centerPage months), so the months from
				// it to the chosen month's first day give the page index. This is the same mapping
				// as centerPage plus the months from now used by scrollToDate.
				current.add(Calendar.MONTH, centerPage * (-1));

				int page = DateUtils.monthsBetween(current.getTime(),
						newSelected.getTime());
				viewPager.setCurrentItem(page, false);
				// Posted so that the grid hides and the pager shows on a later UI pass, after the
				// page change.
				viewPager.post(new Runnable() {
					@Override
					public void run() {
						monthsLayout.setVisibility(View.GONE);
						viewPager.setVisibility(View.VISIBLE);
					}
				});
			}
		}
	};

	/**
	 * month is a Calendar.MONTH value used directly as a list index; a negative value returns with
	 * nothing selected.
	 */
	private void selectMonth(int month) {
		clearMonthSelection();
		if(month>monthViews.size() || month < 0) return;
		monthViews.get(month).setSelected(true);
	}
		
	/**
	 * Tapping the header year swaps the pager for the month grid; INVISIBLE keeps the pager's
	 * space in the layout.
	 */
	private OnClickListener yearClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			if (DalbevikCalendarView.this.enabled) {
				monthsLayout.setVisibility(View.VISIBLE);
				viewPager.setVisibility(View.INVISIBLE);
			}
		}
	};
}
