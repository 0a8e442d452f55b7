/*
 * Holds two shared day counts, named for the complete and reduced calendar modes.
 */
package es.dalbevik.unicajamovil.components.calendar;

public class CalendarConstants {

	public static final Integer COMPLETE_DAY_COUNT = 42;
	public static final Integer REDUCED_DAY_COUNT = 14;
	
}
