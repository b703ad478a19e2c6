/*
 * Runnable posted by StickyLayoutAnimator that sets the header height of the animator's layout to
 * one precomputed value.
 */
package unnamed;

class StickyLayoutHeightUpdater implements Runnable {
	final StickyLayoutAnimator animator;
	final int height;
	
	 StickyLayoutHeightUpdater(
			StickyLayoutAnimator animator, int targetHeight) {
		this.animator = animator;
		this.height = targetHeight;
	}

	@Override
	public void run() {
		animator.layout.setHeaderHeight(height);
	}
}
