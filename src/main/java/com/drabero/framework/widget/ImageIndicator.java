/*
 * Draws a row of count images, centred horizontally and aligned to the top padding, using the
 * selected drawable at the selected index and the normal drawable elsewhere. Both drawables come
 * from required layout attributes. Every slot takes the normal image's intrinsic size, so the
 * selected image is drawn into the same bounds. Measurement asks for exactly the row width and one
 * image height.
 */
package com.drabero.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.drabero.framework.R;

public class ImageIndicator extends View implements PageIndicator {
	private int count = 0;
	private int selected = 0;
	private int space = 9;
	private final Drawable selectedImage;
	private final Drawable normalImage;
	private int imageWidth = 0;
	private int imageHeight = 0;

	private final Rect mRect = new Rect();

	public ImageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImageIndicator);
		count = ta.getInteger(R.styleable.ImageIndicator_count, count);
		space = ta.getDimensionPixelSize(R.styleable.ImageIndicator_space, space);
		selectedImage = ta.getDrawable(R.styleable.ImageIndicator_image_selected);
		normalImage = ta.getDrawable(R.styleable.ImageIndicator_image_normal);
		ta.recycle();

		if( count < 0 ) count = 0;

		// Construction fails with IllegalArgumentException when either image attribute is missing.
		if( selectedImage == null || normalImage == null ) {
			throw new IllegalArgumentException("Attribute image_selected or image_normal must be specified.");
		}

		imageHeight = normalImage.getIntrinsicHeight();
		imageWidth = normalImage.getIntrinsicWidth();
	}

	@Override
	public void setPageSelected(int page) {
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

		// With zero pages nothing is drawn; count cannot be negative because both the constructor
		// and setPageCount clamp it.
		if( count <= 0 ) return;

		mRect.top = getPaddingTop();
		mRect.bottom = mRect.top + imageHeight;
		// Centring uses integer division. With width 100, no padding, count 3, image width 20 and
		// space 9, the row is 78 wide, so the rects start at 11, 40 and 69.
		mRect.left = getPaddingLeft() + ((getWidth() - getPaddingLeft() - getPaddingRight()) - count * imageWidth - (count - 1) * space) / 2;
		mRect.right = mRect.left + imageWidth;

		for( int i = 0; i < count; i++, mRect.offset(imageWidth + space, 0) ) {
			// An image past the right padding stops the loop, and any image left of the left
			// padding is skipped, which leaves only the middle ones when space runs short.
			if( mRect.right > getWidth() - getPaddingRight() ) break;

			if( mRect.left < getPaddingLeft() ) {
				continue;
			}
			Drawable d = (i == selected) ? selectedImage : normalImage;
			d.setBounds(mRect);
			d.draw(canvas);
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

			// No extra pixel is added, so the example above measures 78 plus padding, capped by
			// the parent's size under AT_MOST.
			size += imageWidth * count;
			if( count > 0 ) {
				size += (count - 1) * space;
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

			size += imageHeight;

			if( specMode == MeasureSpec.AT_MOST ) {
				return Math.min(size, specSize);
			} else {
				return size;
			}
		}
	}
}
