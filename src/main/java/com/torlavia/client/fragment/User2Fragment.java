/*
 * Shows one user's profile page, chosen by the "id" extra of the host activity's intent, and lets
 * the viewer follow, share, consult, message or open that user's lists. initDisplay reads the id
 * and calls initData, which requests the page with User2PageCallback built on this fragment. The
 * static accessors give outside code its fields, and bindUserPage is the way in to renderUserPage,
 * which fills the views and enables the action buttons. onClick serves those buttons from userId
 * and userPage. The follow state is a static int shared by all instances; it is set on render and
 * through setFollowState, and is saved to userPage on pause and read back on resume.
 */
package com.torlavia.client.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.androidquery.AQuery;
import com.drabero.framework.protocol.BaseProtocol;
import com.drabero.framework.util.CommonUtil;
import com.ta.utdid2.android.utils.StringUtils;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.activity.AdviserBuyActivity;
import com.torlavia.client.activity.EntrustPublishActivity;
import com.torlavia.client.activity.MainProblemTeacherActivity;
import com.torlavia.client.activity.UserInfo2Activity;
import com.torlavia.client.activity.my.MyAnswer2Activity;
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

import unnamed.User2FollowCallback;
import unnamed.User2PageCallback;
import unnamed.User2UnfollowCallback;

