/*
 * Opens UserActivity for the UserResult_User at position in items. It passes that user's type as
 * text under "type" and its _id under "id".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.bean.UserResult_User;
import com.torlavia.client.fragment.MainQuestionFragment1;

import java.util.List;

public class QuestionUserClickListener implements View.OnClickListener {

    final MainQuestionFragment1 fragment;
    final List items;
    final int position;
    
    public QuestionUserClickListener(MainQuestionFragment1 mainquestionfragment1, List list, int i)
    {
        super();
        this.fragment = mainquestionfragment1;
        this.items = list;
        this.position = i;
    }
    
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), UserActivity.class);
        // The entry is looked up at click time, so the list must still have an index position.
        // Each entry must be a UserResult_User, otherwise get or the cast throws.
        intent.putExtra("type", String.valueOf(((UserResult_User)items.get(position)).type));
        intent.putExtra("id", ((UserResult_User)items.get(position))._id);
        fragment.getActivity().startActivity(intent);
    }

}
