/*
 * Pages a calendar month by month for a ViewPager, building each page as a grid whose cells come
 * from a DayCellAdapter. In complete mode there are 1201 pages, and each page position is turned
 * into a month offset from the current month; in reduced mode a single page shows a run of days
 * starting today. The shared settings, range and selectable flag are read whenever a page is
 * built. Every notifyDataSetChanged rebuilds all pages, so setters change the visible grids by
 * triggering that rebuild.
 */
package es.dalbevik.unicajamovil.components.calendar.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.components.calendar.CalendarConstants;
import es.dalbevik.unicajamovil.components.calendar.CalendarSettings;
import es.dalbevik.unicajamovil.components.calendar.WrappingGridView;
import es.dalbevik.unicajamovil.components.calendar.listeners.CalendarDateListener;
import es.dalbevik.unicajamovil.components.calendar.listeners.CalendarDayListener;
import es.dalbevik.unicajamovil.components.calendar.mode.CalendarMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MonthPagerAdapter extends PagerAdapter {

    Context context = null;

    CalendarSettings settings = null;

    CalendarDayListener dateListener = null;

    WrappingGridView gridView = null;

    Calendar rangeStart = null;

    Calendar rangeEnd = null;

    DayCellAdapter currentAdapter = null;

    boolean selectable = true;
    /**
     * Page index that maps to the current month: 600 when past days are shown, so positions
     * 0..1200 cover 600 months back and 600 ahead; otherwise position 0 is the current month.
     */
    Integer pageOffset = 0;

    // Reenvía las fechas seleccionadas en las celdas al listener del paginador, si existe.
    CalendarDateListener cellDateListener = new CalendarDateListener() {
        @Override
        public void onDateSelected(Calendar date) {
            // The listener is read when a date is tapped, not when the page is built, so a
            // listener set after pages exist still receives dates.
            CalendarDayListener listener = MonthPagerAdapter.this.dateListener;
            if (listener != null) {
                listener.onDayChanged(date);
            }
        }
    };

    public MonthPagerAdapter(Context context, CalendarSettings settings) {
        this.settings = settings;
        ArrayList<Date> dates = new ArrayList<>();
        this.context = context;
        // showPastDays is read only here, so changing it later does not shift the page positions.
        updateBaseOffset();
    }

    private void updateBaseOffset(){
        if(settings.getShowPastDays()){
            pageOffset = 600;
        }else{
            pageOffset = 0;
        }
    }

    public void setDateListener(CalendarDayListener dateListener) {
        this.dateListener = dateListener;
    }

    public void clearSelection(){
        rangeStart = null;
        rangeEnd = null;
        if(currentAdapter!=null){
            currentAdapter.clearRange();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and re-instantiate every page on
        // notifyDataSetChanged, which is how range, offset and selectable changes reach existing
        // grids.
        return POSITION_NONE;
    }

    public void setMonthOffset(int monthOffset){
        // DayCellAdapter adds this offset in days to today when it is constructed, so only pages
        // rebuilt after this call use it.
        settings.setMonthOffset(monthOffset);
        notifyDataSetChanged();
        if(currentAdapter!=null){
            currentAdapter.setMonthOffset(monthOffset);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    @Override
    public int getCount() {
        if(settings!=null && CalendarMode.REDUCED.equals(settings.getMode())){
            return 1;
        }
        return 1201;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.calendar_grid_view, container, false);

        // gridView is overwritten for each page, and applyGridStyle and loadMonth act on it, so
        // they must run after this assignment.
        gridView = (WrappingGridView) layout.findViewById(R.id.calendarGrid);

        applyGridStyle();

        loadMonth(position);

        container.addView(layout);

        return layout;
    }

    public void setRange(Calendar rangeStart, Calendar rangeEnd){
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        notifyDataSetChanged();
    }

    private void loadMonth(Integer position) {
        ArrayList<Date> dates = new ArrayList<Date>();
        Calendar mcal = Calendar.getInstance();

        int maxCells = CalendarConstants.REDUCED_DAY_COUNT;
        if(settings.getMode().equals(CalendarMode.COMPLETE)) {
            maxCells = CalendarConstants.COMPLETE_DAY_COUNT;

            // Example with pageOffset 600: position 601 moves one month ahead and position 599
            // moves one month back.
            mcal.add(Calendar.MONTH, (position-pageOffset));
            mcal.set(Calendar.DAY_OF_MONTH, 1);

            int firstDayOfTheMonth = mcal.get(Calendar.DAY_OF_WEEK);

            int configuredFirstDayOfWeek = mcal.getFirstDayOfWeek();

            int nonDaysToAdd = 0;
            // Counts the leading cells from the previous month. If the month starts on Wednesday
            // (4) and weeks start on Monday (2), the grid starts 2 days earlier. If it starts on
            // Sunday (1), adding 7 gives 8 - 2 = 6 days back.
            if (!(firstDayOfTheMonth >= configuredFirstDayOfWeek)) {
                nonDaysToAdd = 7;
            }
            int numDaysToPresentMonthAdd = ((firstDayOfTheMonth + nonDaysToAdd) - configuredFirstDayOfWeek);

            mcal.add(Calendar.DAY_OF_MONTH, -(numDaysToPresentMonthAdd));
            while (dates.size() < maxCells) {
                dates.add(mcal.getTime());
                mcal.add(Calendar.DAY_OF_MONTH, 1);
            }
        }else{
            while (dates.size() < maxCells) {
                dates.add(mcal.getTime());
                mcal.add(Calendar.DAY_OF_MONTH, 1);
            }
        }

        // mcal now holds the day after the last cell, and its month minus one is used. Example:
        // March (2) gives 1, and January (0) gives -1, which wraps to 11.
        Integer displayedMonth = mcal.get(Calendar.MONTH)-1;
        if(displayedMonth<0){
            displayedMonth = 11;
        }
        if(rangeStart==null){
            currentAdapter = new DayCellAdapter(context, settings, dates, displayedMonth, cellDateListener, selectable);
        }else {
            // DayCellAdapter zeroes the time fields of these same Calendar objects, so the
            // caller's range dates are changed in place.
            currentAdapter = new DayCellAdapter(context, settings, dates, displayedMonth, cellDateListener, rangeStart, rangeEnd, selectable);
        }
        GridView grid = this.gridView;
        if (grid != null) {
            grid.setAdapter(currentAdapter);
        }
        // currentAdapter always points to the adapter of the most recently instantiated page,
        // which may be a neighbouring page rather than the visible one.
        currentAdapter.notifyDataSetChanged();
    }

    private void applyGridStyle() {
        if (gridView != null) {
            if (settings != null && settings.getMode().equals(CalendarMode.REDUCED)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // From API 23 the overload that takes a theme is used, here with no theme.
                    gridView.setBackgroundColor(context.getResources().getColor(R.color.white, null));
                } else {
                    gridView.setBackgroundColor(context.getResources().getColor(R.color.white));
                }
                gridView.setHorizontalSpacing(0);
                gridView.setVerticalSpacing(0);
            }
        }
    }

    public void setSelectable(boolean selectable){
        this.selectable = selectable;
        if(currentAdapter!=null){
            currentAdapter.setSelectable(selectable);
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated layout itself as the page key, so identity is the
        // right test.
        return view == object;
    }
}
