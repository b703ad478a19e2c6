/*
 * Holds a custom-scheme URI and the name of its user-id parameter.
 */
package com.torlavia.client.utils;

public class Defs {
	public static final String SCHEMA = "msb://sina_profile";
	public static final String PARAM_UID = "uid";
}
