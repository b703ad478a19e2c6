/*
 * Shows a community topic list under a header that holds a swipeable banner, a row of top users, a
 * row of ad icons and four filter tabs, and polls for messages while its view exists. initDisplay
 * wires the views, picks a starting tab, sends the first topic request and starts a scheduler that
 * runs a message task every two minutes; onDestroyView stops that scheduler. Each topic request is
 * built from the shared cursor, the page size and the type mapped from the current tab, and
 * TopicsCallback is handed this fragment for use with the static accessors. Every reload first
 * resets cursor and page, whether it comes from a tab change, a network retry or a
 * RefreshTopicFragmentEvent. The other EventBus events switch the sub-tab and change the message
 * button's visibility or icon.
 */
package com.torlavia.client.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabero.framework.protocol.BaseProtocol;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.activity.MainProblemTeacherActivity;
import com.torlavia.client.activity.MsgListActivity;
import com.torlavia.client.adapter.CommunityTopicListAdapter;
import com.torlavia.client.adapter.HomeViewPagerAdapter;
import com.torlavia.client.bean.InitTag;
import com.torlavia.client.bean.MsgCheckResult;
import com.torlavia.client.bean.TopAds;
import com.torlavia.client.bean.TopicsResult;
import com.torlavia.client.bean.TopicsResult_Topic;
import com.torlavia.client.bean.UserResult_User;
import com.torlavia.client.event.LoginFinishEvent;
import com.torlavia.client.event.MessageUpdateEvent;
import com.torlavia.client.event.RefreshTopicFragmentEvent;
import com.torlavia.client.event.TopicSetSubTabEvent;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.widget.LoadingDialog;
import com.torlavia.client.widget.NetNotView;
import com.torlavia.client.widget.NetNotView.GetDataListener;
import com.torlavia.imageutils.ImageLoaderMsb;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.CommunityRefreshListener2;
import unnamed.TopicsCallback;
import unnamed.TopAdClickListener2;
import unnamed.CommunityPostRunnable;
import unnamed.BannerPageChangeListener2;
import unnamed.Fragment0UserClickListener;
import unnamed.CheckMsgListTask;
import unnamed.MsgListRefreshTask;

public class MainCommunityFragment0 extends BaseFragment implements OnClickListener, GetDataListener {
    private PullToRefreshListView  topicListView;
    private NetNotView             netNotView;
    private CommunityTopicListAdapter topicAdapter;
    private View                   headerView;
    
    /**
     * Handed out by getTopics; no method in this class adds to it directly.
     */
    private List<TopicsResult_Topic>           topics = new ArrayList<TopicsResult_Topic>();
    /**
     * Sent as the request size, while page is only reset or advanced; the request itself pages by
     * cursor.
     */
    private int                    pageSize = 10;
    private int                    page = 1;

    private ViewPager bannerPager;
    private LinearLayout bannerIndicatorLayout;
    private HomeViewPagerAdapter bannerAdapter;
    /**
     * One indicator dot per banner item, rebuilt on every banner bind so its size matches the list
     * passed in.
     */
    private List<View> bannerDots = new ArrayList<View>();
        
    /**
     * A new scheduler is created for each view in initDisplay and shut down in onDestroyView, so
     * it lives as long as the view.
     */
    private ScheduledExecutorService pollExecutor;
    private BaseProtocol<TopicsResult> topicsProtocol;
    public BaseProtocol<MsgCheckResult> msgCheckProtocol;
    private final Timer timer = new Timer();
    /**
     * Set by onResume and cleared by onPause; checkMsgList posts work only while this is true.
     */
    private boolean resumed = false;
    
    private int tabIndex = 0;
    /**
     * Maps tab position to the type sent to the server: tab 0 sends 0, tab 1 sends 2, tab 2 sends
     * 3 and tab 3 sends 1, so tab order and type order differ.
     */
    private int[] tabTypes = new int[]{0,2,3,1};
    /**
     * Paging position sent with each request; 0 starts from the beginning and is restored before
     * every reload.
     */
    private long cursor = 0;
    
