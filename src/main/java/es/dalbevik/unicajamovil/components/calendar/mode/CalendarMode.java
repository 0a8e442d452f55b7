/*
 * Two calendar modes, plus a lookup that maps an integer to one of them.
 */
package es.dalbevik.unicajamovil.components.calendar.mode;

public enum CalendarMode {

    REDUCED(0),
    COMPLETE(1);

    /**
     * The id argument is not stored; fromValue does its own mapping.
     */
    CalendarMode(int id) {
    }

    /**
     * 0 gives REDUCED; 1 and every other integer give COMPLETE.
     */
    public static CalendarMode fromValue(Integer value) {
        if (value == 0) {
            return REDUCED;
        }

        if (value == 1) {
            return COMPLETE;
        }

        return COMPLETE;
    }

}
