package com.torlavia.client.view.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Gives an ImageView pinch zoom, drag when zoomed, double-tap zoom and a tap callback. The image
 * fits the view at scale 1 and zooms up to MAX_SCALE.
 */
public class PhotoViewAttacher extends GestureDetector.SimpleOnGestureListener implements
		View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {

	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}

	private static final float MID_SCALE = 2f;
	private static final float MAX_SCALE = 3f;
	private final ImageView imageView;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final float[] values = new float[9];
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	private OnViewTapListener viewTapListener;

	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		gestureDetector = new GestureDetector(imageView.getContext(), this);
		scaleDetector = new ScaleGestureDetector(imageView.getContext(), this);
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		viewTapListener = listener;
	}

	/** Fits the drawable to the view again at scale 1; call after the image or size changes. */
	public void update() {
		Drawable d = imageView.getDrawable();
		int w = imageView.getWidth(), h = imageView.getHeight();
		baseMatrix.reset();
		suppMatrix.reset();
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && w > 0 && h > 0) {
			baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
		}
		apply();
	}

	public float getScale() {
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A zoomed image keeps drags for itself instead of the pager around it.
		if (v.getParent() != null) {
			v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scale = getScale();
		float factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, detector.getScaleFactor()));
		suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
		apply();
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return imageView.getDrawable() != null;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		suppMatrix.postTranslate(-distanceX, -distanceY);
		apply();
		return true;
	}

	/** Toggles between fitted and MID_SCALE around the tapped point. */
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		float target = getScale() < MID_SCALE - 0.01f ? MID_SCALE : 1f;
		float factor = target / getScale();
		suppMatrix.postScale(factor, factor, e.getX(), e.getY());
		apply();
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (viewTapListener != null) {
			viewTapListener.onViewTap(imageView, e.getX(), e.getY());
		}
		return true;
	}

	/** Keeps the image centred where it is smaller than the view and edge to edge elsewhere. */
	private void apply() {
		Drawable d = imageView.getDrawable();
		if (d != null) {
			drawMatrix.set(baseMatrix);
			drawMatrix.postConcat(suppMatrix);
			RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			drawMatrix.mapRect(rect);
			suppMatrix.postTranslate(fix(rect.left, rect.right, imageView.getWidth()),
					fix(rect.top, rect.bottom, imageView.getHeight()));
		}
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		imageView.setImageMatrix(drawMatrix);
	}

	private static float fix(float start, float end, int size) {
		if (end - start <= size)
			return (size - (end - start)) / 2 - start;
		if (start > 0)
			return -start;
		if (end < size)
			return size - end;
		return 0;
	}
}
