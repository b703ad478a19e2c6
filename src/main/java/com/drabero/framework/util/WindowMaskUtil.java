/*
 * Lifts an existing view out of its layout and shows it in its own panel window through
 * WindowManager, then puts it back where it was. The window sits at the view's screen position, is
 * sized to the view's measured size, and can dim what lies behind. The class is itself the
 * ViewGroup placed in the window: showMask detaches the content from its parent, remembers its
 * index and adds it here, and hideMask reverses those steps. The static helpers share one
 * instance, so only one mask shows at a time until hideWindowMask or an outside touch clears it.
 * Setup calls change the layout params built in init and must run before showMask adds the window
 * with them.
 */
package com.drabero.framework.util;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 *
 * 基于WindowManager的Mask呈现控件
 * 
 */
public class WindowMaskUtil extends ViewGroup {

	/**
	 * Mask关闭事件监听 通过该监听器实现外部handle来捕捉事件源视图
	 */
	public interface OnMaskClosedListener {
		void onMaskClosed(View sourceView);
	}
	
	/** 单例实例 */
	private static WindowMaskUtil mMaskInstance = null;

	/** 是否处于显示状态，默认为不显示 */
	private boolean mIsShow = false;
	
	/** 布局参数 */
	private WindowManager.LayoutParams mLayout = null;
	
	/** 内部指向的控件 */
	private View mContent = null;
	/** 内部指向的控件的父容器 */
	private ViewGroup mParent = null;
	/** 内部指向的控件在父容器中的位置 */
	private int mIndex = -1;
	
	/** 是否允许从外部关闭Mask */
	private boolean mIsOutsideClose = false;
	
	/** Mask关闭事件监听器 */
	private OnMaskClosedListener mOnMaskClosedListener = null;	
	
	/**
	 * 以模态的方式显示一个全屏Mask，并指定其透明度，alpha取值范围为[0,1]
	 * @param content 呈现的内容控件
	 */
	public static void showWindowMaskModal(View content, float alpha, float amount) {
		showWindowMask(content, alpha, amount, true, false, null);
	}

	/**
	 * 以非模态的方式显示一个全屏Mask，并指定其透明度，alpha取值范围为[0,1]
	 * @param content 呈现的内容控件
	 */
	public static void showWindowMaskFullScreen(View content, float alpha, float amount) {
		showWindowMask(content, alpha, amount, false, false, null);
	}
	
	/**
	 * 以模态的方式显示一个全屏Mask，并指定其透明度，alpha取值范围为[0,1]
	 * @param content 呈现的内容控件
	 * @param listener 响应外部点击关闭事件
	 */
	public static void showWindowMaskOutsideClose(View content, float alpha, float amount, OnMaskClosedListener listener) {
		showWindowMask(content, alpha, amount, true, true, listener);
	}
	
	/**
	 * Does nothing if content is null or a shared mask already exists. The setters run after the
	 * constructor because init assigns the flags outright. Modal and dim both edit flags bitwise,
	 * so neither undoes the other.
	 */
	public static void showWindowMask(View content, float alpha, float amount, boolean modal, boolean isOutsideClose, OnMaskClosedListener listener) {
		if (content != null && mMaskInstance == null) {
			mMaskInstance = new WindowMaskUtil(content);
			mMaskInstance.setupMaskModal(modal);
			mMaskInstance.setupMaskDim(amount);
			mMaskInstance.setupViewAlpha(alpha);
			mMaskInstance.setupOutsideClose(isOutsideClose, listener);
			mMaskInstance.showMask();
		}
	}
	
	/**
	 * 关闭已经打开的Mask
	 */
	public static void hideWindowMask() {
		// Clearing the reference lets the next show call create a fresh mask.
		if (mMaskInstance != null) {
			mMaskInstance.hideMask();
			mMaskInstance = null;
		}
	}
	
