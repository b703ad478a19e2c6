/*
 * Makes a GridView measure the full height of all its rows instead of a scrollable window, by
 * replacing the height spec in onMeasure.
 */
package com.torlavia.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 功能描述:无滑动的gridview
 */
public class NoGridView extends GridView {
	public NoGridView(Context context) {
		super(context);
	}

	public NoGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// 重新计算

		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,

		MeasureSpec.AT_MOST);

		// Integer.MAX_VALUE >> 2 fits the 30-bit size field of a MeasureSpec, whose top two bits
		// hold the mode, and AT_MOST with that bound lets the grid take whatever height its rows
		// need.
		super.onMeasure(widthMeasureSpec, expandSpec);

	}

}
