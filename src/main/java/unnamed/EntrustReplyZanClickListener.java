/*
 * Passes a click to the adapter activity's replyzan method, giving it the captured row view and
 * the id of the answer's author. The clicked view itself is not used.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.adapter.EntrustDetailAdapter;
import com.torlavia.client.bean.QuestionAnswer;

public class EntrustReplyZanClickListener implements View.OnClickListener {
    final EntrustDetailAdapter adapter;
    final View view;
    final QuestionAnswer answer;

    public EntrustReplyZanClickListener(EntrustDetailAdapter aadapter,
        View aview, QuestionAnswer aanswer) {
        adapter = aadapter;
        view = aview;
        answer = aanswer;
    }

    @Override
    public void onClick(View v) {
        EntrustDetailAdapter.getActivity(adapter).replyzan(view, answer.author._id);
    }
    
}
