/*
 * Wraps a StickyScrollView in the pull-to-refresh base class and always reports a vertical pull
 * direction. createRefreshableView builds the inner StickyScrollView with a fixed resource id, and
 * the base class consults isReadyForPullStart and isReadyForPullEnd to decide whether a pull may
 * begin at the top or the bottom edge. The nested ScrollView for API 9 and later forwards its
 * over-scroll, with the scroll range it computes, to OverscrollHelper for the outer view.
 */
package com.handmark.pulltorefresh.library;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

@SuppressWarnings({ "unused", "deprecation" })
public class PullToRefreshStickyScrollView extends PullToRefreshBase<StickyScrollView> {

	// ScrollView for API 9 and later whose over-scroll is also reported to OverscrollHelper, with
	// its scroll range, for the enclosing view.
	@TargetApi(9)
	final class InternalScrollViewSDK9 extends ScrollView {

		public InternalScrollViewSDK9(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		
		@Override
	    protected boolean overScrollBy(int deltaX, int deltaY,
	            int scrollX, int scrollY,
	            int scrollRangeX, int scrollRangeY,
	            int maxOverScrollX, int maxOverScrollY,
	            boolean isTouchEvent) {
	        // The base over-scroll runs before the helper, and its return value is kept and passed
	        // back as is.
	        final boolean returnValue = super.overScrollBy(deltaX, deltaY,
                scrollX, scrollY,
                scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY,
                isTouchEvent);
	       
	        OverscrollHelper.overScrollBy(PullToRefreshStickyScrollView.this, deltaX, scrollX, deltaY, scrollY,
	                getScrollRange(), isTouchEvent);
	        return returnValue;
	    }
		
		/**
	     * @return The maximum amount this scroll view can scroll.
	     */
	    private int getScrollRange() {
	        // Example: a child 2000 px tall in an 800 px view with 10 px top and bottom padding
	        // leaves 780 px visible, giving a range of 1220; Math.max clamps a shorter child to 0.
	        int scrollRange = 0;
	        if (getChildCount() > 0) {
	            View child = getChildAt(0);
	            scrollRange = Math.max(0, child.getHeight()
	                    - (getHeight() - getPaddingBottom() - getPaddingTop()));
	        }
	        return scrollRange;
	    }

	}

   
    public PullToRefreshStickyScrollView(Context context) {
        super(context);
    }
   
    public PullToRefreshStickyScrollView(Context context, Mode mode) {
        super(context, mode);
    }
   
    public PullToRefreshStickyScrollView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }
   
    public PullToRefreshStickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }
    
    @Override
    protected StickyScrollView createRefreshableView(Context context, AttributeSet attrs) {
    	StickyScrollView scrollView = new StickyScrollView(context, attrs);
        // Every instance gets the same scrollview id from the resources.
        scrollView.setId(R.id.scrollview);
        return scrollView;
    }
    
    @Override
    protected boolean isReadyForPullStart() {
        // Ready to pull from the top only when scrollY is exactly 0.
        return mRefreshableView.getScrollY() == 0;
    }
    

    @Override
    protected boolean isReadyForPullEnd() {
        View scrollViewChild = mRefreshableView.getChildAt(0);
        if (null != scrollViewChild) {
            // Example: a 2000 px child in an 800 px wrapper is ready at scrollY 1200 or more;
            // padding is ignored, and the method returns false when there is no child.
            return mRefreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
        }
        return false;
    }
   
}
