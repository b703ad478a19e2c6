/*
 * Gallery that moves by one item per fling and ignores touches while not visible.
 */
package com.torlavia.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

/**
 * 自定义Gallery 实现 滑动一个item 单位 
 * 
 *
 */
public class SlideGallery extends Gallery {
	public SlideGallery(Context context) {
		super(context);
		// Draws unselected items fully opaque instead of faded; each constructor does this, so the
		// look is the same however the view is created.
		this.setUnselectedAlpha(1.0f);
	}

	public SlideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);//注意这里，因为LayoutInflater inflate的时候会注入AttributeSet参数，所以本构造函数必须有
		this.setUnselectedAlpha(1.0f);
	}

	public SlideGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setUnselectedAlpha(1.0f);
	}
	private int visibleCount = 4;//可见数量

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes the event, so a hidden or gone gallery never scrolls by touch.
		if(getVisibility() != View.VISIBLE)     
		{     
			return true;
		}    
		return super.onTouchEvent(event);
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		int kEvent;
		// A fling becomes a single arrow-key step, so its speed doesn't matter: a rightward swipe
		// moves to the previous item, and any other swipe to the next.
		if (e2.getX() > e1.getX()) {
			kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {
			kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		onKeyDown(kEvent, null);
		return true;
	}
}