public class User2Fragment extends BaseFragment implements View.OnClickListener,
		NetNotView.GetDataListener {
	/**
	 * Created with the instance, prepared by ShareUtil.initShare in onCreateView and used again by
	 * the share button.
	 */
	private UMSocialService shareService = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	private BaseProtocol<UserPage2Result> pageProtocol;
	/**
	 * Comes from the activity intent in initDisplay. It is used for the page request and as the
	 * target for the publish, topic-list and consult actions.
	 */
	private String userId;
	/**
	 * Filled only through setUserPage. onPause and onResume check it for null, but the share,
	 * follow, consult, list and video cases of onClick read it directly.
	 */
	private UserPage2Result userPage;
	private LoadingDialog loadingDialog;
	private VideoView videoView;
	private NetNotView netNotView;
	
	/**
	 * Static, so every instance shares one value. renderUserPage sets it from the page result, and
	 * onClick reads it to choose between follow and unfollow. A paused page keeps its value in
	 * userPage.follow and takes it back on resume.
	 */
	private static int followState = 0;

	// Accessors used by the page and follow callbacks.
	public static int setFollowState(int state) {
		User2Fragment.followState = state;
		return state;
	}

	public static UserPage2Result setUserPage(User2Fragment fragment, UserPage2Result page) {
		fragment.userPage = page;
		return page;
	}

	public static LoadingDialog getLoadingDialog(User2Fragment fragment) {
		return fragment.loadingDialog;
	}

	public static NetNotView getNetNotView(User2Fragment fragment) {
		return fragment.netNotView;
	}

	/**
	 * The only route by which code outside this class reaches the private renderUserPage.
	 */
	public static void bindUserPage(User2Fragment fragment, UserPage2Result result) {
		fragment.renderUserPage(result);
	}

	public static UserPage2Result getUserPage(User2Fragment fragment) {
		return fragment.userPage;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_user2, container, false);
		StatUtil.onEvent(context(), "home2");
		aq = new AQuery(getActivity(), mView);
		// Consult is clickable from the start only for usertype 0 or 1; any other type hides the
		// view. renderUserPage binds its click again later, but that does not make a hidden view
		// visible.
		if (GlobalConstants.usertype == 0 || GlobalConstants.usertype == 1) {
			aq.id(R.id.user_consult).clicked(this);
		}else{			
			aq.id(R.id.user_consult).getView().setVisibility(View.GONE);
		}

		ShareUtil.initShare(shareService, getActivity());
		initDisplay();
		return mView;
	}
	
    @Override
	protected void initDisplay() {
		// Favorite and share stay hidden until renderUserPage shows them, so neither can be tapped
		// before page data exists.
		aq.id(R.id.common_nav_back_button).clicked(this);
		aq.id(R.id.user_favorite).visibility(View.GONE);
		
		aq.id(R.id.common_share).visibility(View.GONE);
		
		userId = getActivity().getIntent().getStringExtra("id");
		// Without an id the activity is finished. Returning here skips the loadingDialog and
		// netNotView setup and initData, so no request is sent.
		if (userId == null || userId.equals("")) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "用户不存在");
			getActivity().finish();
			return;
		}
		loadingDialog = (LoadingDialog) aq.id(R.id.loading_dialog).getView();		
		netNotView = (NetNotView) aq.id(R.id.data_load_error).getView();
		// The error view calls onGetData, which reruns initData as a retry.
		netNotView.setGetDataListener(this);
		initData();
	}

	/**
	 * Runs from initDisplay and from each retry. It shows the loading view, which renderUserPage
	 * hides with setVisibility(GONE) as its last step.
	 */
	protected void initData() {
		loadingDialog.show();
		pageProtocol = LawbabyApi.lawyerpageV2(userId);
		pageProtocol.callback(new User2PageCallback(this));
		pageProtocol.execute(aq, -1L);
	}

	/**
	 * Sets the shared followState from the result, picks the favorite icon and binds the action
	 * buttons, then fills text, avatar, counters, info rows and the first question and topic.
	 */
	private void renderUserPage(UserPage2Result userPage2Result) {
		User2Fragment.followState = userPage2Result.follow;
		if (User2Fragment.followState > 0) {
			// followed icon
			aq.id(R.id.user_favorite).getImageView()
					.setImageResource(2130838011);
		} else {
			// not-followed icon
			aq.id(R.id.user_favorite).getImageView()
					.setImageResource(2130838012);
		}
		aq.id(R.id.user_favorite).visibility(View.VISIBLE).clicked(this);
		aq.id(R.id.common_share).visibility(View.VISIBLE).clicked(this);
		aq.id(R.id.user_consult).clicked(this);
		aq.id(R.id.user_author_tel_btn).clicked(this);
		aq.id(R.id.user_author_letter_btn).clicked(this);
		aq.id(R.id.user_author_topic_btn).clicked(this);
		
		// 2131361858: section shown only for certified user types
		if (userPage2Result.user == null||userPage2Result.user.type<2) {
			aq.id(2131361858).visibility(View.GONE);
		}
		else{
			// Within types 2 and up, type 2 shows the section with the call, letter and topic
			// buttons, while any higher type shows the section but hides those three. For example,
			// type 3 gives a visible section and no author buttons.
			if(userPage2Result.user.type == 2){
				aq.id(R.id.user_author_tel_btn).visibility(View.VISIBLE);
				aq.id(R.id.user_author_letter_btn).visibility(View.VISIBLE);
				aq.id(R.id.user_author_topic_btn).visibility(View.VISIBLE);
				aq.id(2131361858).visibility(View.VISIBLE);
			}
			else if(userPage2Result.user.type >2){
				aq.id(R.id.user_author_tel_btn).visibility(View.GONE);
				aq.id(R.id.user_author_letter_btn).visibility(View.GONE);
				aq.id(R.id.user_author_topic_btn).visibility(View.GONE);
				aq.id(2131361858).visibility(View.VISIBLE);
			}else{
				aq.id(2131361858).visibility(View.GONE);
			}
		}

		// avatar loading progress bar
		aq.id(2131362394).getProgressBar().setVisibility(View.GONE);
		aq.id(R.id.user_name).text(userPage2Result.user.nick);
		aq.id(2131362380).text(userPage2Result.user.intro);
		aq.id(2131362380).text(userPage2Result.user.office);
		// The play icon and the video tap are set up only for a non-empty video string; otherwise
		// neither is touched.
		if (userPage2Result.user.video != null
				&& !userPage2Result.user.video.equals("")) {

			aq.id(R.id.user_play).getImageView().setVisibility(View.VISIBLE);

			aq.id(R.id.topic_video_view).clicked(this);
		}
		// Avatar sources in order: image.url when the image object exists, then image_adviser when
		// it is non-empty, then the bundled user drawable.
		if (userPage2Result.user.image != null) {
			ImageLoaderMsb.getInstance().loadImage(
					userPage2Result.user.image.url,
					aq.id(R.id.user_avatar).getImageView());
		} else {
			if (!StringUtils.isEmpty(userPage2Result.user.image_adviser)) {
				ImageLoaderMsb.getInstance().loadImage(
						userPage2Result.user.image_adviser,
						aq.id(R.id.user_avatar).getImageView());
			} else {
				aq.id(R.id.user_avatar).getImageView()
						.setImageResource(R.drawable.user);
			}
		}
		// Each counter is its label, a newline and then the number, so a follownums of 12 shows 关注
		// above 12.
		aq.id(R.id.user_topics).text(
				"热心指数" + "\n" + userPage2Result.topicnums);
		aq.id(R.id.user_consult_text).text("付费解答" + "\n" + userPage2Result.questionnums);
		aq.id(R.id.user_answers).text("采纳" + "\n" + userPage2Result.adoptnums);
		aq.id(R.id.user_favorites).text("关注" + "\n" + userPage2Result.follownums);
		if (userPage2Result.user != null) { 			
			// Four rows in a fixed order: certification, specialty, office, school. The loop below
			// picks a layout by index, so reordering this list changes which row gets which
			// layout.
			List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();  			
			   
			Map<String, String> map = new HashMap<String, String>();
			map.put("title", "认证");
			// Types 2 to 5 map to a certification label. Any other type stores null, and the first
			// row then hides its value view.
			if (userPage2Result.user.type == 2) {
				map.put("text", "律师");
			} else if (userPage2Result.user.type == 3) {
				map.put("text", "司法工作人员");
			} else if (userPage2Result.user.type == 4) {
				map.put("text", "法学专家");
			} else if (userPage2Result.user.type == 5) {
				map.put("text", "法律达人");
			} else {
				map.put("text", null);
			}
			Map<String, String> map2 = new HashMap<String, String>();
			map2.put("title", "专长");
			map2.put("text", userPage2Result.user.special);
			Map<String, String> map3 = new HashMap<String, String>();
			map3.put("title", "工作单位");
			map3.put("text", userPage2Result.user.office);
			Map<String, String> map4 = new HashMap<String, String>();
			map4.put("title", "教育背景");
			map4.put("text", userPage2Result.user.school);
			mapList.add(map);
			mapList.add(map2);
			mapList.add(map3);
			mapList.add(map4);

			// Rows are appended to user_info and nothing here removes the earlier children, so
			// every render adds four more.
			LinearLayout layouttest = (LinearLayout) getViewById(R.id.user_info);
			for (int i = 0; i < mapList.size(); i++) {
				if (i == 0) {
					View view0 = View.inflate(context(), R.layout.item_userinfo_3, null);
					view0.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT, 1));
					AQuery aqview0 = new AQuery(view0);
					aqview0.id(R.id.item_key).text(
							mapList.get(i).get("title"));
					if (mapList.get(i).get("text") == null ||mapList.get(i).get("text").equals( "")) {
						aqview0.id(R.id.item_value).visibility(View.GONE);
					}else{
						aqview0.id(R.id.item_value).text(
								mapList.get(i).get("text"));
					}
					layouttest.addView(view0);
				} else if (i == 1) {
					View view1 = View.inflate(context(), R.layout.item_userinfo_4, null);
					view1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT, 1));
					AQuery aqview1 = new AQuery(view1);
					aqview1.id(R.id.item_key).text(
							mapList.get(i).get("title"));
					// up to three specialty labels
					TextView text1 = (TextView) getViewById(view1, 2131362851);
					TextView text2 = (TextView) getViewById(view1, R.id.item_value1);
					TextView text3 = (TextView) getViewById(view1, R.id.item_value2);
					String special=mapList.get(i).get("text");
					// The specialty is trimmed, with null treated as "", then split on 、, an ASCII
					// comma, a full-width comma or a space. "a,,b" gives ["a","","b"], so label
					// one shows a, label two is hidden and label three shows b. A fourth part is
					// never shown, and "" gives [""], which hides all three labels.
					String[] text=(special==null?"":special).trim().split("、|,|，| ");
					if(text!=null&&text.length>0&&!"".equals(text[0].trim())){
						text1.setText(text[0]);
					}else{
						text1.setVisibility(View.GONE);
					}
					if(text!=null&&text.length>1&&!"".equals(text[1].trim())){
						text2.setText(text[1]);
					}else{
						text2.setVisibility(View.GONE);
					}
					if(text!=null&&text.length>2&&!"".equals(text[2].trim())){
						text3.setText(text[2]);
					}else{
						text3.setVisibility(View.GONE);
					}
					layouttest.addView(view1);
				} else {
					// The office and school rows set their text directly, null included, and never
					// hide the value.
					View view2 = View.inflate(context(), R.layout.item_userinfo_2, null);
					view2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT, 1));
					AQuery aqview2 = new AQuery(view2);
					aqview2.id(R.id.item_key).text(
							mapList.get(i).get("title"));
					aqview2.id(R.id.item_value).text(
							mapList.get(i).get("text"));
					layouttest.addView(view2);
				}
			}
			aq.id(R.id.user_intro).text(userPage2Result.user.intro);
			aq.id(R.id.user_info_detail).clicked(this);
		}
		// Only position 0 of each list is rendered through the adapter's getView, and the more
		// link opens the full list.
		if (userPage2Result.questions != null
				&& userPage2Result.questions.size() > 0) {
			aq.id(R.id.user_consult_more).text("查看更多");
			ConsultListAdapter consultListAdapter = new ConsultListAdapter(
					getActivity(), 0, userPage2Result.questions);
			LinearLayout layout = (LinearLayout) getViewById(R.id.user_consult_list);
			layout.addView(consultListAdapter.getView(0, null, layout));
			aq.id(R.id.user_consult_more).clicked(this);
		}
		if (userPage2Result.topics != null
				&& userPage2Result.topics.size() > 0) {
			aq.id(R.id.topic_text_more).text("查看更多");
			TopicListAdapter topicListAdapter = new TopicListAdapter(getActivity(), 0,
					userPage2Result.topics, getActivity());
			LinearLayout layout = (LinearLayout) getViewById(R.id.topic_text_list);
			layout.addView(topicListAdapter.getView(0, null, layout));
			aq.id(R.id.topic_text_more).clicked(this);
		}
		loadingDialog.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Most cases read userPage or userId. Share, favorite, the author buttons, the more links
		// and info detail are bound only in renderUserPage.
		switch (v.getId()) {
		case R.id.common_nav_back_button:
			SchemaUtil.goBack(getActivity());
			break;
		case R.id.common_share:
			ShareUtil.setShareContent(shareService, getActivity(),
					userPage.user.nick, "你的问题我们一起解决", userPage.user._id,"user");
			ShareUtil.openShare(shareService, getActivity(), userPage.user);
			break;
		case R.id.user_favorite:
			// Login-gated cases act only when SchemaUtil.needLogin returns true. A followState
			// above 0 means followed, so true is passed and follow sends an unfollow; 0 or below
			// sends a follow.
			if (SchemaUtil.needLogin(getActivity())) {
				if (User2Fragment.followState> 0) {
					follow(aq, true, userPage.user._id);
				} else {
					follow(aq, false, userPage.user._id);
				}
			}
			break;
		case R.id.user_author_tel_btn:
			if (SchemaUtil.needLogin(getActivity())) {
				String intentid = userId;
				Intent intentcall = new Intent(getActivity(), EntrustPublishActivity.class);
				intentcall.putExtra("target", intentid);
				getActivity().startActivity(intentcall);
			}
			break;
		case R.id.user_author_letter_btn:
			if (SchemaUtil.needLogin(getActivity())) {
				Intent intentbuy = new Intent(getActivity(),
						AdviserBuyActivity.class);
				intentbuy.putExtra("target", userPage.user);
				getActivity().startActivity(intentbuy);
			}
			break;
		case R.id.user_author_topic_btn:
			if (SchemaUtil.needLogin(getActivity())) {

				String targetId = userId;
				// The topic list is a web page opened through SchemaUtil, with the user id
				// appended as the id query value.
				String topicListUrl = "http://m.legalqa.example/topic_list.html?id="
						+ targetId;
				SchemaUtil.open(getActivity(), topicListUrl);
			}
			break;
		case R.id.user_consult:
			StatUtil.onEvent(context(), "submitto");
			if (SchemaUtil.needLogin(getActivity())) {

				// Target joins the id and nick with a bar, so id u1 and nick N give "u1|N".
				String target = userId + "|"
						+ userPage.user.nick;
				Intent consultIntent = new Intent(getActivity(),
						MainProblemTeacherActivity.class);
				consultIntent.putExtra("ifPostTopic", false);
				consultIntent.putExtra("target", target);
				consultIntent.putExtra("cash", 1);
				consultIntent.putExtra("nick", userPage.user.nick);
				getActivity().startActivity(consultIntent);
			}
			break;
		case R.id.user_consult_more:
			SchemaUtil.redirect(getActivity(), MyAnswer2Activity.class,
					"userid", userPage.user._id);
			break;
		case R.id.topic_text_more:
			SchemaUtil.redirect(getActivity(), MyTopic2Activity.class,
					"userid", userPage.user._id, "subtab", 1);
			break;
		case R.id.user_info_detail:
			SchemaUtil.redirect(getActivity(), UserInfo2Activity.class, "user",
					userPage.user);
			break;
		case R.id.topic_video_view:
			// While videoView is null, a tap opens userPage.user.video in an external ACTION_VIEW
			// intent typed video/mp4.
			if (videoView == null) {
				Intent mediaintent = new Intent(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(userPage.user.video);
				mediaintent.setDataAndType(uri, "video/mp4");
				startActivity(mediaintent);
			}
			break;
		}
	}

	/**
	 * Static, so it needs only an AQuery and the target id. iffavorite true sends an unfollow and
	 * false sends a follow. Each callback gets the favorite ImageView, not the fragment, and
	 * followState is not changed here.
	 */
	public static void follow(AQuery aq, boolean iffavorite, String targetid) {

		ImageView favoriteButton = (ImageView) aq.id(R.id.user_favorite)
				.getImageView();
		if (iffavorite) {
			BaseProtocol<BaseResult> favoriteProtocol = LawbabyApi
					.unfollow(targetid);
			favoriteProtocol.callback(new User2UnfollowCallback(favoriteButton));
			favoriteProtocol.execute(aq, -1L);
		} else {
			BaseProtocol<BaseResult> favoriteProtocol = LawbabyApi
					.follow(targetid);
			favoriteProtocol.callback(new User2FollowCallback(favoriteButton));
			favoriteProtocol.execute(aq, -1L);
		}
	}

	@Override
	public void onPause() {
		// Copies the shared value into this page's result so that another instance rendering its
		// own page cannot overwrite it.
		super.onPause();
		if (userPage != null) {
			userPage.follow = followState;
		}
	}

	@Override
	public void onResume() {
		// Brings back this page's value after another instance may have changed the static state.
		super.onResume();
		if (userPage != null) {
			followState = userPage.follow;
		}
	}

	@Override
	public void onGetData() {
		initData();

	}

}
