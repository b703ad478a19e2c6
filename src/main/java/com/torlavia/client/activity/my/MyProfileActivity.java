/*
 * Shows the signed-in user's profile and lets each field be edited. onCreate wires the rows and
 * starts a usermy request; its callback object uses the static accessors to store the result in
 * userResult and bind it to the views. Tapping a row opens SettingActivity with type, title, name
 * and current-value extras under request codes 2 to 7, and onActivityResult writes any returned
 * value back into userResult and the matching text view. Tapping the icon opens a three-button
 * dialog that uses codes 101 (camera) and 102 (gallery); onImageUpload turns that result into a
 * file path and posts an optimize task. uploadImageUpdate then starts the upload-select request.
 * The row handlers read userResult.user, so they depend on the profile request having completed.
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
import com.torlavia.client.activity.BaseActivity;
import com.torlavia.client.bean.UserMyResult;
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

import unnamed.MyProfileCallback;
import unnamed.MyProfileDialogCancelListener;
import unnamed.MyProfileCameraListener;
import unnamed.MyProfilePickListener;
import unnamed.ProfileImageOptimizeTask;
import unnamed.ProfileImageOptimizeRetryTask;
import unnamed.ProfileUploadCallback;

//我的资料页
public class MyProfileActivity extends BaseActivity implements View.OnClickListener, NetNotView.GetDataListener {
	private final String className = MyProfileActivity.class.getName();

	private AQuery query;
	private LoadingDialog loadingDialog;
	private NetNotView netNotView;

	private BaseProtocol<UserMyResult> userProtocol;
	private UserMyResult userResult;


	/**
	 * Both names are appended to ImageUtils.getSDPath(this) in onImageUpload: the camera branch
	 * reads from the input name, and both branches write to the output name.
	 */
	private String inputImageName = "input.jpg";
	private String outputImageName = "output.jpg";

	// Accessors for the listener and callback classes in the unnamed package
	public static UserMyResult setUserResult(MyProfileActivity activity, UserMyResult userResult) {
		activity.userResult = userResult;
		return userResult;
	}

	public static LoadingDialog getLoadingDialog(MyProfileActivity activity) {
		return activity.loadingDialog;
	}

	public static NetNotView getNetNotView(MyProfileActivity activity) {
		return activity.netNotView;
	}

	/**
	 * Routes to the private showUserInfo, which fills the views and hides the loading view.
	 */
	public static void bindUserResult(MyProfileActivity activity, UserMyResult userResult) {
		activity.showUserInfo(userResult);
	}

	public static UserMyResult getUserResult(MyProfileActivity activity) {
		return activity.userResult;
	}

	public static String getImageInputName(MyProfileActivity activity) {
		return activity.inputImageName;
	}

	public static AQuery getQuery(MyProfileActivity activity) {
		return activity.query;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        StatUtil.onEvent(this, "profile");
        query = new AQuery(this);
        initDisplay();
    }

    protected void onDestroy() {
    	super.onDestroy();
    }

	protected void initDisplay() {
		query.id(R.id.btn_top_left).clicked(this);

		query.id(R.id.rl_profile_icon).clicked(this);
		query.id(R.id.rl_profile_nick).clicked(this);
		query.id(R.id.rl_profile_sex).clicked(this);
		query.id(R.id.rl_profile_city).clicked(this);
		query.id(R.id.rl_profile_intro).clicked(this);
		query.id(R.id.rl_profile_passwd).clicked(this);

		// Both views come from the activity layout. netNotView reports a retry through onGetData,
		// which simply re-runs initData.
		loadingDialog = (LoadingDialog) query.id(R.id.loading_dialog).getView();
		netNotView = (NetNotView) query.id(R.id.netnotview).getView();
		netNotView.setGetDataListener(this);

    	initData();
	}

	/**
	 * Shows the loading view before the request starts; showUserInfo is what sets it to GONE once
	 * a result is bound. The request is always for GlobalConstants.userid.
	 */
	protected void initData() {
		loadingDialog.show();

        userProtocol = LawbabyApi.usermy(GlobalConstants.userid);
        userProtocol.callback(new MyProfileCallback(this));
        userProtocol.execute(query, -1);
	}

    private void showUserInfo(UserMyResult userResult) {
		ImageLoaderMsb.getInstance().loadImage(userResult.user.icon, query.id(R.id.iv_profile_icon).getImageView(), R.drawable.ic_item_default);


		// A null or empty nick, city or intro leaves whatever text the layout already shows.
		if(userResult.user.nick != null && !userResult.user.nick.equals(""))
    		query.id(R.id.tv_profile_nick).text(userResult.user.nick);
        // Only 1 and 2 are mapped; any other sex value, such as 0, leaves the label unchanged.
        if(userResult.user.sex == 1)
        	query.id(R.id.tv_profile_sex).text("男");
        else if(userResult.user.sex == 2)
        	query.id(R.id.tv_profile_sex).text("女");
        if(userResult.user.city != null && !userResult.user.city.equals(""))
        	query.id(R.id.tv_profile_city).text(userResult.user.city);
        if(userResult.user.intro != null && !userResult.user.intro.equals(""))
        	query.id(R.id.tv_profile_intro).text(userResult.user.intro);
        // The created value is turned into a string by concatenation before Commons.getShowdate
        // formats it; the result fills the industry label.
        query.id(R.id.tv_profile_industry).text(Commons.getShowdate(""+userResult.user.created));
        // The password label is always blanked, so the stored password is never displayed.
        query.id(R.id.tv_profile_passwd).text("");

        loadingDialog.setVisibility(View.GONE);
	}

    @Override
	public void onClick(View v) {
    	// The intent is built on every click but is only launched by the settings rows. Each row
    	// uses its own request code (nick 2, sex 3, city 4, intro 5, industry 6, passwd 7), and
    	// onActivityResult switches on those same codes.
    	Intent settingIntent = new Intent(this, SettingActivity.class);
		switch (v.getId()) {
		case R.id.btn_top_left:
			SchemaUtil.goBack(this);
			break;
		case R.id.rl_profile_icon:
			imageUploadSelect(this, 101, 102);
			break;
		case R.id.rl_profile_nick:
			settingIntent.putExtra("type", "text");
			settingIntent.putExtra("title", "用户名设置");
			settingIntent.putExtra("name", "nick");
			settingIntent.putExtra("value", userResult.user.nick != null ? userResult.user.nick : "");
			startActivityForResult(settingIntent, 2);
			break;
		case R.id.rl_profile_sex:
			settingIntent.putExtra("type", "sex");
			settingIntent.putExtra("title", "性别设置");
			settingIntent.putExtra("name", "sex");
			// Sex is sent as text, for example 2 becomes "2", and case 3 of onActivityResult
			// parses it back with Integer.parseInt.
			settingIntent.putExtra("value", String.valueOf(userResult.user.sex));
			startActivityForResult(settingIntent, 3);
			break;
		case R.id.rl_profile_city:
			settingIntent.putExtra("type", "text");
			settingIntent.putExtra("title", "地区设置");
			settingIntent.putExtra("name", "city");
			settingIntent.putExtra("value", userResult.user.city != null ? userResult.user.city : "");
			startActivityForResult(settingIntent, 4);
			break;
		case R.id.rl_profile_intro:
			settingIntent.putExtra("type", "desc");
			settingIntent.putExtra("title", "个人简介设置");
			settingIntent.putExtra("name", "intro");
			settingIntent.putExtra("value", userResult.user.intro != null ? userResult.user.intro : "");
			startActivityForResult(settingIntent, 5);
			break;
		case R.id.rl_profile_industry:
				settingIntent.putExtra("type", "text");
				settingIntent.putExtra("title", "注册日期");
				settingIntent.putExtra("name", "industry");
				settingIntent.putExtra("value", userResult.user.industry != null ? userResult.user.industry : "");
				startActivityForResult(settingIntent, 6);
			break;
		case R.id.rl_profile_passwd:
			settingIntent.putExtra("type", "passwd");
			settingIntent.putExtra("title", "修改密码");
			settingIntent.putExtra("name", "passwd");
			settingIntent.putExtra("value", userResult.user.passwd);
			startActivityForResult(settingIntent, 7);
			break;
		default:
			break;
		}
	}


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);

    	// Runs for every result before the switch. It only acts on codes 101 and 102 with
    	// RESULT_OK (-1), so it cannot collide with the settings codes 2 to 7, which check for
    	// result code 1.
    	onImageUpload(requestCode, resultCode, data, 101, 102, "icon", R.id.iv_profile_icon);

		switch (requestCode) {
		case 2:
			if (resultCode == 1) {
				String value = data.getStringExtra("value");
				userResult.user.nick = value;
				query.id(R.id.tv_profile_nick).getTextView().setText(value);
			}
			break;
		case 3:
			if (resultCode == 1) {
				String value = data.getStringExtra("value");
				// Integer.parseInt requires the returned value to be a decimal integer string; for
				// example "2" sets sex to 2 and shows 女.
				userResult.user.sex = Integer.parseInt(value);
				if(value.equals("1")) {
					query.id(R.id.tv_profile_sex).getTextView().setText("男");
				} else if(value.equals("2")) {
					query.id(R.id.tv_profile_sex).getTextView().setText("女");
				}
			}
			break;
		case 4:
			if (resultCode == 1) {
				String value = data.getStringExtra("value");
				userResult.user.city = value;
				query.id(R.id.tv_profile_city).getTextView().setText(value);
			}
			break;
		case 5:
			if (resultCode == 1) {
				String value = data.getStringExtra("value");
				userResult.user.intro = value;
				query.id(R.id.tv_profile_intro).getTextView().setText(value);
			}
			break;
		case 6:
			if (resultCode == 1) {
				String value = data.getStringExtra("value");
				userResult.user.industry = value;
				query.id(R.id.tv_profile_industry).getTextView().setText(value);
			}
			break;
		case 7:
			if (resultCode == 1) {
				String value = data.getStringExtra("value");
				userResult.user.passwd = value;
				// The new password is kept in userResult, but the label is cleared rather than
				// showing it.
				query.id(R.id.tv_profile_passwd).getTextView().setText("");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onGetData() {
    	initData();
	}


	/**
	 * The two request codes and the dialog are handed to the camera and gallery listeners. The
	 * dialog only closes through those listeners or the cancel listener.
	 */
	protected void imageUploadSelect(Activity activity, final int CODE_IMAGECAMERA, final int CODE_IMAGEPICK) {
		final Dialog dialog = new Dialog(this);

		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = android.view.WindowManager.LayoutParams.WRAP_CONTENT; // 设置宽度
		lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT; // 设置高度
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.R.color.transparent));
		ViewGroup dialogView = (ViewGroup) LayoutInflater.from(this).inflate(
				R.layout.layout_dialog, null);

		Button takePhotoBtn = (Button) dialogView
				.findViewById(R.id.btn_dialog_btn1);
		Button makephoneBtn = (Button) dialogView
				.findViewById(R.id.btn_dialog_btn2);
		Button cancelBtn = (Button) dialogView
				.findViewById(R.id.btn_dialog_btn3);
		cancelBtn.setOnClickListener(new MyProfileDialogCancelListener(this, dialog));
		takePhotoBtn.setOnClickListener(new MyProfileCameraListener(this, activity, CODE_IMAGECAMERA, dialog));
		makephoneBtn.setOnClickListener(new MyProfilePickListener(this, activity, CODE_IMAGEPICK, dialog));

		dialog.setContentView(dialogView);
		dialog.show();

	}

	/**
	 * Camera result: the photo is read from the input file in the SD path and optimized into the
	 * output file by ProfileImageOptimizeTask. Gallery result: the MediaStore DATA column of the
	 * returned Uri gives the source path, which is passed to ProfileImageOptimizeRetryTask. Both
	 * tasks receive infoKey and imgId unchanged.
	 */
	protected void onImageUpload(int requestCode, int resultCode, Intent data, int CODE_IMAGECAMERA, int CODE_IMAGEPICK, String infoKey, int imgId) {
        if (requestCode == CODE_IMAGECAMERA
                && resultCode == Activity.RESULT_OK) {
    		String sourcePath = ImageUtils.getSDPath(this) + inputImageName;
    		String filePath = ImageUtils.getSDPath(this) + outputImageName;
    		Util.postAsync(new ProfileImageOptimizeTask(this, filePath, sourcePath, infoKey, imgId));
        }
        // 将保存在本地的图片取出并缩小后显示在界面上
        else if (requestCode == CODE_IMAGEPICK
                && resultCode == Activity.RESULT_OK) {
        	Uri selectedImage = data.getData();

        	String[] filePathColumn = { MediaStore.Images.Media.DATA };

        	Cursor cursor = getContentResolver().query(selectedImage,
        			filePathColumn, null, null, null);
        	// A null cursor, no first row, or a missing DATA column (index -1) ends the pick
        	// silently. The cursor is closed on every path after it is opened.
        	if (cursor == null) {
        		return;
        	}
        	boolean hasRow = cursor.moveToFirst();

        	int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        	if (!hasRow || columnIndex < 0) {
        		cursor.close();
        		return;
        	}
        	String sourcePath = cursor.getString(columnIndex);
    		String filePath = ImageUtils.getSDPath(this) + outputImageName;

    		cursor.close();
    		Util.postAsync(new ProfileImageOptimizeRetryTask(this, filePath, sourcePath, infoKey, imgId));
        }
	}

	/**
	 * Requests an upload slot of kind "image" and hands the file path, info key and target view id
	 * to ProfileUploadCallback, which handles the rest of the upload.
	 */
	public void uploadImageUpdate(String filePath, String infoKey, int imgId) {
		BaseProtocol<UploadSelectResult> uploadSelectProtocol = LawbabyApi.uploadselect("image");
		uploadSelectProtocol.callback(new ProfileUploadCallback(this, filePath, infoKey, imgId));
		uploadSelectProtocol.execute(query, -1);
	}
}
