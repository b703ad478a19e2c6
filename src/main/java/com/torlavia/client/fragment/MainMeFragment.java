/*
 * Builds the user's own profile page: onCreateView inflates the layout and registers with
 * EventBus, then initDisplay fills the header from GlobalConstants, rebuilds the menu rows from
 * getData3, requests fresh user info through initData and restarts a two-minute refresh schedule.
 * The server result reaches the page through the static accessors and showUserInfo, which
 * overwrite the header with the returned values. Login, profile and message events re-run parts of
 * that setup on the main thread, and onClick turns header taps and menu row ids into activity
 * launches. onDestroyView undoes the EventBus registration and stops the scheduler, while the
 * resumed flag gates message checks.
 */
package com.torlavia.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.drabero.framework.protocol.BaseProtocol;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.activity.AboutActivity;
import com.torlavia.client.activity.MsgListActivity;
import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.activity.my.MyAccountActivity;
import com.torlavia.client.activity.my.MyAnswerActivity;
import com.torlavia.client.activity.my.MyCustomerActivity;
import com.torlavia.client.activity.my.MyFansActivity;
import com.torlavia.client.activity.my.MyFollowActivity;
import com.torlavia.client.activity.my.MyGuideActivity;
import com.torlavia.client.activity.my.MyQuestionActivity;
import com.torlavia.client.activity.my.MyTopicActivity;
import com.torlavia.client.bean.MsgCheckResult;
import com.torlavia.client.bean.UserMyResult;
import com.torlavia.client.event.LoginFinishEvent;
import com.torlavia.client.event.MessageUpdateEvent;
import com.torlavia.client.event.UpdateProfileEvent;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.widget.NetNotView;
import com.torlavia.imageutils.ImageLoaderMsb;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.MainMeMsgCheckTask;
import unnamed.MainMeProfileClickListener;
import unnamed.UserMyCallback;
import unnamed.MainMeMsgRefreshTask;

/**
 * 我
 */
