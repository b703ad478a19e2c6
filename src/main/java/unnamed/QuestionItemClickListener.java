/*
 * Opens the url of a question list entry through SchemaUtil when it is clicked, skipping null or
 * empty urls.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.fragment.MainQuestionFragment1;
import com.torlavia.client.utils.SchemaUtil;

import java.util.List;

public class QuestionItemClickListener implements View.OnClickListener {

    final MainQuestionFragment1 fragment;
    final List items;
    final int position;
    
    public QuestionItemClickListener(MainQuestionFragment1 mainquestionfragment1, List list, int i)
    {
        super();
        this.fragment = mainquestionfragment1;
        this.items = list;
        this.position = i;
    }
    
    @Override
    public void onClick(View view) {
        // Each entry is an Object array, and its third element (index 2) is taken as the url. A
        // shorter array or a non-String in that slot throws.
        String url = (String)((Object[])items.get(position))[2];
        if(url != null && !url.equals(""))
            SchemaUtil.open(fragment.getActivity(), url);
    }

}
