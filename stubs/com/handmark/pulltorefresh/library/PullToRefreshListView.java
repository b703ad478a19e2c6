/*
 * Stand-in for the Android-PullToRefresh library's list (com.handmark.pulltorefresh.library, not
 * served by any registry): a ListView inside PullToRefreshBase, ready to pull at its first or last row.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new ListView(context, attrs);
		// The outer view keeps the layout's id
		list.setId(android.R.id.list);
		return list;
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	/** The empty view is shown over the list, in its place, while the adapter is empty. */
	public final void setEmptyView(View emptyView) {
		ViewGroup wrapper = (ViewGroup) mRefreshableView.getParent();
		View old = mRefreshableView.getEmptyView();
		if (old != null && old.getParent() == wrapper) {
			wrapper.removeView(old);
		}
		if (emptyView != null) {
			if (emptyView.getParent() instanceof ViewGroup) {
				((ViewGroup) emptyView.getParent()).removeView(emptyView);
			}
			wrapper.addView(emptyView, -1, -1);
		}
		mRefreshableView.setEmptyView(emptyView);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView list = mRefreshableView;
		if (list.getCount() == 0 || list.getChildCount() == 0) {
			return true;
		}
		return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = mRefreshableView;
		int children = list.getChildCount();
		if (list.getCount() == 0 || children == 0) {
			return true;
		}
		return list.getLastVisiblePosition() == list.getCount() - 1
				&& list.getChildAt(children - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
	}
}
