/*
 * Abstract request signer defining version, algorithm and computeSignature; create always returns
 * HmacSHA1Signature.
 */
package com.torlavia.client.utils;

public abstract class  ServiceSignature {

	public abstract String  getVersion();
	public abstract String  getAlgorithm();
	public abstract String  computeSignature(String signBase, String accessKey);
	
	public static ServiceSignature create() {
		return new HmacSHA1Signature();
	}
}
