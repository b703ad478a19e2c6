/*
 * A RadioButton that can paint a small red dot near its top-right corner. showNotify stores the
 * flag and invalidates; onDraw draws the button first, then the dot on top if the flag is set,
 * placed from the width cached during measurement.
 */
package com.torlavia.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 
 * 功能描述:RadioButton右上角带红色小圆点
 */

public class RedCircleRadioButton extends RadioButton {

	private int dotRadius = 5;
	private boolean showNotify = false;
	private Paint dotPaint;
	private int measuredWidth;
	private int measuredHeight;
	
	public RedCircleRadioButton(Context context) {
		this(context, null);
	}

	public RedCircleRadioButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RedCircleRadioButton(Context context, AttributeSet attrs,
			int defStyle) {
		// Both shorter constructors chain here with null attributes or a zero style, so the paint
		// is always created before any draw.
		super(context, attrs, defStyle);
		dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dotPaint.setColor(Color.RED);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Cached for onDraw and also printed to standard output on each measure pass.
		measuredWidth = getMeasuredWidth();
		measuredHeight = getMeasuredHeight();
		System.out.println("width:" + measuredWidth + " height:"
				+ measuredHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showNotify) {
			// The centre lies on the right padding edge and one diameter, 10 pixels, below the top
			// padding, so half of the 5-pixel dot falls to the right of the content area; an
			// 80-pixel-wide button with no padding centres it at (80, 10).
			canvas.drawCircle(measuredWidth - getPaddingRight(),
					getPaddingTop() + dotRadius * 2, dotRadius, dotPaint);
		}
	}

	public boolean isShowNotify() {
		return showNotify;
	}

	public void showNotify(boolean showNotify) {
		this.showNotify = showNotify;
		invalidate();
	}
}