    private LoadingDialog loadingDialog;
    private TextView tabOne, tabTwo, tabThree, tabFour;
    private int bannerPosition = 0;
    private Runnable postRunnable = new CommunityPostRunnable(this);

    // Accessors used by the listener and callback classes in another package
    public static int nextPage(MainCommunityFragment0 fragment) {
        // Pre-increments, so a page of 1 becomes 2 and 2 is returned.
        return ++fragment.page;
    }

    /**
     * Returns the value it stored so a caller can assign and use it in one expression.
     */
    public static int setPage(MainCommunityFragment0 fragment, int page) {
        fragment.page = page;
        return page;
    }

    public static long setCursor(MainCommunityFragment0 fragment, long cursor) {
        fragment.cursor = cursor;
        return cursor;
    }

    public static void renderTopics(MainCommunityFragment0 fragment, List list, TopicsResult result) {
        fragment.bindTopHeader(list, result);
    }

    public static void fetchTopics(MainCommunityFragment0 fragment, boolean forceRefresh) {
        fragment.loadTopics(forceRefresh);
    }

    public static int setBannerPosition(MainCommunityFragment0 fragment, int position) {
        fragment.bannerPosition = position;
        return position;
    }

    public static PullToRefreshListView getTopicListView(MainCommunityFragment0 fragment) {
        return fragment.topicListView;
    }

    public static LoadingDialog getLoadingDialog(MainCommunityFragment0 fragment) {
        return fragment.loadingDialog;
    }

    public static List getTopics(MainCommunityFragment0 fragment) {
        return fragment.topics;
    }

    public static NetNotView getNetNotView(MainCommunityFragment0 fragment) {
        return fragment.netNotView;
    }

    public static CommunityTopicListAdapter getTopicAdapter(MainCommunityFragment0 fragment) {
        return fragment.topicAdapter;
    }

    public static List getBannerDots(MainCommunityFragment0 fragment) {
        return fragment.bannerDots;
    }

    /**
     * Pre-increments like nextPage: position 3 becomes 4 and 4 is returned, with no wrap to the
     * banner count here.
     */
    public static int nextBannerPosition(MainCommunityFragment0 fragment) {
        return ++fragment.bannerPosition;
    }

