/*
 * Same flow as the second type, but the value sent under number is not typed in: it comes from the
 * number field, which starts at "1" and is replaced through the static setNumber. bindClicks also
 * attaches an AuthUserGenderListener, built with this activity, to the gender RadioGroup. A valid
 * submit redirects to V2UserInfo3Activity.
 */
package com.torlavia.client.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.androidquery.AQuery;
import com.torlavia.client.R;
import com.torlavia.client.event.UpdateImageEvent;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.Util;
import com.torlavia.imageutils.ImageLoaderMsb;

import java.util.HashMap;
import java.util.Map;

import unnamed.AuthUserGenderListener;

public class V2AuthUser3Activity extends V2BaseUserActivity implements View.OnClickListener {

	/**
	 * Value sent under the number key; it holds "1" until setNumber replaces it, and validateInput
	 * copies it without testing it, so it never blocks a submit.
	 */
	private String number="1";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_authuser3);
		aq = new AQuery(this);
		bindClicks();
	}
	
	private void bindClicks() {
		aq.id(R.id.title_back).clicked(this);
		aq.id(R.id.auth_submit).clicked(this);
		aq.id(R.id.v2_auth_user2_avatar).clicked(this);
		((RadioGroup)aq.id(R.id.auth_user_gender).getView())
		.setOnCheckedChangeListener(new AuthUserGenderListener(this));
	}
	
	/**
	 * Tests image, name and phone in that order and toasts only the first missing one; name and
	 * phone are trimmed, so input made only of spaces counts as empty.
	 */
	private boolean validateInput(){
		String imageUrl = this.imageUrl;
		String name = aq.id(R.id.auth_user_name).getText().toString().trim();
		String gender = number;
		String phone = aq.id(R.id.auth_user_phone).getText().toString().trim();
		boolean flag = false;
		if(imageUrl==null||imageUrl.equals("")){
			Util.toast("请上传证件照片");
		}else if(name==null||name.equals("")){
			Util.toast("请输入真实姓名");
		}else if(phone==null||phone.equals("")){
			Util.toast("联系电话");
		}else{
			flag = true;
		}
		return flag;
	}
	

	/**
	 * Sends the same four keys as the second type, but number carries the field value rather than
	 * text from an input view.
	 */
	private void submit(){
		if(validateInput()){
			Map<String,String> map = new HashMap<String, String>();
			map.put("image", imageUrl);
			map.put("name", aq.id(R.id.auth_user_name).getText().toString().trim()); 
			map.put("number", number);
			map.put("phone", aq.id(R.id.auth_user_phone).getText().toString().trim());
			SchemaUtil.redirect(this,V2UserInfo3Activity.class,map);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			SchemaUtil.goBack(this);
			break;
		case R.id.auth_submit:
			submit();
			break;
		case R.id.v2_auth_user2_avatar:
			useDialogselect(this);
			break;
		}
	}
	@Override
	public void onEventMainThread(UpdateImageEvent event) {
		// super sets imageUrl, which validateInput checks; the picture is then previewed in the
		// avatar view.
		super.onEventMainThread(event);
		ImageView image_html_view = aq.id(R.id.v2_auth_user2_avatar).getImageView();
		ImageLoaderMsb.getInstance().loadImage(event.url, image_html_view);
	}
	
	/**
	 * Static setter that writes number on the given activity and returns the value it was given;
	 * the next submit sends that value.
	 */
	public static String setNumber(V2AuthUser3Activity va3a,String number){
		va3a.number = number;
		return number;
	}
	
	
}
