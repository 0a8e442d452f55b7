package es.dalbevik.unicajamovil.components.calendar;

/**
 * Holds only constants. Both values are boxed Integers, so unbox them or compare with equals.
 */
public class CalendarConstants {

	public static final Integer ALPHA_VALUE = 42;
	public static final Integer BETA_VALUE = 14;
	
}
