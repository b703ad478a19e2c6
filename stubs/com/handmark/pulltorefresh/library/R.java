/*
 * Stand-in for the Android-PullToRefresh library's resource class (not served by any registry):
 * the view id that the library's scroll views take so that their state is saved and restored.
 */
package com.handmark.pulltorefresh.library;

import android.view.View;

public final class R {

	private R() {
	}

	public static final class id {
		public static final int scrollview = View.generateViewId();

		private id() {
		}
	}
}
