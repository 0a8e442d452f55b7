/*
 * Single-method callback that hands a Calendar to onDateSelected.
 */
package es.dalbevik.unicajamovil.components.calendar.listeners;

import java.util.Calendar;

public interface CalendarDateListener {
    public void onDateSelected(Calendar calendar);
}
