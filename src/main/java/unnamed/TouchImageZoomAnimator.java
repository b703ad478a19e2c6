/*
 * Animates a TouchImageView zoom over 500 ms. The constructor sets the view to ANIMATE_ZOOM and
 * records the start scale and the focus point in bitmap coordinates. Each run applies a relative
 * scale step and a translation that slides the focus toward the view centre, then fixes the
 * translation and applies the matrix. The animator reposts itself until progress reaches 1, then
 * sets the state to NONE.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.torlavia.client.widget.TouchImageView;

public class TouchImageZoomAnimator implements Runnable {
	final TouchImageView view;
	private final AccelerateDecelerateInterpolator interpolator;
	private final long startTime;
	private final float startZoom;
	private final float targetZoom;
	private final PointF endPoint;
	private final PointF startPoint;
	private final boolean stretchImage;
	private final float focusX;
	private final float focusY;
	
	public TouchImageZoomAnimator(TouchImageView host, float targetZoom, float focusX, float focusY, boolean stretchImage) {
		this.view = host;
		this.interpolator = new AccelerateDecelerateInterpolator();
		
		// The state is set at construction, not on the first run, so the view is in ANIMATE_ZOOM
		// from the moment the animator exists.
		TouchImageView.setState(view, ZoomState.ANIMATE_ZOOM);

        this.startTime = System.currentTimeMillis();
        this.startZoom = TouchImageView.getCurrentScale(view);
        this.targetZoom = targetZoom;
        this.stretchImage = stretchImage;
        // The focus is kept in bitmap coordinates, so it stays tied to the same image point while
        // the matrix changes from frame to frame.
        PointF pTargetF = TouchImageView.toBitmapCoords(view, focusX, focusY, false);
        this.focusX = pTargetF.x;
        this.focusY = pTargetF.y;
        this.startPoint = TouchImageView.toTouchCoords(view, this.focusX, this.focusY);
        // The focus ends at the view centre. For example, a 1080 by 1920 view gives an end point
        // of 540, 960.
        this.endPoint = new PointF( TouchImageView.getViewWidth(view)/2,  TouchImageView.getViewHeight(view)/2);
	}
	 @Override
	    public void run() {
	        float t = getInterpolatedProgress();
	        // scaleImage takes a factor relative to the current scale, not an absolute zoom, so
	        // the delta is recomputed on every frame.
	        double deltaZoom = getCurrentZoom(t);
	        TouchImageView.scaleImage(view, deltaZoom, focusX, focusY, stretchImage);
	        translateToFocus(t);
	        // Translation is corrected after scaling and moving, and only then is the zoom matrix
	        // applied to the view.
	        TouchImageView.fixTranslation(view);
	         view.setImageMatrix( TouchImageView.getZoomMatrix(view));
	        if( TouchImageView.getMoveListener(view)!=null) {
	             TouchImageView.getMoveListener(view).onMove();
	        }
	        // Below 1 the animator posts itself again. At exactly 1 the final frame has just been
	        // drawn, and the state returns to NONE.
	        if (t < 1f) {
	        	TouchImageView.postOnAnimationCompat(view, this);
	        } else {
	        	TouchImageView.setState(view, ZoomState.NONE);
	        }
	    }

	    private void translateToFocus(float t) {
	        // The target screen point moves linearly by t from the focus's start screen point to
	        // the view centre.
	        float nextX = startPoint.x + (endPoint.x - startPoint.x) * t;
	        float nextY = startPoint.y + (endPoint.y - startPoint.y) * t;
	        PointF currentPoint = TouchImageView.toTouchCoords(view, focusX, focusY);
	         // Moves the focus from where the scale left it onto the interpolated point, which
	         // also cancels any drift the scale step caused.
	         TouchImageView.getZoomMatrix(view).postTranslate(nextX - currentPoint.x, nextY - currentPoint.y);
	    }

	    private float getInterpolatedProgress() {
	        // Progress is elapsed wall-clock time over 500 ms, capped at 1, then eased. For
	        // example, 250 ms gives 0.5, which the accelerate-decelerate curve maps to 0.5.
	        float elapsed = (System.currentTimeMillis() - startTime) / 500.0F;
	        elapsed = Math.min(1f, elapsed);
	        return interpolator.getInterpolation(elapsed);
	    }

	    private double getCurrentZoom(float t) {
	        // For example, a start of 1, a target of 3 and a t of 0.5 call for a zoom of 2. If the
	        // current scale is 1.5, the factor returned is 2 / 1.5, or about 1.33.
	        float zoom = startZoom + (targetZoom - startZoom) * t;
	        return (double) zoom / TouchImageView.getCurrentScale(view);
	    }
}
