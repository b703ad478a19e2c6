/*
 * Handles the server reply for MainCommunityFragment3's topic list. callback casts the result to
 * TopicsResult, and onTopicsLoaded then updates the fragment's list, adapter, loading view and
 * network view. On a failed or aborted reply, it acts only when the device reports no network: it
 * shows a short fixed toast and, if nothing is listed yet, reveals the network view. On success it
 * either replaces the topics (refresh) or appends them. It then records the last topic's updated
 * value as the fragment's lastId.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.bean.TopicsResult;
import com.torlavia.client.fragment.MainCommunityFragment3;

public class CommunityFragment3TopicsCallback extends AjaxCallback {

    final MainCommunityFragment3 fragment;
    
    /**
     * True for a pull-down reload. It chooses replace over append, and decides whether the top ads
     * are shown.
     */
    final boolean refresh;
    
    public CommunityFragment3TopicsCallback(MainCommunityFragment3 maincommunityfragment3, boolean flag)
    {
        super();
        this.fragment = maincommunityfragment3;
        this.refresh = flag;
    }
    
    @Override
    public void callback(String url, Object obj, AjaxStatus ajaxstatus) {
        // The cast assumes the request was set up to produce a TopicsResult; any other object type
        // throws ClassCastException here.
        onTopicsLoaded(url, (TopicsResult)obj, ajaxstatus);
    }
    
    public void onTopicsLoaded(String s, TopicsResult topicsresult, AjaxStatus ajaxstatus)
    {
        // The refresh indicator and loading view are cleared first, on every path, so a failed
        // request never leaves the list in its loading state.
        MainCommunityFragment3.getListView(fragment).onRefreshComplete();
        MainCommunityFragment3.getLoadingDialog(fragment).setVisibility(View.GONE);
        // An abort, a missing body or a non-zero status each count as failure.
        if(this == null || getAbort() || topicsresult == null || topicsresult.status != 0)
        {
            if(!SystemInfoUtil.isNetworkAvailable())
            {
                CommonUtil.toast(Toast.LENGTH_SHORT, "\u65E0\u7F51\u7EDC\u8FDE\u63A5");
                // The network view appears only when the list is empty, so an offline failure
                // keeps topics already on screen.
                if(MainCommunityFragment3.getTopics(fragment).size() == 0)
                    MainCommunityFragment3.getNetView(fragment).setVisibility(View.VISIBLE);
            }
        } else
        {
            MainCommunityFragment3.getListView(fragment).setVisibility(View.VISIBLE);
            // An empty page leaves both the list and lastId unchanged. For example, pulling up
            // past the final page adds nothing.
            if(topicsresult.topics.size() > 0)
            {
                if(refresh)
                {
                    // Removing the list from itself empties it, so afterward it holds only the
                    // fresh page. The adapter is called with an extra true argument only on this
                    // path.
                    MainCommunityFragment3.getTopics(fragment).removeAll(MainCommunityFragment3.getTopics(fragment));
                    MainCommunityFragment3.getTopics(fragment).addAll(topicsresult.topics);
                    MainCommunityFragment3.getAdapter(fragment).addItems(topicsresult.topics, true);
                    MainCommunityFragment3.showTopAds(fragment, topicsresult.top, topicsresult);
                } else
                {
                    MainCommunityFragment3.getTopics(fragment).addAll(topicsresult.topics);
                    MainCommunityFragment3.getAdapter(fragment).addItems(topicsresult.topics);
                }
                // lastId takes the updated value of the page's final topic, e.g. the 20th of 20.
                // Index size()-1 cannot go negative because the size was checked above.
                MainCommunityFragment3.setLastId(fragment, topicsresult.topics.get(topicsresult.topics.size() - 1).updated);
            }
            // This check comes after merging, so a successful but empty first load still shows the
            // network view.
            if(MainCommunityFragment3.getTopics(fragment).size() == 0)
                MainCommunityFragment3.getNetView(fragment).setVisibility(View.VISIBLE);
        }
    }

}
