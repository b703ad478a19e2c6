/*
 * Stand-in for the Android-PullToRefresh library's MyScrollView (not served by any registry):
 * the ScrollView that PullToRefreshMyScrollView wraps.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
