package com.torlavia.client.bean;

/**
 * The verification code record of VerifycodeResult; the app reads none of its fields.
 */
public class Verifycode {
}
