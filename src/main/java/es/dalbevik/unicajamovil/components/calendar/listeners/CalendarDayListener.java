/*
 * Single-method callback that hands a Calendar to onDayChanged.
 */
package es.dalbevik.unicajamovil.components.calendar.listeners;

import java.util.Calendar;

public interface CalendarDayListener {
    public void onDayChanged(Calendar calendar);
}
