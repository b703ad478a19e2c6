/*
 * Converts strings and byte arrays to and from MD5 digests, Base64, hex text and DES or AES
 * ciphertext. The helpers chain: bytes from toDES or toAES are turned into text with toHex or
 * toBase64, and back with fromHex or fromBase64 before fromDES or fromAES. Failures are mostly
 * caught and reported as a null result, with the AES helpers catching only
 * GeneralSecurityException. Callers must check for null rather than rely on exceptions.
 */
package com.drabero.framework.util;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {

	/**
	 * 转换MD5
	 */
	public static byte[] toMD5(String in) {
		// Returns null both for null input and when hashing fails; otherwise a 16-byte digest of
		// the UTF-8 bytes.
		byte[] out = null;
		try {
			if (in != null) {
				MessageDigest digest = MessageDigest.getInstance("MD5");
				digest.update(in.getBytes("UTF-8"));
				out = digest.digest();
			}
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
		return out;
	}

	/**
	 * 转换Base64
	 */
	public static String toBase64(byte[] in, int... flags) {
		if (in == null || in.length == 0)
			return "";
		// NO_WRAP is the default flag, so the output has no line breaks unless a caller passes its
		// own flags.
		return Base64.encodeToString(in, flags.length > 0? flags[0]: Base64.NO_WRAP);
	}

	/**
	 * 转换Base64
	 */
	public static byte[] fromBase64(String in, int... flags) {
		if (in == null || in.length() == 0)
			return null;
		return Base64.decode(in, flags.length > 0? flags[0]: Base64.NO_WRAP);
	}

	/**
	 * 转换DES
	 */
	public static byte[] toDES(byte[] in, String key) {
		byte[] out = null;
		try {
			if (in != null && key != null) {
				// A key whose length is not 8 characters gives null without any exception.
				if (key.length() == 8) {
					DESKeySpec spec = new DESKeySpec(key.getBytes());
					SecretKey secret = SecretKeyFactory.getInstance("DES").generateSecret(spec);
					Cipher cipher = Cipher.getInstance("DES");
					cipher.init(Cipher.ENCRYPT_MODE, secret);
					out = cipher.doFinal(in);
				}
			}
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
		return out;
	}

	/**
	 * 还原DES
	 */
	public static byte[] fromDES(byte[] in, String key) {
		byte[] out = null;
		try {
			// DES works on 8-byte blocks, so ciphertext that is empty or not a multiple of 8 is
			// refused up front and null is returned.
			if (in != null && in.length != 0 && in.length % 8 == 0 && key != null) {
				if (key.length() == 8) {
					DESKeySpec spec = new DESKeySpec(key.getBytes());
					SecretKey secret = SecretKeyFactory.getInstance("DES").generateSecret(spec);
					Cipher cipher = Cipher.getInstance("DES");
					cipher.init(Cipher.DECRYPT_MODE, secret);
					out = cipher.doFinal(in);
				}
			}
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
		return out;
	}

	/**
	 * 转换十六进制字符串(大写)
	 */
	public static String toHex(byte[] in) {
		String out = "";
		if (in != null && in.length != 0) {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < in.length; i++)
				builder.append(ToHex(in[i]));
			out = builder.toString();
		}
		return out;
	}

	/**
	 * 单字节转换为两位十六进制字符串(大写)
	 */
	public static String ToHex(byte b) {
		// Masking with 0xFF maps negative bytes into 0..255, e.g. -1 becomes "ff", and 10 becomes
		// "a", which the padding below turns into "0A".
		String out = Integer.toHexString(0XFF & b);
		if (out.length() == 1)
			out = "0" + out;
		return out.toUpperCase();
	}

	/**
	 * 还原十六进制字符串
	 */
	public static byte[] fromHex(String in) {
		byte[] out = null;
		try {
			// Odd-length input returns null, an empty string gives an empty array, and any non-hex
			// pair makes parseInt throw, so null is returned.
			if (in != null && in.length() % 2 == 0) {
				out = new byte[in.length() / 2];
				// i indexes output bytes while j steps through the input two characters at a time,
				// e.g. "0AFF" gives {10, -1}.
				for (int i = 0, j = 0; j < in.length(); i++, j += 2)
					out[i] = (byte)Integer.parseInt(in.substring(j, j + 2), 16);
			}
		}
		catch (Throwable e) {
			out = null;
		}
		return out;
	}

	/**
	 * 转换AES
	 */
	public static byte[] toAES(byte[] in, byte[] key, String transformation) {
		// A null transformation falls back to ECB with PKCS5 padding.
		SecretKeySpec aes = new SecretKeySpec(key, "AES");
		if (transformation == null)
			transformation = "AES/ECB/PKCS5Padding";
		byte[] out = null;
		try {
			Cipher cipher = Cipher.getInstance(transformation);
			cipher.init(Cipher.ENCRYPT_MODE, aes);
			out = cipher.doFinal(in);
		}
		catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return out;
	}

	/**
	 * 还原AES
	 */
	public static byte[] fromAES(byte[] in, byte[] key, byte[] iv, String transformation) {
		byte[] out = null;
		SecretKeySpec aes = new SecretKeySpec(key, "AES");
		// With no IV the cipher is initialised without parameters, which suits ECB; modes such as
		// CBC need iv to be given.
		IvParameterSpec ivSpec = iv != null? new IvParameterSpec(iv): null;
		if (transformation == null)
			transformation = "AES/ECB/PKCS5Padding";
		try {
			Cipher cipher = Cipher.getInstance(transformation);
			if (ivSpec != null)
				cipher.init(Cipher.DECRYPT_MODE, aes, ivSpec);
			else
				cipher.init(Cipher.DECRYPT_MODE, aes);
			out = cipher.doFinal(in);
		}
		catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return out;
	}

	/**
	 * 转换AES(PKCS5填充, ECB)
	 */
	public static byte[] encAES(byte[] in, byte[] key) {
		return toAES(in, key, "AES/ECB/PKCS5Padding");
	}

	/**
	 * 还原AES(CBC, PKCS7 padding)
	 */
	public static byte[] decAES(byte[] iv, byte[] key, byte[] in) {
		return fromAES(in, key, iv, "AES/CBC/PKCS7Padding");
	}

	/**
	 * 还原AES(没有IV时, PKCS5填充, ECB)
	 */
	public static String decAES(String in, byte[] key) {
		// The input is Base64-decoded with the CRLF flag before it is decrypted.
		byte[] inBuf = fromAES(Base64.decode(in, Base64.CRLF), key, null, "AES/ECB/PKCS5Padding");
		String out = null;
		if (inBuf != null) {
			// 去掉末尾的0x10字节
			int i = inBuf.length - 1;
			// Scans back from the end past every trailing 0x10 byte, e.g. {0x41, 0x10, 0x10}
			// becomes "A"; a buffer made only of 0x10 bytes gives an empty string.
			for (; i >= 0; i--)
				if (inBuf[i] != 0x10)
					break;
			out = new String(inBuf, 0, i + 1);
		}
		return out;
	}

}