	/**
	 * 创建一个Mask，并指定Mask呈现的控件内容
	 * @param content Mask呈现的控件内容
	 */
	public WindowMaskUtil(View content) {
		// The mask takes the content's context. With null content it gets none, and init does
		// nothing.
		super(content != null ? content.getContext() : null);
		init(content);
	}

	/**
	 * 记录Mask要呈现的控件内容并初始化布局参数
	 */
	private void init(View content) {
		if (content != null) {
			mContent = content;
			// The parent is remembered so hideMask can put the content back. It is re-added at the
			// position it held in the parent's child list.
			if (mContent.getParent() instanceof ViewGroup) {
				mParent = (ViewGroup) mContent.getParent();
			}
			
			// 设置 WindowManager参数
			mLayout = new WindowManager.LayoutParams();
			// Top-left gravity makes x and y absolute screen offsets, so the window lands exactly
			// over where the content was.
			mLayout.gravity = Gravity.LEFT | Gravity.TOP;
			mLayout.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
			// The flags are assigned here, not OR'ed; the setup methods add or remove bits
			// afterwards.
			mLayout.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
			mLayout.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
			
			// WindowManager宽度、高度与x, y坐标
			int[] location = new int[] { 0, 0 };
			mContent.getLocationOnScreen(location);
			mLayout.x = location[0];
			mLayout.y = location[1];
			
			ViewGroup.LayoutParams viewLayout = mContent.getLayoutParams();
			// With missing params or WRAP_CONTENT the content is measured unconstrained to get its
			// natural size. Any other width or height is pinned to the current laid-out size, so a
			// 300 px wide MATCH_PARENT view stays 300 px. The measured result becomes the window
			// size.
			int widthSpec = viewLayout == null || viewLayout.width == ViewGroup.LayoutParams.WRAP_CONTENT
							? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
							: MeasureSpec.makeMeasureSpec(mContent.getWidth(), MeasureSpec.EXACTLY);
			int heightSpec = viewLayout == null || viewLayout.height == ViewGroup.LayoutParams.WRAP_CONTENT
							 ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
							 : MeasureSpec.makeMeasureSpec(mContent.getHeight(), MeasureSpec.EXACTLY);
			mContent.measure(widthSpec, heightSpec);
			mLayout.width = mContent.getMeasuredWidth();
			mLayout.height = mContent.getMeasuredHeight();
		}
	}
	
	/**
	 * 设置Mask以模态方式显示/非模态方式显示。
	 * @param modal true为模态显示，false为非模态显示
	 */
	public void setupMaskModal(boolean modal) {
		if (!modal) {
			// Non-modal lets touches outside the window go to windows behind it, while modal keeps
			// them in this window.
			mLayout.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		} else {
			mLayout.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		}
	}
	
	/**
	 * 设置模态显示的发光值，并修改Dim值。
	 * @param amount 模态显示的发光值，取值范围为[0,1]
	 */
	public void setupMaskDim(float amount) {
		// Clamped to [0,1], so 1.5 becomes 1 and -0.2 becomes 0. Zero also clears FLAG_DIM_BEHIND,
		// so nothing behind is darkened.
		if (amount < 0) {
			amount = 0;
		} else if (amount > 1) {
			amount = 1;
		}
		mLayout.dimAmount = amount;
		if (amount != 0) {
			mLayout.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		} else {
			mLayout.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		}
	}
	
	/**
	 * 修改呈现内容的透明度。
	 * @param alpha 透明度，取值范围为[0,1]。
	 */
	public void setupViewAlpha(float alpha) {
		// Same clamp as the dim amount. It sets the window's alpha, not the view's own.
		if (alpha < 0) {
			alpha = 0;
		} else if (alpha > 1) {
			alpha = 1;
		}
		mLayout.alpha = alpha;
	}
	