    public static ViewPager getBannerPager(MainCommunityFragment0 fragment) {
        return fragment.bannerPager;
    }
    
    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_maintopiclist, container, false);
        aq = new AQuery(getActivity(), mView);  
        // A fragment's view can be recreated while the instance lives on, and onDestroy
        // unregisters only once, so EventBus would throw on a second registration; the check
        // prevents it.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initDisplay();
        return mView;
    }

	@Override
	public void onDestroyView() {
	    if(pollExecutor != null){
	        // shutdownNow also interrupts a message task that is already running, so it does not
	        // outlive the view it works with.
	        pollExecutor.shutdownNow();
	    }
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
	    // Unregistered here rather than in onDestroyView, so events keep arriving between view
	    // recreations.
	    EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

    public void onEventMainThread(RefreshTopicFragmentEvent ev) {
	    // Paging is reset before loading so the list starts again from the first page.
	    cursor = 0;
	    page = 1;
	    loadTopics(true);
	}

    public void onEventMainThread(LoginFinishEvent ev){
        // The message button shows only for a non-null, non-empty user id, the same test
        // initDisplay uses at start.
        if(GlobalConstants.userid!=null && !"".equals(GlobalConstants.userid)){
            aq.id(R.id.topbar_left_btn).getImageView().setVisibility(View.VISIBLE);
        }else{
            aq.id(R.id.topbar_left_btn).getImageView().setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(TopicSetSubTabEvent ev){
        selectTab(ev.subtab);
    }

    public void onEventMainThread(MessageUpdateEvent ev){
        // Any positive status shows the active icon; zero or a negative value restores the plain
        // one.
        if(ev.status>0){
            aq.id(R.id.topbar_left_btn).getImageView().setImageResource(R.drawable.topbar_btn_message_active);
        }else{
            aq.id(R.id.topbar_left_btn).getImageView().setImageResource(R.drawable.topbar_btn_message);
        }
    }

    @Override
    protected void initDisplay() {
        if(GlobalConstants.userid != null && !"".equals(GlobalConstants.userid)){
            aq.id(R.id.topbar_left_btn).getImageView().setVisibility(View.VISIBLE);
        }else{
            aq.id(R.id.topbar_left_btn).getImageView().setVisibility(View.GONE);
        }

        aq.id(R.id.topbar_left_btn).clicked(this);
        aq.id(R.id.top_btn_topic).clicked(this);
        topicAdapter = new CommunityTopicListAdapter(getActivity());
        netNotView = (NetNotView) getViewById(mView, R.id.topiclist_netnot);
        netNotView.setGetDataListener(this);
        topicListView = (PullToRefreshListView) getViewById(mView, R.id.topiclist_listview); 

        // Inflated without a parent and added as a list header; it stays hidden until
        // bindTopHeader fills it.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.home_header, null);
        topicListView.getRefreshableView().addHeaderView(headerView);
        headerView.setVisibility(View.GONE);
        loadingDialog = (LoadingDialog) getViewById(mView, R.id.topiclist_loading);
        // The loading view is shown before the first request and can be reached from other classes
        // through getLoadingDialog.
        loadingDialog.setVisibility(View.VISIBLE);
        topicListView.setAdapter(topicAdapter);
        topicListView.setOnRefreshListener(new CommunityRefreshListener2(MainCommunityFragment0.this));

        tabOne = (TextView) headerView.findViewById(R.id.tab_one);
        tabTwo = (TextView) headerView.findViewById(R.id.tab_two);
        tabThree = (TextView) headerView.findViewById(R.id.tab_three);
        tabFour = (TextView) headerView.findViewById(R.id.tab_four);
        tabOne.setOnClickListener(this);
        tabTwo.setOnClickListener(this);
        tabThree.setOnClickListener(this);
        tabFour.setOnClickListener(this);

        // A "subtab" extra in the hosting activity's intent chooses the starting tab; selectTab
        // may start its own load, and loadTopics below runs in either case.
        Intent intent = getActivity().getIntent();
        if(intent.hasExtra("subtab")){
            selectTab(intent.getIntExtra("subtab", 0));
        }else{
            tabIndex = 0;
        }
        loadTopics(true);

        pollExecutor = Executors.newSingleThreadScheduledExecutor();
        // An initial delay of 0 runs the message task at once, then again two minutes after each
        // run ends.
        pollExecutor.scheduleWithFixedDelay(new MsgListRefreshTask(MainCommunityFragment0.this), 0, 2, TimeUnit.MINUTES);
    }



    @Override
    public void onPause() {
        super.onPause();
        // The only state change is the resumed flag, which gates checkMsgList.
        if(resumed){
            resumed = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!resumed){
            resumed = true;
        }
    }

    private void loadTopics(boolean forceRefresh){
        StatUtil.onEvent(getActivity(), "topiclist");
    	// All three values are sent as strings, and tabIndex must be 0 to 3 because it indexes
    	// tabTypes; each call replaces topicsProtocol with a new request whose callback gets this
    	// fragment and forceRefresh.
    	topicsProtocol = LawbabyApi.getP2PTeacherListV20Ex(cursor+"", pageSize+"", tabTypes[tabIndex]+"");

        topicsProtocol.callback(new TopicsCallback(MainCommunityFragment0.this, forceRefresh));
    	topicsProtocol.execute(aq, -1L); 
    }

    @Override
    public void onGetData() {
        // The retry from the no-network view does the same reset and reload as a refresh event.
        page = 1;
        cursor = 0;
        loadTopics(true);
    }

    /**
     * Called through renderTopics; the banner and top users come from result, and the icon row
     * from list.
     */
    private void bindTopHeader(List<TopAds> list, TopicsResult result){
        bindBanner(result.banner);
        bindTopUsers(result.topusers);

        headerView.setVisibility(View.VISIBLE);
        LinearLayout iconLayoutView = (LinearLayout) headerView.findViewById(R.id.iconlist_layout);
        // Old icons are removed first, so a repeated response replaces the row instead of adding
        // to it.
        iconLayoutView.removeAllViews();
        
        for (TopAds top : list) {
            View iconView = View.inflate(getActivity(), R.layout.home_iconlist_item, null);
            ImageView icon = (ImageView) iconView.findViewById(R.id.iconlist_icon);
            TextView title = (TextView) iconView.findViewById(R.id.iconlist_title);
            ImageLoaderMsb.getInstance().loadImage(top.icon, icon, R.drawable.rc_default_portrait);
            title.setText(top.title);
            // Each icon view carries its TopAds entry as its tag, and each one gets its own click
            // listener bound to this fragment.
            iconView.setTag(top);
            iconView.setOnClickListener(new TopAdClickListener2(MainCommunityFragment0.this));
            iconLayoutView.addView(iconView);
        }
    }

    private void bindBanner(List<InitTag> list){
        // A null pager marks the first bind: the views are looked up and the adapter is created
        // once, and later binds reuse them.
        if(bannerPager==null){
            bannerPager = (ViewPager) getViewById(mView, R.id.home_frame);
            bannerIndicatorLayout = (LinearLayout)getViewById(mView, R.id.banner_indicator_layout);

            bannerAdapter = new HomeViewPagerAdapter(list, getActivity());
            bannerPager.setAdapter(bannerAdapter);
            // Keeps up to seven pages alive on each side of the current one, so a short banner
            // list is not rebuilt while swiping.
            bannerPager.setOffscreenPageLimit(7);
            bannerPager.setOnPageChangeListener(new BannerPageChangeListener2(MainCommunityFragment0.this));

            for(int i=0;i<list.size();i++){
                // Only the first dot gets the selected background, matching the pager starting at
                // position 0.
                bannerDots.add((ImageView)View.inflate(mContext, R.layout.banner_point, null));
                if(i==0){
                    ((ImageView)bannerDots.get(i)).setBackgroundResource(R.drawable.dot_select);
                }
                bannerIndicatorLayout.addView(bannerDots.get(i));
            }
        }else{
            // Later binds restart the banner at the first item, in step with the first dot being
            // marked selected again.
            bannerPosition = 0;
            bannerAdapter.addItems(list, true);
            bannerIndicatorLayout.removeAllViews();
            // Calling removeAll with the list itself empties it, so the dot list and the indicator
            // layout restart together.
            bannerDots.removeAll(bannerDots);
            for(int i=0;i<list.size();i++){
                bannerDots.add((ImageView)View.inflate(mContext, R.layout.banner_point, null));
                if(i==0){
                    ((ImageView)bannerDots.get(i)).setBackgroundResource(R.drawable.dot_select);
                }
                bannerIndicatorLayout.addView(bannerDots.get(i));
            }
        }
    }

    private void bindTopUsers(List<UserResult_User> list){
        LinearLayout topUsersLayout = (LinearLayout) getViewById(mView, R.id.frag_bindtop_list);
        // A null layout or a null list leaves the section as it was.
        if(topUsersLayout != null && list != null){
            // An empty list hides the section but does not remove the cells added by an earlier
            // bind.
            if(list==null || list.size()==0){
                aq.id(R.id.topuser_hdx_layout).visibility(View.GONE);
            }
            if(list != null && list.size()!=0){
                topUsersLayout.removeAllViews();
                // Each user cell is fixed at 60dp wide, with its height set to wrap content.
                int perWidth = dp2px(60);
                for(int i=0; i<list.size(); i++){
                    View view = template(R.layout.item_bind_top_users);
                    view.setLayoutParams(new LayoutParams(perWidth, LayoutParams.WRAP_CONTENT));

                    ImageView icon = (ImageView) getViewById(view, R.id.iconlist_icon);
                    if(icon!=null){
                        ImageLoaderMsb.getInstance().loadImage(list.get(i).icon, icon, R.drawable.default_template_cicle_news );
                    }
                    TextView nick = (TextView) getViewById(view, R.id.bind_top_nick);
                    if(nick!=null){
                        nick.setText(list.get(i).nick);
                    }
                    topUsersLayout.addView(view);
                    // The listener gets the whole list and the index, which ties each cell to its
                    // own user.
                    aq.id(view).clicked(new Fragment0UserClickListener(MainCommunityFragment0.this, list ,i));
                }
            }
        }
    }
    
    public void checkMsgList(){
        // Nothing happens unless the fragment is resumed and aq exists; otherwise the task is
        // posted through AQUtility rather than run on the calling thread.
        if(resumed && aq!=null){
            AQUtility.post(new CheckMsgListTask(this));
        }
    }
    
	private void selectTab(int index){
        // Each branch marks one tab selected and the other three unselected; an index outside 0 to
        // 3 changes no styling.
        if(index==0){
            tabOne.setBackgroundResource(R.drawable.search_tag_select);
            tabOne.setTextColor(Color.parseColor("#e2373d"));
            tabTwo.setBackgroundResource(R.drawable.search_tag_unselect);
            tabTwo.setTextColor(Color.parseColor("#333333"));
            tabThree.setBackgroundResource(R.drawable.search_tag_unselect);
            tabThree.setTextColor(Color.parseColor("#333333"));
            tabFour.setBackgroundResource(R.drawable.search_tag_unselect);
            tabFour.setTextColor(Color.parseColor("#333333"));
        }else if(index==1){
            tabTwo.setBackgroundResource(R.drawable.search_tag_select);
            tabTwo.setTextColor(Color.parseColor("#e2373d"));
            tabOne.setBackgroundResource(R.drawable.search_tag_unselect);
            tabOne.setTextColor(Color.parseColor("#333333"));
            tabThree.setBackgroundResource(R.drawable.search_tag_unselect);
            tabThree.setTextColor(Color.parseColor("#333333"));
            tabFour.setBackgroundResource(R.drawable.search_tag_unselect);
            tabFour.setTextColor(Color.parseColor("#333333"));
        }else if(index==2){
            tabThree.setBackgroundResource(R.drawable.search_tag_select);
            tabThree.setTextColor(Color.parseColor("#e2373d"));
            tabOne.setBackgroundResource(R.drawable.search_tag_unselect);
            tabOne.setTextColor(Color.parseColor("#333333"));
            tabTwo.setBackgroundResource(R.drawable.search_tag_unselect);
            tabTwo.setTextColor(Color.parseColor("#333333"));
            tabFour.setBackgroundResource(R.drawable.search_tag_unselect);
            tabFour.setTextColor(Color.parseColor("#333333"));
        }else if(index==3){
            tabFour.setBackgroundResource(R.drawable.search_tag_select);
            tabFour.setTextColor(Color.parseColor("#e2373d"));
            tabOne.setBackgroundResource(R.drawable.search_tag_unselect);
            tabOne.setTextColor(Color.parseColor("#333333"));
            tabTwo.setBackgroundResource(R.drawable.search_tag_unselect);
            tabTwo.setTextColor(Color.parseColor("#333333"));
            tabThree.setBackgroundResource(R.drawable.search_tag_unselect);
            tabThree.setTextColor(Color.parseColor("#333333"));
        }

        // Choosing the current tab again only restyles it; a new tab clears the adapter, resets
        // paging and reloads with the new type, for example tab 2 requests type 3.
        if(index!=tabIndex){
            tabIndex = index;

            topicAdapter.clearItems();
            page = 1;
            cursor = 0;
            loadTopics(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_btn:
                SchemaUtil.redirect(context(), MsgListActivity.class);
                break;
            case R.id.top_btn_topic:
                // The post-topic screen opens only when needLogin returns true, and it is started
                // with the ifPostTopic extra set to true.
                if(SchemaUtil.needLogin(getActivity())){
                    Intent intent = new Intent(getActivity(), MainProblemTeacherActivity.class);
                    intent.putExtra("ifPostTopic", true);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.tab_one:
                selectTab(0);
                break;
            case R.id.tab_two:
                selectTab(1);
                break;
            case R.id.tab_three:
                selectTab(2);
                break;
            case R.id.tab_four:
                selectTab(3);
                break;
        }
    }
}
