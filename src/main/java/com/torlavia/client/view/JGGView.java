/*
 * Draws up to nine bitmaps as one composite tile, choosing a layout from how many the list holds.
 * setBitmaps stores the list and triggers a redraw. onDraw paints a rounded white card with a gray
 * outline, then places the bitmaps: one fills the view, two sit side by side centred vertically,
 * three go one over two, four form a two-by-two grid, and five to nine go through drawGridLayout
 * into a three-by-three grid. Every cell is filled by drawBitmapInRect, which reuses the single
 * rect field.
 */
package com.torlavia.client.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class JGGView extends View {

	private List<String> url;
	private Context context;
	private List<Bitmap> bitmaps;

	private final int defaultWidth = 100;
	private final int defaultHeight = 100;

	private Bitmap currentBitmap;

	// 圆角数
	private static int cornerRadius = 10;

	/**
	 * The same 5-pixel value is the outer margin and, doubled, the gap between cells; padding *
	 * (padding - 3) in onDraw is 5 * 2 = 10, the same doubled gap.
	 */
	private final int padding = 5;// 画笔图案的padding
	Paint fillPaint = new Paint();
	Paint strokePaint = new Paint();
	Paint extraPaint = new Paint();
	private final RectF bounds = new RectF();
	/**
	 * Reused for every cell, so drawing allocates no new RectF per bitmap.
	 */
	private final RectF rect = new RectF();
	private final Matrix matrix = new Matrix();

	private int type = 1;



	public JGGView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(Color.WHITE);

		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setAntiAlias(true);
		strokePaint.setColor(Color.GRAY);
	}

	public List<String> getUrl() {
		return url;
	}

	public void setUrl(List<String> url) {
		this.url = url;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<Bitmap> getBitmaps() {
		return bitmaps;
	}

	/**
	 * This is the only setter here that calls invalidate, so a new list shows at once; the other
	 * setters only store their value.
	 */
	public void setBitmaps(List<Bitmap> bitmaps) {
		this.bitmaps = bitmaps;

		invalidate();
	}

	public Bitmap getCurrentBitmap() {
		return currentBitmap;
	}

	public void setCurrentBitmap(Bitmap currentBitmap) {
		this.currentBitmap = currentBitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A null or empty list skips the card too, leaving only what View itself draws.
		if (bitmaps == null || bitmaps.size() == 0) {
			super.onDraw(canvas);
			return;
		}

		int width = getWidth();
		int height = getHeight();
		// The card is sized from defaultWidth and defaultHeight, 100 by 100, not from getWidth and
		// getHeight.
		bounds.set(0, 0, defaultWidth, defaultHeight);
		canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
		canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, strokePaint);

		switch (bitmaps.size()) {

		case 1:
			// A single bitmap fills the view inset by padding; for a 100 by 100 view the rect is
			// (5, 5, 95, 95).
			drawBitmapInRect(canvas, bitmaps.get(0), padding, padding, width
					- padding, height - padding);
			break;

		// For a 100 by 100 view, cellWidth and cellHeight are (100 - 15) / 2 = 42, and both cells
		// span top 29 to bottom 71, centred vertically.
		case 2:
			// 图标块的宽为总长的一半
			int cellWidth = (width - padding * 3) / 2;
			// 图标块的高为总高的一半
			int cellHeight = (height - padding * 3) / 2;
			// 横向第一个块区域的left,right为: padding,widthHalf
			// 第二个块区域的left,right为: ( widthHalf+padding),(padding + widthAll)
			drawBitmapInRect(canvas, bitmaps.get(0), padding,
					(height - cellHeight) / 2, cellWidth + padding,
					(height + cellHeight) / 2);
			// The left edge is cellWidth + 10 = 52 for a 100-pixel view, so this cell covers 52 to
			// 94, leaving a 5-pixel gap after the first cell's right edge of 47.
			drawBitmapInRect(canvas, bitmaps.get(1), cellWidth + padding
					* (padding - 3), (height - cellHeight) / 2, cellWidth * 2
					+ padding * (padding - 3), (height + cellHeight) / 2);
			break;

		// One cell on top centred horizontally, two below; at 100 by 100 the top cell spans x 29
		// to 71 and y 5 to 47, and the lower pair spans y 52 to 94.
		case 3:
			// 图标块的宽为总长的一半
			cellWidth = (width - padding * 3) / 2;
			// 图标块的高为总高的一半
			cellHeight = (height - padding * 3) / 2;
			// 横向第一个块区域的left,right为: padding,widthHalf
			// 第二个块区域的left,right为: ( widthHalf+padding),(padding + widthAll)
			drawBitmapInRect(canvas, bitmaps.get(0), (width - cellWidth) / 2,
					padding, (width + cellWidth) / 2, cellHeight + padding);
			drawBitmapInRect(canvas, bitmaps.get(1), padding, cellHeight
					+ (padding + padding), cellWidth + padding, cellHeight * 2
					+ (padding + padding));
			drawBitmapInRect(canvas, bitmaps.get(2), cellWidth
					+ (padding + padding), cellHeight + (padding + padding),
					cellWidth * 2 + (padding + padding), cellHeight * 2 + (padding + padding));
			break;

		// A two-by-two grid; at 100 by 100 the columns and rows each span 5 to 47 and 52 to 94.
		case 4:
			// 图标块的宽为总长的一半
			cellWidth = (width - padding * 3) / 2;
			// 图标块的高为总高的一半
			cellHeight = (height - padding * 3) / 2;
			// 横向第一个块区域的left,right为: padding,widthHalf
			// 第二个块区域的left,right为: ( widthHalf+padding),(padding + widthAll)
			drawBitmapInRect(canvas, bitmaps.get(0), padding, padding,
					cellWidth + padding, cellHeight + padding);
			drawBitmapInRect(canvas, bitmaps.get(1), cellWidth + padding
					* (padding - 3), padding, cellWidth * 2 + padding
					* (padding - 3), cellHeight + padding);
			drawBitmapInRect(canvas, bitmaps.get(2), padding, cellHeight
					+ padding * (padding - 3), cellWidth + padding, cellHeight
					* 2 + padding * (padding - 3));
			drawBitmapInRect(canvas, bitmaps.get(3), cellWidth + padding
					* (padding - 3), cellHeight + padding * (padding - 3),
					cellWidth * 2 + padding * (padding - 3), cellHeight
							* 2 + padding * (padding - 3));
			break;

		case 5:
			drawGridLayout(5, canvas, width, height);
			break;
		case 6:
			drawGridLayout(6, canvas, width, height);
			break;

		case 7:
			drawGridLayout(7, canvas, width, height);
			break;
		case 8:
			drawGridLayout(8, canvas, width, height);
			break;
		case 9:
			drawGridLayout(9, canvas, width, height);
			break;
		// More than nine bitmaps reach here, so only the card is drawn.
		default:
			break;
		}
	}

	/**
	 * Cells are a third of the size minus four padding widths: for 100 pixels, (100 - 20) / 3 =
	 * 26, giving columns 5 to 31, 36 to 62 and 67 to 93, and rows the same. count must not exceed
	 * bitmaps.size(), since index count - 1 is read.
	 */
	private void drawGridLayout(int count, Canvas canvas, int width, int height) {
		int cellWidth = (width - (padding + padding) * 2) / 3;
		int cellHeight = (height - (padding + padding) * 2) / 3;
		drawBitmapInRect(canvas, bitmaps.get(0), padding, padding, padding
				+ cellWidth, padding + cellHeight);

		drawBitmapInRect(canvas, bitmaps.get(1), cellWidth
				+ (padding + padding), padding, cellWidth + (padding + padding)
				+ cellWidth, padding + cellHeight);
		drawBitmapInRect(canvas, bitmaps.get(2), cellWidth * 2 + padding * 3,
				padding, cellWidth * 3 + padding * 3, padding + cellHeight);

		drawBitmapInRect(canvas, bitmaps.get(3), padding, cellHeight
				+ (padding + padding), padding + cellWidth, cellHeight * 2
				+ (padding + padding));
		drawBitmapInRect(canvas, bitmaps.get(4), cellWidth
				+ (padding + padding), cellHeight + (padding + padding),
				cellWidth + (padding + padding) + cellWidth, cellHeight * 2
						+ (padding + padding));
		// Each nested check adds one more cell of the middle and bottom rows, left to right, so
		// count 5 stops after index 4 and count 9 fills all nine.
		if (count != 5) {
			drawBitmapInRect(canvas, bitmaps.get(5), cellWidth * 2 + padding
					* 3, cellHeight + (padding + padding), cellWidth * 2
					+ cellWidth + padding * 3, cellHeight * 2
					+ (padding + padding));
			if (count != 6) {
				drawBitmapInRect(canvas, bitmaps.get(6), padding, cellHeight
						* 2 + padding * 3, cellWidth + padding, cellHeight * 2
						+ cellHeight + padding * 3);
				if (count != 7) {
					drawBitmapInRect(canvas, bitmaps.get(7), cellWidth
							+ (padding + padding), cellHeight * 2 + padding
							* 3, cellWidth + (padding + padding) + cellWidth,
							cellHeight * 2 + cellHeight + padding * 3);
					if (count != 8) {
						drawBitmapInRect(canvas, bitmaps.get(8), cellWidth * 2
								+ padding * 3, cellHeight * 2 + padding * 3,
								cellWidth * 2 + cellWidth + padding * 3,
								cellHeight * 2 + cellHeight + padding * 3);
					}
				}
			}
		}
	}

	/**
	 * Passing null as the source rect draws the whole bitmap stretched to fill the target rect,
	 * ignoring its aspect ratio, with the default paint.
	 */
	private void drawBitmapInRect(Canvas canvas, Bitmap bitmap, int left,
			int top, int right, int bottom) {
		rect.set(left, top, right, bottom);

		canvas.drawBitmap(bitmap, null, rect, null);
	}

}
