/*
 * A RelativeLayout that shrinks or grows a header child above a content child as the user drags
 * vertically. On release it animates the header to fully open or fully closed. initData runs on
 * the first window focus: it finds the children with ids header and content and takes the header's
 * measured height as the full height. onInterceptTouchEvent compares the distance since DOWN with
 * the touch slop to decide whether to take a drag from the children. onTouchEvent then feeds each
 * MOVE delta to setHeaderHeight and, on UP, picks a target for smoothSetHeaderHeight, with
 * currentHeaderHeight and headerStatus shared across these calls.
 */
package com.torlavia.client.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import java.util.NoSuchElementException;

import unnamed.StickyNewLayoutAnimator;

/**
 *
 * 可粘性的布局：内部包含头部和内容两个子view，按照用户的上下滑动折叠或展开头部，
 * 手指放开后平滑地滚动到展开或折叠状态
 *
 */
public class StickyNewLayout extends RelativeLayout {
    // 自己的头部view
    public View mHeader;
    public Bitmap mybg;
    // 内容view
    public View mContent;
    /**
     * Values of headerStatus; the status is assigned only on ACTION_UP in onTouchEvent, so during
     * a drag it still holds the state the drag started from.
     */
    public static final int STATUS_EXPANDED = 1;
    public static final int STATUS_COLLAPSED = 2;
    // 原始头部高度
    private int originalHeaderHeight;
    // 现在的头部高度
    private int currentHeaderHeight;
    // 当前状态
    private int headerStatus = STATUS_EXPANDED;
    /**
     * lastX/lastY hold the previous event position for per-move deltas in onTouchEvent, while
     * downX/downY keep the DOWN position for the total-travel check in onInterceptTouchEvent.
     */
    private int lastX = 0;
    private int lastY = 0;
    private int downX = 0;
    private int downY = 0;
    private int touchSlop;
    /**
     * Consulted on each MOVE that the upward rule did not take; with no listener set, a downward
     * drag is never intercepted.
     */
    private OnGiveUpTouchEventListener listener;

    public StickyNewLayout(Context context) {
        super(context);
    }

