/*
 * Stand-in for android-query's AjaxCallback: the app was written against an AQuery whose callback
 * reports whether it was aborted or completed; the served android-query 0.25.9 has the class
 * without those getters. Same class otherwise: it ends up on the class path before the jar's.
 */
package com.androidquery.callback;

public class AjaxCallback<T> extends AbstractAjaxCallback<T, AjaxCallback<T>> {
	private boolean aborted;

	/**
	 * True once abort() has been called on this callback.
	 */
	public boolean getAbort() {
		return aborted;
	}

	/**
	 * True once the current run has finished (with or without a result).
	 */
	public boolean getComplete() {
		AjaxStatus status = getStatus();
		return status != null && status.getDone();
	}

	@Override
	public void abort() {
		aborted = true;
		super.abort();
	}
}
