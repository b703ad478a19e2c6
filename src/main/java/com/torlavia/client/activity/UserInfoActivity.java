/*
 * Shows a read-only profile for a UserResult_User passed as the serializable "user" intent extra,
 * and closes when that extra is absent. onCreate builds the AQuery helper and calls initDisplay.
 * initDisplay sets the title, falling back to a default when the "title" extra is null or empty,
 * wires the back button and hands the user to populateUser. populateUser turns the user into three
 * title/text maps, inflates one row per map into the act_userinfo_layout container, then sets the
 * intro text separately.
 */
package com.torlavia.client.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.androidquery.AQuery;
import com.torlavia.client.R;
import com.torlavia.client.bean.UserResult_User;
import com.torlavia.client.utils.SchemaUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户信息
 */
public class UserInfoActivity extends BaseActivity implements OnClickListener {
	private final String tag = UserInfoActivity.class.getName();
	private AQuery aq;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_userinfo);
		aq = new AQuery(this);
		initDisplay();
	}

	public void initDisplay() {
		title = getIntent().getStringExtra("title");
		if (title == null || title.equals("")) {
			title = "详细资料";
		}
		aq.id(R.id.title).getTextView().setText(title);
		aq.id(R.id.titleLeftLayout).clicked(this);
		UserResult_User user = (UserResult_User) getIntent()
				.getSerializableExtra("user");
		// With no user there is nothing to show, so the activity finishes; the title and back
		// button have already been set by this point.
		if (user == null) {
			finish();
		} else {
			populateUser(user);
		}
	}

	private void populateUser(UserResult_User user) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, String> map = null;
		map = new HashMap<String, String>();
		map.put("title", "用户名");
		map.put("text", user.nick);
		// The second row carries only the user's info under "title" with no "text" entry, and its
		// row code below fills only the title view.
		Map<String, String> user_self_map = new HashMap<String, String>();
		user_self_map.put("title", user.info);
		Map<String, String> auth_map = new HashMap<String, String>();
		auth_map.put("title", "认证");
		// Maps the numeric type to an auth label: types 2 to 5 each get their own label, and every
		// other value, including 0 or 1, falls to the last label; for example type 3 yields
		// "司法工作人员".
		if (user.type == 2) {
			auth_map.put("text", "律师");
		} else if (user.type == 3) {
			auth_map.put("text", "司法工作人员");
		} else if (user.type == 4) {
			auth_map.put("text", "法学专家");
		}  else if (user.type == 5) {
			auth_map.put("text", "法律达人");
		} else {
			auth_map.put("text", "法律菜鸟");
		}
		list.add(map);
		list.add(user_self_map);
		list.add(auth_map);
		View view = null;
		LinearLayout layout = (LinearLayout) getViewById(R.id.act_userinfo_layout);
		// The row index picks the layout: index 1 uses the self-info item, index 2 the
		// act_userinfo_item_v layout and index 0 the plain item, so the order of the list.add
		// calls above decides which map gets which layout. Each row gets match-parent width and
		// weight 1.
		for (int i = 0; i < list.size(); i++) {
			if (i == 1) {
				view = View.inflate(this, R.layout.act_userinfo_self_item, null);
				view.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT, 1));

				AQuery aque = new AQuery(view);
				aque.id(R.id.list_item_title).text(list.get(i).get("title"));
				layout.addView(view);
			} else if (i == 2) {
				view = View.inflate(this, R.layout.act_userinfo_item_v, null);
				view.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT, 1));

				AQuery aqu = new AQuery(view);
				aqu.id(R.id.list_item_title).text(list.get(i).get("title"));
				aqu.id(R.id.list_item_content).text(list.get(i).get("text"));
				layout.addView(view);
			} else {
				view = View.inflate(this, R.layout.act_userinfo_item, null);
				view.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT, 1));

				AQuery aqu = new AQuery(view);
				aqu.id(R.id.list_item_title).text(list.get(i).get("title"));
				aqu.id(R.id.list_item_content).text(list.get(i).get("text"));
				layout.addView(view);
			}
		}
		// The intro goes to a fixed view outside the inflated rows, so it is set once, after the
		// loop.
		aq.id(R.id.user_intro).text(user.intro);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleLeftLayout:
			SchemaUtil.goBack(this);
			break;
		default:
			break;
		}
	}

}
