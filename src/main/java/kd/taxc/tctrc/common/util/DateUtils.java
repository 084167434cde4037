/*
 * Truncates a date to midnight of its day in the JVM's default time zone by clearing the hour,
 * minute, second and millisecond of a Calendar.
 */
package kd.taxc.tctrc.common.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	/**
	 * The given day at 00:00:00.000.
	 */
	public static Date getDayFirst(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}
}
