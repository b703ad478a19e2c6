/*
 * A thin wrapper over java.util.Base64 with the standard alphabet, padding, and no line breaks in
 * encoded output.
 */
package com.torlavia.client.alipay;

/**
 * Base64 for the RSA keys and signatures of SignUtils.
 */
public final class Base64 {

	private Base64() {
	}

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	/** Decodes text, skipping line breaks and other whitespace such as PEM key bodies carry. */
	public static byte[] decode(String text) {
		return java.util.Base64.getDecoder().decode(text.replaceAll("\\s", ""));
	}
}
