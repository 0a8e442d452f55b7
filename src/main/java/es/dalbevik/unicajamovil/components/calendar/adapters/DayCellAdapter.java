package es.dalbevik.unicajamovil.components.calendar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.components.calendar.CalendarSettings;
import es.dalbevik.unicajamovil.components.calendar.listeners.CalendarDateListener;
import es.dalbevik.unicajamovil.components.calendar.mode.CalendarMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Adaptador encargado de representar cada celda del calendario.
 *
 * Cada celda muestra un día y aplica un estilo distinto dependiendo de:
 * - si está fuera del mes visible
 * - si es un día anterior al actual
 * - si forma parte de la selección por rango
 * - si está habilitado o no
 * - si coincide con el inicio o el fin de la selección
 */
public class DayCellAdapter extends ArrayAdapter<Date> {


    Calendar rangeStart = null;

    Calendar rangeEnd = null;

    CalendarSettings settings = null;

    /**
     * Zero-based month, as in Calendar.MONTH, compared with each cell's month.
     */
    Integer displayedMonth = null;

    CalendarDateListener selectionListener = null;

    LayoutInflater inflater = null;

    Calendar today = null;

    /**
     * Checked at tap time, so changing it needs no redraw.
     */
    boolean selectable = true;

    /**
     * Constructor usado cuando existe un rango de selección definido desde el inicio.
     *
     * @param context Contexto Android.
     * @param settings Configuración del calendario.
     * @param dates Lista de fechas visibles.
     * @param month Mes actualmente mostrado.
     * @param selectionListener Listener para propagar selecciones de fecha.
     * @param rangeStart Fecha inicial del rango.
     * @param rangeEnd Fecha final del rango.
     * @param selectable Indica si las celdas pueden seleccionarse.
     */
    public DayCellAdapter(Context context, CalendarSettings settings, ArrayList<Date> dates, int month, CalendarDateListener selectionListener, Calendar rangeStart, Calendar rangeEnd, boolean selectable) {
        this(context, settings, dates, month, selectionListener, selectable);
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        // Truncation acts on the Calendar objects passed in, so the caller's range also loses its
        // time of day. Null bounds are accepted and left null.
        truncateTime(this.rangeStart);
        truncateTime(this.rangeEnd);
    }

    /**
     * Constructor base.
     *
     * @param context Contexto Android.
     * @param settings Configuración del calendario.
     * @param dates Lista de fechas a representar.
     * @param month Mes visible actual.
     * @param selectionListener Listener para cambios de selección.
     * @param selectable Indica si las celdas pueden seleccionarse.
     */
    public DayCellAdapter(Context context, CalendarSettings settings, ArrayList<Date> dates, int month, CalendarDateListener selectionListener, boolean selectable) {
        super(context, R.layout.calendar_view_cell, dates);
        this.settings = settings;
        this.displayedMonth = month;
        this.inflater = LayoutInflater.from(context);
        this.selectionListener = selectionListener;
        this.today = new GregorianCalendar();
        this.selectable = selectable;
        // Only a positive offset moves today forward by that many days. Zero or negative keeps the
        // current date. Today is fixed here and is not recomputed when the offset changes later.
        if(settings.getMonthOffset()>0){
            today.add(Calendar.DATE,settings.getMonthOffset());
        }
        // Today is set to midnight so that a cell for today equals it and earlier cells compare as
        // before.
        truncateTime(today);
    }

    /**
     * Aplica el estilo por defecto a una celda.
     *
     * @param textView Vista de texto asociada al día.
     */
    private void styleRegularDay(TextView textView){
        textView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        textView.setTextColor(getContext().getResources().getColor(R.color.negro));
    }

    /**
     * Aplica el estilo visual correspondiente al final del rango seleccionado.
     *
     * @param textView Vista de texto asociada al día.
     */
    private void styleRangeEnd(TextView textView){
        textView.setBackgroundResource(R.drawable.ic_calendar_end_range);
        textView.setTextColor(getContext().getResources().getColor(R.color.white));
    }

    /**
     * Aplica el estilo visual para un día comprendido dentro del rango seleccionado.
     *
     * @param textView Vista de texto asociada al día.
     */
    private void styleInRange(TextView textView){
        textView.setBackgroundColor(getContext().getResources().getColor(R.color.grisClaro));
        textView.setTextColor(getContext().getResources().getColor(R.color.negro));
    }

