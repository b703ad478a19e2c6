package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.torlavia.client.activity.BaseImageActivity;
import com.torlavia.client.utils.ImageUtils;
import com.torlavia.photos.TestPicActivity;

import java.io.File;

/**
 * 从相册选择
 */
public class DialogSecondClickListener implements View.OnClickListener {
    final BaseImageActivity activity;

    public DialogSecondClickListener(BaseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Type 1 picks several images in the album screens, which fill Bimp.paths and come back
        // as result18. Type 2 asks for the pick written to select.s, which result11 then crops.
        // Types 3 and 4 read the returned uri under result13.
        if (this.activity.select.type == 1) {
            this.activity.startActivityForResult(new Intent(this.activity, TestPicActivity.class), this.activity.select.result18);
        } else if (this.activity.select.type == 2) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("output", Uri.fromFile(new File(ImageUtils.getSDPath(this.activity), this.activity.select.s)));
            this.activity.startActivityForResult(intent, this.activity.select.result11);
        } else if (this.activity.select.type == 3 || this.activity.select.type == 4) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            this.activity.startActivityForResult(intent, this.activity.select.result13);
        }
        BaseImageActivity.getDialog(this.activity).dismiss();
    }
}
