/*
 * A LinearLayout that reports every touch as handled at dispatch without passing it on, so neither
 * the layout nor any child inside it reacts to touches.
 */
package com.torlavia.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class NoTouchLinearLayout extends LinearLayout {
	public NoTouchLinearLayout(Context context) {
		super(context);
	}

	public NoTouchLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoTouchLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return true;
	}
}
