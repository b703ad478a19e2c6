/*
 * Shows a bitmap that can be pinch-zoomed, dragged with one finger and toggled by double tap,
 * drawing it itself through drawMatrix. initImageView must run after a BitmapDrawable is set and
 * the view size is known, because it reads the bitmap and computes fitScale and the centred
 * starting matrix. onTouchEvent builds each candidate transform in workMatrix from savedMatrix,
 * which holds the gesture start or last accepted step. A candidate is copied to drawMatrix only if
 * isZoomAllowed or canScroll accepts it, and limitBounds snaps the image back when the last finger
 * lifts.
 */
package com.torlavia.client.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.torlavia.client.utils.Commons;

/*********************************************************
 * 触摸查看图片
 *********************************************************/
public class TouchImageView extends ImageView {
	/**
	 * Used both as the upper zoom limit in isZoomAllowed, relative to the bitmap's own pixel width
	 * rather than to fitScale, and as the scale a double tap zooms in to.
	 */
	private static float maxScale = 3; // 最大放大倍数
	private int viewWidth, viewHeight; // 控件可视宽，高
	private int imageWidth, imageHeight; // 图片宽，高
	private PointF lastPoint = new PointF(); // 拖动的上一点坐标
	private PointF midPoint = new PointF(); // 缩放时的中点
	private float fitScale; // 图片适应屏幕的缩放比例
	private float oldDistance = 1f; // 两手指的初始距离
	private Bitmap imgBitmap = null; // 图片的位图

	private Matrix drawMatrix = new Matrix(); // 绘制图片矩阵
	private Matrix workMatrix = new Matrix(); // 临时矩阵
	/**
	 * Base that each move's delta is applied to; reset on finger down, at pinch start and after
	 * each accepted drag step.
	 */
	private Matrix savedMatrix = new Matrix();

	// 拖动，缩放，正常模式
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	private static final int NONE = 0;
	private int mode = NONE;

	private boolean isZoomed = false; // 放大标志
	private long lastClickTime = 0;   // 上次按下时间，用于判断双击
	
	Context context;

	public TouchImageView(Context context) {
		super(context);
		this.context=context;
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}

