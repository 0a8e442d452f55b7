package es.dalbevik.unicajamovil.components.calendar;

import java.util.Calendar;
import java.util.Date;

import es.dalbevik.unicajamovil.components.calendar.mode.CalendarMode;

/**
 * Contenedor de configuración para el componente de calendario.
 *
 * Almacena los ajustes aplicados al calendario:
 * - color de fondo
 * - días marcados
 * - fecha de referencia
 * - modo de funcionamiento
 * - desplazamiento en días del día actual
 * - visibilidad de días pasados
 * - modo rango
 */
public class CalendarSettings {

     /**
     * Color de fondo aplicado al calendario.
     */
    Integer backgroundColor = null;

    /**
     * Días marcados expresados como cadenas.
     */
    String[] markedDays = null;

    /**
     * Fecha de referencia del calendario.
     */
    Date referenceDate = null;

    /**
     * Modo de funcionamiento del calendario (completo o reducido).
     */
    CalendarMode mode = null;

    /**
     * Número de días que se suman a la fecha actual para obtener el día de hoy del calendario.
     */
    Integer monthOffset = 0;

    /**
     * Indica si deben habilitarse los días anteriores al día actual.
     */
    Boolean showPastDays = false;

    /**
     * Indica si el calendario funciona en modo selección de rango.
     */
    Boolean rangeMode = false;

    public CalendarSettings() {
    }

    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * The pager reads this only when it is built, to choose its page offset, so changing it later
     * does not move the pages.
     */
    public void setShowPastDays(Boolean showPastDays){
        this.showPastDays = showPastDays;
    }
    public Boolean getRangeMode() {
        return rangeMode;
    }
    public Integer getMonthOffset() {
        return monthOffset;
    }

    public Boolean getShowPastDays() {
        return showPastDays;
    }

    /**
     * Devuelve la fecha de referencia configurada.
     *
     * Si no existe ninguna, se toma la fecha actual como valor por defecto.
     */
    public Date getReferenceDate() {
        // When no date has been set, each call returns a fresh current time, so two calls can give
        // different values.
        if (referenceDate != null) {
            return referenceDate;
        }
        return Calendar.getInstance().getTime();
    }

    /**
     * This object is shared by reference with both adapters. The cell adapter reads this value
     * only in its constructor, and only a value above zero moves today forward.
     */
    public void setMonthOffset(Integer monthOffset) {
        this.monthOffset = monthOffset;
    }

    public void setMode(CalendarMode mode) {
        this.mode = mode;
    }
    public CalendarMode getMode() {
        return mode;
    }

    public String[] getMarkedDays() {
        return markedDays;
    }

    public void setReferenceDate(Date referenceDate) {
        this.referenceDate = referenceDate;
    }

    public void setBackgroundColor(Integer backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setMarkedDays(String[] markedDays) {
        this.markedDays = markedDays;
    }

    /**
     * When true, the range limits which days can be picked. Days outside it are greyed and taps on
     * them are ignored, and no start or end markers are drawn.
     */
    public void setRangeMode(Boolean rangeMode){
        this.rangeMode = rangeMode;
    }

    // Las siguientes opciones se aceptan pero no tienen efecto.

    public void setHeaderColor(Integer value){}

    public void setTitleColor(Integer value){

    }

    public void setWeekDaysColor(Integer value){

    }

    public void setDayTextColor(Integer value){

    }

    public void setSelectedDayColor(Integer value){

    }

    public void setTodayColor(Integer value){

    }

    public void setDisabledDayColor(Integer value){

    }

    public void setRangeColor(Integer value){

    }

    public void setMarkedDayColor(Integer value){

    }
}
