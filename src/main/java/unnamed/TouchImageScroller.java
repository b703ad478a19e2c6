/*
 * Wraps either a Scroller or an OverScroller for TouchImageView flings. The constructor picks one
 * by API level, and each fling, finish, offset and position call goes to whichever was created.
 * Callers start a fling, then call computeScrollOffset repeatedly and read currentX and currentY
 * until it returns false.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

import com.torlavia.client.widget.TouchImageView;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class TouchImageScroller {
	final TouchImageView view;
	/**
	 * Set once in the constructor. Of scroller and overScroller, only the one this flag selects is
	 * ever created, and the other stays null.
	 */
	boolean useLegacyScroller;
	Scroller scroller;
	OverScroller overScroller;
	
	@SuppressLint("NewApi")
	public TouchImageScroller(TouchImageView host, Context context) {
		this.view = host;
		// OverScroller exists only from Gingerbread on, so older devices fall back to Scroller.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            useLegacyScroller = true;
            scroller = new Scroller(context);
        } else {
            useLegacyScroller = false;
            overScroller = new OverScroller(context);
        }
	}
	
	@SuppressLint("NewApi")
	public void fling(int startX, int startY, int velocityX, int velocityY,
	            int minX, int maxX, int minY, int maxY) {
		// Start point, velocities and bounds are passed through unchanged. Both scrollers keep the
		// fling within minX to maxX and minY to maxY.
		if(useLegacyScroller) {
            scroller.fling(startX, startY, velocityX, velocityY, minX,
                    maxX, minY, maxY);
        } else {
            overScroller.fling(startX, startY, velocityX, velocityY, minX,
                    maxX, minY, maxY);
        }
	}
	
	@SuppressLint("NewApi")
	public void forceFinish(boolean finished) {
		// Passing true stops the fling where it is, and isFinished then reports true.
		if(useLegacyScroller) {
            scroller.forceFinished(finished);
        } else {
            overScroller.forceFinished(finished);
        }
	}
	
	@SuppressLint("NewApi")
	public boolean isFinished() {
		return useLegacyScroller ? scroller.isFinished() :
                overScroller.isFinished();
	}
	
	@SuppressLint("NewApi")
	public boolean computeScrollOffset() {
        // Returns true while the fling is still running. Each call moves the scroller's current
        // position to the present time, which is what currentX and currentY then report.
        if(useLegacyScroller) {
            return scroller.computeScrollOffset();
        } else {
            overScroller.computeScrollOffset();
            return overScroller.computeScrollOffset();
        }
    }
	
	@SuppressLint("NewApi")
	public int currentX() {
		// Meaningful after computeScrollOffset, which updates the position read here.
		return useLegacyScroller ? scroller.getCurrX() :
            overScroller.getCurrX();
	}
	
	@SuppressLint("NewApi")
	public int currentY() {
		return useLegacyScroller ? scroller.getCurrY() :
            overScroller.getCurrY();
	}
	
}