	/**
	 * 设置是否响应外部点击Mask关闭事件。
	 * 
	 * @param isOutsideClose 是否允许点击外部关闭
	 * @param listener Mask被关闭时的监听器，通过该监听器实现handler
	 */
	public void setupOutsideClose(boolean isOutsideClose, OnMaskClosedListener listener) {
		// Read only by onTouchEvent.
		mIsOutsideClose = isOutsideClose;
		mOnMaskClosedListener = listener;
	}
	
	/**
	 * 根据当前状态切换是否显示。
	 */
	public void switchMask() {
		if (!mIsShow) {
			showMask();
		} else {
			hideMask();
		}
	}
	
	/**
	 * 显示Mask，将内容控件从原父容器移到WindowManager中呈现。
	 */
	public void showMask() {
		// The index is read before removal because a view can have only one parent. It must leave
		// mParent before being added here, and the mask must hold it before the mask goes into the
		// window.
		if (mContent != null && !mIsShow) {
			mIsShow = true;
			if (mParent != null) {
				mIndex = mParent.indexOfChild(mContent);
				mParent.removeView(mContent);
			}
			addView(mContent);
			
			// 添加到WindowManager
			WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
			wm.addView(this, mLayout);
			
		}
	}
	
	/**
	 * 隐藏Mask，并将内容控件还原到原父容器。
	 */
	public void hideMask() {
		if (mContent != null && mIsShow) {
			mIsShow = false;
			// Mirrors showMask in reverse order: the window goes first, then the content leaves
			// the mask and rejoins mParent.
			WindowManager wm = (WindowManager) mContent.getContext().getSystemService(Context.WINDOW_SERVICE);
			wm.removeView(this);
			
			// 从WindowManager中删除,并还原到mParent
			removeView(mContent);
			if (mParent != null) {
				// The index is clamped to the parent's current child count in case children were
				// removed meanwhile. For example, index 3 with 2 children left inserts at 2.
				mParent.addView(mContent, Math.min(mIndex, mParent.getChildCount()));
			}
		}
	}
	
	/**
	 * 获取是否处于显示状态的布尔值
	 * @return
	 */
	public boolean isShow() {
		return mIsShow;
	}
	
	/**
	 * 设置内部控件的Measure
	 */
	@Override
	protected void onMeasure(int wSpec, int hSpec) {
		if (mContent != null) {
			// With a default of 0, getDefaultSize takes the size from the window's spec and gives
			// 0 only when the spec is unspecified. The content then gets a child spec for that
			// size with no padding.
			int w = getDefaultSize(0, wSpec);
			int h = getDefaultSize(0, hSpec);
			this.setMeasuredDimension(w, h);
			w = getChildMeasureSpec(wSpec, 0, w);
			h = getChildMeasureSpec(hSpec, 0, h);
			mContent.measure(w, h);
		}
	}
	
	/**
	 * 填充Mask的内容控件充满整个WindowManager的显示Mask的内容控件
	 */
	@Override
	protected void onLayout(boolean isChanged, int l, int t, int r, int b) {
		if (mContent != null) {
			// The content fills the whole mask from its own origin.
			mContent.layout(0, 0, r - l, b - t);
		}
	}
	
	/**
	 * 允许外部关闭时，点击Mask外部区域关闭Mask
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Acts only when outside close is enabled; otherwise it returns false and the touch is not
		// consumed.
		if (mIsOutsideClose) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				float x = event.getX();
				float y = event.getY();
				
				// A down event whose x or y falls beyond the mask's left, top, right or bottom
				// bound closes it.
				if (x < this.getLeft() || x > this.getRight()
					|| y < this.getTop() || y > this.getBottom()) {
					hideMask();
					// The shared instance is cleared only if it is this mask, so the static
					// helpers can show a new one and a mask built directly leaves it untouched.
					if (this == mMaskInstance) {
						mMaskInstance = null;
					}
					if (mOnMaskClosedListener != null) {
						// The listener gets the content after it is back in its original parent.
						mOnMaskClosedListener.onMaskClosed(mContent);
					}
					return true;
				}
			}
		}
		return false;
	}
}