	public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
	}

	/*********************************************************
	 * 初始化图片，使图片适应控件大小并居中显示
	 * 
	 * @param width  图片控件宽度
	 * @param height 图片控件高度，会减去下方100dp的按钮区域
	 *********************************************************/
	public void initImageView(int width, int height) {
		viewWidth = width;
		viewHeight = height - Commons.dip2px(context, 100);

		// The cast requires a BitmapDrawable; any other drawable type throws ClassCastException
		// here.
		imgBitmap = ((BitmapDrawable) getDrawable()).getBitmap();
		imageWidth = imgBitmap.getWidth();
		imageHeight = imgBitmap.getHeight();

		float scaleX = (float) viewWidth / (float) imageWidth;
		float scaleY = (float) viewHeight / (float) imageHeight;

		// 默认显示最小值.用于正常图片放大缩小
		if (scaleX < scaleY) {
			fitScale = scaleX;
		} else {
			fitScale = scaleY;
		}

		float transX = (viewWidth - imageWidth * fitScale) / 2;
		float transY = (viewHeight - imageHeight * fitScale) / 2;
		Log.i("imgview111", transX + "===" + transY);
		setScaleType(ScaleType.MATRIX); // 设置缩放和移动的方法

		workMatrix.reset();
		workMatrix.postScale(fitScale, fitScale);
		workMatrix.postTranslate(transX, transY);
		drawMatrix.set(workMatrix);
		invalidate();
	}

	/**
	 * 绘图
	 * 
	 * @param canvas
	 *            画布
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Draws only the bitmap and skips ImageView's own drawing, so nothing shows until
		// initImageView has set imgBitmap.
		if (imgBitmap != null) {
				canvas.save();
				canvas.drawBitmap(imgBitmap, drawMatrix, null);
				canvas.restore();
			
		}
	}

	/**
	 * 处理拖动、缩放和双击
	 * 
	 * @return
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mode = DRAG;
			lastPoint.x = event.getX();
			lastPoint.y = event.getY();
			savedMatrix.set(drawMatrix);

			// A down within 300 ms of the previous down counts as a double tap. savedMatrix is
			// refreshed after toggleZoom so a drag in the same gesture starts from the new matrix.
			if (event.getEventTime() - lastClickTime < 300) {
				toggleZoom(event.getX(), event.getY());
				savedMatrix.set(drawMatrix);
			}
			lastClickTime = event.getEventTime();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			 // Zoom starts only if the fingers are more than 10 px apart. This also keeps
			 // oldDistance away from zero before the division in ACTION_MOVE.
			 oldDistance =spacing(event);
			 if (oldDistance > 10f){
				mode = ZOOM; 
				savedMatrix.set(drawMatrix);
				midPoint(midPoint, event);
			 }
			break;
		case MotionEvent.ACTION_UP:
			mode = NONE;

			limitBounds();

			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting one of two fingers sets mode to NONE, so the remaining finger does not
			// resume dragging.
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == ZOOM) {
				float newDistance = spacing(event);
				float scale = newDistance / oldDistance;
				// The ratio is measured against the distance at pinch start and applied to
				// savedMatrix, so each move recomputes the whole zoom instead of compounding it.
				// Changes under 1% are ignored, and a rejected step leaves the last accepted
				// drawMatrix on screen.
				if (scale > 1.01 || scale < .99) {
					workMatrix.set(savedMatrix);
					workMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
					
					boolean isAllowZoom = isZoomAllowed(); // 是否允许放大
					Log.i("imgview1", isAllowZoom + "=zoom");
					if (isAllowZoom) {
						drawMatrix.set(workMatrix); // 重绘图
						invalidate();
					}
				}
			} else if (mode == DRAG) {
				// The horizontal and vertical parts are applied and checked separately, so a move
				// blocked on one axis can still scroll on the other. canScroll reads workMatrix,
				// so it judges the position after the step; codes 0-3 mean left, right, up, down.
				float dis = distance(event, lastPoint);
				if (dis > 1.0f) {
					workMatrix.set(savedMatrix);
					workMatrix.postTranslate(event.getX() - lastPoint.x, 0);
					if (event.getX() > lastPoint.x) {
						if (canScroll(1)) {
							savedMatrix.set(workMatrix);
						} else {
							workMatrix.set(savedMatrix);
						}
					} else {
						if (canScroll(0)) {
							savedMatrix.set(workMatrix);
						} else {
							workMatrix.set(savedMatrix);
						}
					}

					workMatrix.postTranslate(0, event.getY() - lastPoint.y);
					if (event.getY() > lastPoint.y) {
						if (canScroll(3)) {
							savedMatrix.set(workMatrix);
						} else {
							workMatrix.set(savedMatrix);
						}
					} else {
						if (canScroll(2)) {
							savedMatrix.set(workMatrix);
						} else {
							workMatrix.set(savedMatrix);
						}
					}
					drawMatrix.set(workMatrix); // 重绘图
					invalidate();
					lastPoint.x = event.getX();
					lastPoint.y = event.getY();
					// Resetting lastPoint and savedMatrix together makes the next move apply only
					// its own delta.
					savedMatrix.set(drawMatrix);
				}
			}
			break;
		}
		return true;
	}

	/**
	 * 当缩放过小时移动到中间位置
	 */
	private void limitBounds() {
		// Each axis is handled on its own. An image larger than the view has any gap at an edge
		// closed, and a smaller one is centred. Example: width 600 in a 1080 view with left edge
		// at 100 moves by (1080-600)/2 - 100 = 140, so the left edge lands at 240.
		workMatrix.set(drawMatrix);
		float imgXY[] = new float[4];// 图片的X坐标
		float imgYY[] = new float[4];// 图片的Y坐标
		getImageBounds(imgXY, imgYY);

		if (imgXY[1] - imgXY[0] > viewWidth) { // 对于宽度大于屏幕的图，左右边界不留白
			if (imgXY[0] > 0) {
				workMatrix.postTranslate(-imgXY[0], 0);
				drawMatrix.set(workMatrix);
				invalidate();
			} else if (imgXY[1] < viewWidth) {
				workMatrix.postTranslate(viewWidth - imgXY[1], 0);
				drawMatrix.set(workMatrix);
				invalidate();
			}
		} else {
			// The 1 px slack leaves an image within a pixel of the view width where it is.
			if (imgXY[1] - imgXY[0] < viewWidth - 1) { // 对于宽度小于屏幕的居中对齐
				workMatrix.postTranslate(
						(viewWidth - (imgXY[1] - imgXY[0])) / 2 - imgXY[0], 0);
				drawMatrix.set(workMatrix);
				invalidate();
			}
		}

		if (imgYY[2] - imgYY[0] > viewHeight) { // 上下边界不留白
			if (imgYY[0] > 0) {
				workMatrix.postTranslate(0, -imgYY[0]);
				drawMatrix.set(workMatrix);
				invalidate();
			} else if (imgYY[2] < viewHeight) {
				workMatrix.postTranslate(0, viewHeight - imgYY[2]);
				drawMatrix.set(workMatrix);
				invalidate();
			}
		} else {
			if (imgYY[2] - imgYY[0] < viewHeight - 1) { // 对于高度小于屏幕的居中对齐
				workMatrix.postTranslate(0,
						(viewHeight - (imgYY[2] - imgYY[0])) / 2 - imgYY[0]);
				drawMatrix.set(workMatrix);
				invalidate();
			}
		}
	}

	/**
	 * 得到图片四个点的座标
	 * 
	 * @param imgXY
	 * @param imgYY
	 */
	private void getImageBounds(float[] imgXY, float[] imgYY) {
		if (imgBitmap == null)
			return;
		// Maps corners (0,0), (w,0), (0,h), (w,h) through workMatrix's affine values, ignoring
		// perspective; index 0 is top-left, 1 top-right, 2 bottom-left and 3 bottom-right. If
		// imgBitmap is null the arrays keep their zeros.
		float value[] = new float[9];
		workMatrix.getValues(value);

		// 图片4个顶点的坐标
		imgXY[0] = value[0] * 0 + value[1] * 0 + value[2];
		imgYY[0] = value[3] * 0 + value[4] * 0 + value[5];
		imgXY[1] = value[0] * imgBitmap.getWidth() + value[1] * 0 + value[2];
		imgYY[1] = value[3] * imgBitmap.getWidth() + value[4] * 0 + value[5];
		imgXY[2] = value[0] * 0 + value[1] * imgBitmap.getHeight() + value[2];
		imgYY[2] = value[3] * 0 + value[4] * imgBitmap.getHeight() + value[5];
		imgXY[3] = value[0] * imgBitmap.getWidth() + value[1]
				* imgBitmap.getHeight() + value[2];
		imgYY[3] = value[3] * imgBitmap.getWidth() + value[4]
				* imgBitmap.getHeight() + value[5];
	}

	/**
	 * 判断是否可以滚动
	 * 
	 * @param direction
	 *            方向
	 * @return
	 */
	private boolean canScroll(int direction) {
		float imgXY[] = new float[4];
		float imgYY[] = new float[4];

		getImageBounds(imgXY, imgYY);
		// 图片在水平和垂直方向都没有铺满控件时不能滚动
		if ((imgXY[0] > 0 || imgXY[2] > 0 || imgXY[1] < viewWidth || imgXY[3] < viewWidth)
				&& (imgYY[0] > 0 || imgYY[1] > 0 || imgYY[2] < viewHeight || imgYY[3] < viewHeight)) {
			return false;
		}
		if (direction == 0) { // 左
			if (imgXY[1] < viewWidth || imgXY[3] < viewWidth) {
				return false;
			}
		} else if (1 == direction) { // 右
			if (imgXY[0] > 0 || imgXY[2] > 0) {
				return false;
			}
		} else if (2 == direction) { // 上
			if (imgYY[2] < viewHeight || imgYY[3] < viewHeight) {
				return false;
			}
		} else if (3 == direction) { // 下
			if (imgYY[0] > 0 || imgYY[1] > 0) {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * 判断图缩放界限
	 * 
	 * @return true,允许缩放；false,反之
	 */
	private boolean isZoomAllowed() {
		float imgXY[] = new float[4];
		float imgYY[] = new float[4];
		getImageBounds(imgXY, imgYY);

		// Width and height are the lengths of the transformed top and left edges. Example: bitmap
		// 2160 wide with fitScale 0.5 allows widths from 2160*0.5/3 - 1 = 359 to 2160*3 + 1 =
		// 6481, and smaller sizes are also refused when both sides are under half the view.
		double width = Math.sqrt((imgXY[0] - imgXY[1])
				* (imgXY[0] - imgXY[1]) + (imgYY[0] - imgYY[1])
				* (imgYY[0] - imgYY[1]));
		double height = Math.sqrt((imgXY[0] - imgXY[2])
				* (imgXY[0] - imgXY[2]) + (imgYY[0] - imgYY[2])
				* (imgYY[0] - imgYY[2]));
		if (width < imageWidth * fitScale / 3 - 1) { // 缩小
			return false;
		} else if (width > imageWidth * maxScale + 1) { // 扩大
			return false;
		} else if (width < viewWidth / 2 && height < viewHeight / 2) {
			return false;
		}
		return true;
	}

	/**
	 * 两手指之间的距离
	 * 
	 * @param event
	 *            触摸事件
	 * @return 距离
	 */
	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		if (x < 0) {
			x = -x;
		}
		
		float y = event.getY(0) - event.getY(1);
		if (y < 0) {
			y = -y;
		}

		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * 得到两手指之间的线的中点
	 * 
	 * @param point
	 *            存储中点的point
	 * @param event
	 *            触摸事件
	 */
	private static void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * 得到拖动时两点之间的距离
	 * 
	 * @param event
	 *            触摸事件
	 * @param point
	 *            拖动的上一点坐标
	 */
	private static float distance(MotionEvent event, PointF point) {
		float x = point.x - event.getX();
		if (x < 0) {
			x = -x;
		}
		float y = point.y - event.getY();
		if (y < 0) {
			y = -y;
		}
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * 双击放大或缩小
	 * 
	 * @param x 双击位置X坐标
	 * @param y 双击位置Y坐标
	 */
	private void toggleZoom(float x, float y) {
		float transX;
		float transY;

		// isZoomed changes only here, so it follows double taps, not pinch zoom. Zooming out
		// restores the initImageView layout; zooming in centres the image at maxScale. Example:
		// bitmap width 1000 in a 1080 view gives transX (1080-3000)/2 = -960.
		if (isZoomed) {
			transX = (viewWidth - imageWidth * fitScale) / 2;
			transY = (viewHeight - imageHeight * fitScale) / 2;

			workMatrix.reset();
			workMatrix.postScale(fitScale, fitScale);
			workMatrix.postTranslate(transX, transY);
			drawMatrix.set(workMatrix);
			invalidate();
			isZoomed = false;

		} else {
			transX = (viewWidth - imageWidth * maxScale) / 2;
			transY = (viewHeight - imageHeight * maxScale) / 2;

			workMatrix.reset();
			workMatrix.postScale(maxScale, maxScale);
			workMatrix.postTranslate(transX, transY);
			drawMatrix.set(workMatrix);
			invalidate();
			isZoomed = true;
		}

	}

}
