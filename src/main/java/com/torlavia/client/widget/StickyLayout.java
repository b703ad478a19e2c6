package com.torlavia.client.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sticky-header layout under its earlier name, which StickyLayoutAnimator still uses.
 */
public class StickyLayout extends StickyNewLayout {

	public StickyLayout(Context context) {
		super(context);
	}

	public StickyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickyLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
