/*
 * Wraps GestureDetector so every event still reaches the normal gesture callbacks, but an event is
 * reported as consumed only while more than one pointer is down.
 */
package com.torlavia.client.widget;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class TouchGestureDetector extends GestureDetector {

	private boolean touchflag =true;
	
	public TouchGestureDetector(Context context,
			OnGestureListener listener) {
		super(context, listener);
	}

	public boolean isTouchflag() {
		return touchflag;
	}

	public void setTouchflag(boolean touchflag) {
		this.touchflag = touchflag;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int count = ev.getPointerCount();
		Log.i("touchlog111", count+"======================count");
		// Recomputed on every event, so a value from setTouchflag lasts only until the next touch.
		if(count<=1){
			touchflag = false;
		}else{
			touchflag = true;
		}
		super.onTouchEvent(ev);
		return touchflag;
	}
	
}
