/*
 * Loads the properties file from the app's assets on the first getInstance call and keeps it for
 * the whole process, so AQUtility's context must be set before then. A missing or unreadable file
 * leaves the table empty, so every lookup returns its default. Each read expands {NAME} from Java
 * system properties, and getNumber and getBoolean parse the expanded text.
 */
package com.drabero.framework.util;

import com.androidquery.util.AQUtility;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's settings, read once from the properties file assets/config.properties. A value may
 * name a system property in braces, such as {SYSTEM_CACHE}, which is replaced when it is read.
 */
public class ConfigUtil {
	private static final String FILE = "config.properties";
	/**
	 * Only word characters count: {SYSTEM_CACHE} matches, but {java.io.tmpdir} does not and stays
	 * literal.
	 */
	private static final Pattern VARIABLE = Pattern.compile("\\{(\\w+)\\}");
	private static ConfigUtil instance;

	private final Properties properties = new Properties();

	private ConfigUtil() {
		try {
			InputStream in = AQUtility.getContext().getAssets().open(FILE);
			try {
				properties.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			AQUtility.debug("ConfigUtil", "no " + FILE + ": " + e.getMessage());
		}
	}

	/**
	 * Synchronized so that two first calls on different threads still build only one instance.
	 */
	public static synchronized ConfigUtil getInstance() {
		if (instance == null)
			instance = new ConfigUtil();
		return instance;
	}

	public String getProperty(String name) {
		return getProperty(name, null);
	}

	public String getProperty(String name, String defValue) {
		String value = properties.getProperty(name, defValue);
		if (value == null)
			return null;
		Matcher m = VARIABLE.matcher(value);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String sys = System.getProperty(m.group(1));
			// {SYSTEM_CACHE}/img with SYSTEM_CACHE=/c gives /c/img, and an unset property keeps
			// the {NAME} text; quoteReplacement stops a $ or \ in the value from being read as a
			// group reference.
			m.appendReplacement(sb, Matcher.quoteReplacement(sys != null ? sys : m.group()));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/** The value as a whole number, or defValue when it is absent or not a number. */
	public long getNumber(String name, long defValue) {
		try {
			return Long.parseLong(getProperty(name, "" + defValue).trim());
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	public boolean getBoolean(String name, boolean defValue) {
		String value = getProperty(name);
		// Only "true", in any case, parses as true; any other text that is present, such as "yes",
		// gives false rather than defValue.
		return value == null ? defValue : Boolean.parseBoolean(value.trim());
	}
}
