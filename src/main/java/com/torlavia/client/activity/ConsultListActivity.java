/*
 * Shows a paged list of questions in a pull-to-refresh list, under a header that holds three
 * filter tabs, a banner pager and an ad strip. The filters start from GlobalConstants.preference
 * and change through PreferenceEvent from the popup window or through tab clicks. Each change
 * resets the paging state and calls loadQuestions, which asks for 20 items after lastUpdated and
 * passes the reply to a ConsultListCallback. Replies come back through handleQuestions, which
 * replaces the list on page 1 and otherwise appends, then moves lastUpdated to the last item. The
 * static bridges at the end let the helper classes reach private state, and a scheduled executor
 * kept from onResume to onPause runs the banner auto-scroll task.
 */
package com.torlavia.client.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabero.framework.protocol.BaseProtocol;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.adapter.ConsultListAdapter;
import com.torlavia.client.adapter.HomeViewPagerAdapter;
import com.torlavia.client.bean.InitTag;
import com.torlavia.client.bean.QuestionsResult;
import com.torlavia.client.bean.TopAds;
import com.torlavia.client.bean.TopUser;
import com.torlavia.client.event.PreferenceEvent;
import com.torlavia.client.event.RefreshTopicFragmentEvent;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.widget.NetNotView;
import com.torlavia.client.widget.PreferencePopupWindow;
import com.torlavia.imageutils.ImageLoaderMsb;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.BannerAutoScrollTask;
import unnamed.BannerPageChangeListener;
import unnamed.ConsultListCallback;
import unnamed.ConsultListRefreshListener;
import unnamed.ConsultListRefreshTask;
import unnamed.ConsultRefreshTask;
import unnamed.TopAdsClickListener;

/**
 * 问题广场界面
 *
 */
public class ConsultListActivity extends BaseActivity implements View.OnClickListener, NetNotView.GetDataListener{

    private AQuery query;
    private NetNotView netNotView;
    /**
     * Hosts headerView as a list header above the adapter rows, and the helper classes reach it
     * through getListView.
     */
    private PullToRefreshListView listView;
    /**
     * 已经加载的页数
     */
    private int page = 1;

