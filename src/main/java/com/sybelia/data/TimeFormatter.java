package com.sybelia.data;

import com.fennovex.sybelia2015.SybeLiaApplication;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static methods to format race time and times with given precision 
 */
public class TimeFormatter {
	/** Format times of a minute or more */
	private static final SimpleDateFormat longFormat = new SimpleDateFormat("m:ss.SSS", Locale.US);

	/** Format times under a minute */
	private static final SimpleDateFormat shortFormat = new SimpleDateFormat("s.SSS", Locale.US);

	/** Format negative times greater than a minute */
	private static final SimpleDateFormat negativeLongFormat = new SimpleDateFormat("-m:ss.SSS", Locale.US);

	/** Format negative times less than a minute */
	private static final SimpleDateFormat negativeShortFormat = new SimpleDateFormat("-s.SSS", Locale.US);

	/**
	 * Same patterns with a leading plus, used for lap deltas.
	 */
	private static final SimpleDateFormat positiveLongFormat = new SimpleDateFormat("+m:ss.SSS", Locale.US);
	private static final SimpleDateFormat positiveShortFormat = new SimpleDateFormat("+s.SSS", Locale.US);

	/**
	 * At most one fraction digit, trailing zero dropped, HALF_EVEN rounding: 2.0 gives "2" and
	 * 1.25 gives "1.2". Separators follow the default locale.
	 */
	private static final DecimalFormat decimalFormat = new DecimalFormat("###.#");
	
	static {
		// Durations are formatted as Dates counted from the epoch. GMT keeps that zero at 0:00.000
		// with no zone offset added.
		longFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		shortFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		negativeLongFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		negativeShortFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		positiveLongFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		positiveShortFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
	}
	
	/**
	 * Format decimal with one fraction digit, empty for zero
	 * 
	 * @param number value to format
	 * @return formatted string
	 */
	public static String formatDecimal(double number) {
		// Zero prints as empty, so missing values show as blanks.
		if (number == 0) {
			return "";
		}
		
		return decimalFormat.format(number);
	}
	
	/**
	 * Format integer
	 * 
	 * @param number value to format
	 * @return formatted string
	 */
	public static String formatInteger(int number) {
		return String.valueOf(number);
	}
	
	/**
	 * Format time to format m:ss.SSS or s.SSS
	 * 
	 * @param time time in milliseconds
	 * @return formatted string
	 */
	public static String formatTime(long time) {
		if (time > 0) {
			// Example: 83456 ms gives 1:23.456 and 5123 ms gives 5.123. m is minute-of-hour, so
			// 3660000 ms shows as 1:00.000.
			if (time / 1000 / 60 > 0) {
				return longFormat.format(new Date(time));
			} else {
				return shortFormat.format(new Date(time));
			}
		} else {
			return "";
		}
	}
	
	/**
	 * Format lap delta time when applicable
	 * 
	 * @param time time in milliseconds
	 * @param lapsDown laps behind
	 * @return formatted string
	 */
	public static String formatLapDelta(long time, int lapsDown) {
		// Any nonzero lapsDown, even a negative one, gets a plus sign; exactly 1 uses the singular
		// string.
		if (lapsDown != 0) {
			if (lapsDown == 1) {
				return "+" + lapsDown + " " + SybeLiaApplication.getAppContext().getResources().getString(2131296378);
			} else {
				return "+" + lapsDown + " " + SybeLiaApplication.getAppContext().getResources().getString(2131296380);
			}
		} else {
			return formatPositiveTime(time);
		}
	}
	
	/**
	 * Format integer but suppress zero
	 * 
	 * @param number value to format
	 * @return formatted string
	 */
	public static String formatOptionalInteger(int number) {
		if (number != 0) {
			return String.valueOf(number);
		} else {
			return "";
		}
	}
	
	/**
	 * Format signed time to format m:ss.SSS or s.SSS
	 * 
	 * @param time time in milliseconds
	 * @return formatted string
	 */
	public static String formatSignedTime(long time) {
		if (time > 0) {
			if (time / 1000 / 60 > 0) {
				return longFormat.format(new Date(time));
			} else {
				return shortFormat.format(new Date(time));
			}
		} else if (time < 0) {
			// Negated so the pattern's literal minus supplies the sign. Long.MIN_VALUE stays
			// negative after negation.
			time = -time;
			if (time / 1000 / 60 > 0) {
				return negativeLongFormat.format(new Date(time));
			} else {
				return negativeShortFormat.format(new Date(time));
			}
		} else {
			return "";
		}
	}
	
	/**
	 * Format lap delta time when applicable
	 * 
	 * @param time time in milliseconds
	 * @param lapsDown laps behind
	 * @return formatted string
	 */
	public static String formatSignedLapDelta(long time, int lapsDown) {
		if (lapsDown != 0) {
			if (lapsDown == 1) {
				return "+" + lapsDown + " " + SybeLiaApplication.getAppContext().getResources().getString(2131296378);
			} else {
				return "+" + lapsDown + " " + SybeLiaApplication.getAppContext().getResources().getString(2131296380);
			}
		} else {
			return formatSignedTime(time);
		}
	}
	
	/**
	 * Format time with leading plus to format m:ss.SSS or s.SSS
	 * 
	 * @param time time in milliseconds
	 * @return formatted string
	 */
	public static String formatPositiveTime(long time) {
		// Zero or negative times return an empty string.
		if (time > 0) {
			if (time / 1000 / 60 > 0) {
				return positiveLongFormat.format(new Date(time));
			} else {
				return positiveShortFormat.format(new Date(time));
			}
		} else {
			return "";
		}
	} 
}
