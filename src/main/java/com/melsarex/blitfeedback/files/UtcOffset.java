/*
 * Finds a UTC offset such as "+05:30" in free text and prints a timestamp as wall time at that
 * offset. Each method uses the offset only when the pattern matches exactly once.
 */
package com.melsarex.blitfeedback.files;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class UtcOffset {

	/**
	 * "-03:30" gives 3*3600000 + 30*60000 = 12600000, negated to -12600000. Null, empty, unmatched
	 * or repeated offsets give 0.
	 */
	public static long parseOffsetMillis (String utcOffset){
		long rv = 0;
		if (utcOffset != null && utcOffset.length() > 0){
			ArrayList<ArrayList<String>> utcOffsets = RegexUtil.findAllGroups (utcOffset, "([+-])[ ]*([0-9]{2}):([0-9]{2})", false);
			if (utcOffsets.size() == 1){
				rv += Integer.parseInt(utcOffsets.get(0).get(2)) * 60 * 60 * 1000;
				rv += Integer.parseInt(utcOffsets.get(0).get(3)) * 60 * 1000;
				
				if (utcOffsets.get(0).get(1).compareTo("-") == 0){
					rv *= -1;
				}
			}
		}
		return rv;
	}
	
	/**
	 * Epoch 0 with "+05:30" returns "1970-01-01 05:30:00 UTC+05:30". Without a usable offset the
	 * result is plain UTC with no suffix.
	 */
	public static String formatWithOffset (long epoch, String utcOffset){
		String rv;
		
		// The shifted instant is formatted as UTC, which gives the wall time at that offset.
		Date date = new Date(epoch + parseOffsetMillis(utcOffset));
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		rv = df.format(date);
		
		String offsetStr = extractOffset (utcOffset);
		if (offsetStr.length() > 0){
			rv = rv + " UTC" + offsetStr;
		}
		
		
		return rv;
	}
	
	/**
	 * Returns the match with spaces removed, so "GMT + 05:30" yields "+05:30". It returns an empty
	 * string unless there is exactly one match.
	 */
	public static String extractOffset (String utcOffset){
		String rv = "";
		
		if (utcOffset != null && utcOffset.length() > 0){
			ArrayList<ArrayList<String>> utcOffsets = RegexUtil.findAllGroups (utcOffset, "([+-])[ ]*([0-9]{2}):([0-9]{2})", false);
			if (utcOffsets.size() == 1){
				rv = utcOffsets.get(0).get(0).replaceAll("[ ]+", "");
			}
		}
		
		return rv;
	}
}
