/*
 * Shows the signed-in user's profile and lets each field be edited. Creation wires the row click
 * handlers, then initData shows the loading view and requests the profile with LawbabyApi.usermy
 * for GlobalConstants.userid, handing the reply to a ProfileInfoCallback that receives this
 * activity. Text rows open SettingActivity for a result, each with its own request code, and
 * onActivityResult writes the returned string into the cached userMyResult and its TextView. Image
 * rows open a camera-or-gallery dialog whose results go through onImageUpload to an async
 * runnable, and uploadImageUpdate then requests an upload slot with a QiniuUploadCallback.
 */
package com.torlavia.client.activity.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.androidquery.AQuery;
import com.drabero.framework.protocol.BaseProtocol;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.activity.MainProblemActivity;
import com.torlavia.client.bean.UserMyResult;
import com.torlavia.client.event.UpdateProfileEvent;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;
import com.torlavia.client.utils.Commons;
import com.torlavia.client.utils.ImageUtils;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.utils.Util;
import com.torlavia.client.widget.LoadingDialog;
import com.torlavia.client.widget.NetNotView;
import com.torlavia.imageutils.ImageLoaderMsb;

import unnamed.ProfileAvatarUploadRunnable;
import unnamed.ProfileCameraListener;
import unnamed.ProfileDialogCancelListener;
import unnamed.ProfileImageUploadRunnable;
import unnamed.ProfileInfoCallback;
import unnamed.ProfilePickListener;
import unnamed.QiniuUploadCallback;

