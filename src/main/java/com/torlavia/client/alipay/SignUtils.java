/*
 * Signs a string with RSA: the key string is passed through Base64.decode into a PKCS#8 key spec
 * and turned into a PrivateKey. The UTF-8 bytes of content are then signed with SHA1withRSA, and
 * the signature bytes go through Base64.encode.
 */
package com.torlavia.client.alipay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class SignUtils {
	
	public static String sign(String content, String privateKey) {
		String result = null;

		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
					Base64.decode(privateKey));
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);

			Signature signature = java.security.Signature
					.getInstance("SHA1WithRSA");

			signature.initSign(priKey);
			signature.update(content.getBytes("UTF-8"));

			byte[] signed = signature.sign();

			result = Base64.encode(signed);
		} catch (Exception e) {
			// Any failure, such as a key that does not parse or a null content, is only printed,
			// so sign returns null and callers must check for it.
			e.printStackTrace();
		}

		return result;
	}
	
}
