/*
 * Shows one user's profile page: it reads the user id from the hosting activity's intent and
 * requests the page data through a protocol whose callback is given this fragment. It then fills
 * in the header, the counters, the certification rows and a preview of the first question and the
 * first topic. The public static accessors let that callback and other code reach the fragment's
 * private state. Follow state lives in a static field shared by every instance: bindUserPage sets
 * it from server data, onPause writes it back into the cached result, and onResume reads it out
 * again. Follow and unfollow requests go through the static follow method, which hands the button
 * image to the callback.
 */
package com.torlavia.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.drabero.framework.protocol.BaseProtocol;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.torlavia.client.R;
import com.torlavia.client.activity.UserInfoActivity;
import com.torlavia.client.activity.my.MyQuestion2Activity;
import com.torlavia.client.activity.my.MyTopic2Activity;
import com.torlavia.client.adapter.ConsultListAdapter;
import com.torlavia.client.adapter.TopicListAdapter;
import com.torlavia.client.bean.BaseResult;
import com.torlavia.client.bean.UserPage2Result;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.ShareUtil;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.widget.LoadingDialog;
import com.torlavia.client.widget.NetNotView;
import com.torlavia.imageutils.ImageLoaderMsb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.UserFollowCallback;
import unnamed.UserPageCallback;
import unnamed.UserUnfollowCallback;

/**
 * 用戶詳情頁
 * 
 */