    /**
     * Aplica un estilo reducido a días que no pertenecen al mes visible.
     *
     * @param textView Vista de texto asociada al día.
     */
    private void styleOutOfMonth(TextView textView){
        textView.setBackgroundColor(getContext().getResources().getColor(R.color.grisClaro));
        textView.setTextColor(getContext().getResources().getColor(R.color.grisMedio));
    }

    /**
     * Aplica el estilo visual para el día de inicio del rango seleccionado.
     *
     * @param textView Vista de texto asociada al día.
     */
    private void styleRangeStart(TextView textView){
        textView.setBackgroundResource(R.drawable.ic_calendar_start_range);
        textView.setTextColor(getContext().getResources().getColor(R.color.verdeUnicaja));
    }

    /**
     * Aplica un estilo especial a un único día seleccionado.
     *
     * @param textView Vista de texto asociada al día.
     */
    private void styleSingleDay(TextView textView){
        textView.setBackgroundResource(R.drawable.ic_calendar_alone);
        textView.setTextColor(getContext().getResources().getColor(R.color.white));
    }

    /**
     * Only this adapter's bounds are cleared; the pager keeps its own references.
     */
    public void clearRange(){
        rangeStart = null;
        rangeEnd = null;
        notifyDataSetChanged();
    }

    /**
     * Construye y personaliza cada celda del calendario.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView = view;
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.calendar_view_cell, parent, false);
        }

        rowView.setBackgroundColor(settings.getBackgroundColor());

        // Each call builds a new Calendar from the item, so the Date in the list is not modified.
        Date model = getItem(position);
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(model);

        // The tag is the same object that is truncated on the next line, so the click listener
        // reads a midnight date.
        rowView.setTag(calendar);
        truncateTime(calendar);

        TextView textView = (TextView) rowView.findViewById(R.id.dayLabel);
        textView.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

        // Tap handling is attached only in complete mode.
        if(settings!=null && settings.getMode()!=null && settings.getMode().equals(CalendarMode.COMPLETE)) {
            rowView.setOnClickListener(cellClickListener);
        }
        // Range styles are drawn only when both bounds are set. Otherwise the final branch styles
        // each day only by today and the displayed month.
        if(rangeStart!=null && rangeEnd!=null){
            // In range mode, days outside the inclusive range are greyed and days inside it look
            // normal.
            if(settings.getRangeMode()){
                if(calendar.before(rangeStart)){
                    styleDisabledDay(textView);
                }else if(calendar.after(rangeEnd)){
                    styleDisabledDay(textView);
                }else{
                    styleRegularDay(textView);
                }
            }else {
                // A range spanning several days draws the start, the end and the days between. A
                // one-day range goes to the else branch.
                if (!rangeStart.equals(rangeEnd)) {
                    if (calendar.equals(rangeStart)) {
                        styleRangeStart(textView);
                    } else if (calendar.equals(rangeEnd)) {
                        styleRangeEnd(textView);
                    } else if (calendar.after(rangeStart) && calendar.before(rangeEnd)) {
                        // Days of a neighbouring month that fall inside the range get the
                        // out-of-month look only in complete mode.
                        if (calendar.get(Calendar.MONTH) != displayedMonth) {
                            if (settings.getMode().equals(CalendarMode.COMPLETE)) {
                                styleOutOfMonth(textView);
                            } else {
                                styleInRange(textView);
                            }
                        } else {
                            styleInRange(textView);
                        }
                    } else if (calendar.before(this.today)) {
                        if(settings.getShowPastDays()) {
                            styleRegularDay(textView);
                        }else{
                            styleDisabledDay(textView);
                        }
                    } else if (calendar.get(Calendar.MONTH) != displayedMonth && (calendar.before(rangeStart) || calendar.after(rangeEnd))) {
                        if (settings.getMode().equals(CalendarMode.COMPLETE)) {
                            if(settings.getShowPastDays()){
                                styleRegularDay(textView);
                            }else{
                                styleDisabledDay(textView);
                            }
                        } else {
                            styleRegularDay(textView);
                        }
                    } else {
                        styleRegularDay(textView);
                    }
                } else {
                    // In reduced mode, today gets the single-day mark before any range check.
                    if (calendar.equals(this.today) && settings.getMode().equals(CalendarMode.REDUCED)) {
                        styleSingleDay(textView);
                    } else if (calendar.before(today)) {
                        if(settings.getShowPastDays()) {
                            styleRegularDay(textView);
                        }else{
                            styleDisabledDay(textView);
                        }
                    } else if (calendar.get(Calendar.MONTH) != displayedMonth && (calendar.before(rangeStart) || calendar.after(rangeEnd))) {
                        if (settings.getMode().equals(CalendarMode.COMPLETE)) {
                            styleDisabledDay(textView);
                        } else {
                            styleRegularDay(textView);
                        }
                    } else if (calendar.equals(rangeStart) && calendar.equals(rangeEnd)) {
                        if(settings.getShowPastDays()) {
                            styleRegularDay(textView);
                        }else{
                            styleSingleDay(textView);
                        }
                    } else if (calendar.equals(rangeStart)) {
                        styleRangeStart(textView);
                    } else if (calendar.equals(rangeEnd)) {
                        styleRangeEnd(textView);
                    } else if (calendar.after(rangeStart) && calendar.before(rangeEnd)) {
                        styleInRange(textView);
                    } else {
                        styleRegularDay(textView);
                    }
                }
            }
        }else{
            if (calendar.before(this.today)) {
                if(settings.getShowPastDays()) {
                    styleRegularDay(textView);
                }else{
                    styleDisabledDay(textView);
                }
            } else if (calendar.equals(this.today)) {
                if(rangeStart==null || rangeEnd==null){
                    styleRegularDay(textView);
                }else{
                    styleSingleDay(textView);
                }
            } else if (calendar.get(Calendar.MONTH) != displayedMonth) {
                if (settings.getMode().equals(CalendarMode.COMPLETE)) {
                    if(settings.getShowPastDays()) {
                        styleRegularDay(textView);
                    }else{
                        styleDisabledDay(textView);
                    }
                } else {
                    styleRegularDay(textView);
                }
            } else {
                styleRegularDay(textView);
            }
        }

        return rowView;
    }

    /**
     * This writes into the shared settings and redraws. Today was computed in the constructor, so
     * the new offset shows only in adapters built afterwards.
     */
    public void setMonthOffset(int monthOffset){
        settings.setMonthOffset(monthOffset);
        notifyDataSetChanged();
    }

