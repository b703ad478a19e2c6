/*
 * Wraps the returned Verifycode object alongside the BaseResult fields.
 */
package com.torlavia.client.bean;

/**
 * 获取注册验证码
 */
public class VerifycodeResult extends BaseResult {
	public Verifycode verifycode;
}
