/*
 * An ImageView that can paint a red notification dot in its top-right corner. showNotify sets the
 * flag and invalidates; onDraw draws the image first and then, when the flag is set, the dot on
 * top, placed using the width cached in onMeasure.
 */
package com.torlavia.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 
 * 功能描述:自定义右上方带红色圆点的imageView
 */

public class RedCircleImageView extends ImageView {

	private int dotRadius = 7;
	private boolean showNotify = false;
	private Paint dotPaint ;
	private int measuredWidth;
	private int measuredHeight;

	public RedCircleImageView(Context context) {
		this(context, null);
	}

	public RedCircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * Both shorter constructors chain here, so the anti-aliased red paint is set up whichever one
	 * is used.
	 */
	public RedCircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dotPaint.setColor(Color.RED);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// onDraw uses this cached width, so the dot's position follows the last measure pass; the
		// size is also printed to standard output.
		measuredWidth = getMeasuredWidth();
		measuredHeight = getMeasuredHeight();
		System.out.println("width:"+measuredWidth+" height:"+measuredHeight);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showNotify) {
			// The centre is one radius in from the right and top padding, so the 7-pixel dot
			// touches both padding edges; a 60-pixel-wide view with no padding centres it at (53,
			// 7).
			canvas.drawCircle(measuredWidth - getPaddingRight() - dotRadius,
					getPaddingTop() + dotRadius, dotRadius, dotPaint);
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
