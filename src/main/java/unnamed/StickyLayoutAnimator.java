/*
 * Background thread that animates the header height of a StickyLayout. It computes one height per
 * step and posts each one to the layout as a StickyLayoutHeightUpdater, pausing 10 ms between
 * steps. It can optionally record the final height as the original header height.
 */
package unnamed;

import com.torlavia.client.widget.StickyLayout;

public class StickyLayoutAnimator extends Thread {
	
	final StickyLayout layout;
	final int steps;
	final int targetHeight;
	final int startHeight;
	final float heightStep;
	final boolean restoreHeader;
	
	 public StickyLayoutAnimator(StickyLayout layout, String threadName,
			int steps, int targetHeight, int startHeight, float heightStep, boolean restoreHeader) {
		super(threadName);
		this.layout = layout;
		this.steps = steps;
		this.targetHeight = targetHeight;
		this.startHeight = startHeight;
		this.heightStep = heightStep;
		this.restoreHeader = restoreHeader;
		
	}



	public void run() {
		for (int i = 0; i < steps; i++) {
	        int height;
	        if (i == steps - 1) {
	          height = targetHeight;
	        } else {
	          // Heights grow linearly from startHeight by heightStep per step and are truncated to
	          // int, and the last step snaps to targetHeight. For example, a start of 100, a step
	          // of 20.5 and 4 steps give 100, 120, 141 and then the target.
	          height = (int) (startHeight + heightStep * i);
	        }
	        layout.post(new StickyLayoutHeightUpdater(this, height));
	        try {
	          /* Pause for a while for the animation effects */
	          sleep(10);
	        } catch (InterruptedException e) {
	          // An interrupt only prints the trace, and the loop goes on with the next step.
	          e.printStackTrace();
	        }
	      }
	      /* Store the final height as the original header height */
	      if (restoreHeader) {
	        // This runs on the animator thread right after the last post. It may therefore run
	        // before the queued height updates have been applied.
	        layout.setOriginalHeaderHeight(targetHeight);
	      }
	}
}
