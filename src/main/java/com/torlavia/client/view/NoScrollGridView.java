/*
 * A GridView that measures to the full height of its rows and ignores drags: onMeasure passes an
 * AT_MOST height spec with the largest size a MeasureSpec can hold, and dispatchTouchEvent
 * swallows every move event.
 */
package com.torlavia.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 
 * 功能描述:无滚动条的gridview
 */
public class NoScrollGridView extends GridView{

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{ 
	int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, 
	MeasureSpec.AT_MOST); 
	super.onMeasure(widthMeasureSpec, expandSpec); 
	}

	public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NoScrollGridView(Context context) {
		super(context);
	}

	// 响应触摸移动事件的函数
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// DOWN and UP still reach the grid, so item taps work, but neither the grid's scrolling
		// nor any child ever sees a move.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// 如果是MotionEvent.ACTION_MOVE该事件，直接拦截，不再分发
			return true;
		}
		return super.dispatchTouchEvent(ev);

	}
}
