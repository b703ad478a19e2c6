/*
 * Collects a profile form (avatar, address, workplace address, practice time, school, major,
 * degree, specialty, current job name and position) and sends it along with the image, name,
 * number and phone values passed in through the launching Intent. onCreate inflates the layout,
 * wires three clickable views to onClick and reads the extras. The submit button leads to submit,
 * which runs validateInput first and builds and executes the request only if that passes. The
 * avatar URL is read from the inherited imageUrl field, and onEventMainThread shows a newly chosen
 * image in the avatar view.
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

import unnamed.UserInfo2Callback;

public class V2UserInfo2Activity extends V2BaseUserActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_v2_userinfo2);

		// The AQuery instance has to exist before bindClicks and every form read, because all view
		// lookups go through it.
		aq = new AQuery(this);

		bindClicks();

		// These extras are not form fields; they go into the request unchanged as its first four
		// arguments, and a missing extra leaves its field null.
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
	 * Checks the required fields in a fixed order and stops at the first empty one, so it shows
	 * exactly one toast and returns false. For example, with the avatar set and the address filled
	 * but the workplace address empty, only the workplace prompt appears and the later fields are
	 * not checked. Job name and position are not required here.
	 */
	private boolean validateInput() {
		boolean ret = false;
		String imageUrl = this.imageUrl;
		String school = String.valueOf(aq.id(R.id.viet_school).getText());
		String address = String.valueOf(aq.id(R.id.viet_address).getText());
		String major = String.valueOf(aq.id(R.id.viet_major).getText());
		String specialty = String.valueOf(aq.id(R.id.viet_specialty).getText());
		String diploma = String.valueOf(aq.id(R.id.viet_diploma).getText());
		String practice_time = String
				.valueOf(aq.id(R.id.viet_practice_time).getText());
		String nowjob_address = String.valueOf(aq.id(R.id.viet_nowjob_address)
				.getText());
		String nowjob_name = String.valueOf(aq.id(R.id.viet_nowjob_name)
				.getText());
		String nowjob_position = String.valueOf(aq.id(R.id.viet_nowjob_position)
				.getText());

		// The avatar comes first, so an empty form always reports the missing avatar before
		// anything else.
		if (imageUrl == null || imageUrl.equals("")) {
			Util.toast("请上传头像");
		} else if (address == null || address.equals("")) {
			Util.toast("请输入您的地址");
		} else if (nowjob_address == null || nowjob_address.equals("")) {
			Util.toast("请输入您的律师事务所");
		} else if (practice_time == null || practice_time.equals("")) {
			Util.toast("请输入执业时间");
		} else if (school == null || school.equals("")) {
			Util.toast("请输入毕业院校");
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

		// After validation passes, the fields are read again and trimmed before they are sent.
		String imgurl = this.imageUrl;
		String school = aq.id(R.id.viet_school).getText().toString().trim();
		String address = aq.id(R.id.viet_address).getText().toString().trim();
		String major = aq.id(R.id.viet_major).getText().toString().trim();
		String specialty = aq.id(R.id.viet_specialty).getText().toString()
				.trim();
		String diploma = aq.id(R.id.viet_diploma).getText().toString().trim();
		String practice_time = aq.id(R.id.viet_practice_time).getText()
				.toString().trim();
		String nowjob_address = aq.id(R.id.viet_nowjob_address).getText()
				.toString().trim();
		String nowjob_name = aq.id(R.id.viet_nowjob_name).getText().toString()
				.trim();
		String nowjob_position = aq.id(R.id.viet_nowjob_position).getText()
				.toString().trim();

		// Arguments are positional, and their order differs from the order the fields are read
		// above, so any change must follow the parameter order of userAuthType2V2. image is the
		// Intent extra, while imgurl is the avatar URL held by the base class.
		protocol = LawbabyApi.userAuthType2V2(image, name, number, phone,
				imgurl, address, nowjob_address, practice_time, school, major,
				diploma, specialty, nowjob_name, nowjob_position);
		// The callback is attached before execute starts the request.
		protocol.callback(new UserInfo2Callback(this));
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
			// Choosing the avatar is left to the inherited useDialogselect. This view changes only
			// when an UpdateImageEvent arrives.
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
	 * Holds the latest request, and each successful validation replaces it.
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
