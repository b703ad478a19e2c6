/*
 * Click handler for the camera option of a photo-source dialog: it launches the system camera and
 * tells it to write the shot into the activity's temp image file under the storage path from
 * ImageUtils.getSDPath, starts it under request code 10, then dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.torlavia.client.activity.MainProblemActivity;
import com.torlavia.client.utils.ImageUtils;

import java.io.File;

public class CameraCaptureClickListener implements android.view.View.OnClickListener {
	final MainProblemActivity activity;
	final Dialog dialog;
	public CameraCaptureClickListener(MainProblemActivity activity,Dialog dialog){
		this.activity=activity;
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ImageUtils.getSDPath(activity), activity.tempImageName)));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra(android.provider.MediaStore.EXTRA_VIDEO_QUALITY, 0);
		activity.startActivityForResult(intent, 10);
		dialog.dismiss();
	}
}