public class UserFragment extends BaseFragment implements View.OnClickListener,
		NetNotView.GetDataListener {

	/**
	 * Share controller created once per fragment; ShareUtil configures it in onCreateView and the
	 * share button reuses it later.
	 */
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	/**
	 * Taken from the activity's "id" extra; a missing or empty value closes the activity before
	 * any request is made.
	 */
	private String userId;

	/**
	 * Null until bindUserPage runs; the click handlers dereference it, which is why their buttons
	 * are only wired up in bindUserPage.
	 */
	private UserPage2Result userPage;
	private BaseProtocol<UserPage2Result> userPageProtocol;

	private LoadingDialog loadingDialog;
	private NetNotView netNotView;

	// 是否關注了用戶
	private static int followState = 0;

	/**
	 * Writes the shared follow flag, where a value above zero means followed, and returns the
	 * stored value.
	 */
	public static int setFollowState(int num) {
		followState = num;
		return followState;
	}

	/**
	 * Stores a result on the given instance without rendering it; showUserPage does the rendering
	 * through bindUserPage.
	 */
	public static UserPage2Result setUserPage(UserFragment instance,
			UserPage2Result result) {
		instance.userPage = result;
		return instance.userPage;
	}

	public static LoadingDialog getLoadingDialog(UserFragment instance) {
		return instance.loadingDialog;
	}

	public static NetNotView getNetNotView(UserFragment instance) {
		return instance.netNotView;
	}

	public static void showUserPage(UserFragment instance, UserPage2Result data) {
		instance.bindUserPage(data);
	}

	public static UserPage2Result getUserPage(UserFragment instance) {
		return instance.userPage;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.p_user_info2, container, false);
		StatUtil.onEvent(context(), "home1");
		// AQuery is scoped to the inflated root, so every aq.id lookup searches this layout.
		aq = new AQuery(getActivity(), mView);
		// ====友盟分享初始化对象====
		ShareUtil.initShare(mController, getActivity());
		// initDisplay needs both mView and aq, so it must run after they are set.
		initDisplay();
		return mView;
	}

	/**
	 * Follow and share stay hidden until data arrives, because their click handlers read userPage.
	 */
	@Override
	protected void initDisplay() {
		// ====初始化返回键的点击事件====
		aq.id(R.id.btn_back).clicked(this);
		// ====设置关注按钮的可见性====
		aq.id(R.id.ib_consult_follow).visibility(View.GONE);
		// ====设置分享按钮的可见性====
		aq.id(R.id.ib_user_share).visibility(View.GONE);

		userId = this.getActivity().getIntent().getStringExtra("id");
		// Finishing here leaves loadingDialog and netNotView null, so initData must not run on
		// this path.
		if (userId == null || userId.equals("")) {
			// ====数据加载不出来应该返回上一层页面====
			this.getActivity().finish();
		} else {
			loadingDialog = (LoadingDialog) aq.id(R.id.ld_user_consult_loading)
					.getView();
			netNotView = (NetNotView) aq.id(R.id.nnv_user_consult_notnet)
					.getView();
			// The no-network view calls onGetData on retry, which repeats the whole request.
			netNotView.setGetDataListener(this);
			initData();
		}
	}

	/**
	 * Shows the spinner and starts the request; UserPageCallback receives this instance, and
	 * bindUserPage hides the spinner once the data is bound.
	 */
	protected void initData() {
		loadingDialog.show();
		userPageProtocol = LawbabyApi.userpageV2(userId);
		userPageProtocol.callback(new UserPageCallback(this));
		userPageProtocol.execute(aq, -1L);
	}

	/**
	 * 渲染页面
	 * 
	 * @param userPage
	 */
	private void bindUserPage(final UserPage2Result userPage) {
		// Any value above zero counts as followed: for example, 1 shows the followed icon, while 0
		// or a negative value shows the follow icon.
		followState = userPage.follow;
		if (followState > 0) {
			aq.id(R.id.ib_consult_follow).getImageView()
					.setImageResource(R.drawable.bt_yiguanzhu);
		} else {
			aq.id(R.id.ib_consult_follow).getImageView()
					.setImageResource(R.drawable.bt_guanzhu);
		}
		aq.id(R.id.ib_consult_follow).visibility(View.VISIBLE).clicked(this);
		aq.id(R.id.ib_user_share).visibility(View.VISIBLE).clicked(this);
		// Profile fields are filled only when the user object is present; the counters below are
		// shown either way.
		if (userPage.user != null) {
			aq.id(R.id.tv_user_name).text(userPage.user.nick); // 姓名
			aq.id(R.id.tv_user_profession).text(userPage.user.city); // 地区
			aq.id(R.id.tv_user_intro).text(userPage.user.intro); // 简介
			aq.id(R.id.tv_user_field).text(userPage.user.used); // 擅长领域/行业
			// The "!wh100" suffix is appended to the icon URL as given, and bg_tx_default is
			// passed as the default image.
			ImageLoaderMsb.getInstance().loadImage(userPage.user.icon + "!wh100",
					aq.id(R.id.img_user_pic).getImageView(),
					R.drawable.bg_tx_default);
		}
		aq.id(R.id.txt_botton1).text("热心指数" + "\n" + userPage.topicnums); // 指数
		aq.id(R.id.txt_botton2).text("采纳" + "\n" + userPage.adoptnums); // 采纳
		aq.id(R.id.txt_botton3).text("关注" + "\n" + userPage.follownums); // 关注
		if (userPage.user != null) { // 本人咨询详情
			// Builds two rows: row 0 carries the user's info as its title, and row 1 carries the
			// certification title and label.
			List<Map<String, Object>> contents = new ArrayList<Map<String, Object>>();
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("title", userPage.user.info);
			Map<String, Object> row1 = new HashMap<String, Object>();
			row1.put("title", "认证");
			// User type picks the label: values 2 to 5 map to four named roles, and any other
			// value, such as 0 or 1, gets the fallback label.
			if (userPage.user.type == 2) {
				row1.put("text", "律师");
			} else if (userPage.user.type == 3) {
				row1.put("text", "司法工作人员");
			} else if (userPage.user.type == 4) {
				row1.put("text", "法学专家");
			} else if (userPage.user.type == 5) {
				row1.put("text", "法律达人");
			} else {
				row1.put("text", "法律菜鸟");
			}
			contents.add(row);
			contents.add(row1);
			LinearLayout container = (LinearLayout) getViewById(R.id.ll_user_consult);
			// Index 0 inflates the header layout and index 1 the footer layout; each view is set
			// to match the container's width.
			for (int j = 0; j < contents.size(); j++) {
				if (j == 0) {
					View header = View.inflate(context(),
							R.layout.mt_consult_detail_header, null);
					header.setLayoutParams(new LinearLayout.LayoutParams(-1,
							-2, 1));
					AQuery row_aq = new AQuery(header);
					row_aq.id(R.id.tv_item_title).text(
							(CharSequence) (contents.get(j).get("title")));
					container.addView(header);

				} else if (j == 1) {
					View footer = View.inflate(context(),
							R.layout.mt_consult_detail_footer, null);
					footer.setLayoutParams(new LinearLayout.LayoutParams(-1,
							-2, 1));
					AQuery row_aq = new AQuery(footer);
					row_aq.id(R.id.tv_item_title).text(
							(CharSequence) (contents.get(j).get("title")));

					// An absent or empty text hides the text view instead of leaving a blank line.
					if (contents.get(j).get("text") == null
							|| ((String) contents.get(j).get("text"))
									.equals("")) {
						row_aq.id(R.id.tv_item_text).visibility(View.GONE);
					} else {
						row_aq.id(R.id.tv_item_text).text(
								(CharSequence) (contents.get(j).get("text")));
					}
					container.addView(footer);
				} else {
					View bottom = View.inflate(context(),
							R.layout.mt_consult_detail, null);
					bottom.setLayoutParams(new LinearLayout.LayoutParams(-1,
							-2, 1));

					AQuery row_aq = new AQuery(bottom);

					// 设置标题和内容
					row_aq.id(R.id.tv_item_title).text(
							(CharSequence) (contents.get(j).get("title")));
					row_aq.id(R.id.tv_item_text).text(
							(CharSequence) contents.get(j).get("text"));

					container.addView(bottom);
				}
			}
			aq.id(R.id.txt_consult_detail).text(userPage.user.intro);
			aq.id(R.id.rl_user_consult).clicked(this);
		}
		// 问题
		if (userPage.questions != null && userPage.questions.size() > 0) {
			// Only the first question is rendered here, through the adapter's position 0; the link
			// opens the full question list for this user.
			aq.id(R.id.txt_moreq_user).text("查看更多");
			ConsultListAdapter cAdapter = new ConsultListAdapter(getActivity(),
					0, userPage.questions);
			LinearLayout container = (LinearLayout) getViewById(R.id.rl_question);
			container.addView(cAdapter.getView(0, null, container));
			aq.id(R.id.txt_moreq_user).clicked(this);
		}
		// 思路
		if (userPage.topics != null && userPage.topics.size() > 0) {
			// Same pattern for topics: one preview row, plus a link to the topic list opened with
			// subtab 0.
			aq.id(R.id.txt_morea_user).text("查看更多");
			TopicListAdapter consultAdapter = new TopicListAdapter(
					getActivity(), 0, userPage.topics, getActivity());
			LinearLayout container = (LinearLayout) getViewById(R.id.rl_answer);
			container.addView(consultAdapter.getView(0, null, container));
			aq.id(R.id.txt_morea_user).clicked(this);
		}

		loadingDialog.setVisibility(View.GONE);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (userPage != null) {
			// Saving on pause and restoring on resume keeps each instance's follow state apart
			// even though the field is static and shared.
			userPage.follow = followState;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (userPage != null) {
			followState = userPage.follow;
		}
	}

	@Override
	public void onGetData() {
		initData();
	}

	/**
	 * 
	 * @Description:点击按钮事件
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {// 加关注
		case R.id.ib_consult_follow:
			// The request is sent only if needLogin returns true; followState above zero sends an
			// unfollow, and otherwise a follow, both for the displayed user's id.
			if (SchemaUtil.needLogin(getActivity())) {
				if (followState > 0) { // 关注状态则需要取消关注
					follow(aq, true, userPage.user._id);
				} else { // 非关注状态加关注
					follow(aq, false, userPage.user._id);
				}
			}
			break;
		case R.id.btn_back:
			SchemaUtil.goBack(getActivity());
			break;
		case R.id.rl_user_consult:
			SchemaUtil.redirect(getActivity(), UserInfoActivity.class, "user",
					userPage.user);
			break;
		case R.id.txt_moreq_user:
			SchemaUtil.redirect(getActivity(), MyQuestion2Activity.class,
					"userid", userPage.user._id);
			break;
		case R.id.txt_morea_user:
			SchemaUtil.redirect(getActivity(), MyTopic2Activity.class, "userid",
					userPage.user._id, "subtab", 0);
			break;
		case R.id.ib_user_share:
			// Share content is set from the user's nick and id before the share panel opens.
			ShareUtil.setShareContent(mController, getActivity(),
					userPage.user.nick, "你的问题我们一起解决",
					userPage.user._id, "user");
			ShareUtil.openShare(mController, getActivity(), userPage.user);
			break;
		default:
			break;
		}
	}

	/**
	 * 关注或取消关注用户
	 * 
	 * @param aq
	 * @param bool
	 *            true 取消关注，false 加关注
	 * @param user
	 *            用户id
	 */
	public static void follow(final AQuery aq, final boolean bool,
			final String user) {
		// The button image is looked up through the given AQuery and handed to the callback, which
		// gets no fragment reference.
		ImageView follow = aq.id(R.id.ib_consult_follow).getImageView();
		if (bool) {
			// 取消
			BaseProtocol<BaseResult> ud = LawbabyApi.unfollow(user);
			ud.callback(new UserUnfollowCallback(follow));
			ud.execute(aq, -1L);
		} else {
			BaseProtocol<BaseResult> ud = LawbabyApi.follow(user);
			ud.callback(new UserFollowCallback(follow));
			ud.execute(aq, -1L);
		}
	}

}
