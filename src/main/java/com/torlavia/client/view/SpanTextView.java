/*
 * A TextView that is its own touch listener, so taps on ClickableSpan ranges in its text run the
 * span's onClick without a movement method. onTouch turns the touch point into a character offset
 * through the view's Layout and looks for spans at that offset. When it finds one, it consumes
 * both down and up but clicks only on up, using the first span returned.
 */
package com.torlavia.client.view;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SpanTextView extends TextView implements View.OnTouchListener {

	public SpanTextView(Context context) {
		super(context);
		setOnTouchListener(this);
	}

	public SpanTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnTouchListener(this);
	}

	public SpanTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		CharSequence cs = ((TextView) v).getText();
		Spannable sp = Spannable.Factory.getInstance().newSpannable(cs);

		TextView widget = (TextView) v;

		int action = event.getAction();

		if (action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_DOWN) {

			int x = (int) event.getX();
			int y = (int) event.getY();

			// Shifts view coordinates into layout coordinates: remove padding and add the scroll
			// offset, so the offset lookup matches the visible text even when the view is
			// scrolled.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();

			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);

			int off = layout.getOffsetForHorizontal(line, x);

			ClickableSpan[] link = sp.getSpans(off, off, ClickableSpan.class);

			if (link.length != 0) {
				// consume both down and up on a span, click only on up
				if (action == MotionEvent.ACTION_UP) {
					link[0].onClick(widget);
				}

				return true;
			}
		}

		return false;
	}

}
