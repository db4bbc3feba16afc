// Stand-in for the runtime's DateTime keyword, written from the app's calls: ticks are
// milliseconds since 1970 (UTC), shown and parsed in the device's time zone with one process-wide
// date format and time format.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTime {
	static String dateFormat = "MM/dd/yyyy";
	static String timeFormat = "HH:mm:ss";

	public static long getNow() {
		return System.currentTimeMillis();
	}

	public static String Date(long ticks) {
		return new SimpleDateFormat(dateFormat).format(new Date(ticks));
	}

	public static String Time(long ticks) {
		return new SimpleDateFormat(timeFormat).format(new Date(ticks));
	}

	/** The ticks of a date written in the current date format; a text that does not fit throws. */
	public static long DateParse(String date) throws ParseException {
		SimpleDateFormat f = new SimpleDateFormat(dateFormat);
		f.setLenient(false);
		return f.parse(date).getTime();
	}

	public static String getDateFormat() {
		return dateFormat;
	}

	public static void setDateFormat(String pattern) {
		dateFormat = pattern;
	}

	public static void setTimeFormat(String pattern) {
		timeFormat = pattern;
	}

	public static String getDeviceDefaultDateFormat() {
		return ((SimpleDateFormat) java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT)).toPattern();
	}

	/** Hours between local time and UTC now. */
	public static double getTimeZoneOffset() {
		return TimeZone.getDefault().getOffset(getNow()) / 3600000.0;
	}

	private static Calendar at(long ticks) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ticks);
		return c;
	}

	/** 1 = Sunday .. 7 = Saturday. */
	public static int GetDayOfWeek(long ticks) {
		return at(ticks).get(Calendar.DAY_OF_WEEK);
	}

	public static int GetDayOfMonth(long ticks) {
		return at(ticks).get(Calendar.DAY_OF_MONTH);
	}

	public static int GetDayOfYear(long ticks) {
		return at(ticks).get(Calendar.DAY_OF_YEAR);
	}

	/** 1 = January. */
	public static int GetMonth(long ticks) {
		return at(ticks).get(Calendar.MONTH) + 1;
	}

	public static int GetYear(long ticks) {
		return at(ticks).get(Calendar.YEAR);
	}

	/** Moves a date by calendar years, months and days, keeping its local time of day. */
	public static long Add(long ticks, int years, int months, int days) {
		Calendar c = at(ticks);
		c.add(Calendar.YEAR, years);
		c.add(Calendar.MONTH, months);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTimeInMillis();
	}
}