    /**
     * Clears the time of day in place and ignores null. Example: 14:35:10.250 becomes 00:00:00.000
     * on the same date.
     */
    private void truncateTime(Calendar calendar){
       if(calendar!=null){
           calendar.set(Calendar.HOUR_OF_DAY,0);
           calendar.set(Calendar.MINUTE, 0);
           calendar.set(Calendar.SECOND, 0);
           calendar.set(Calendar.MILLISECOND, 0);
       }
    }

    /**
     * Aplica el estilo correspondiente a un día deshabilitado o fuera de rango.
     *
     * @param textView Vista de texto asociada al día.
     */
    private void styleDisabledDay(TextView textView){
        textView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        textView.setTextColor(getContext().getResources().getColor(R.color.grisMedio));
    }

    /**
     * Activa o desactiva la selección de celdas.
     *
     * @param selectable true para permitir selección.
     */
    public void setSelectable(boolean selectable){
        this.selectable = selectable;
    }

    /**
     * Listener compartido por todas las celdas.
     *
     * Cuando el usuario pulsa una celda válida, valida si puede seleccionarse
     * según el modo, el rango y el estado de días pasados, y notifica la selección.
     */
    View.OnClickListener cellClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Taps are ignored on views without a tag or while selection is disabled.
            if(view.getTag()!=null && selectable) {
                Calendar tappedDate = (Calendar)view.getTag();
                // In range mode, only days within the inclusive range are reported. With no range
                // set, Calendar.before and after return false for null, so every tap is reported.
                if(settings.getRangeMode()){
                    if(!tappedDate.before(rangeStart) && !tappedDate.after(rangeEnd)){
                        selectionListener.onDateSelected(tappedDate);
                    }
                }else {
                    if (settings.getShowPastDays() || (!tappedDate.before(today) && tappedDate.get(Calendar.MONTH) == displayedMonth)) {
                        selectionListener.onDateSelected(tappedDate);
                    }
                }
            }
        }
    };
}
