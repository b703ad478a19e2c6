/*
 * Runnable posted by StickyNewLayoutAnimator that sets the header height of the animator's layout
 * to one precomputed value.
 */
package unnamed;

class StickyNewLayoutHeightUpdater implements Runnable {
	final StickyNewLayoutAnimator animator;
	final int height;
	
	 StickyNewLayoutHeightUpdater(
			StickyNewLayoutAnimator animator, int targetHeight) {
		this.animator = animator;
		this.height = targetHeight;
	}

	@Override
	public void run() {
		animator.layout.setHeaderHeight(height);
	}
}
