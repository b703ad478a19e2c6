/*
 * Passes a click on to the adapter activity's qian method. It hands over the row view and the
 * answer captured at construction, not the view that was clicked.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.adapter.EntrustDetailAdapter;
import com.torlavia.client.bean.QuestionAnswer;

public class EntrustQianClickListener implements View.OnClickListener {
    final EntrustDetailAdapter adapter;
    final View view;
    final QuestionAnswer answer;

    public EntrustQianClickListener(EntrustDetailAdapter aadapter, View aview,
            QuestionAnswer aanswer) {
        adapter = aadapter;
        view = aview;
        answer = aanswer;
    }

    @Override
    public void onClick(final View v) {
        EntrustDetailAdapter.getActivity(adapter).qian(view, answer);
    }
}
