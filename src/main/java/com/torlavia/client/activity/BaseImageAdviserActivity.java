/*
 * Works as the adviser-side base activity that lets a screen take or choose a photo, crop it and
 * upload it, and upload audio files. A chooser dialog from useDialogselect starts the capture or
 * pick. onActivityResult then dispatches on the returned request code and select.type, chaining
 * crop intents until a background task takes over. select, created in onCreate, is the shared
 * state those steps read. CGXDB rows are inserted or reset before an upload and marked 1 by
 * headerFail, which also notifies listeners through EventBus.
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

import unnamed.LoadingCancelClickListener;
import unnamed.ShowLoadingDialogRunnable;
import unnamed.ImageSelectHandler2;
import unnamed.UploadSelectCallback2;
import unnamed.AdviserDialogSecondClickListener;
import unnamed.ImageCaptureClickListener;
import unnamed.ImageOptimizeTask2;
import unnamed.SelectedImageOptimizeTask;
import unnamed.ImageUploadTask;
import unnamed.CapturedImageSaveTask;
import unnamed.StoredImageOptimizeTask;
import unnamed.InvalidPathCleanupTask;

public class BaseImageAdviserActivity extends BaseActivity {
	/**
	 * A fresh CGXDB is assigned here on each saveImageDb or startUploadFileAudio call; the field
	 * stays null before that.
	 */
	public CGXDB				cgxDB;
	private BaseProtocol<UploadSelectResult>	uploadProtocol;
	public ImageSelectObj	select;
	private Dialog dialog;
	/**
	 * Holds the last duration passed to startUploadFileAudio; getUploadIndex is the only reader.
	 */
	private int	uploadIndex=0;
	
	public Handler handler = new ImageSelectHandler2(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Both useDialogselect and onActivityResult read select fields directly, so this object
		// must exist before either is called.
		select = new ImageSelectObj();
		select.cnum = 0;
		select.screenWidth = GlobalConstants.screenWidth;
		select.screenHeight = GlobalConstants.screenHeight;

	}
	
	public void useDialogselect() {
		// Building a new dialog is skipped while one is already on screen, so repeated taps do not
		// stack choosers.
		if (dialog == null || !dialog.isShowing()) {			
			// Type 1 collects into the static Bimp.paths list, which this check limits to 9 images
			// by showing a toast instead of the dialog.
			if (select.type == 1 && Bimp.paths.size() >= 9) {
				CommonUtil.toast(Toast.LENGTH_SHORT,"图片最多9张");
			}else{
			dialog = new Dialog(this);

			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.R.color.transparent));
			// Window features must be requested before setContentView, which is why this comes
			// first.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			ViewGroup root = (ViewGroup) LayoutInflater.from(this).inflate(
					R.layout.layout_dialog_inf, null);
			Button btnTackPic = (Button) root.findViewById(R.id.dialog_btn_btnTackPic);
			Button btnSelect = (Button) root.findViewById(R.id.dialog_btn_btnSelect);
			Button btn_cancel = (Button) root.findViewById(R.id.dialog_btn_cancel);

			btn_cancel.setOnClickListener(new LoadingCancelClickListener(this));

			btnSelect.setOnClickListener(new AdviserDialogSecondClickListener(this));

			btnTackPic.setOnClickListener(new ImageCaptureClickListener(this));

			dialog.setContentView(root);
			dialog.show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Results other than RESULT_OK fail every condition in this chain and are dropped.
		if (requestCode == select.result10 && resultCode == RESULT_OK) {
			// For type 2 the crop reads and writes the same file, select.s, forced square by
			// aspectX and aspectY of 1, and its result arrives as result12.
			if (select.type == 2) {
				File f = new File(ImageUtils.getSDPath(this), select.s);
				Uri uri = Uri.fromFile(f);

				Intent intent = new Intent("com.android.camera.action.CROP");

				intent.setDataAndType(uri, "image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("output", uri);

				startActivityForResult(intent, select.result12);
			} else if (select.type == 3 || select.type == 4) {
				File f = new File(ImageUtils.getSDPath(this), select.s);
				Uri uri = Uri.fromFile(f);

				File file = new File(ImageUtils.getSDPath(this), select.s3);
				Uri newUri = Uri.fromFile(file);

				Intent newIntent = new Intent("com.android.camera.action.CROP");

				newIntent.setDataAndType(uri, "image/*");
				if (select.type == 3) {
					newIntent.putExtra("crop", "true");
				}
				newIntent.putExtra("outputFormat",
						Bitmap.CompressFormat.JPEG.toString());
				newIntent.putExtra("output", newUri);

				startActivityForResult(newIntent, select.result14);
			}
		} else if (requestCode == select.result11 && resultCode == RESULT_OK) {
			if (select.type == 1) {
				Uri selectedImage = null;
				if (data != null) {
					selectedImage = data.getData();
				}
				Util.postAsync(new ImageOptimizeTask2(this));

			} else if (select.type == 2) {
				File f = new File(ImageUtils.getSDPath(this), select.s);
				Uri uri = Uri.fromFile(f);

				Intent intent = new Intent("com.android.camera.action.CROP");

				intent.setDataAndType(uri, "image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("output", uri);

				startActivityForResult(intent, select.result12);

			} else if (select.type == 3 || select.type == 4) {
				Uri selectedImage = null;
				if (data != null) {
					selectedImage = data.getData();
				}

				weixinDialogInit();
				Util.postAsync(new SelectedImageOptimizeTask(this));
			}
		} else if (requestCode == select.result12 && resultCode == RESULT_OK) {
			if (select.type == 2) {
				// The upload runs only if the network is available and the SD path is non-empty;
				// otherwise only the no-network case shows a toast.
				if (SystemInfoUtil.isNetworkAvailable() == false) {
					
					CommonUtil.toast(Toast.LENGTH_SHORT,"无网络连接");
				} else if (TextUtils.isEmpty(ImageUtils.getSDPath(this)) == false) {
					weixinDialogInit("正在上传中...");

					// The upload task runs on AQUtility's background executor.
					AQUtility.postAsync(new ImageUploadTask(this));
					
				}
			}
		} else if (requestCode == select.result13 && resultCode == RESULT_OK) {
			// The Uri stays null when data is null and is passed on as such.
			Uri uri = null;
			if (data != null)
				uri = data.getData();
			weixinDialogInit();
			Util.postAsync(new CapturedImageSaveTask(this, uri));
		} else if (requestCode == select.result14 && resultCode == RESULT_OK) {
			Uri selectedImage = null;
			if (data != null) {
				selectedImage = data.getData();
			}
			weixinDialogInit();
			Util.postAsync(new StoredImageOptimizeTask(this));

		} else if (requestCode == select.result18 && resultCode == RESULT_OK) {
			weixinDialogInit();

			Util.postAsync(new InvalidPathCleanupTask(this));
		}
		
		
	}
	

	/**
	 * Returns null on any failure to decode the Uri, after printing the stack trace.
	 */
	private Bitmap loadBitmap(Uri uri) {
		Bitmap bitmap = null;

		try {

			bitmap = MediaStore.Images.Media.getBitmap(
					BaseImageAdviserActivity.this.getContentResolver(), uri);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}
	
	/**
	 * Posts to the main thread through AQUtility.post, so background tasks can call it safely.
	 */
	public void weixinDialogInit(){		
		AQUtility.post(new ShowLoadingDialogRunnable(this));
	}
	
	
	/**
	 * For a new _id this adds a row holding the path, the current millisecond time as a string and
	 * cgxMsb.type. For an existing _id it calls update(_id, 0) instead, whereas headerFail calls
	 * update with 1. A null argument does nothing.
	 */
	public void saveImageDb(CgxMsb cgxMsb) {
		if(cgxMsb!=null){
			cgxDB = new CGXDB(this);
			if(cgxDB.get(cgxMsb._id)==null){
			cgxDB.add(cgxMsb._id, GlobalConstants.userid,
					cgxMsb.path, "", 0, cgxMsb.questid,
					 System.currentTimeMillis()+"", 0,
					cgxMsb.type);
				Logger.i("ggggggg:"+(cgxDB.get(cgxMsb._id)==null));
			}else{
				cgxDB.update(cgxMsb._id,0);			
			}
		}
	}
	
	/**
	 * url is passed only to UploadSelectCallback2 along with cgxMsb. Otherwise this follows the
	 * saveImageDb insert-or-reset, storing audioDuration, create_timestamp and duration, and then
	 * executes an "audio" upload through LawbabyApi.
	 */
	public void startUploadFileAudio(final CgxMsb cgxMsb, AQuery aQuery,
			final int duration,String url) {
		// Updated even when cgxMsb is null, because the assignment precedes the check.
		uploadIndex=duration;
		if (cgxMsb != null) {
			cgxDB = new CGXDB(this);
			if(cgxDB.get(cgxMsb._id)==null){
			cgxDB.add(cgxMsb._id, GlobalConstants.userid, cgxMsb.path, "",
					cgxMsb.audioDuration, cgxMsb.questid,
					cgxMsb.create_timestamp, 0,
					duration);
			}else{
				cgxDB.update(cgxMsb._id,0);		
			}

			uploadProtocol = LawbabyApi.uploadselect("audio");
			uploadProtocol.callback(new UploadSelectCallback2(this,cgxMsb,url));
			// uploadProtocol keeps only the latest protocol; each call overwrites the previous
			// reference.
			uploadProtocol.execute(aQuery, -1L);
		}
	}
	
	/**
	 * With non-null arguments, sets msb's row to 1 in the supplied database and always posts
	 * CgxFailEvent(_id, questid), then CgxListRefrushEvent.
	 */
	public void headerFail(CgxMsb msb, CGXDB cgxDB) {
		System.out.println("FileUploadService------headerFail-------");
		if (msb != null && cgxDB != null) {
			cgxDB.update(msb._id, 1);

			List<CgxMsb> cgxMsbs = cgxDB.getListByQuestid(msb.questid);
			boolean isAllFail = false;
			if (cgxMsbs != null && cgxMsbs.size() > 0) {
				isAllFail = true;
				for (CgxMsb cgxMsb : cgxMsbs) {
					if (cgxMsb.status == 0) {
						isAllFail = false;
						break;
					}
				}
			}

			EventBus.getDefault().post(new CgxFailEvent(msb._id,msb.questid));
			EventBus.getDefault().post(new CgxListRefrushEvent());
		}

	}

	/**
	 * Static helpers that expose the private dialog, loadBitmap and uploadIndex to objects
	 * constructed with this activity.
	 */
	public static Dialog getDialog(BaseImageAdviserActivity context) {
		return context.dialog;
	}

	public static Bitmap readBitmap(BaseImageAdviserActivity context, Uri uri) {
		return context.loadBitmap(uri);
	}

	public static int getUploadIndex(BaseImageAdviserActivity context) {
		return context.uploadIndex;
	}

    
}
