package es.dalbevik.unicajamovil.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import es.unicajabanco.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

/**
 * Utilidades para datos de tipo Fecha
 */
public class DateUtils {

    private static final String ISO_6801_BASIC_DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Formatea la fecha a String: "EEEE dd MMMM yyyy" si es de un año anterior al actual y, si no, "EEEE dd MMMM"
     *
     * @param millis :: Milisegundos de la fecha a formatear (UTC Time!)
     * @return Formatted date: "EEEE dd MMMM yyyy" si es de un año anterior al actual y, si no, "EEEE dd MMMM"
     */
    public static String formatRelativeDate(final Long millis) {

        // Only dates from an earlier calendar year show the year; later years omit it. Names
        // follow the default locale.
        final String rtn;

        final Date date = new Date(millis);
        final Date currentDate = new Date();

        if (isYearBefore(date, currentDate)) {

            rtn = formatWithPattern(date, "EEEE dd MMMM yyyy");

        } else {

            rtn = formatWithPattern(date, "EEEE dd MMMM");

        }

        return rtn.toUpperCase();
    }

    /**
     * Parsea la cadena a fecha GMT
     *
     * @return fecha GMT
     */
    public static Date parseDateTime(final String date) {

        return parseWithPattern(date, "yyyy-MM-dd'T'HH:mm:ss");
    }

    /**
     * Parsea la cadena a fecha GMT
     *
     * @return fecha GMT
     */
    public static Date parseDate(final String date) {

        return parseWithPattern(date, ISO_6801_BASIC_DATE_FORMAT);
    }

    public static String formatWeekdayShort(Date date) {
        return formatWithPattern(date, "EE");
    }

    public static String formatDayMonthLong(Date date) {
        return date != null
            ? formatWithPattern(date, "EEEE dd MMMM")
            : null;
    }

    public static String formatMonthName(Date date) {
        return formatWithPattern(date, "MMMM");
    }

    public static String formatMonthYear(Date date) {
        return formatWithPattern(date, "MMMM yyyy");
    }

    public static String formatIsoDate(Date date) {
        return date != null ? formatWithPattern(date, ISO_6801_BASIC_DATE_FORMAT) : null;
    }

    public static String formatYear(Date date) {
        return formatWithPattern(date, "yyyy");
    }

    /**
     * Uses the default time zone and locale; date must be non-null.
     */
    public static Calendar toCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    public static String formatWeekdayUpper(Date date) {
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(date).toUpperCase();
    }

    public static String formatMonthUpper(Date date) {
        // LLLL is the standalone month form, which differs from MMMM in some languages.
        return new SimpleDateFormat("LLLL", Locale.getDefault()).format(date).toUpperCase();
    }

    public static String formatShortDateTime(Date date) {
        return formatWithPattern(date, "dd/MM/yy HH:mm");
    }

    public static String formatDayMonthYear(Date date) {
        return formatWithPattern(date, "dd MMM yyyy");
    }

