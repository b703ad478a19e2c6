package unnamed;

import android.view.View;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.bean.TopicsResult;
import com.torlavia.client.fragment.MainCommunityFragment2;

public class Fragment2TopicsCallback extends AjaxCallback {
    
    final MainCommunityFragment2 fragment;
    final boolean replace;
    
    public Fragment2TopicsCallback(MainCommunityFragment2 f, boolean b){
        super();
        fragment = f;
        replace = b;
    }
    
    @Override
    public void callback(String url, Object object, AjaxStatus status) {
        handleTopicsResult(url, (TopicsResult)object, status);
    }

    public void handleTopicsResult(String url, TopicsResult topicsResult, AjaxStatus status) {
        MainCommunityFragment2.getListView(fragment).onRefreshComplete();
        MainCommunityFragment2.getLoadingDialog(fragment).setVisibility(View.GONE);

        if(this != null && !this.getAbort() && topicsResult!=null && topicsResult.status == 0){
            MainCommunityFragment2.getListView(fragment).setVisibility(View.VISIBLE);            
            if (topicsResult.topics.size() > 0) {
                if (replace) {
                    MainCommunityFragment2.getTopics(fragment).removeAll(
                            MainCommunityFragment2.getTopics(fragment));
                    MainCommunityFragment2.getTopics(fragment).addAll(topicsResult.topics);
                    MainCommunityFragment2.showTopicsOf(fragment, topicsResult.hots, topicsResult);
                    MainCommunityFragment2.getAdapter(fragment).addItems(topicsResult.topics, true);
                } else {
                    MainCommunityFragment2.getTopics(fragment).addAll(topicsResult.topics);
                    MainCommunityFragment2.getAdapter(fragment).addItems(topicsResult.topics);
                }
                MainCommunityFragment2.setTopicOffset(fragment, topicsResult.topics.get(topicsResult.topics.size() - 1).updated);
            }
            if (MainCommunityFragment2.getTopics(fragment).size() == 0) {
                MainCommunityFragment2.getNetNotView(fragment).setVisibility(View.VISIBLE);
            }
        }else{
            if(!SystemInfoUtil.isNetworkAvailable()){
                CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
                if (MainCommunityFragment2.getTopics(fragment).size() == 0) {
                    MainCommunityFragment2.getNetNotView(fragment).setVisibility(View.VISIBLE);
                }                
            }
        }        

    }
}
