/*
 * On click, asks the adapter's activity to share the answer's author, passing the author object
 * along with its nick and id.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.adapter.ConsultDetailAdapter;
import com.torlavia.client.bean.QuestionAnswer;

public class ConsultDetailShareClickListener implements OnClickListener {
	final ConsultDetailAdapter adapter;
	final QuestionAnswer answer;

	public ConsultDetailShareClickListener(ConsultDetailAdapter adapter, QuestionAnswer answer) {
		this.adapter = adapter;
		this.answer = answer;
	}

	@Override
	public void onClick(View v) {
		ConsultDetailAdapter.getActivity(adapter).shareLawbaby(answer.author, answer.author.nick, answer.author._id);
	}
}
