/*
 * Converts bytes to and from Base64 text with Android's default flags, and computes MD5 digests.
 */
package com.torlavia.client.utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BinaryUtil {

    public static String toBase64String(byte[] data) {
        // DEFAULT flags wrap long output with line breaks, so the string may contain newlines.
        return new String(Base64.encode(data, Base64.DEFAULT));
    }

    public static byte[] fromBase64String(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    public static byte[] calculateMd5(byte[] toHash) {
        MessageDigest mdHasher = null;

        try {
            mdHasher = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a standard algorithm, so the checked exception is turned into an unchecked
            // one rather than passed to callers.
            throw new RuntimeException("MD5 algorithm not found.");
        }

        mdHasher.update(toHash);
        return mdHasher.digest();
    }

}
