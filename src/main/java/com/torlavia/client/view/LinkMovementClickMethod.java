/*
 * Handles touches on a TextView's spannable text so a press highlights a ClickableSpan and a
 * release fires it. getInstance creates one shared instance on its first call and returns that one
 * afterwards.
 */
package com.torlavia.client.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkMovementClickMethod extends LinkMovementMethod {
	private static LinkMovementClickMethod instance;

	public static LinkMovementClickMethod getInstance() {
		if (instance == null)
			instance = new LinkMovementClickMethod();
		return instance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer,
			MotionEvent event) {
		int action = event.getAction();

		//如果Action是ACTION_UP  或者 ACTION_DOWN 时候(取消掉移动事件)
		if (action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_DOWN) {

			//先获得对于TextView的X Y坐标
			int x = (int) event.getX();
			int y = (int) event.getY();

			// Removing the total padding and adding the scroll offset puts x and y in the Layout's
			// own coordinates, so the offset lookup hits the character actually under the finger.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();

			//获得对应的text布局
			Layout layout = widget.getLayout();
			//获得 y 位置所在的行
			int line = layout.getLineForVertical(y);
			//获得 x y 位置的偏移量
			int off = layout.getOffsetForHorizontal(line, x);
			//获取偏移量后的所有span
			ClickableSpan[] link = buffer.getSpans(off, off,
					ClickableSpan.class);

			//存在可点击的span
			if (link.length != 0) {
				if (action == MotionEvent.ACTION_UP) {
					//点击事件。
					link[0].onClick(widget);

				} else if (action == MotionEvent.ACTION_DOWN) {

					//设置 被选择的效果
					Selection.setSelection(buffer, buffer.getSpanStart(link[0]),
							buffer.getSpanEnd(link[0]));
				}
				// Returning true consumes the event so the base class does not also act on a touch
				// that hit a span.
				return true;
			} else {
				// Clears any highlight left by an earlier DOWN when the touch lands off every
				// span, then lets the base class handle it.
				Selection.removeSelection(buffer);
			}
		}
		return super.onTouchEvent(widget, buffer, event);
	}
}
