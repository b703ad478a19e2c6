/*
 * Click handler bound to one tag position. On click it reads the url of the InitTag at that index
 * and opens it through SchemaUtil.open; a null or empty url is ignored.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.bean.InitTag;
import com.torlavia.client.utils.SchemaUtil;

import java.util.List;

public class TagLinkClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        // The list is read at click time, so whatever element is then at this index is used, cast
        // to InitTag.
        String url = ((InitTag) tags.get(index)).url;
        if (url != null && !url.equals(""))
            SchemaUtil.open(activity, url);
    }

    public TagLinkClickListener(TopicDetailActivity topicDetailActivity, List list, int i) {
        super();
        activity = topicDetailActivity;
        tags = list;
        index = i;
    }

    final TopicDetailActivity activity;
    final List tags;
    final int index;
}