public class MainMeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Copied from GlobalConstants.userid each time initData runs and passed to the user info
     * request.
     */
    private String userId;// 用户id

    /**
     * Rebuilt on every initData call, so a newer request replaces the reference to the previous
     * one.
     */
    private BaseProtocol<UserMyResult> userMyProtocol;

    /**
     * Public and not assigned anywhere in this class, so code outside it sets and uses it
     * directly.
     */
    public BaseProtocol<MsgCheckResult> msgCheckProtocol;

    /**
     * Latest server result, stored through setUserMyResult; it stays null until one arrives, and
     * onClick opens nothing for the identity row (id 8) while it is null.
     */
    private UserMyResult userMyResult;

    /**
     * Looked up again on every initDisplay call and handed out through getErrorView.
     */
    private NetNotView netNotView;// 网络提示

    /**
     * Replaced on each initDisplay call after the old one is shut down, and shut down and cleared
     * in onDestroyView, so at most one scheduler is live per fragment.
     */
    private ScheduledExecutorService scheduler;

    private final Timer timer = new Timer();

    /**
     * True between onResume and onPause; checkMsgList returns early while it is false.
     */
    private boolean resumed = false;

    /**
     * These static accessors take the fragment as an argument so outside code can reach its
     * private fields; this one stores the result and returns it, so a caller can assign and use it
     * in one expression.
     */
    public static UserMyResult setUserMyResult(MainMeFragment fragment, UserMyResult userMyResult) {
        return (fragment.userMyResult = userMyResult);
    }

    public static NetNotView getErrorView(MainMeFragment fragment) {
        return fragment.netNotView;
    }

    public static UserMyResult getUserInfo(MainMeFragment fragment) {
        return fragment.userMyResult;
    }

    /**
     * Forwards to the private showUserInfo, which updates views, so it must be called on the main
     * thread.
     */
    public static void showUserInfo(MainMeFragment fragment, UserMyResult result) {
        fragment.showUserInfo(result);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // mView and aq must be set before initDisplay runs, because every view lookup there goes
        // through aq.
        mView = inflater.inflate(R.layout.fragment_main_me, container,
                false);
        aq = new AQuery(getActivity(), mView);
        // Pairs with the unregister in onDestroyView; the onEventMainThread methods below receive
        // events only while registered.
        EventBus.getDefault().register(this);
        initDisplay();
        return mView;
    }

    // 检测消息
    public void checkMsgList() {
        // Both guards turn the call into a no-op when it arrives while the page is not resumed or
        // before onCreateView has created aq.
        if (!resumed) {
            return;
        }

        if (aq == null) {
            return;
        }
        // AQUtility.post hands the check task to the main thread's handler, so this method can be
        // called from a background thread.
        AQUtility.post(new MainMeMsgCheckTask(this));
    }

    /**
     * After login the header and menu are rebuilt from GlobalConstants, which also resends the
     * user request and restarts the polling schedule.
     */
    public void onEventMainThread(LoginFinishEvent event) {
        initDisplay();
    }

    /**
     * Only the server data is fetched again; the menu rows are left as they are.
     */
    public void onEventMainThread(UpdateProfileEvent event) {
        initData();
    }

    public void onEventMainThread(MessageUpdateEvent event) {
        // Any positive status switches the title button to msg_right; zero or a negative status
        // restores the msg image.
        if (event.status > 0) {
            aq.id(R.id.common_title_btn_right).getImageView().setImageResource(R.drawable.msg_right);
        } else {
            aq.id(R.id.common_title_btn_right).getImageView().setImageResource(R.drawable.msg);
        }
    }

    @Override
    protected void initDisplay() {
        netNotView = (NetNotView) aq.id(R.id.frag_netNotView).getView();

        // The message button is shown only when userid is neither null nor empty, so a logged-out
        // page hides it.
        if (GlobalConstants.userid != null && !"".equals(GlobalConstants.userid)) {
            aq.id(R.id.common_title_btn_right).getImageView().setVisibility(View.VISIBLE);
        } else {
            aq.id(R.id.common_title_btn_right).getImageView().setVisibility(View.GONE);
        }

        aq.id(R.id.tv_name).text(TextUtils
                .isEmpty(GlobalConstants.nickname) ? "" : GlobalConstants.nickname);

        // Shows the icon URL held in GlobalConstants at once; showUserInfo replaces it later if
        // the server returns a non-empty icon URL.
        ImageLoaderMsb.getInstance().loadImage(GlobalConstants.icon, aq.id(R.id.frag_head).getImageView(), R.drawable.default_icon);
        aq.id(R.id.frag_head).clicked(this);
        // This view gets its own listener object instead of the fragment's onClick.
        aq.id(2131362363).clicked(new MainMeProfileClickListener(this));
        aq.id(R.id.common_title_btn_right).clicked(this);

        // Usertypes 2 to 5 show a role label; any other value, for example 1, hides the label
        // although its text is still set.
        if (GlobalConstants.usertype == 2) {
            aq.id(R.id.up_title).text("律师").visibility(View.VISIBLE);
        }else if(GlobalConstants.usertype == 3){
        	aq.id(R.id.up_title).text("司法工作人员").visibility(View.VISIBLE);
        } else if (GlobalConstants.usertype == 4) {
            aq.id(R.id.up_title).text("法学专家").visibility(View.VISIBLE);
        } else if (GlobalConstants.usertype == 5) {
            aq.id(R.id.up_title).text("法律达人").visibility(View.VISIBLE);
        } else {
            aq.id(R.id.up_title).text("法律菜鸟").visibility(View.GONE);
        }

        System.out.println("------------init"+GlobalConstants.title);
        // The second label is shown only for a non-empty title and hidden otherwise, so a stale
        // title never stays visible.
        if (!TextUtils
  				.isEmpty(GlobalConstants.title)) {
  			aq.id(R.id.up2_title)
   				.text(GlobalConstants.title);
              aq.id(R.id.up2_title).visibility(View.VISIBLE);
   		} else {
   			aq.id(R.id.up2_title).visibility(View.GONE);
   		}

        int type = GlobalConstants.usertype;

        // Groups map to containers by position; getData3 returns three groups, so only the first
        // three containers are refilled and menu_group3 and menu_group4 are left untouched.
        int[] container = {R.id.menu_group0_contains,
                R.id.menu_group1_contains, R.id.menu_group2_contains,
                R.id.menu_group3_contains, R.id.menu_group4_contains};

        List<List<Map<String, Object>>> datas = this.getData3();
        for (int group = 0; group < datas.size(); group++) {
            List<Map<String, Object>> list = datas.get(group);
            // A missing group or container is skipped rather than stopping the rest of the menu
            // from being built.
            if (null == list) {
                continue;
            }

            LinearLayout groupContainer = (LinearLayout) this
                    .getViewById(container[group]);

            if (null == groupContainer) {
                continue;
            }

            // Clearing first keeps repeated initDisplay calls, such as after login, from adding
            // duplicate rows.
            groupContainer.removeAllViews();

            for (int item = 0; item < list.size(); item++) {
                View view = template(R.layout.component_fragment_main_me_menu);
                // Weight 1 with full width gives each row the whole width of its container.
                view.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

                TextView title = (TextView) view
                        .findViewById(R.id.fragment_main_me_menu_item_title);
                if (null != title) {
                    title.setText((String) list.get(item).get("title"));
                }
                ImageView icon = (ImageView) view
                        .findViewById(R.id.fragment_main_me_menu_item_image);
                if (null != icon) {
                    Object uri = list.get(item).get("image");
                    // An Integer is used as a drawable resource id and a String is loaded as an
                    // image URL with a placeholder; zero, an empty string or any other type leaves
                    // the template's own image.
                    if (uri instanceof Integer && !uri.equals(Integer.valueOf(0))) {
                        icon.setImageResource((Integer) uri);
                    } else if (uri instanceof String && !uri.equals("")) {

                        ImageLoaderMsb.getInstance().loadImage(((String) uri), icon, R.drawable.item_default_image);
                    }
                }

                // The map's id becomes the view id that onClick switches on; every map must carry
                // an Integer id, or the unboxing here throws.
                view.setId((Integer) list.get(item).get("id"));
                view.setOnClickListener(this);

                groupContainer.addView(view);
            }

        }

        // Requests fresh user info, then starts polling. The first run is immediate, and later
        // runs start two minutes after the previous one ends. Each call replaces the previous
        // scheduler with a new single thread one.
        initData();
        if (scheduler != null) {
            // shutdownNow interrupts a running task and drops pending runs, so the old and new
            // schedules never overlap.
            scheduler.shutdownNow();
        }
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleWithFixedDelay(new MainMeMsgRefreshTask(this), 0, 2,
                TimeUnit.MINUTES);

    }

    @Override
    public void onDestroyView() {
        // Unregistering here matches the registration in onCreateView, so a recreated view can
        // register again without a duplicate registration.
        EventBus.getDefault().unregister(this);
        if (scheduler != null) {
            scheduler.shutdownNow();
            // Clearing the field lets a later initDisplay skip the shutdown step.
            scheduler = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag only mirrors the lifecycle state; the scheduler keeps running through a pause
        // until onDestroyView.
        if (resumed) {
            resumed = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!resumed) {
            resumed = true;
        }
    }

    protected void initData() {

        // The id is read at call time, so a request made after login uses the new user.
        userId = GlobalConstants.userid;
        // 用户信息
        userMyProtocol = LawbabyApi.usermy(userId);
        userMyProtocol.callback(new UserMyCallback(this));
        // The request is tied to the fragment's AQuery instance, and UserMyCallback receives the
        // result.
        userMyProtocol.execute(aq, -1L);
    }

    private void showUserInfo(UserMyResult result) {

        // result and result.user must both be non-null here; a missing nickname shows as an empty
        // string.
        aq.id(R.id.tv_content).text(TextUtils.isEmpty(result.user.nick) ? ""
                : result.user.nick);
        // Numbers are turned into text by concatenation, so a count of 0 shows as "0".
        aq.id(R.id.my_info_topic_num).text(result.replyed + "");// 我的答复
        aq.id(R.id.my_info_zy_num).text(result.scores + "");

        String iconurl = result.user.icon;
        // A null or empty URL keeps whatever image is already shown, such as the one set in
        // initDisplay.
        if (iconurl != null && !iconurl.equals("")) {
            ImageLoaderMsb.getInstance().loadImage(iconurl, aq.id(R.id.frag_head).getImageView(), R.drawable.default_icon);
        }

        // Same role mapping as initDisplay but driven by the server's user type, so once this runs
        // the server value is what the page shows.
        if (result.user.type == 2) {
            aq.id(R.id.up_title).text("律师").visibility(View.VISIBLE);
        }else if (result.user.type == 3) {
            aq.id(R.id.up_title).text("司法工作人员").visibility(View.VISIBLE);
        } else if (result.user.type == 4) {
            aq.id(R.id.up_title).text("法学专家").visibility(View.VISIBLE);
        } else if (result.user.type == 5) {
            aq.id(R.id.up_title).text("法律达人").visibility(View.VISIBLE);
        } else {
            aq.id(R.id.up_title).text("法律菜鸟").visibility(View.GONE);
        }
        
        System.out.println("------------show"+result.user.title);
        if (!TextUtils
				.isEmpty(result.user.title)) {
			aq.id(R.id.up2_title)
 				.text(result.user.title);
            aq.id(R.id.up2_title).visibility(View.VISIBLE);
 		} else {
 			aq.id(R.id.up2_title).visibility(View.GONE);
 		}
    }

    @Override
    public void onClick(View v) {
        // Header ids come from the layout, while the small numeric cases are the row ids assigned
        // in initDisplay; an id without a case does nothing.
        switch (v.getId()) {

            case R.id.common_title_btn_right:// 消息查看
                SchemaUtil.redirect(context(), MsgListActivity.class);
                break;

            case R.id.frag_head:// 自己的头像
                Intent intent = new Intent(getActivity(),
                        UserActivity.class);
                intent.putExtra("type", String.valueOf(GlobalConstants.usertype));
                intent.putExtra("id", GlobalConstants.userid);
                getActivity().startActivity(intent);
                break;
            case 1:// 我的客户||我的私人律师
                // Usertype 2 opens the customer list and every other type opens the adviser page,
                // matching the row title chosen in getData3.
                if (GlobalConstants.usertype != 2) {
                    SchemaUtil.openMyAdviser(getActivity());
                } else if (GlobalConstants.usertype == 2){
                    SchemaUtil.redirect(getActivity(), MyCustomerActivity.class);
                }

                break;
            case 2:// "我的问答"
                SchemaUtil.redirect(getActivity(), MyTopicActivity.class);
                break;
            case 3:// "我的服务"
                // Type 1 opens the question list and any type above 1 opens the answer list; zero
                // or negative types open nothing, and the follow row below splits the same way.
                if (GlobalConstants.usertype == 1) {
                    SchemaUtil.redirect(getActivity(), MyQuestionActivity.class);
                } else if (GlobalConstants.usertype > 1) {
                    SchemaUtil.redirect(getActivity(), MyAnswerActivity.class);
                }
                break;
            case 4:// "我的余额"
                SchemaUtil.redirect(getActivity(), MyAccountActivity.class);
                break;
            case 5:// "我的关注"
                if (GlobalConstants.usertype == 1) {
                    SchemaUtil.redirect(getActivity(), MyFollowActivity.class);
                } else if (GlobalConstants.usertype > 1) {
                    SchemaUtil.redirect(getActivity(), MyFansActivity.class);
                }
                break;
            case 8:// "身份认证"
                // Opens nothing until the first user result has arrived; levelup is passed as a
                // string extra.
                if (userMyResult != null) {
                    SchemaUtil.redirect(getActivity(), MyGuideActivity.class, "levelup", userMyResult.levelup + "");
                }
                break;
            case 9:// "设置"
                SchemaUtil.redirect(getActivity(), AboutActivity.class);
                break;
        }
    }

    /**
     * Returns groups of rows as maps keyed id, image, title and text; initDisplay reads the id,
     * image and title.
     */
    protected List<List<Map<String, Object>>> getData3() {
        Map<String, Object> map0 = null;
        List<List<Map<String, Object>>> data = null;
        if (map0 == null) {
            data = new ArrayList<List<Map<String, Object>>>();
            // 0
            List<Map<String, Object>> data0 = new ArrayList<Map<String, Object>>();
            // The first row keeps id 1 for every user type and only its title changes, so onClick
            // picks the destination again from usertype.
            if (GlobalConstants.usertype != 2) {
                map0 = new HashMap<String, Object>();
                map0.put("id", 1);
                map0.put("image", R.drawable.me_adviser);
                map0.put("title", "我的私人律师");
                map0.put("text", "");
                data0.add(map0);
            } else if (GlobalConstants.usertype == 2) {
                map0 = new HashMap<String, Object>();
                map0.put("id", 1);
                map0.put("image", R.drawable.me_adviser);
                map0.put("title", "我的客户");
                map0.put("text", "");
                data0.add(map0);
            }

            Map<String, Object> map1 = new HashMap<String, Object>();
            map1.put("id", 2);
            map1.put("image", R.drawable.me_huida);
            map1.put("title", "我的问答");
            map1.put("text", "");
            Map<String, Object> map2 = new HashMap<String, Object>();
            map2.put("id", 3);
            map2.put("image", R.drawable.me_fuwu);
            map2.put("title", "我的服务");
            map2.put("text", "");
            Map<String, Object> map3 = new HashMap<String, Object>();
            map3.put("id", 4);
            map3.put("image", R.drawable.me_yue);
            map3.put("title", "我的余额");
            map3.put("text", "");
            data0.add(map1);
            data0.add(map2);
            data0.add(map3);

            // 1
            List<Map<String, Object>> data1 = new ArrayList<Map<String, Object>>();
            Map<String, Object> map5 = new HashMap<String, Object>();
            map5.put("id", 5);
            map5.put("image", R.drawable.me_focus);
            map5.put("title", "我的关注");
            map5.put("text", "");
            Map<String, Object> map6 = new HashMap<String, Object>();
            map6.put("id", 6);
            map6.put("image", R.drawable.me_focus);
            map6.put("title", "我的收藏");
            map6.put("text", "");
            data1.add(map5);

            List<Map<String, Object>> data2 = new ArrayList<Map<String, Object>>();
            Map<String, Object> map7 = new HashMap<String, Object>();
            map7.put("id", 7);
            map7.put("image", R.drawable.group_gift);
            map7.put("title", "热心商城");
            map7.put("text", "");


            List<Map<String, Object>> data3 = new ArrayList<Map<String, Object>>();
            Map<String, Object> map8 = new HashMap<String, Object>();
            map8.put("id", 8);
            map8.put("image", R.drawable.group_certify);
            map8.put("title", "身份认证");
            map8.put("text", "");
            Map<String, Object> map9 = new HashMap<String, Object>();
            map9.put("id", 9);
            map9.put("image", R.drawable.group_set);
            map9.put("title", "设置");
            map9.put("text", "");

            data3.add(map8);
            data3.add(map9);

            // Three groups are added in this order, which fixes the container each one fills.
            data.add(data0);
            data.add(data1);
            data.add(data3);
        }

        return data;
    }
}
