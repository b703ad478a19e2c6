/*
 * Holder for a text field's content, its minimum and maximum lengths and its placeholder, tied to
 * the activity given to its package-private constructor.
 */
package unnamed;

import com.torlavia.client.activity.MainProblemTeacherActivity;

public class ProblemTextInfo {

	final MainProblemTeacherActivity activity;

	ProblemTextInfo(MainProblemTeacherActivity activity) {
		this.activity = activity;
	}

	public String content;
	public int minLength;
	public int maxLength;
	public String placeholder;
}
