/*
 * Draws a row of count filled circles, centred horizontally and vertically inside the padding,
 * with the circle at the selected index in the selected colour and the rest in the normal colour.
 * Radius, gap, count and colours come from layout attributes. The PageIndicator setters redraw
 * only when a value really changes. Measurement asks for just enough room for every circle and the
 * gaps between them.
 */
package com.drabero.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.drabero.framework.R;

public class CircleIndicator extends View implements PageIndicator {
	private int count = 0;
	private int selected = 0;
	private float space = 9f;
	private float radius = 9f;
	private int point_normal_color = Color.parseColor("#666666");
	private int point_selected_color = Color.parseColor("#000000");
	private final Paint paint = new Paint();

	public CircleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleIndicator);
		count = ta.getInteger(R.styleable.CircleIndicator_count, count);
		space = ta.getDimension(R.styleable.CircleIndicator_space, space);
		radius = ta.getDimension(R.styleable.CircleIndicator_point_radius, radius);
		point_normal_color = ta.getColor(R.styleable.CircleIndicator_point_normal_color, point_normal_color);
		point_selected_color = ta.getColor(R.styleable.CircleIndicator_point_selected_color, point_selected_color);
		ta.recycle();

		// Keeps the radius at least one pixel and the count non-negative, since both feed straight
		// into the width sums in onDraw and measureWidth.
		if( radius < 1f ) radius = 1f;
		if( count < 0 ) count = 0;
	}

	@Override
	public void setPageSelected(int page) {
		// There is no range check, so an index outside 0..count-1 is stored as given and leaves no
		// circle highlighted.
		if( selected != page ) {
			selected = page;
			invalidate();
		}
	}

	@Override
	public int getPageSelected() {
		return selected;
	}

	@Override
	public void setPageCount(int count) {
		if( count < 0 ) count = 0;

		if( this.count != count ) {
			this.count = count;
			// A wrap_content width depends on the count, so the view is measured again.
			requestLayout();
			invalidate();
		}
	}

	@Override
	public int getPageCount() {
		return count;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		paint.setAntiAlias(true);
		float centerX = getPaddingLeft() + radius;
		// Shifts the first centre right by half the leftover content width. With width 100, no
		// padding, count 3, radius 9 and space 9, the row takes 54 + 18 = 72, so the first centre
		// is 9 + 14 = 23, then 50 and 77.
		centerX += ((getWidth() - getPaddingLeft() - getPaddingRight()) - 2 * count * radius - (count - 1) * space) / 2f;
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for( int i = 0; i < count; i++, centerX += 2 * radius + space ) {
			// When the row is wider than the content area, a circle past the right padding ends
			// the loop and any pushed left of the left padding is skipped.
			if( centerX + radius > getWidth() - getPaddingRight() ) break;

			if( centerX - radius < getPaddingLeft() ) {
				continue;
			}
			paint.setColor((i == selected) ? point_selected_color : point_normal_color);
			canvas.drawCircle(centerX, centerY, radius, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}

	private int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if( specMode == MeasureSpec.EXACTLY ) {
			return specSize;
		} else {
			int size = 0;

			size += getPaddingLeft() + getPaddingRight();

			// Adds one pixel beyond the exact diameters, so radius 9, count 3 and space 9 give a
			// content width of 54 + 1 + 18 = 73.
			size += (int)(2 * radius * count) + 1;
			if( count > 0 ) {
				size += (int)(space * (count - 1));
			}

			if( specMode == MeasureSpec.AT_MOST ) {
				return Math.min(size, specSize);
			} else {
				return size;
			}
		}
	}

	private int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if( specMode == MeasureSpec.EXACTLY ) {
			return specSize;
		} else {
			int size = 0;

			size += getPaddingTop() + getPaddingBottom();

			size += (int)(2 * radius) + 1;

			if( specMode == MeasureSpec.AT_MOST ) {
				return Math.min(size, specSize);
			} else {
				return size;
			}
		}
	}
}
