/*
 * Shared base for the authentication screens that take a photo: it holds the AQuery aq and the
 * uploaded imageUrl, and turns a picked picture into an upload. useDialogselect opens the picture
 * dialog, and its result arrives in onActivityResult. That method posts an asynchronous upload
 * task with Util.postAsync, and uploadImage sends a request built by LawbabyApi.uploadselect. An
 * UpdateImageEvent from EventBus sets imageUrl; events arrive only between onResume and onPause.
 * Subclasses must assign aq in onCreate.
 */
package com.torlavia.client.activity.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.androidquery.AQuery;
import com.drabero.framework.protocol.BaseProtocol;
import com.torlavia.client.R;
import com.torlavia.client.activity.BaseActivity;
import com.torlavia.client.event.UpdateImageEvent;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;
import com.torlavia.client.utils.ImageUtils;
import com.torlavia.client.utils.Util;

import de.greenrobot.event.EventBus;

import unnamed.DialogCancelListener5;
import unnamed.CameraCaptureListener;
import unnamed.GalleryPickListener;
import unnamed.ProfileImageUploadTask;
import unnamed.ProfileImageUploadTaskB;
import unnamed.UploadSelectCallback6;

public class V2BaseUserActivity extends BaseActivity {


	/**
	 * Fixed file name under ImageUtils.getSDPath, used as the source for request code 1;
	 * getInputFileName exposes it to code outside the class.
	 */
	private String inputFileName = "input.jpg";
	/**
	 * Both request codes pass this same output path to their upload task.
	 */
	private String outputFileName = "output.jpg";
	protected AQuery aq;
	/**
	 * Set only by onEventMainThread; subclasses treat null or empty as no photo yet.
	 */
	protected String imageUrl;
	
	public static String getInputFileName(V2BaseUserActivity activity) {
		return activity.inputFileName;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the register in onResume, keeping registration balanced, so UpdateImageEvent
		// is not received while the activity is paused.
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
	}
	
	/**
	 * avatar is passed to the camera and gallery listeners together with this activity and the
	 * dialog; each call inflates a new dialog_selectpicture layout.
	 */
	protected void useDialogselect(Activity avatar) {
		final Dialog dialog = new Dialog(this);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.R.color.transparent));
		ViewGroup root = (ViewGroup) LayoutInflater.from(this).inflate(
				R.layout.dialog_selectpicture, null);
		Button btnCamera = (Button) root.findViewById(R.id.dialog_select_camera);
		Button btnGallery = (Button) root.findViewById(R.id.dialog_select_gallery);
		Button cancel = (Button) root.findViewById(R.id.dialog_select_cancel);

		cancel.setOnClickListener(new DialogCancelListener5(this,dialog));
		btnCamera.setOnClickListener(new CameraCaptureListener(this, avatar, dialog));
		btnGallery.setOnClickListener(new GalleryPickListener(this, avatar, dialog));
		dialog.setContentView(root);
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 结果码为 RESULT_OK 时，获得输入，执行输出
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// Request code 1 works from the fixed input file instead of the returned Intent, so
			// data is not read in this branch.
			String input = ImageUtils.getSDPath(this) + inputFileName;
			String output = ImageUtils.getSDPath(this) + outputFileName;
			Util.postAsync(new ProfileImageUploadTask(this, input, output));
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			// Request code 2 resolves the returned content URI to a file path through the
			// MediaStore DATA column.
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			// A null cursor, an empty result or a missing column ends the method with no upload;
			// once the cursor exists, every path closes it.
			if (cursor == null) {
				return;
			}
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			// moveToFirst is evaluated first, so a row must exist before columnIndex matters; both
			// failures close the cursor before returning.
			if (!cursor.moveToFirst() || columnIndex < 0) {
				cursor.close();
				return;
			}
			String imgPath = cursor.getString(columnIndex);
			String output = ImageUtils.getSDPath(this) + outputFileName;
			cursor.close();
			Util.postAsync(new ProfileImageUploadTaskB(this, imgPath, output));
		}
	}
	
	/**
	 * Builds an uploadselect request for "image" and runs it through aq, so the subclass must
	 * already have set aq; the result goes to UploadSelectCallback6 together with the local path.
	 */
	public void uploadImage(String path) {
		BaseProtocol<UploadSelectResult> requestData = LawbabyApi.uploadselect("image");
		requestData.callback(new UploadSelectCallback6(this,path));
		requestData.execute(aq, -1L);
	}


	/**
	 * Subclasses override this and call super first, so imageUrl is set before they load the
	 * preview.
	 */
	public void onEventMainThread(UpdateImageEvent event) {
		imageUrl = event.url;
	}


	
	
}