    public StickyNewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public StickyNewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * initData reads the header's measured height, so it runs once the window has focus rather
     * than in a constructor; the null check stops it from repeating on later focus changes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            /**
             * 注意该方法在oncreate执行之后会调用多次，不要让其多次执行获取了相同的内容
             */
            if (mHeader == null || mContent == null)
                initData();
        }
    }

    /**
     * 说明:获取ID，计算headerheight，注意这个方法
     */
    public void initData() {
        // The cast throws ClassCastException if this resource is not a BitmapDrawable.
        mybg = ((BitmapDrawable) getResources().getDrawable(
                2130838043)).getBitmap();
        // getIdentifier returns 0 for a name that does not exist, which sends control to the
        // NoSuchElementException below.
        int headerId = getResources().getIdentifier("header", "id",
                getContext().getPackageName());
        int contentId = getResources().getIdentifier("content", "id",
                getContext().getPackageName());
        if (headerId != 0 && contentId != 0) {
            mHeader = findViewById(headerId);
            mContent = findViewById(contentId);
            // Taken as the fully expanded height and used as the ceiling in setHeaderHeight; if it
            // is 0 here, every later height is clamped to 0.
            originalHeaderHeight = mHeader.getMeasuredHeight();
            currentHeaderHeight = originalHeaderHeight;
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            Log.d("StickyLayout", "mTouchSlop = " + touchSlop);
        } else {
            throw new NoSuchElementException(
                    "Did your view with id \"header\" or \"content\" exists?");
        }
    }

    public void setOnGiveUpTouchEventListener(OnGiveUpTouchEventListener l) {
        listener = l;
    }

    /**
     * When false, onInterceptTouchEvent always returns false and onTouchEvent consumes events
     * without resizing, so the header stays as it is.
     */
    private boolean sticky = true;

    /**
     * Steals the gesture only once it has travelled past the slop in a direction the header can
     * take. With touchSlop 16 and DOWN at y=300, a MOVE to y=280 gives dy=-20 <= -16, so an
     * expanded header intercepts; at y=290 dy=-10 and the child keeps the event.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = x;
                downY = y;
                lastX = x;
                lastY = y;
                intercepted = false;
                // 注意在DOWN的时候绝对不能拦截，为什么呢，如果这样的话点击事件都交给当前布局去处理了，里面的两个控件也
                // 就不能处理了。
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int dx = x - downX;
                // 1.每次运行到这里的时候说明该事件序列至少是DOWN或者MOVE类型
                int dy = y - downY;
                // 2.用这个时候y方向的事件的变化值跟系统的mTouchSlop作比较如果大于
                // 3.则拦截这个事件，这样就不会把事件传递到子View让其来处理，
                // 4.自己就调用onTouchEvent这个方法来处理滑动
                if (headerStatus == STATUS_EXPANDED && dy <= -touchSlop) {
                    // 上滑，且完全展示
                    intercepted = true;
                } else if (listener != null && listener.giveUpTouchEvent(ev) && dy >= touchSlop) {
                    // 下滑且子View放弃了该事件
                    intercepted = true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                intercepted = false;
                // 注意在UP的时候同样绝对不能拦截
                downY = 0;
                downX = 0;
                break;
            }
            // 默认不拦截
            default:
                break;
        }
        Log.d("StickyLayout", "intercepted=" + intercepted);
        // sticky is applied after the switch so DOWN positions are still recorded while not
        // sticky.
        return intercepted && sticky;
    }

    /**
     * Returns true for every action so the rest of the sequence keeps coming here once this layout
     * has the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!sticky)
            return true;
        // 1.在事件序列中处理这个事件，不让上层View铺获，这样已经拿到了事件序列后就会
        // 从DOWN，MOVE开始，最后以UP或者CANCLE结束，在什么时候都只处理自己的，不管
        // 处理的结果怎么样，将其返回为true
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int dx = x - lastX;
                // 2.当然只处理可以处理的y方向的，判断是否存在滚动事件，用于处理MOVE效果。
                int dy = y - lastY;
                // lastY still holds the DOWN position from onInterceptTouchEvent, whose MOVE
                // branch does not update it, so the first delta here includes the slop already
                // travelled.
                currentHeaderHeight += dy;
                // setHeaderHeight writes the clamped value back into currentHeaderHeight, so
                // overshoot does not build up: at full height 500, 480 plus a delta of 50 becomes
                // 500, not 530.
                setHeaderHeight(currentHeaderHeight);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // 当放抬起的时候考虑的情况可能比较多，有的需要滚动到上面，有的需要滚动到下面
                // 3.在这种情况下就是抬起的时候是头部展开的状态和抬起的时候是折叠的状态
                // 当然这里的状态是指在MOVE过程中的状态，当前的状态：展开--折叠
                // 同时还要考虑在展开或者折叠的状态下手指抬起前又有往上滑和往下滑的情况。
                // 但是就从结果上来说用户就两种状态，要么网上走要么往下走，你拉了半天啊。
                int destHeight = 0;
                // The threshold depends on the status at drag start. With originalHeaderHeight
                // 500, a collapsed header released at 120 (>= 100) expands to 500. An expanded one
                // released at 420 (> 400) returns to 500, and at 390 it collapses to 0, the
                // default destHeight.
                if (headerStatus == STATUS_COLLAPSED) {
                    // 最后会根据用户拉动的幅度来决定松开手的时候让view处于哪种状态,如果在整个高度的20%以内那么就
                    // 折叠回去，否则展开。
                    if (currentHeaderHeight >= originalHeaderHeight * 0.2) {
                        destHeight = originalHeaderHeight;
                        headerStatus = STATUS_EXPANDED;
                    } else {
                        headerStatus = STATUS_COLLAPSED;
                    }
                } else if (headerStatus == STATUS_EXPANDED) {
                    if (currentHeaderHeight <= originalHeaderHeight * 0.8) {
                        headerStatus = STATUS_COLLAPSED;
                    } else {
                        headerStatus = STATUS_EXPANDED;
                        destHeight = originalHeaderHeight;
                    }
                }
                smoothSetHeaderHeight(currentHeaderHeight, destHeight, 250L);
                break;
            }
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * 说明： 说明:平滑的设置HeaderHeight的大小
     *
     * @params 开始滑动时HeaderHeight的大小
     * @params 结束滑动后HeaderHeight的大小
     * @params 滑动的持续时间
     */
    public void smoothSetHeaderHeight(final int fromHeight, final int destHeight, long duration) {
        // Same as the four-argument form with originalHeaderHeight left unchanged.
        smoothSetHeaderHeight(fromHeight, destHeight, duration, false);
    }

    /**
     * Computes only the frame count and per-frame step, then hands this layout, target, start
     * height, step and flag to StickyNewLayoutAnimator and starts it.
     */
    public void smoothSetHeaderHeight(final int fromHeight, final int destHeight, long duration,
                                      boolean modifyOriginalHeaderHeight) {
        // 1.找到变动的幅度
        final int frameCount = (int) (duration / 1000f * 30) + 1;
        // Frames are counted at 30 per second plus one: 250 ms gives (int)(0.25 * 30) + 1 = 8, and
        // going from 420 to 0 makes partation -52.5 per frame.
        final float partation = (destHeight - fromHeight) / (float) frameCount;
        // 2.将view的ｈｅａｄｅｒｈｅｉｇｈｔ设置为一个不断更新的值，用于实现平滑效果
        new StickyNewLayoutAnimator(this, "Thread#smoothSetHeaderHeight", frameCount, destHeight,
                fromHeight, partation, modifyOriginalHeaderHeight).start();
    }

    /**
     * Moves the clamp ceiling used by setHeaderHeight and the 20%/80% thresholds in onTouchEvent.
     */
    public void setOriginalHeaderHeight(int originalHeaderHeight) {
        this.originalHeaderHeight = originalHeaderHeight;
    }

    /**
     * The ceiling is updated first so that a height above the old full height is not clamped away.
     */
    public void setHeaderHeight(final int height, boolean modifyOriginalHeader) {
        if (modifyOriginalHeader) {
            setOriginalHeaderHeight(height);
        }
        setHeaderHeight(height);
    }

    /**
     * Clamps to 0..originalHeaderHeight. A RelativeLayout child keeps its size and is shifted up
     * by a negative topMargin (150 of 500 gives -350); any other layout has its height set
     * directly.
     */
    public void setHeaderHeight(final int height) {
        Log.d("StickyLayout", "setHeaderHeight height=" + height);
        int dest = height;
        if (height < 0) {
            dest = 0;
        } else if (height > originalHeaderHeight) {
            dest = originalHeaderHeight;
        }

        if (mHeader != null && mHeader.getLayoutParams() != null) {
            // 修改头部高度
            if (mHeader.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) mHeader.getLayoutParams()).topMargin =
                        dest - originalHeaderHeight;
            } else {
                mHeader.getLayoutParams().height = dest;
            }
            mHeader.requestLayout();
            // Only updated when layout params exist, so with null params the stored height keeps
            // its old value.
            currentHeaderHeight = dest;
        } else {
            Log.w("StickyLayout", "null LayoutParams when setHeaderHeight");
        }
    }

    public void setSticky(boolean bl) {
        this.sticky = bl;
    }

    public interface OnGiveUpTouchEventListener {
        // 返回true表示子View放弃该事件，下滑时由本布局拦截并在自己的onTouchEvent里处理
        public boolean giveUpTouchEvent(MotionEvent event);
    }
}
