/*
 * Collects a photo, name, number and phone for one authentication type and passes them to
 * V2UserInfo2Activity. Tapping the avatar opens the base class's picture dialog. When an
 * UpdateImageEvent arrives, the base stores its URL in imageUrl and this class loads it into the
 * avatar view. submit redirects only after validateInput accepts every field.
 */
package com.torlavia.client.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.torlavia.client.R;
import com.torlavia.client.event.UpdateImageEvent;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.Util;
import com.torlavia.imageutils.ImageLoaderMsb;

import java.util.HashMap;
import java.util.Map;

public class V2AuthUser2Activity extends V2BaseUserActivity implements View.OnClickListener {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_authuser2);
		// aq has to be assigned here, because the base class uses it in uploadImage and never
		// creates one itself.
		aq= new AQuery(this);
		bindClicks();
	}
	
	private void bindClicks() {
		aq.id(R.id.title_back).clicked(this);
		aq.id(R.id.auth_submit).clicked(this);
		aq.id(R.id.v2_auth_user2_avatar).clicked(this);
	}

	/**
	 * Checks image, name, number and phone in that order and toasts only the first one that is
	 * missing, returning true only when all four are non-empty; for example, with no photo and an
	 * empty name, only the photo toast appears.
	 */
	private boolean validateInput(){
		String imageUrl = this.imageUrl;
		String name = String.valueOf(aq.id(R.id.auth_user_name).getText());
		String number = String.valueOf(aq.id(R.id.auth_user_number).getText());
		String phone = String.valueOf(aq.id(R.id.auth_user_phone).getText());
		boolean flag = false;
		if(imageUrl==null||imageUrl.equals("")){
			Util.toast("请上传证件照片");
		}else if(name==null||name.equals("")){
			Util.toast("请输入真实姓名");
		}else if(number==null||number.equals("")){
			Util.toast("执业证书号");
		}else if(phone==null||phone.equals("")){
			Util.toast("联系电话");
		}else{
			flag = true;
		}
		return flag;
	}
	
	private void submit() {
		if(validateInput()){
			// Values are trimmed before they go into the map, and the image, name, number and
			// phone entries are passed with the redirect to V2UserInfo2Activity.
			Map<String,String> map = new HashMap<String, String>();
			map.put("image", imageUrl);
			map.put("name", aq.id(R.id.auth_user_name).getText().toString().trim()); 
			map.put( "number", aq.id(R.id.auth_user_number).getText().toString().trim());
			map.put("phone", aq.id(R.id.auth_user_phone).getText().toString().trim());
			SchemaUtil.redirect(this,V2UserInfo2Activity.class,map);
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
		// The super call stores event.url in imageUrl first, which validateInput later requires;
		// the same URL is then loaded into the avatar view as a preview.
		super.onEventMainThread(event);
		ImageView image_html_view = aq.id(R.id.v2_auth_user2_avatar).getImageView();
		ImageLoaderMsb.getInstance().loadImage(event.url, image_html_view);
	}
	

	
	
	
}
