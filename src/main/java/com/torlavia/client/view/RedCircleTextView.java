/*
 * A TextView that can paint a red notification dot at its top-left, inside the padding. showNotify
 * stores the flag and invalidates, and onDraw draws the dot over the text only while the flag is
 * set.
 */
package com.torlavia.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 功能描述:自定义左上方带红色圆点的TextView
 */

public class RedCircleTextView extends TextView {

	private int dotRadius = 8;
	private boolean showNotify = false;
	private Paint dotPaint;

	public RedCircleTextView(Context context) {
		this(context, null);
	}

	public RedCircleTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The other two constructors delegate here, so the anti-aliased red paint exists for every
	 * instance.
	 */
	public RedCircleTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dotPaint.setColor(Color.RED);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The text is drawn first, so the dot is painted over any text under the corner.
		super.onDraw(canvas);
		if (showNotify) {
			// 圆点x坐标:左内边距+圆点半径
			// 圆点y坐标:上内边距+圆点半径
			canvas.drawCircle(getPaddingLeft() + dotRadius,
					getPaddingTop() + dotRadius, dotRadius, dotPaint);
		}
	}

	public boolean isShowNotify() {
		return showNotify;
	}

	/**
	 * invalidate makes the change show on the next frame without waiting for another redraw.
	 */
	public void showNotify(boolean showNotify) {
		this.showNotify = showNotify;
		invalidate();
	}

}
