/*
 * Gathers a shorter profile form (avatar, address, work unit, major, degree, specialty, current
 * job name and position) and submits it with the image, name, number and phone extras from the
 * Intent. onCreate sets up the layout, AQuery and click handling, then stores the extras. onClick
 * sends the submit tap through validateInput and, on success, builds a userAuthType3V2 request
 * whose result goes to UserInfo3Callback. The avatar URL comes from the inherited imageUrl field,
 * and the avatar view is refreshed when an UpdateImageEvent is delivered.
 */
package com.torlavia.client.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.drabero.framework.protocol.BaseProtocol;
import com.torlavia.client.R;
import com.torlavia.client.bean.BaseResult;
import com.torlavia.client.event.UpdateImageEvent;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.Util;
import com.torlavia.imageutils.ImageLoaderMsb;

import unnamed.UserInfo3Callback;

public class V2UserInfo3Activity extends V2BaseUserActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_v2_userinfo3);

		// Created before bindClicks because every click binding and field read goes through it.
		aq = new AQuery(this);

		bindClicks();

		// Values handed over by the launching screen; they are sent untouched ahead of the form
		// fields, and any missing one stays null.
		image = getIntent().getStringExtra("image");
		name = getIntent().getStringExtra("name");
		number = getIntent().getStringExtra("number");
		phone = getIntent().getStringExtra("phone");
	}

	private void bindClicks() {
		aq.id(R.id.btn_back).clicked(this);
		aq.id(R.id.btn_v2_userinfo_submit).clicked(this);
		aq.id(R.id.v2_userinfo_imgurl).clicked(this);
	}

	/**
	 * Walks through avatar, address, work unit, major, degree and specialty in that order and
	 * returns false at the first blank one after a single toast. If only major and specialty are
	 * blank, just the major prompt is shown. Job name and position are not required.
	 */
	private boolean validateInput() {
		boolean ret = false;
		String imageUrl = this.imageUrl;
		String address = String.valueOf(aq.id(R.id.viet_address).getText());
		String nowjob_address = String.valueOf(aq.id(R.id.viet_nowjob_address)
				.getText());
		String major = String.valueOf(aq.id(R.id.viet_major).getText());
		String diploma = String.valueOf(aq.id(R.id.viet_diploma).getText());
		String specialty = String.valueOf(aq.id(R.id.viet_specialty).getText());
		String nowjob_name = String
				.valueOf(aq.id(R.id.viet_nowjob_name).getText());
		String nowjob_position = String.valueOf(aq.id(R.id.viet_nowjob_position)
				.getText());

		if (imageUrl == null || imageUrl.equals("")) {
			Util.toast("请上传头像");
		} else if (address == null || address.equals("")) {
			Util.toast("请输入您的地址");
		} else if (nowjob_address == null || nowjob_address.equals("")) {
			Util.toast("请输入您的工作单位");
		} else if (major == null || major.equals("")) {
			Util.toast("请输入专业");
		} else if (diploma == null || diploma.equals("")) {
			Util.toast("请输入学位");
		} else if (specialty == null || specialty.equals("")) {
			Util.toast("请输入专长");
		} else {
			ret = true;
		}
		return ret;
	}

	private void submit() {
		if (validateInput() == false) {
			return;
		}

		// Fields are read again and trimmed, but only after validation succeeded.
		String imageUrl = this.imageUrl;
		String address = aq.id(R.id.viet_address).getText().toString().trim();
		String nowjob_address = aq.id(R.id.viet_nowjob_address).getText()
				.toString().trim();
		String major = aq.id(R.id.viet_major).getText().toString().trim();
		String diploma = aq.id(R.id.viet_diploma).getText().toString().trim();
		String specialty = aq.id(R.id.viet_specialty).getText().toString()
				.trim();
		String nowjob_name = aq.id(R.id.viet_nowjob_name).getText()
				.toString().trim();
		String nowjob_position = aq.id(R.id.viet_nowjob_position).getText()
				.toString().trim();

		// The call is positional: four Intent extras, then the avatar URL, then the trimmed fields
		// in the order userAuthType3V2 expects.
		protocol = LawbabyApi.userAuthType3V2(image, name, number, phone,
				imageUrl, address, nowjob_address, major, diploma, specialty,
				nowjob_name, nowjob_position);

		// The callback is registered before execute so the response has a handler.
		protocol.callback(new UserInfo3Callback(this));
		protocol.execute(aq, -1L);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			SchemaUtil.goBack(this);
			break;
		case R.id.btn_v2_userinfo_submit:
			submit();
			break;
		case R.id.v2_userinfo_imgurl:
			// The inherited useDialogselect handles avatar selection; the picture appears only
			// when an UpdateImageEvent comes back.
			useDialogselect(this);

			break;
		default:
			break;
		}
	}

	String image;
	String name;
	String number;
	String phone;
	/**
	 * Replaced on every submit that passes validation.
	 */
	BaseProtocol<BaseResult> protocol;

	@Override
	public void onEventMainThread(UpdateImageEvent event) {
		super.onEventMainThread(event);
		ImageView image = aq.id(R.id.v2_userinfo_imgurl)
				.getImageView();
		ImageLoaderMsb.getInstance().loadImage(event.url, image);
	}
}