    /**
     * Expects "H:m" text; tokens after the second one are ignored. "9:5" gives "09:05".
     */
    private static String formatTimeOfDay(String timeOfDay) {
        String[] tokens = timeOfDay.split(":");
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(tokens[0]));
        time.set(Calendar.MINUTE, Integer.parseInt(tokens[1]));
        return formatWithPattern(time.getTime(), "HH:mm");
    }

    /**
     * Indica si ambos calendarios caen en el mismo día. Pone a cero la hora de ambos calendarios.
     */
    public static boolean isSameDay(Calendar first, Calendar second) {
        first.set(Calendar.HOUR_OF_DAY, 0);
        first.set(Calendar.MINUTE, 0);
        first.set(Calendar.SECOND, 0);
        first.set(Calendar.MILLISECOND, 0);
        second.set(Calendar.HOUR_OF_DAY, 0);
        second.set(Calendar.MINUTE, 0);
        second.set(Calendar.SECOND, 0);
        second.set(Calendar.MILLISECOND, 0);
        return first.compareTo(second) == 0;
    }

    public static String formatShortDate(Date parsedDate) {
        return formatWithPattern(parsedDate, "dd/MM/yy");
    }

    /**
     * month is 0-based as in Calendar.MONTH. The time fields keep the current time of day.
     */
    public static Calendar createCalendar(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        return cal;
    }

    public static String formatRelativeDay(Date date, Resources res) {
        Calendar date2 = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        date2.setTime(date);
        date2.set(Calendar.HOUR_OF_DAY, 0);
        date2.set(Calendar.MINUTE, 0);
        date2.set(Calendar.SECOND, 0);
        date2.set(Calendar.MILLISECOND, 0);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // Both sides are at local midnight. daysBetween is absolute, so diff counts whole days in
        // either direction.
        long diff = daysBetween(date2, today);
        if (diff == 0) {
            return res.getString(R.string.today);
        } else if (diff == 1) {
            // Offset from Sunday, where R.array.tomorrow_days starts whatever the locale's first
            // weekday: Wednesday gives 3. % 7 keeps the index within 0..6, so R.array.tomorrow_days
            // needs seven entries.
            int day = date2.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;

            final String[] days = res.getStringArray(R.array.tomorrow_days);

            return days[day % 7];
        } else {
            return String.format(res.getString(R.string.future_date), formatShortDate(date));
        }
    }

    private static boolean isYearBefore(final Date date, final Date secondDate) {

        final Calendar trans = toCalendar(date);
        final Calendar today = toCalendar(secondDate);

        return trans.get(Calendar.YEAR) < today.get(Calendar.YEAR);

    }

    /**
     * Parses in GMT, while formatWithPattern prints in the device time zone. Null or unparseable
     * text gives null.
     */
    private static Date parseWithPattern(String text, String format) {

        if (text != null) {

            final DateTimeZone timeZone = DateTimeZone.forTimeZone(TimeZone.getTimeZone("GMT"));

            Date parsedDate;

            try {
                parsedDate = DateTimeFormat.forPattern(format)
                        .withZone(timeZone)
                        .parseDateTime(text)
                        .toDate();
            } catch (IllegalArgumentException e) {
                Log.i("DateUtils", "parseDate- IllegalArgumentException");
                parsedDate = null;
            }

            return parsedDate;

        } else {
            return null;
        }

    }

    /**
     * A null date gives "" rather than null.
     */
    private static String formatWithPattern(Date date, String format) {
        return date != null ? DateTimeFormat.forPattern(format)
                .withZone(DateTimeZone.forTimeZone(TimeZone.getDefault()))
                .print(date.getTime()) : "";
    }


    /**
     * Compara dos fechas en formato iso6801. yyyy-MM-dd
     *
     * @param date1 -- primera fecha
     * @param date2 -- segunda fecha
     * @return true si las fechas son iguales, false en caso contrario.
     */
    public static boolean isSameDate(String date1, String date2) {

        final Date dateToCompare1 = DateUtils.parseDate(date1);
        final Date dateToCompare2 = parseDate(date2);
        // If either string is null or unparseable, the result is false.
        return dateToCompare1 != null && dateToCompare2 != null && dateToCompare1.compareTo(dateToCompare2) == 0;
    }


    /**
     * Devuelve una fecha formateada para mostrar: MIERCOLES 18 NOVIEMBRE
     *
     * @param rawDate fecha formato iso6801. yyyy-MM-dd
     * @return fecha formateada en mayusculas
     */
    public static String formatDateLong(String rawDate) {

        // rawDate must parse. A null date from parseDate makes cal.setTime throw.
        Date date = DateUtils.parseDate(rawDate);
        final Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        return DateUtils.formatWeekdayUpper(date) + " " + cal.get(Calendar.DAY_OF_MONTH) + " " + DateUtils.formatMonthUpper(date);

    }

    public static String formatTransactionDate(String date, String time, Context context) {
        Date tmpDate = parseDate(date);
        Calendar cal = Calendar.getInstance();
        cal.setTime(tmpDate);
        String weekDay = formatWeekdayUpper(tmpDate);
        String month = formatMonthUpper(tmpDate);
        String year = String.valueOf(getYear(cal));
        String hour = formatTimeOfDay(time);

        // Each name gets an upper-case first letter and the rest in lower case. Names use the
        // default locale.
        return weekDay.substring(0, 1) + weekDay.substring(1).toLowerCase() + ", " +
                cal.get(Calendar.DAY_OF_MONTH) + " " +
                month.substring(0, 1) + month.substring(1).toLowerCase() + " " + year + " " +
                context.getString(R.string.transaction_detail_date_formatter_to) + " " + hour + " " +
                context.getString(R.string.transaction_detail_date_formatter_hour);
    }

    private static int getYear(Calendar cal) {
        return cal.get(Calendar.YEAR);
    }

    /**
     * Devuelve cantidad de días
     *
     * @param cal 1
     * @param cal2 2
     * @return días
     */
    public static int daysBetween(final Calendar cal, final Calendar cal2) {

        if (cal != null && cal2 != null) {
            // The daylight-saving offsets are added, so a midnight-to-midnight span across a change
            // counts whole days.
            long diff = cal.getTimeInMillis() - cal2.getTimeInMillis() + cal.get(Calendar.DST_OFFSET) - cal2.get(Calendar.DST_OFFSET);

            // Long division truncates before rounding, so 36 hours gives 1. The result is
            // absolute, and a null calendar gives 0.
            return Math.round(Math.abs(diff / (24 * 60 * 60 * 1000)));
        } else {
            return 0;
        }

    }

    /**
     * Devuelve cuantos meses hay de diferencia entre los dos intervalos.
     * @param minDate fecha menor
     * @param maxDate fecha mayor
     * @return Cantidad meses.
     */
    public static int monthsBetween(final Date minDate, final Date maxDate) {
        final Calendar cal1 = Calendar.getInstance();
        cal1.setTime(minDate);
        final Calendar cal2 = Calendar.getInstance();
        cal2.setTime(maxDate);
        int monthDiff;
        int year1 = cal1.get(Calendar.YEAR), month1 = cal1.get(Calendar.MONTH) + 1;
        int year2 = cal2.get(Calendar.YEAR), month2 = cal2.get(Calendar.MONTH) + 1;
        if (year2 > year1) {
            monthDiff = (12 - month1) + ((year2 - year1 - 1) * 12) + month2;
        } else if (year2 == year1) {
            monthDiff = month2 - month1;
        } else {
            //error
            monthDiff = 0;
        }
        return monthDiff;
    }

    public static long parseGmtTimestamp(final String httpResponse, final String language, final String country) {
        long value = 0;
        try {
            // language and country must match the day and month names in the text, such as English
            // for HTTP headers. Parse failures return 0.
            final SimpleDateFormat HTTP_HEADER_DATE_FORMAT = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z", new Locale(language, country));
            HTTP_HEADER_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
            value = HTTP_HEADER_DATE_FORMAT.parse(httpResponse).getTime();
        } catch (final ParseException pe) {
        }
        return value;
    }
}
