/*
 * Click handler for the gallery option of a photo-source dialog. On the one brand checked below it
 * starts a plain GET_CONTENT image picker under request code 2. Elsewhere it starts ACTION_PICK
 * with JPEG output to the temp image file, asks for a crop when MainProblemActivity.iscrop is set,
 * and uses request code 11 with crop or 13 without. The dialog is dismissed either way.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.torlavia.client.activity.MainProblemActivity;
import com.torlavia.client.utils.ImageUtils;
import com.torlavia.client.utils.Logger;

import java.io.File;

public class GalleryPickClickListener implements android.view.View.OnClickListener {
	final MainProblemActivity activity;
	final Dialog dialog;
	public GalleryPickClickListener(MainProblemActivity activity,Dialog dialog){
		this.activity=activity;
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		Logger.i("Brand:"+android.os.Build.BRAND);
		if (android.os.Build.BRAND.equals("Meizu")){
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
			activity.startActivityForResult(intent, 2);
		}else{
			Uri uri = Uri.fromFile(new File(ImageUtils.getSDPath(activity), activity.tempImageName));
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			if (MainProblemActivity.iscrop) intent.putExtra("crop", "true");
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("output", uri);
			activity.startActivityForResult(intent, MainProblemActivity.iscrop ? 11 : 13);
		}
		dialog.dismiss();
	}
}
