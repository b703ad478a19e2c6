/*
 * Click handler for the MyProfile2Activity photo-source dialog. It launches the camera to write a
 * JPEG into ImageUtils' SD path under getInputFileName, and the result returns under the given
 * request code.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.torlavia.client.activity.my.MyProfile2Activity;
import com.torlavia.client.utils.ImageUtils;

import java.io.File;

public class ProfileCameraListener implements View.OnClickListener{

	final Dialog dialog;
	final int requestCode;
	final Activity activity;
	final MyProfile2Activity activity2;
	/**
	 * activity2 supplies the file name and directory, while activity starts the camera and
	 * receives its result.
	 */
	public ProfileCameraListener(MyProfile2Activity activity2, Activity activity,int requestCode,Dialog dialog) {
		this.activity2 = activity2;
		this.activity=activity;
		this.requestCode=requestCode;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		String imagename = MyProfile2Activity.getInputFileName(activity2);
		// Through EXTRA_OUTPUT the camera is told to write the picture to this file.
		Uri imageUri = Uri.fromFile(new File(ImageUtils.getSDPath(activity2), imagename));
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		openCameraIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		openCameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0); // 定义录制的视频质量
		// The result comes back to activity's onActivityResult tagged with requestCode.
		activity.startActivityForResult(openCameraIntent, requestCode);
		// The source dialog is dismissed after launch, whether or not a photo is later taken.
		dialog.dismiss();
	}
}
