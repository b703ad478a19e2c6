/*
 * Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library, not served
 * by any registry): a vertical container with a text indicator at each end around the refreshable
 * view. Dragging past the start or end edge by more than a threshold and releasing calls the
 * refresh listener; setRefreshing() starts a refresh from code; onRefreshComplete() ends it.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Which edges may be pulled. The stand-in's default is BOTH (pull down reloads, pull up loads more). */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

		boolean permitsStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
	}

	public enum Orientation {
		VERTICAL, HORIZONTAL
	}

	/** Kept for the constructors; the stand-in's indicator is plain text either way. */
	public enum AnimationStyle {
		ROTATE, FLIP
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	protected T mRefreshableView;
	private final Mode mMode;
	private Mode mCurrentMode = Mode.PULL_FROM_START;
	private State mState = State.RESET;
	private final TextView mStartIndicator, mEndIndicator;
	private OnRefreshListener<T> mListener;
	private OnRefreshListener2<T> mListener2;
	private final int mTouchSlop;
	private final int mThreshold;
	private float mDownPos;
	private boolean mDragging;

	public PullToRefreshBase(Context context) {
		this(context, null, Mode.BOTH);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		this(context, null, mode);
	}

	public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
		this(context, null, mode);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		this(context, attrs, Mode.BOTH);
	}

	private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode) {
		super(context, attrs);
		mMode = mode;
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The pull needed to reach RELEASE_TO_REFRESH is a fixed 64dp here, while the library uses
		// the height of its header or footer loading view.
		mThreshold = (int) (64 * context.getResources().getDisplayMetrics().density);
		boolean vertical = getPullToRefreshScrollDirection() == Orientation.VERTICAL;
		setOrientation(vertical ? VERTICAL : HORIZONTAL);
		mStartIndicator = indicator(context);
		mEndIndicator = indicator(context);
		mRefreshableView = createRefreshableView(context, attrs);
		FrameLayout wrapper = new FrameLayout(context);
		wrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(-1, -1));
		super.addView(mStartIndicator, -1, new LayoutParams(-1, -2));
		super.addView(wrapper, -1, vertical ? new LayoutParams(-1, 0, 1f) : new LayoutParams(0, -1, 1f));
		super.addView(mEndIndicator, -1, new LayoutParams(-1, -2));
	}

	private static TextView indicator(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		view.setVisibility(View.GONE);
		return view;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public abstract Orientation getPullToRefreshScrollDirection();

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	/** Children given in a layout go into the refreshable view, as with the library. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (mRefreshableView instanceof ViewGroup && !(mRefreshableView instanceof AdapterView)) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final State getState() {
		return mState;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mListener = listener;
		mListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener2 = listener;
		mListener = null;
	}

	/** Starts a refresh from code: the state is MANUAL_REFRESHING while the listener runs. */
	public final void setRefreshing() {
		if (!isRefreshing()) {
			mCurrentMode = mMode.permitsEnd() && !mMode.permitsStart() ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
			setState(State.MANUAL_REFRESHING);
			callRefreshListener();
		}
	}

	public final void onRefreshComplete() {
		if (isRefreshing()) {
			setState(State.RESET);
		}
	}

	private boolean isRefreshing() {
		return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
	}

	/** A pull from the given edge was released past the threshold (also from OverscrollHelper). */
	final void startPulledRefresh(boolean fromEnd) {
		if (isRefreshing() || !(fromEnd ? mMode.permitsEnd() : mMode.permitsStart())) {
			return;
		}
		mCurrentMode = fromEnd ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
		setState(State.REFRESHING);
		callRefreshListener();
	}

	final int getPullThreshold() {
		return mThreshold;
	}

	private void callRefreshListener() {
		if (mListener != null) {
			mListener.onRefresh(this);
		} else if (mListener2 != null) {
			if (mCurrentMode == Mode.PULL_FROM_END) {
				mListener2.onPullUpToRefresh(this);
			} else {
				mListener2.onPullDownToRefresh(this);
			}
		}
	}

	private void setState(State state) {
		mState = state;
		boolean end = mCurrentMode == Mode.PULL_FROM_END;
		TextView shown = end ? mEndIndicator : mStartIndicator;
		(end ? mStartIndicator : mEndIndicator).setVisibility(View.GONE);
		switch (state) {
		case PULL_TO_REFRESH:
			shown.setText(end ? "上拉加载更多" : "下拉刷新");
			break;
		case RELEASE_TO_REFRESH:
			shown.setText(end ? "松开加载更多" : "松开刷新");
			break;
		case REFRESHING:
		case MANUAL_REFRESHING:
			shown.setText("正在加载…");
			break;
		default:
			shown.setVisibility(View.GONE);
			return;
		}
		shown.setVisibility(View.VISIBLE);
	}

	private float position(MotionEvent event) {
		return getPullToRefreshScrollDirection() == Orientation.VERTICAL ? event.getY() : event.getX();
	}

	/** Starts a drag once the pointer moved past the touch slop away from a ready edge. */
	private boolean checkDragStart(float delta) {
		if (isRefreshing() || mDragging) {
			return mDragging;
		}
		if (delta > mTouchSlop && mMode.permitsStart() && isReadyForPullStart()) {
			mCurrentMode = Mode.PULL_FROM_START;
			mDragging = true;
		} else if (delta < -mTouchSlop && mMode.permitsEnd() && isReadyForPullEnd()) {
			mCurrentMode = Mode.PULL_FROM_END;
			mDragging = true;
		}
		return mDragging;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownPos = position(event);
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			return checkDragStart(position(event) - mDownPos);
		default:
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float delta = position(event) - mDownPos;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownPos = position(event);
			mDragging = false;
			return !isRefreshing() && (mMode.permitsStart() || mMode.permitsEnd());
		case MotionEvent.ACTION_MOVE:
			if (checkDragStart(delta)) {
				// Only the indicator's text changes while dragging, and the content stays where it
				// is, whereas the library also scrolls its header or footer into view as the
				// finger moves.
				setState(Math.abs(delta) >= mThreshold ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mDragging = false;
				if (mState == State.RELEASE_TO_REFRESH && event.getActionMasked() == MotionEvent.ACTION_UP) {
					startPulledRefresh(mCurrentMode == Mode.PULL_FROM_END);
				} else {
					setState(State.RESET);
				}
				return true;
			}
			return false;
		default:
			return mDragging;
		}
	}
}
