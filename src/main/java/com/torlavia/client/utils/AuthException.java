/*
 * Checked exception for authentication failures, built from a message, a cause, or both; the
 * no-argument constructor is protected, so only subclasses and package code use it.
 */
package com.torlavia.client.utils;

/**
 * An exception representing a problem performing authentication.
 */
public class AuthException extends Exception {

	private static final long serialVersionUID = 1L;

	protected AuthException() {
        super();
    }

    public AuthException(String message) {
        super(message);
    }

    public AuthException(String message, Throwable cause) {
        super(message, cause);
    }

    public AuthException(Throwable cause) {
        super(cause);
    }
}
