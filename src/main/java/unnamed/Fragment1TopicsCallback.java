package unnamed;

import android.view.View;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.bean.TopicsResult;
import com.torlavia.client.fragment.MainCommunityFragment1;

public class Fragment1TopicsCallback extends AjaxCallback {
    
    final MainCommunityFragment1 fragment;
    final boolean replace;
    
    public Fragment1TopicsCallback(MainCommunityFragment1 f, boolean r){
        super();
        fragment = f;
        replace = r;
    }
    
    @Override
    public void callback(String url, Object object, AjaxStatus status) {
        handleTopicsResult(url, (TopicsResult)object, status);
    }

    public void handleTopicsResult(String url, TopicsResult topicsResult, AjaxStatus status) {
        MainCommunityFragment1.getListView(fragment).onRefreshComplete();
        MainCommunityFragment1.getLoadingDialog(fragment).setVisibility(View.GONE);

        if(this != null && !this.getAbort() && topicsResult!=null && topicsResult.status == 0){
            MainCommunityFragment1.getListView(fragment).setVisibility(View.VISIBLE);            
            if (topicsResult.topics.size() > 0) {
                if (replace) {
                    MainCommunityFragment1.getTopics(fragment).removeAll(
                            MainCommunityFragment1.getTopics(fragment));
                    MainCommunityFragment1.getTopics(fragment).addAll(topicsResult.topics);
                    MainCommunityFragment1.getAdapter(fragment).addItems(topicsResult.topics, true);
                    MainCommunityFragment1.showTopAdsOf(fragment, topicsResult.top, topicsResult);
                } else {
                    MainCommunityFragment1.getTopics(fragment).addAll(topicsResult.topics);
                    MainCommunityFragment1.getAdapter(fragment).addItems(topicsResult.topics);
                }
                MainCommunityFragment1.setTopicOffset(fragment, topicsResult.topics.get(topicsResult.topics.size() - 1).updated);
            }
            if (MainCommunityFragment1.getTopics(fragment).size() == 0) {
                MainCommunityFragment1.getNetNotView(fragment).setVisibility(View.VISIBLE);
            }
        }else{
            if(!SystemInfoUtil.isNetworkAvailable()){
                CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
                if (MainCommunityFragment1.getTopics(fragment).size() == 0) {
                    MainCommunityFragment1.getNetNotView(fragment).setVisibility(View.VISIBLE);
                }                
            }
        }        

    }
}
