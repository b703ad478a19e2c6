/*
 * Follows the same photo, name and phone flow as the fourth type but sends the result to
 * V2UserInfo5Activity. The photo picker and upload live in V2BaseUserActivity. submit builds the
 * map only after validateInput passes, so an incomplete form only produces a toast.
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

public class V2AuthUser5Activity extends V2BaseUserActivity implements View.OnClickListener {
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_authuser5);
		// Must be set before any avatar upload, because V2BaseUserActivity.uploadImage runs its
		// request through aq.
		aq = new AQuery(this);
		bindClicks();
	}
	
	private void bindClicks() {
		aq.id(R.id.title_back).clicked(this);
		aq.id(R.id.auth_submit).clicked(this);
		aq.id(R.id.v2_auth_user2_avatar).clicked(this);
	}

	/**
	 * Stops at the first empty value among image, name and phone, toasting for it; for example,
	 * with a photo and a name but a blank phone, only the phone toast is shown and false is
	 * returned.
	 */
	private boolean validateInput(){
		String imageUrl = this.imageUrl;
		String name = aq.id(R.id.auth_user_name).getText().toString().trim();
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
	private void submit() {
		if(validateInput()){
			// Trimmed name and phone go into the map along with imageUrl; no number key is added
			// for this type.
			Map<String,String> map = new HashMap<String, String>();
			map.put("image", imageUrl);
			map.put("name", aq.id(R.id.auth_user_name).getText().toString().trim()); 
			map.put("phone", aq.id(R.id.auth_user_phone).getText().toString().trim());
			SchemaUtil.redirect(this,V2UserInfo5Activity.class,map);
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
		// imageUrl is set by the super call before the avatar view loads the same URL.
		super.onEventMainThread(event);
		ImageView image_html_view = aq.id(R.id.v2_auth_user2_avatar).getImageView();
		ImageLoaderMsb.getInstance().loadImage(event.url, image_html_view);
	}
	
	
	
	
}
