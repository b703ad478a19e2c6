/*
 * Base activity for picking, cropping and uploading images and audio. useDialogselect shows a
 * camera/gallery/cancel chooser, and onActivityResult routes each returned request code, combined
 * with select.type, either to a crop intent or to a background task. saveImageDb and
 * startUploadFileAudio record each item in a local CGXDB before uploading, and headerFail marks a
 * failed record and posts EventBus events. The select object shared by all of these is created in
 * onCreate, so it must run before the other methods.
 */
package com.torlavia.client.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.drabero.framework.protocol.BaseProtocol;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.bean.CgxMsb;
import com.torlavia.client.bean.ImageSelectObj;
import com.torlavia.client.db.CGXDB;
import com.torlavia.client.event.CgxFailEvent;
import com.torlavia.client.event.CgxListRefrushEvent;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;
import com.torlavia.client.utils.ImageUtils;
import com.torlavia.client.utils.Logger;
import com.torlavia.client.utils.Util;
import com.torlavia.photos.Bimp;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import unnamed.OptimizeCapturedImageTask;
import unnamed.OptimizeCroppedImageTask;
import unnamed.OptimizeSelectedImageTask;
import unnamed.PickPhotoClickListener;
import unnamed.RemoveInvalidPathsTask;
import unnamed.SaveGalleryImageTask;
import unnamed.SelectImageHandler;
import unnamed.TakePhotoClickListener;
import unnamed.UploadImageTask;
import unnamed.UploadSelectCallback3;
import unnamed.CancelDialogClickListener2;
import unnamed.DialogShowTask;

/**
 * The static accessors let helper classes that are built with this activity reach its private
 * dialog, bitmap loader and uploadType.
 */
public class BaseImageEntrustActivity extends BaseActivity {

	/**
	 * Holds the chooser mode (type), the request codes result10 to result18, the file names s and
	 * s3, and the screen size; it is null until onCreate runs.
	 */
	public ImageSelectObj select;
	/**
	 * Holds the last chooser dialog so that useDialogselect can skip creating a new one while it
	 * is still showing.
	 */
	private Dialog dialog;

	public Handler handler = new SelectImageHandler(this);

	public static Dialog getDialog(BaseImageEntrustActivity mContext) {
		return mContext.dialog;
	}

	public static Bitmap getBitmap(BaseImageEntrustActivity mContext, Uri uri) {
		return mContext.loadBitmap(uri);
	}

	public static int getUploadType(BaseImageEntrustActivity mContext) {
		return mContext.uploadType;
	}

