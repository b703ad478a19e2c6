/*
 * Moves the owning fragment's header ViewPager to the next page, wrapping by the header count; for
 * example, index 3 with 3 headers shows page 0, and with one header or none the pager does not
 * move.
 */
package unnamed;

import com.torlavia.client.fragment.MainQuestionFragment1;

class QuestionPagerScrollTask implements Runnable {

	final QuestionsPostRunnable owner;

	QuestionPagerScrollTask(QuestionsPostRunnable r) {
		owner = r;
	}

	@Override
	public void run() {
		int size = MainQuestionFragment1.getHeaderViews(owner.fragment).size();
		if (size > 1) {
			MainQuestionFragment1.getViewPager(owner.fragment)
					.setCurrentItem(
							MainQuestionFragment1.nextViewIndex(owner.fragment)
									% size);
		}
	}

}
