/*
 * Wraps a view so that it fills a DropDownList popup's content, and closes that popup when a touch
 * lands outside.
 */
package com.drabero.framework.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

class PopupContainer extends FrameLayout {

	final DropDownList dropDownList;
	public PopupContainer(DropDownList context, View containerView)
	{
		super(containerView.getContext());
		dropDownList = context;
		// A view can have only one parent, so it is detached from its current one before being
		// added here.
		ViewParent parent = containerView.getParent();
		if (parent != null && (parent instanceof ViewGroup))
		{
			ViewGroup group = (ViewGroup)parent;
			group.removeView(containerView);
		}
		addView(containerView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = true;
		int x=(int)event.getX();
		int y=(int)event.getY();
		// Only touches that no child consumes arrive here. A press outside the bounds or an
		// ACTION_OUTSIDE event dismisses the popup and counts as handled.
		if (event.getAction() == MotionEvent.ACTION_DOWN && (x < 0 || x >= getWidth() || y < 0 || y >= getHeight())) {
			dropDownList.mDropDownList.dismiss();
	    } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
	    	dropDownList.mDropDownList.dismiss();
	    } else {
	    	handled = super.onTouchEvent(event);
	    }
		return handled;
	}
}
