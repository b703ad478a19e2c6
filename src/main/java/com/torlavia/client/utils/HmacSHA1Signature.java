/*
 * Supplies the HmacSHA1 variant of ServiceSignature, with version "1". Both the key and the signed
 * text are taken as UTF-8 bytes.
 */
package com.torlavia.client.utils;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA1 over signBase keyed with accessKey, in Base64.
 */
public class HmacSHA1Signature extends ServiceSignature {

	@Override
	public String getVersion() {
		return "1";
	}

	@Override
	public String getAlgorithm() {
		return "HmacSHA1";
	}

	@Override
	public String computeSignature(String signBase, String accessKey) {
		// Checked crypto and encoding errors are rethrown unchecked, so callers need no try block.
		// A null argument throws NullPointerException from getBytes.
		try {
			Mac mac = Mac.getInstance(getAlgorithm());
			mac.init(new SecretKeySpec(accessKey.getBytes("UTF-8"), getAlgorithm()));
			return BinaryUtil.toBase64String(mac.doFinal(signBase.getBytes("UTF-8")));
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