    /**
     * Starts empty, is cleared by handleQuestions when page is 1, and is appended to for every
     * later page.
     */
    private ConsultListAdapter adapter;
    /**
     * 问题状态
     */
    private int status = 0;
    /**
     * 标签分类
     */
    private int tag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consult_list_activity);
        StatUtil.onEvent(this,"questlist");
        query = new AQuery(this);
        // Registered here and unregistered in onDestroy, so both onEventMainThread handlers only
        // fire while the activity exists.
        EventBus.getDefault().register(this);
        // 取出公共变量的值
        if (GlobalConstants.preference != null) {
            // Seeds the filters from the saved global preference; when that preference is null,
            // status and tag both stay 0.
            status = GlobalConstants.preference.status;
            tag = GlobalConstants.preference.tag;
        }
        // Must run before the delayed post below, because listView is only assigned inside
        // initViews.
        initViews();

        // The first load is not run inline; a ConsultListRefreshTask is posted on listView to run
        // 300 ms later.
        listView.postDelayed(new ConsultListRefreshTask(this),300);
    }
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    /**
     * 初始化UI
     */
    private void initViews() {
        netNotView = (NetNotView)query.id(R.id.netNot).getView();
        // A retry from the no-network view lands in onGetData, which reloads with the loading flag
        // set.
        netNotView.setGetDataListener(this);
        query.id(R.id.header_left_btn).clicked(this);
        query.id(R.id.header_right_btn).clicked(this);
        query.id(R.id.ask_btn).clicked(this);
        // For usertype 2 the ask button is hidden, so the ask_btn case in onClick cannot be
        // reached by a tap.
        if (GlobalConstants.usertype == 2){
            query.id(R.id.ask_btn).gone();
        }
        listView = (PullToRefreshListView) query.id(R.id.question_list).getView();
        //添加顶部的
        headerView = LayoutInflater.from(this).inflate(R.layout.home_teacher_header,null);
        listView.getRefreshableView().addHeaderView(headerView);
        // The header stays hidden until showHeader makes it visible, so the list first appears
        // with no header.
        headerView.setVisibility(View.GONE);
        adapter = new ConsultListAdapter(this, 0, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new ConsultListRefreshListener(this));
        // The tab views live inside headerView, so they can only be found after it is inflated;
        // onClick maps them to selectTab 0, 1 and 2.
        tabFirst = (TextView) headerView.findViewById(R.id.first_tab);
        tabSecond = (TextView) headerView.findViewById(R.id.second_tab);
        tabThird = (TextView) headerView.findViewById(R.id.third_tab);
        tabFirst.setOnClickListener(this);
        tabSecond.setOnClickListener(this);
        tabThird.setOnClickListener(this);

    }

    private BaseProtocol<QuestionsResult> questionsProtocol;

    /**
     * 加载问题列表
     */
    private void loadQuestions(boolean isLoading) {
        // Every argument is sent as a string: the lastUpdated cursor, a page size of "20", the
        // type mapped through tabTypes, and tag. For example, right after a reset on the first tab
        // with tag 5, it sends "0", "20", "0", "5", "1".
        questionsProtocol = LawbabyApi.getQuestionsV2Ex(lastUpdated + "", "20", tabTypes[selectedTab] + "",
            tag + "","1");
        // Each call replaces questionsProtocol with a new request and passes isLoading on to the
        // callback.
        questionsProtocol.callback(new ConsultListCallback(ConsultListActivity.this,isLoading));
        questionsProtocol.execute(query, -1);
    }

    /**
     * On page 1 the list is replaced. On later pages, a reply shorter than the 20 requested means
     * the end was reached. For example, 13 items on page 2 show the toast, are appended, and
     * lastUpdated becomes the 13th item's updated value. A null or empty reply appends nothing and
     * leaves lastUpdated unchanged.
     */
    private void handleQuestions(QuestionsResult result) {
        if (page == 1) {
            adapter.clear();
        } else {
            if (result.questions == null || result.questions.size() < 20) {
                CommonUtil.toast(Toast.LENGTH_SHORT, "已加载全部数据");
            }
        }
        if (result.questions != null && result.questions.size() > 0) {
            adapter.addAll(result.questions);
            // The last item's updated value becomes the cursor for the next loadQuestions, so
            // paging follows the order the server returns.
            lastUpdated = result.questions.get(result.questions.size() - 1).updated;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.header_left_btn:
            SchemaUtil.goBack(this);
            break;
        case R.id.header_right_btn:
            StatUtil.onEvent(this,"filter");
            // The popup is shown centred, and the user's choice comes back as a PreferenceEvent.
            PreferencePopupWindow popWin = new PreferencePopupWindow(this);
            popWin.showAtLocation(query.id(R.id.header_right_btn).getView(), Gravity.CENTER, 0, 0);
            break;
        case R.id.ask_btn:
            // The question screen opens only when needLogin returns true, with ifPostTopic false
            // and cash 1 as extras.
            if(SchemaUtil.needLogin(this)){
                Intent intent = new Intent(this, MainProblemTeacherActivity.class);
                intent.putExtra("ifPostTopic",false);
                intent.putExtra("cash",1);
                startActivity(intent);
            }
            break;
        case R.id.first_tab:
            selectTab(0);
            break;
        case R.id.second_tab:
            selectTab(1);
            break;
        case R.id.third_tab:
            selectTab(2);
            break;

        }

    }

    /**
     * 顶部的BodyView
     */
    private View headerView;

    @Override
    public void onGetData() {
        loadQuestions(true);
    }

    /**
     * Takes status and tag from the event; a null event keeps the current filters. It resets page
     * and posts a ConsultRefreshTask 300 ms later on listView.
     */
    public void onEventMainThread(PreferenceEvent event) {
        StatUtil.onEvent(this,"filter");
        if (event != null) {
            status = event.status;
            tag = event.tag;
        }
        page = 1;
        listView.postDelayed(new ConsultRefreshTask(ConsultListActivity.this),300);
    }

    /**
     * Resets page and the lastUpdated cursor to their starting values, then reloads at once
     * without the loading flag.
     */
    public void onEventMainThread(RefreshTopicFragmentEvent event) {
        page = 1;
        lastUpdated = 0;
        loadQuestions(false);
    }

    /**
     * 展示headerView
     *
     * @param ads
     *            顶部广告
     * @param banners
     *            轮播的Banner
     */
    private void showHeader(ArrayList<TopAds> ads, ArrayList<InitTag> banners) {
        // Reached through showHeaderFor. It makes the header visible first and then fills the
        // banner, top-user and ad sections.
        headerView.setVisibility(View.VISIBLE);
        showBanner(banners);
        // Passing null always hides top_user_layout, because hideTopUsers hides it on a null or
        // empty list.
        hideTopUsers(null);
        showAds(ads);
    }

    private void hideTopUsers(List<TopUser> userList) {
        if (userList == null || userList.size() == 0) {
            getViewById(R.id.top_user_layout).setVisibility(View.GONE);
        }
    }

    /**
     * 显示首页广告
     *
     * @param adsList
     *            广告的列表
     */
    private void showAds(List<TopAds> adsList) {
        // With no ads the ad layout is hidden; otherwise its children are removed and rebuilt, so
        // repeated calls do not pile up rows.
        if (adsList == null || adsList.size() == 0) {
            getViewById(R.id.ad_layout).setVisibility(View.GONE);
        } else {
            LinearLayout adLayout = (LinearLayout) headerView.findViewById(R.id.ad_layout);
            adLayout.removeAllViews();
            for (TopAds ad : adsList) {
                View inflate = View.inflate(this, R.layout.ad_list_item, null);
                ImageView adImageView = (ImageView) inflate.findViewById(R.id.ad_img);
                TextView adTitle = (TextView) inflate.findViewById(R.id.ad_title);
                ImageLoaderMsb.getInstance().loadImage(ad.icon, adImageView, R.drawable.home_banner_default);
                adTitle.setText(ad.title);
                // The row's tag holds its TopAds, which is how the row's click listener can reach
                // the ad behind the tapped view.
                inflate.setTag(ad);
                inflate.setOnClickListener(new TopAdsClickListener(this));
                adLayout.addView(inflate);
            }
        }
    }

    // banner自动滚动任务
    private Runnable refreshTask = new BannerAutoScrollTask(this);

    /**
     * Null while paused; onResume creates the executor and onPause shuts it down and clears it.
     */
    private ScheduledExecutorService scheduler;

    /**
     * Holds one indicator dot per banner, rebuilt on every showBanner and exposed to the
     * page-change listener through getIndicatorViews.
     */
    private List<View> imageViewsList = new ArrayList<View>();
    private HomeViewPagerAdapter adapter2;
    /**
     * Stays null until the first non-empty banner list arrives; showBanner uses that null to
     * choose first-time setup over refresh.
     */
    private ViewPager viewPager;
    private LinearLayout viewGroup;
    /**
     * banner当前所展示的位置
     */
    private int currentItem = 0;

    /**
     * 显示轮播Banner的数据
     * 
     * @param bannerList
     *            轮播的Banner
     */
    private void showBanner(List<InitTag> bannerList) {
        // An empty list hides the banner block. The first non-empty call builds the pager, its
        // adapter and its listener. Later calls reuse the adapter through addItems, reset
        // currentItem to 0 and rebuild the dots. For example, three banners give three dots, and
        // only the first gets the focus background.
        if (bannerList == null || bannerList.size() == 0) {
            getViewById(R.id.top_banner_layout).setVisibility(View.GONE);
        } else {
            if (viewPager == null) {
                viewPager = (ViewPager) getViewById(R.id.viewPager);
                viewGroup = (LinearLayout) getViewById(R.id.viewGroup);
                adapter2 = new HomeViewPagerAdapter(bannerList, this);
                viewPager.setAdapter(adapter2);
                // Keeps up to seven pages on each side of the current one alive, so nearby banners
                // are not reinflated while swiping.
                viewPager.setOffscreenPageLimit(7);
                viewPager.setOnPageChangeListener(new BannerPageChangeListener(this));
                for (int i = 0; i < bannerList.size(); i++) {
                    imageViewsList.add((ImageView) View.inflate(this, R.layout.banner_item, null));
                    if (i == 0) {
                        imageViewsList.get(i).setBackgroundResource(R.drawable.banner_dian_focus);
                    }
                    viewGroup.addView(imageViewsList.get(i));
                }
            } else {
                currentItem = 0;
                adapter2.addItems(bannerList,true);
                viewGroup.removeAllViews();
                // Removing the list from itself empties it before the new dots are added.
                imageViewsList.removeAll(imageViewsList);
                for (int i = 0; i < bannerList.size(); i++) {
                    imageViewsList.add((ImageView) View.inflate(this, R.layout.banner_item, null));
                    if (i == 0) {
                        imageViewsList.get(i).setBackgroundResource(R.drawable.banner_dian_focus);
                    }
                    viewGroup.addView(imageViewsList.get(i));
                }
            }

        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (scheduler != null) {
            // A shut-down executor takes no new tasks, so the field is nulled to make onResume
            // create a new one.
            scheduler.shutdown();
            scheduler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 延迟两分钟启动banner自动滚动任务
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        // The first run is two minutes after resume, and each later run starts two minutes after
        // the previous one ends. The task runs on the executor's background thread, not the main
        // thread.
        scheduler.scheduleWithFixedDelay(refreshTask, 2, 2, TimeUnit.MINUTES);
    }

    /**
     * The paging cursor; 0 means start from the top. Tab changes and RefreshTopicFragmentEvent
     * reset it together with page.
     */
    private long lastUpdated = 0;

    /**
     * 切换三个tab栏
     */
    private TextView tabFirst;
    private TextView tabSecond;

    private TextView tabThird;
    
    private int selectedTab = 0;

    /**
     * Maps selectedTab to the type code sent in loadQuestions; here each index maps to itself.
     */
    private int[] tabTypes = {0,1,2};

    /**
     * The chosen tab gets the filter_choosed background and highlighted text, and the other two
     * get filter_all. An index outside 0 to 2 changes no styling.
     */
    private void selectTab(int index) {
        if (index == 0) {
            tabFirst.setBackgroundResource(R.drawable.filter_choosed);
            tabFirst.setTextColor(Color.parseColor("#e2373d"));
            tabSecond.setBackgroundResource(R.drawable.filter_all);
            tabSecond.setTextColor(Color.parseColor("#333333"));
            tabThird.setBackgroundResource(R.drawable.filter_all);
            tabThird.setTextColor(Color.parseColor("#333333"));
        } else if (index == 1) {
            tabSecond.setBackgroundResource(R.drawable.filter_choosed);
            tabSecond.setTextColor(Color.parseColor("#e2373d"));
            tabFirst.setBackgroundResource(R.drawable.filter_all);
            tabFirst.setTextColor(Color.parseColor("#333333"));
            tabThird.setBackgroundResource(R.drawable.filter_all);
            tabThird.setTextColor(Color.parseColor("#333333"));
        } else if (index == 2) {
            tabThird.setBackgroundResource(R.drawable.filter_choosed);
            tabThird.setTextColor(Color.parseColor("#e2373d"));
            tabFirst.setBackgroundResource(R.drawable.filter_all);
            tabFirst.setTextColor(Color.parseColor("#333333"));
            tabSecond.setBackgroundResource(R.drawable.filter_all);
            tabSecond.setTextColor(Color.parseColor("#333333"));
        }

        // Only a real change reloads. For example, moving from tab 0 to tab 2 sets selectedTab to
        // 2, resets page and cursor, and sends type "2"; tapping the current tab only restyles it.
        if (index != selectedTab) {
            selectedTab = index;
            page = 1;
            lastUpdated = 0;
            loadQuestions(true);
        }
    }

    /** Static bridges for the listeners and callbacks in unnamed/. */
    public static PullToRefreshListView getListView(ConsultListActivity a) { return a.listView; }
    public static NetNotView getNetNotView(ConsultListActivity a) { return a.netNotView; }
    public static int getPage(ConsultListActivity a) { return a.page; }
    public static void setPage(ConsultListActivity a, int page) { a.page = page; }
    /**
     * Called by the helper classes when they move to a further page, so that handleQuestions
     * appends instead of clearing.
     */
    public static void nextPage(ConsultListActivity a) { a.page++; }
    public static void setLastUpdated(ConsultListActivity a, long t) { a.lastUpdated = t; }
    public static void loadQuestionsFor(ConsultListActivity a, boolean isLoading) { a.loadQuestions(isLoading); }
    public static void handleQuestionsFor(ConsultListActivity a, QuestionsResult r) { a.handleQuestions(r); }
    public static void showHeaderFor(ConsultListActivity a, ArrayList<TopAds> ads, ArrayList<InitTag> banners) { a.showHeader(ads, banners); }
    public static List<View> getIndicatorViews(ConsultListActivity a) { return a.imageViewsList; }
    public static ViewPager getViewPager(ConsultListActivity a) { return a.viewPager; }
    public static void setBannerIndex(ConsultListActivity a, int i) { a.currentItem = i; }
    /**
     * Pre-increments and returns the new index, so 2 becomes 3; no wrap-around is applied here.
     */
    public static int nextBannerIndex(ConsultListActivity a) { return ++a.currentItem; }
}
