/*
 * Formats dates, floats and byte counts as strings. Decimal places are cut, not rounded: each
 * number becomes text, is padded with ten zeros and is cut a set number of characters past the
 * dot. formatLength picks GB, MB, KB or B by size and reads a digit count per unit from its
 * varargs. formatLengthOfDigit instead keeps a fixed number of leading characters.
 */
package com.drabero.framework.util;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtil {

	/**
	 * 格式化时间
	 */
	public static String formatTime(Date date, String... format) {
		if (format.length == 0 || format[0] == null)
			format = new String[] { "yyyy-MM-dd HH:mm:ss" };
		if (date == null)
			date = new Date(System.currentTimeMillis());
		// A new SimpleDateFormat is built on each call, so no formatter instance is shared between
		// callers.
		return new SimpleDateFormat(format[0]).format(date);
	}

	/**
	 * 格式化时间
	 */
	public static String formatTime(long msec, String... format) {
		return formatTime(new Date(msec), format);
	}

	/**
	 * 格式化当前时间
	 */
	public static String formatCurrentTime(String... format) {
		return formatTime((Date)null, format);
	}

	/**
	 * 格式化小数
	 */
	public static String formatDecimal(float num, int... digit) {
		int count = digit.length > 0? digit[0]: 2;
		// count includes the dot itself, so 2 digits become 3 characters after the integer part,
		// while 0 or less keeps only the integer part with no dot; e.g. 3.14159f with the default
		// gives "3.14".
		count = count > 0? count + 1: 0;
		String out = Float.toString(num);
		// Float.toString uses exponent form for very large or small values such as 1.0E-5, and
		// BigDecimal turns that back into plain digits so the dot search below works.
		if (out.indexOf('E') >= 0) {
			out = new BigDecimal(out).toPlainString();
			if (out.indexOf('.') < 0)
				out += ".0";
		}
		// The padding keeps the cut inside the string, e.g. "1.5" with two digits becomes "1.50".
		out += "0000000000";
		return out.substring(0, out.indexOf('.') + count);
	}

	//	静态成员
	private final static long Kilobytes = 1024;
	private final static long Megabytes = 1024 * 1024;
	private final static long Gigabytes = 1024 * 1024 * 1024;

	/**
	 * 格式化长度
	 */
	public static String formatLength(long len, int... digit) {
		String out = "";
		int count = 2;
		if (len >= Gigabytes) {
			if (digit.length > 0)
				count = digit[0];
			count = count > 0? count + 1: 0;
			out = len / (float)1024 / (float)1024 / (float)1024 + "0000000000";
			out = out.substring(0, out.indexOf('.') + count) + "GB";
		}
		else
		if (len >= Megabytes) {
			// digit[0] is the GB count, digit[1] the MB count and digit[2] the KB count; a smaller
			// unit reuses the last count given.
			if (digit.length > 1)
				count = digit[1];
			else if (digit.length > 0)
				count = digit[0];
			count = count > 0? count + 1: 0;
			// E.g. 1572864 bytes is 1.5, which is padded and cut to "1.50MB" with the default of 2
			// digits.
			out = len / (float)1024 / (float)1024 + "0000000000";
			out = out.substring(0, out.indexOf('.') + count) + "MB";
		}
		else
		if (len >= Kilobytes) {
			if (digit.length > 2)
				count = digit[2];
			else if (digit.length > 1)
				count = digit[1];
			else if (digit.length > 0)
				count = digit[0];
			count = count > 0? count + 1: 0;
			out = len / (float)1024 + "0000000000";
			out = out.substring(0, out.indexOf('.') + count) + "KB";
		}
		else
		if (len >= 0)
			out = Long.toString(len) + "B";
		// Negative lengths match no branch and return an empty string.
		return out;
	}

	/**
	 * 格式化长度
	 */
	public static String formatLengthOfDigit(long len, int digit) {
		String out = "";
		if (len >= Gigabytes) {
			out = len / (float)1024 / (float)1024 / (float)1024 + "0000000000";
			int dot = out.indexOf('.');
			// The cut point moves to digit+1, so the number keeps digit+1 characters including the
			// dot; e.g. with digit 4, 1.5 MB gives "1.500MB" and 123.4 KB gives "123.4KB". An
			// integer part of digit or more characters is kept alone, without the dot.
			if (dot < digit)
				dot += (digit + 1 - dot);
			out = out.substring(0, dot) + "GB";
		}
		else
		if (len >= Megabytes) {
			out = len / (float)1024 / (float)1024 + "0000000000";
			int dot = out.indexOf('.');
			if (dot < digit)
				dot += (digit + 1 - dot);
			out = out.substring(0, dot) + "MB";
		}
		else
		if (len >= Kilobytes) {
			out = len / (float)1024 + "0000000000";
			int dot = out.indexOf('.');
			if (dot < digit)
				dot += (digit + 1 - dot);
			out = out.substring(0, dot) + "KB";
		}
		else
		if (len >= 0)
			out = Long.toString(len) + "B";
		return out;
	}

}
