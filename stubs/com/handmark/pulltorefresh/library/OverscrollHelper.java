/*
 * Stand-in for the Android-PullToRefresh library's OverscrollHelper (not served by any registry):
 * a touch that scrolls the refreshable view past its start or end by more than the pull threshold
 * starts the refresh of that edge.
 */
package com.handmark.pulltorefresh.library;

public final class OverscrollHelper {

	private OverscrollHelper() {
	}

	public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
			int scrollRange, boolean isTouchEvent) {
		if (!isTouchEvent) {
			return;
		}
		boolean vertical = view.getPullToRefreshScrollDirection() == PullToRefreshBase.Orientation.VERTICAL;
		int target = vertical ? scrollY + deltaY : scrollX + deltaX;
		if (target < -view.getPullThreshold()) {
			view.startPulledRefresh(false);
		} else if (target > scrollRange + view.getPullThreshold()) {
			view.startPulledRefresh(true);
		}
	}
}