	private BaseProtocol<UploadSelectResult> uploadProtocol;
	public CGXDB cgxDB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// cnum starts at 0, and the screen size is copied once from GlobalConstants when the
		// activity is created.
		select = new ImageSelectObj();
		select.cnum = 0;
		select.screenWidth = GlobalConstants.screenWidth;
		select.screenHeight = GlobalConstants.screenHeight;
	}

	/**
	 * 弹出选择图片的对话框：拍照、相册、取消
	 */
	public void useDialogselect() {

		// While the dialog is showing, a repeated call does nothing, so taps can't stack up
		// dialogs.
		if (dialog == null || (!dialog.isShowing())) {
			// In mode 1, nine or more entries in Bimp.paths block the chooser; for example, with 9
			// paths only the toast appears.
			if (select.type == 1 && Bimp.paths.size() >= 9) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "图片最多9张");
			} else {
				dialog = new Dialog(BaseImageEntrustActivity.this);
				WindowManager.LayoutParams lay = dialog.getWindow().getAttributes();
				lay.width = LayoutParams.WRAP_CONTENT;
				lay.height = LayoutParams.WRAP_CONTENT;
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
				// Android requires requestWindowFeature to be called before setContentView, so
				// this must stay ahead of the layout being attached.
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 取消标题
				ViewGroup mDialogLayout = (ViewGroup) LayoutInflater.from(this).inflate(
						R.layout.dialog_select_album, null);

				Button take_photo = (Button) mDialogLayout.findViewById(R.id.post_action_takephoto);
				Button pick_photo = (Button) mDialogLayout.findViewById(R.id.post_action_photo);
				Button cancel = (Button) mDialogLayout.findViewById(R.id.post_action_cancel);
				cancel.setOnClickListener(new CancelDialogClickListener2(this));
				pick_photo.setOnClickListener(new PickPhotoClickListener(this));
				take_photo.setOnClickListener(new TakePhotoClickListener(this));

				dialog.setContentView(mDialogLayout);
				dialog.show();
			}

		}
	}

	/**
	 * Activity的回调方法 <br>
	 * 作用：根据不同的requestCode和select.type进行裁剪、处理或上传图片
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Every branch requires RESULT_OK, so a cancelled camera, gallery or crop result does
		// nothing.
		if (requestCode == select.result10 && resultCode == RESULT_OK) {
			// In mode 2 the file select.s is cropped to a 1:1 square and written back to the same
			// uri, and the crop result comes back as result12.
			if (select.type == 2) {
				Uri uri = Uri.fromFile(new File(ImageUtils.getSDPath(this), select.s));

				Intent intentCrop = new Intent("com.android.camera.action.CROP");
				intentCrop.setDataAndType(uri, "image/*");
				intentCrop.putExtra("crop", "true");
				intentCrop.putExtra("aspectX", 1);
				intentCrop.putExtra("aspectY", 1);
				intentCrop.putExtra("output", uri);
				startActivityForResult(intentCrop, select.result12);
			} else if (select.type == 3 || select.type == 4) {
				Uri uri = Uri.fromFile(new File(ImageUtils.getSDPath(this), select.s));
				Uri uri1 = Uri.fromFile(new File(ImageUtils.getSDPath(this), select.s3));

				Intent intentCrop = new Intent("com.android.camera.action.CROP");
				intentCrop.setDataAndType(uri, "image/*");
				if (select.type == 3) {
					intentCrop.putExtra("crop", "true");
				}
				intentCrop.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				intentCrop.putExtra("output", uri1);

				startActivityForResult(intentCrop, select.result14);
			}
		} else if (requestCode == select.result11 && resultCode == RESULT_OK) {
			// In mode 1 the result is processed off the UI thread by OptimizeCapturedImageTask.
			if (select.type == 1) {
				Uri uri = null;
				if (intent != null) {
					uri = intent.getData();
				}
				Util.postAsync(new OptimizeCapturedImageTask(this));
			} else if (select.type == 2) {
				Uri uri = Uri.fromFile(new File(ImageUtils.getSDPath(this), select.s));

				Intent intentCrop = new Intent("com.android.camera.action.CROP");
				intentCrop.setDataAndType(uri, "image/*");
				intentCrop.putExtra("crop", "true");
				intentCrop.putExtra("aspectX", 1);
				intentCrop.putExtra("aspectY", 1);
				intentCrop.putExtra("output", uri);
				startActivityForResult(intentCrop, select.result12);

			} else if (select.type == 3 || select.type == 4) {
				Uri uri = null;
				if (intent != null) {
					uri = intent.getData();
				}
				weixinDialogInit();
				Util.postAsync(new OptimizeSelectedImageTask(this));
			}
		} else if (requestCode == select.result12 && resultCode == RESULT_OK) {// 图片截图完毕的回调
			// The cropped image is uploaded only in mode 2, and only when the network is available
			// and the SD path is not empty.
			if (select.type == 2) {
				if (!SystemInfoUtil.isNetworkAvailable()) {
					CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
				} else {
					if (!TextUtils.isEmpty(ImageUtils.getSDPath(this))) {
						weixinDialogInit("正在上传中...");
						AQUtility.postAsync(new UploadImageTask(this));
					}
				}
			}
		} else if (requestCode == select.result13 && resultCode == RESULT_OK) {
			// The uri is null when no intent is returned, and it is passed to SaveGalleryImageTask
			// as it is.
			Uri uri = null;
			if (intent != null) {
				uri = intent.getData();
			}
			weixinDialogInit();
			Util.postAsync(new SaveGalleryImageTask(this, uri));
		} else if (requestCode == select.result14 && resultCode == RESULT_OK) {
			Uri uri = null;
			if (intent != null) {
				uri = intent.getData();
			}
			weixinDialogInit();
			Util.postAsync(new OptimizeCroppedImageTask(this));
		} else if (requestCode == select.result18 && resultCode == RESULT_OK) {
			weixinDialogInit();
			Util.postAsync(new RemoveInvalidPathsTask(this));
		}
	}

	/**
	 * On any exception this method prints the stack trace and returns null, so callers of
	 * getBitmap must handle a null bitmap.
	 */
	private Bitmap loadBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 功能：呈现加载框
	 */
	public void weixinDialogInit() {
		// Showing the dialog goes through AQUtility.post rather than calling the dialog directly.
		AQUtility.post(new DialogShowTask(this));
	}

	/**
	 * 将图片或者语音文件的路径保存到本地
	 * 
	 * @param obj
	 */
	public void saveImageDb(CgxMsb obj) {
		// A null obj is ignored. A new CGXDB replaces the cgxDB field on each call.
		if (obj != null) {
			cgxDB = new CGXDB(this);
			CgxMsb temp = cgxDB.get(obj._id);

			// A new record is added with the current time in milliseconds as a string; an existing
			// record is only updated with 0.
			if (temp == null) {// 不存在这条记录
				cgxDB.add(obj._id, GlobalConstants.userid, obj.path, "", 0, obj.questid,
						System.currentTimeMillis() + "", 0, obj.type);
				// Logs whether the record is still missing after add.
				Logger.i("ggggggg:" + (cgxDB.get(obj._id) == null));
			} else {
				cgxDB.update(obj._id, 0);
			}
		}
	}

	/** 上传方式 */
	private int uploadType = 0;

	/**
	 * 上传文件
	 * 
	 * @param obj
	 * @param aq
	 * @param ctype
	 */
	public void startUploadFileAudio(final CgxMsb obj, AQuery aq, int ctype) {
		// Assigned before the null check, so even a call with a null obj changes uploadType.
		this.uploadType = ctype;
		if (obj != null) {
			cgxDB = new CGXDB(this);
			CgxMsb temp = cgxDB.get(obj._id);
			if (temp == null) {// 不存在这条记录
				// Unlike saveImageDb, this stores the audio duration, the item's own
				// create_timestamp, and ctype as the type.
				cgxDB.add(obj._id, GlobalConstants.userid, obj.path, "", obj.audioDuration, obj.questid,
						obj.create_timestamp, 0, ctype);
			} else {
				cgxDB.update(obj._id, 0);
			}
			// A new protocol replaces the previous one on each call; the callback keeps obj, and
			// execute runs it through aq with -1L.
			uploadProtocol = LawbabyApi.uploadselect("audio");
			uploadProtocol.callback(new UploadSelectCallback3(this, obj));
			uploadProtocol.execute(aq, -1L);
		}
	}

	/**
	 * 操作失败
	 * 
	 * @param obj
	 */
	public void headerFail(CgxMsb obj, CGXDB CGXDB) {
		// The CGXDB parameter shadows the class name, and this method works on the passed
		// database, not on the cgxDB field.
		System.out.println("FileUploadService------headerFail-------");
		if (obj != null && CGXDB != null) {
			// Passes 1 here, whereas the save and upload paths pass 0.
			CGXDB.update(obj._id, 1);

			// 是否还有状态为0的记录（结果未被使用）
			boolean hasPending = false;
			// Scans the records with the same questid and stops at the first one whose status is
			// 0.
			List<CgxMsb> nowCGXs = CGXDB.getListByQuestid(obj.questid);
			if (nowCGXs != null && nowCGXs.size() > 0) {
				for (CgxMsb nowobj : nowCGXs) {
					if (nowobj.status == 0) {
						hasPending = true;
						break;
					}
				}
			}

			// The failure event is posted before the list refresh event, and both are posted only
			// when obj and the database are not null.
			EventBus.getDefault().post(new CgxFailEvent(obj._id, obj.questid));
			EventBus.getDefault().post(new CgxListRefrushEvent());
		}
	}
}
