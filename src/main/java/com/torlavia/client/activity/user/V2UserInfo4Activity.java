/*
 * Collects avatar, address, work address, major, degree, specialty, job name and position, and
 * submits them together with image, name and phone from the Intent; no number extra is read or
 * sent. onCreate prepares the layout and AQuery, binds three clickable views and stores the
 * extras. Tapping submit runs validateInput and, only on success, sends a userAuthType4V2 request
 * handled by UserInfo4Callback. The avatar URL is read from the inherited imageUrl field, and
 * onEventMainThread loads a newly chosen picture into the avatar view.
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

import unnamed.UserInfo4Callback;

public class V2UserInfo4Activity extends V2BaseUserActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_v2_userinfo4);

		// Must be set before bindClicks, which looks up every view through it.
		aq = new AQuery(this);

		bindClicks();

		// Only three extras are taken here, and each stays null if the Intent lacks it.
		image = getIntent().getStringExtra("image");
		name = getIntent().getStringExtra("name");
		phone = getIntent().getStringExtra("phone");
	}

	private void bindClicks() {
		aq.id(R.id.btn_back).clicked(this);
		aq.id(R.id.btn_v2_userinfo_submit).clicked(this);
		aq.id(R.id.v2_userinfo_imgurl).clicked(this);
	}

	/**
	 * Tests avatar, address, work address, major, degree and specialty in that order and stops at
	 * the first empty value with one toast and false. With every field filled except degree and
	 * specialty, only the degree check fires. Job name and position may be left blank.
	 */
	private boolean validateInput() {
		boolean ret = false;
		String imageUrl = this.imageUrl;
		String address = String.valueOf(aq.id(R.id.viet_address).getText());
		String nowjob_address = String.valueOf(aq
				.id(R.id.viet_nowjob_address).getText());
		String major = String.valueOf(aq.id(R.id.viet_major).getText());
		String diploma = String.valueOf(aq.id(R.id.viet_diploma).getText());
		String specialty = String.valueOf(aq.id(R.id.viet_specialty).getText());
		String nowjob_name = String.valueOf(aq.id(R.id.viet_nowjob_name)
				.getText());
		String nowjob_position = String.valueOf(aq.id(R.id.viet_nowjob_position)
				.getText());

		if (imageUrl == null || imageUrl.equals("")) {
			Util.toast("请上传头像");
		} else if (address == null || address.equals("")) {
			Util.toast("请上传头像");
		} else if (nowjob_address == null || nowjob_address.equals("")) {
			Util.toast("请输入您的地址");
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
		// Re-read and trimmed values follow, and they are passed positionally after image, name
		// and phone, so new fields must match the parameter order of userAuthType4V2.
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
		// 上传数据
		protocol = LawbabyApi.userAuthType4V2(image, name, phone, imageUrl,
				address, nowjob_address, major, diploma, specialty,
				nowjob_name, nowjob_position);
		// Attached before execute so the request starts with its result handler in place.
		protocol.callback(new UserInfo4Callback(this));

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
			// Avatar selection is handed to the inherited useDialogselect. The view itself changes
			// only through onEventMainThread.
			useDialogselect(this);

			break;
		default:
			break;
		}
	}

	String image;
	String name;
	String phone;
	/**
	 * Each validated submit overwrites this with a fresh request.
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
