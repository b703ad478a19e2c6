/*
 * Formats the current time, parses date text with a caller-supplied SimpleDateFormat, and turns a
 * parsed time into a relative label. getTimeDiff parses the text through parseStringToMillis and
 * turns the gap into whole minutes. It then compares those minutes with the minutes since midnight
 * from getTodayMinutes to pick a same-day count, a yesterday label, or a count of years, months or
 * days.
 */
package com.drabero.framework.util;

import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

	public static String getCurrentTimeBySpecialFormat(String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(
				new Date(System.currentTimeMillis()));
	}

	/**
	 * Returns null and prints the stack trace when the text cannot be parsed.
	 */
	public static Date parseStringToDate(String format, SimpleDateFormat sdf) {
		Date myDate = null;
		try {
			myDate =sdf.parse(format);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return myDate;
	} 
public static long parseStringToMillis(String format, SimpleDateFormat sdf) {
		
		// -1 marks a parse failure, and getTimeDiff treats any negative value as one.
		long millis = -1;
		
		try {
			millis = sdf.parse(format).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		} 
		return millis;
	}

	public static long getTodayMinutes(){
	    // Minutes since midnight in GMT+8; for example, 14:30 gives 870.
	    Time now = new Time("GMT+8");
	    now.setToNow();
	    return now.hour * 60 + now.minute;
	}
	
	public static String getTimeDiff(String format, SimpleDateFormat sdf) {
		
		String timeDiff = "";
		
	    long millis = parseStringToMillis(format,sdf);
	    if(millis < 0){
	    	return timeDiff;
	    } else {
	    	// elapsed minutes since the parsed time
	    	millis = (System.currentTimeMillis() - millis)/(1000*60);
	    }
	    long todayMinurs = getTodayMinutes();
	    // Example at 10:00, with 600 minutes so far today: a time 150 minutes ago gives 150/60 = 2
	    // hours, while zero or a future time returns the fixed one-minute label.
	    if (millis < todayMinurs) {
	    	if (millis > 60L) {
	    		timeDiff =millis /60L + "小时前";
	    	}else if (millis > 0L) {
				timeDiff = millis + "分钟前";
			}else {
				return "1分钟前";
			}
	    }else 
	        if (millis -todayMinurs < 24 * 60 ) {
	            timeDiff = "昨天";
	        } else if (millis > 365 * 24 * 60 ) {
	        	timeDiff = millis / (365 * 24 * 60) + "年前";
	        	
	        } else if (millis > 30 * 24 * 60 ) {
	        	timeDiff = millis / (30 * 24 * 60) + "月前";
	        }else if (millis > 24 * 60) {
				timeDiff = millis / (24 * 60)+"天前";
			}else {
				 timeDiff = "昨天";
			}
	    
		return timeDiff;
	}
}
