/*
 * Click handler for the MyProfile2Activity photo-source dialog that opens the gallery picker. It
 * passes a target file named by getInputFileName in ImageUtils' SD path, with the result tagged by
 * requestCode.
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

public class ProfilePickListener implements View.OnClickListener {

	final Dialog dialog;
	final int requestCode;
	final Activity activity;
	final MyProfile2Activity activity2;
	public ProfilePickListener(MyProfile2Activity activity2, Activity activity,int requestCode,Dialog dialog) {
		this.activity2 = activity2;
		this.activity=activity;
		this.requestCode=requestCode;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		String imagename = MyProfile2Activity.getInputFileName(activity2);
		Uri imageUri = Uri.fromFile(new File(ImageUtils.getSDPath(activity2), imagename));
		// ACTION_PICK on the external image store lets the user choose an existing picture.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		// outputFormat and EXTRA_OUTPUT are set as in the camera listener, pointing at the same
		// named file.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		activity.startActivityForResult(intent, requestCode);
		// Dismissed after the picker launches.
		dialog.dismiss();
	}

}
