/*
 * Stand-in for the StickyScrollView that the Android-PullToRefresh fork carries (not served by any
 * registry): the ScrollView that PullToRefreshStickyScrollView wraps.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Nothing here sticks to the top while scrolling.
 */
public class StickyScrollView extends ScrollView {

	public StickyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
