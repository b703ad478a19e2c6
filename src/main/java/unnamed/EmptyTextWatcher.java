/*
 * A TextWatcher whose three callbacks all do nothing, so attaching it has no effect on the edited
 * text; it only holds the activity it was given.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.torlavia.client.activity.TopicDetailActivity;

public class EmptyTextWatcher implements TextWatcher {

	@Override
	public void afterTextChanged(Editable editable) {

	}

	public EmptyTextWatcher(TopicDetailActivity topicDetailActivity) {
		super();
		this.activity = topicDetailActivity;
	}

	final TopicDetailActivity activity;

	@Override
	public void beforeTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}

	@Override
	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}
}