public class MyProfile2Activity extends MainProblemActivity implements View.OnClickListener,NetNotView.GetDataListener{
	private final String className=MyProfile2Activity.class.getName();
	private AQuery query;
	private LoadingDialog loadingDialog;
	private NetNotView netNotView;
	private BaseProtocol<UserMyResult> userProtocol;
	private UserMyResult userMyResult;
    /**
     * Fixed file names under ImageUtils.getSDPath: onImageUpload takes the camera source from
     * inputFileName and uses outputFileName as the destination for both camera and gallery images,
     * so every upload reuses the same output file.
     */
    private String inputFileName = "input.jpg";
    private String outputFileName = "output.jpg";
	private String iconPath;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_profile);
		StatUtil.onEvent(this, "profile");
		query=new AQuery(this);
		iconPath = ImageUtils.getIconSDPath(this)+"icon.jpg";
		initDisplay();
	}
	/**
	 * These public static accessors take the activity as an argument and expose its private fields
	 * and showUserInfo to code outside the class, such as the callbacks and listeners built here
	 * with this.
	 */
	public static AQuery getQuery(MyProfile2Activity a) { return a.query; }
	public static String getInputFileName(MyProfile2Activity a) { return a.inputFileName; }
	public static LoadingDialog getLoadingDialog(MyProfile2Activity a) { return a.loadingDialog; }
	public static NetNotView getNetNotView(MyProfile2Activity a) { return a.netNotView; }
	public static UserMyResult getUserMyResult(MyProfile2Activity a) { return a.userMyResult; }
	public static void setUserMyResult(MyProfile2Activity a, UserMyResult r) { a.userMyResult = r; }
	public static void bindUserMyResult(MyProfile2Activity a, UserMyResult r) { a.showUserInfo(r); }
	public void onEventMainThread(UpdateProfileEvent event)
	{
	}
	
	protected void initDisplay()
	{
		// Every row is routed to the single onClick below, which tells rows apart by view id.
		query.id(R.id.btn_back).clicked(this);
		query.id(R.id.rllayout_head).clicked(this);
		query.id(R.id.rllayout_nick).clicked(this);
		query.id(R.id.rllayout_sex).clicked(this);
		query.id(R.id.rllayout_address).clicked(this);
		query.id(R.id.rllayout_personal).clicked(this);
		query.id(R.id.rllayout_work_comp).clicked(this);
		query.id(R.id.rllayout_school).clicked(this);
		query.id(R.id.rllayout_personal_prof).clicked(this);
		query.id(R.id.rllayout_personal_honor).clicked(this);
		query.id(R.id.rllayout_travel_img).clicked(this);
		query.id(R.id.rllayout_name).clicked(this);
		query.id(R.id.rllayout_major).clicked(this);
		query.id(R.id.rllayout_degree).clicked(this);
		query.id(R.id.rllayout_password).clicked(this);

		loadingDialog=(LoadingDialog) query.id(R.id.loading).getView();
		netNotView=(NetNotView) query.id(R.id.net_not).getView();
		// A retry from the no-network view arrives in onGetData, which repeats initData.
		netNotView.setGetDataListener(this);
		// Must run after the two views above are bound, because initData calls
		// loadingDialog.show() at once.
		initData();
	}
	
	protected void initData()
	{
		loadingDialog.show();
		userProtocol = LawbabyApi.usermy(GlobalConstants.userid);
		userProtocol.callback(new ProfileInfoCallback(this));
		// The reply is handled by the ProfileInfoCallback given this activity, not here.
		userProtocol.execute(query, -1L);
	}
	
	/**
	 * Copies the profile into the views and hides the loading view at the end. Text fields that
	 * are null or empty leave whatever the layout already shows, and a sex other than 1 or 2
	 * leaves tv_sex untouched.
	 */
	private void showUserInfo(UserMyResult userResult)
	{
			ImageLoaderMsb.getInstance().loadImage(userResult.user.icon, query.id(R.id.iv_face).getImageView(),R.drawable.bg_rect_fe5847);
			if (userResult.user.nick != null && !userResult.user.nick.equals("")) {
				query.id(R.id.tv_nick).text(userResult.user.nick);
			}
			if (userResult.user.sex==1) {
				query.id(R.id.tv_sex).text("男");
			}else if(userResult.user.sex==2){
				query.id(R.id.tv_sex).text("女");
			}
			if (userResult.user.city != null && !userResult.user.city.equals("")) {
				query.id(R.id.tv_address).text(userResult.user.city);
			}
			if (userResult.user.intro != null && !userResult.user.intro.equals("")) {
				query.id(R.id.tv_personal_intro).text(userResult.user.intro);
			}
			if (userResult.user.office != null && !userResult.user.office.equals("")) {
				query.id(R.id.tv_work_comp).text(userResult.user.office);
			}
			if (userResult.user.school != null && !userResult.user.school.equals("")) {
				query.id(R.id.tv_school).text(userResult.user.school);
			}
			if (userResult.user.certificate != null && !userResult.user.certificate.equals("")) {
				query.id(R.id.tv_personal_prof).text(userResult.user.certificate);
			}
			// The honour row's label is always cleared here; the honour value itself is written to
			// tv_honour further down.
			query.id(R.id.tv_personal_honor).text("");
			if (userResult.user.image_adviser != null && !userResult.user.image_adviser.equals("")) {
				ImageLoaderMsb.getInstance().loadImage(userResult.user.image_adviser, query.id(R.id.iv_travel_img).getImageView());
			}
			// These four fields are checked only for null, so an empty string does overwrite the
			// layout text, unlike the fields above.
			if (userResult.user.name != null) {
				query.id(R.id.tv_name).text(userResult.user.name);
			}
			if (userResult.user.major != null) {
				query.id(R.id.tv_major).text(userResult.user.major);
			}
			if (userResult.user.degree != null) {
				query.id(R.id.tv_degree).text(userResult.user.degree);
			}
			if (userResult.user.honour != null) {
				query.id(R.id.tv_honour).text(userResult.user.honour);
			}
			// created is concatenated with "" to turn it into a String before formatting, so a
			// value of 0 is passed as "0".
			query.id(R.id.tv_joindate).text(Commons.getShowdate(userResult.user.created+""));
		loadingDialog.setVisibility(View.GONE);
	}
	

	@Override
	public void onClick(View v)
	{
		// One Intent serves every text row; only those cases fill its type, title, name and value
		// extras, while the back and image rows never use it.
		Intent intent = new Intent(this, SettingActivity.class);
		
		// Request codes pair rows with results: 2 to 8 and 11 to 14 are text fields handled in
		// onActivityResult, 9 is the password, and 101 to 104 are the image pairs. This switch
		// dereferences userMyResult, which only setUserMyResult assigns in this class, so the
		// profile must have been stored before a row is tapped.
		switch (v.getId()) {
		case R.id.btn_back:
			SchemaUtil.goBack(MyProfile2Activity.this);
			break;
		case R.id.rllayout_head:
			imageUploadSelect(this,101,102);
			break;
		case R.id.rllayout_nick:
			intent.putExtra("type", "text");
			intent.putExtra("title", "用户名设置");
			intent.putExtra("name", "nick");
			// A null field is sent as "" so the editor always gets a non-null value; the password
			// row further down passes passwd as it is.
			intent.putExtra("value", userMyResult.user.nick != null ? userMyResult.user.nick : "");
			this.startActivityForResult(intent, 2);
			break;
		case R.id.rllayout_sex:
			intent.putExtra("type", "sex");
			intent.putExtra("title", "性别设置");
			intent.putExtra("name", "sex");
			// The int sex is sent as text, e.g. 2 becomes "2"; case 3 of onActivityResult parses
			// it back with Integer.parseInt.
			intent.putExtra("value", String.valueOf(userMyResult.user.sex));
			this.startActivityForResult(intent, 3);
			break;
		case R.id.rllayout_address:
			intent.putExtra("type", "text");
			intent.putExtra("title", "地区设置");
			intent.putExtra("name", "city");
			intent.putExtra("value", userMyResult.user.city != null ? userMyResult.user.city : "");
			this.startActivityForResult(intent, 4);
			break;
		case R.id.rllayout_personal:
			intent.putExtra("type", "desc");
			intent.putExtra("title", "个人简介设置");
			intent.putExtra("name", "intro");
			intent.putExtra("value", userMyResult.user.intro != null ? userMyResult.user.intro : "");
			this.startActivityForResult(intent, 5);
			break;
		case R.id.rllayout_work_comp:	//工作单位
			intent.putExtra("type", "text");
			intent.putExtra("title", "工作单位");
			intent.putExtra("name", "office");
			intent.putExtra("value", userMyResult.user.office != null ? userMyResult.user.office : "");
			this.startActivityForResult(intent, 6);
			break;
		case R.id.rllayout_school:
			intent.putExtra("type", "text");
			intent.putExtra("title", "毕业院校");
			intent.putExtra("name", "school");
			intent.putExtra("value", userMyResult.user.school != null ? userMyResult.user.school : "");
			this.startActivityForResult(intent, 7);
			break;
		case R.id.rllayout_personal_prof:	//专业资格
			intent.putExtra("type", "text");
			intent.putExtra("title", "专业资格");
			intent.putExtra("name", "certificate");
			intent.putExtra("value", userMyResult.user.certificate != null ? userMyResult.user.certificate : "");
			this.startActivityForResult(intent, 8);
			break;
		case R.id.rllayout_personal_honor:	//所获荣誉
			intent.putExtra("type", "desc");
			intent.putExtra("title", "所获荣誉设置");
			intent.putExtra("name", "honour");
			intent.putExtra("value", userMyResult.user.honour != null ? userMyResult.user.honour : "");
			this.startActivityForResult(intent, 14);
			break;
		case R.id.rllayout_travel_img:
			imageUploadSelect(this,103,104);
			break;
			//姓名
		case R.id.rllayout_name:
			intent.putExtra("type", "text");
			intent.putExtra("title", "姓名设置");
			intent.putExtra("name", "name");
			intent.putExtra("value", userMyResult.user.name != null ? userMyResult.user.name : "");
			this.startActivityForResult(intent, 11);
			break;
			//毕业专业
		case R.id.rllayout_major:	//毕业专业
			intent.putExtra("type", "text");
			intent.putExtra("title", "毕业专业设置");
			intent.putExtra("name", "major");
			intent.putExtra("value", userMyResult.user.major != null ? userMyResult.user.major : "");
			this.startActivityForResult(intent,12);
			break;
			//所获学位
		case R.id.rllayout_degree:	//所获学位
			intent.putExtra("type", "text");
			intent.putExtra("title", "所获学位设置");
			intent.putExtra("name", "degree");
			intent.putExtra("value", userMyResult.user.degree != null ? userMyResult.user.degree : "");
			this.startActivityForResult(intent,13);
			break;
		case R.id.rllayout_password:
			intent.putExtra("type", "passwd");
			intent.putExtra("title", "修改密码");
			intent.putExtra("name", "passwd");
			intent.putExtra("value", userMyResult.user.passwd);
			// Request code 9 has no case in onActivityResult, so a password change updates nothing
			// on this screen.
			this.startActivityForResult(intent,9);
			break;
		default:
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Both image pairs are tried on every result; onImageUpload acts only when requestCode
		// matches one of its two codes and the result is RESULT_OK.
		super.onActivityResult(requestCode, resultCode, data);

		// 头像
		onImageUpload(requestCode, resultCode, data, 101, 102, "icon", R.id.iv_face);
		onImageUpload(requestCode, resultCode, data, 103, 104, "image_adviser", R.id.iv_travel_img);

		String value = "";
		switch (requestCode)
		{
		case 2:
			// Only a result code of 1 counts as a saved edit; any other code, including
			// RESULT_CANCELED (0) and RESULT_OK (-1), leaves the field and its view unchanged.
			if (resultCode == 1)
			{
				value = data.getStringExtra("value");
				userMyResult.user.nick=value;
				query.id(R.id.tv_nick).getTextView().setText(value);
			}
			break;
		case 3:
			if (resultCode == 1) {
				value = data.getStringExtra("value");
				// The string is parsed into the cached int first, e.g. "1" stores sex 1 and shows
				// 男; a value that is not a number makes parseInt throw.
				userMyResult.user.sex=Integer.parseInt(value);
				if (value.equals("1")) {
					query.id(R.id.tv_sex).getTextView().setText("男");
					// This break leaves the whole switch, so the "2" check below is skipped once 男
					// is shown.
					break;
				}
				if (value.equals("2")) {
					query.id(R.id.tv_sex).getTextView().setText("女");
				}
			}
			break;
		case 11:
			if (resultCode == 1) {
				value = data.getStringExtra("value");
				userMyResult.user.name=value;
				query.id(R.id.tv_name).getTextView().setText(value);
			}
			break;
		case 12:
			if (resultCode == 1) {
				value = data.getStringExtra("value");
				userMyResult.user.major=value;
				query.id(R.id.tv_major).getTextView().setText(value);
			}
			break;
		case 13:
			if (resultCode == 1) {
				value = data.getStringExtra("value");
				userMyResult.user.degree=value;
				query.id(R.id.tv_degree).getTextView().setText(value);
			}
			break;
		case 4:
			if (resultCode == 1)
			{
				value = data.getStringExtra("value");
				userMyResult.user.city=value;
				query.id(R.id.tv_address).getTextView().setText(value);
			}
			break;
		case 5:
			if (resultCode == 1) {
				value = data.getStringExtra("value");
				userMyResult.user.intro=value;
				query.id(R.id.tv_personal_intro).getTextView().setText(value);
			}
			break;
		case 7:
			if (resultCode == 1) {
				value = data.getStringExtra("value");
				userMyResult.user.school=value;
				query.id(R.id.tv_school).getTextView().setText(value);
			}
			break;
		case 6:
			if (resultCode == 1) {
				value = data.getStringExtra("value");
				userMyResult.user.office=value;
				query.id(R.id.tv_work_comp).getTextView().setText(value);
			}
			break;
		case 8:
			if (resultCode == 1) {
				value = data.getStringExtra("value");
				userMyResult.user.certificate=value;
				query.id(R.id.tv_personal_prof).getTextView().setText(value);
			}
			break;
		case 14:
			if (resultCode == 1) {
				value = data.getStringExtra("value");
				userMyResult.user.honour=value;
				query.id(R.id.tv_honour).getTextView().setText(value);
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onGetData()
	{
		// Reloads the whole profile, so the loading view is shown again until showUserInfo hides
		// it.
		initData();
	}
	/**
	 * Builds a small dialog with camera, gallery and cancel buttons. The two request codes are
	 * passed through to the listeners, so the result comes back with the same pair that
	 * onActivityResult hands to onImageUpload, e.g. 101 and 102 for the avatar row. Each listener
	 * also gets the dialog.
	 */
	protected void imageUploadSelect(Activity activity, final int REQUEST_CODE_CAMERA, final int REQUEST_CODE_PICK_IMAGE)
	{
		final Dialog dialog = new Dialog(this);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// A transparent window background, so only the inflated layout is visible around the
		// buttons.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
		ViewGroup vg = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.act_publish_challenge_feed_chose, null);
		Button btn_camera = (Button) vg.findViewById(R.id.btn_camera);
		Button btn_photo = (Button) vg.findViewById(R.id.btn_photo);
		Button btn_cancel = (Button) vg.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new ProfileDialogCancelListener(this, dialog));
		btn_camera.setOnClickListener(new ProfileCameraListener(this, activity, REQUEST_CODE_CAMERA, dialog));
		btn_photo.setOnClickListener(new ProfilePickListener(this, activity, REQUEST_CODE_PICK_IMAGE, dialog));
		dialog.setContentView(vg);
		dialog.show();
	}

	/**
	 * Turns a camera or gallery result into an async upload job. type is the profile field name
	 * ("icon" or "image_adviser") and resId the ImageView to refresh; both are passed to the
	 * runnable unchanged. Any other request code, or a result other than RESULT_OK, does nothing.
	 */
	protected void onImageUpload(int requestCode, int resultCode, Intent data, int REQUEST_CODE_CAMERA, int REQUEST_CODE_PICK_IMAGE, final String type, final int resId){

		if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
			// The camera branch does not read data; it works from the fixed inputFileName path
			// under getSDPath.
			String inputPthFile = ImageUtils.getSDPath(this) + inputFileName;
			String outUri = ImageUtils.getSDPath(this) + outputFileName;
			Util.postAsync(new ProfileImageUploadRunnable(this,outUri,inputPthFile,type,resId));
		}else if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK){
			Uri selectedImage = data.getData();
			// The gallery branch resolves the returned content Uri to a file path through the
			// MediaStore DATA column.
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
			if (cursor == null) {
				return;
			}
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			// A cursor with no row, or without the DATA column, ends the upload silently after
			// closing the cursor; a null cursor returns above.
			if (!cursor.moveToFirst() || columnIndex < 0) {
				cursor.close();
				return;
			}
			String filePath = cursor.getString(columnIndex);
			String outUri = ImageUtils.getSDPath(this) + outputFileName;
			// The cursor is closed before the job is posted, since only the copied filePath string
			// is needed afterwards.
			cursor.close();
			Util.postAsync(new ProfileAvatarUploadRunnable(this,outUri,filePath,type,resId));
		}
	}

	/**
	 * Starts an upload by requesting a slot from uploadselect with the kind "image". The output
	 * path, field name and view id are carried by the QiniuUploadCallback, which receives this
	 * activity, so the request needs nothing else from this method.
	 */
	public void uploadImageUpdate(final String outUri, final String type,
			final int resId)
	{
		BaseProtocol<UploadSelectResult> mProtocol =LawbabyApi.uploadselect("image");
		mProtocol.callback(new QiniuUploadCallback(this,outUri,type,resId));
		mProtocol.execute(query, -1L);
	}


}
