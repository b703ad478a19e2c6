/*
 * Opens the album picker for the image screens, then closes the choice dialog that held the
 * button. onClick reads the activity's current select object and hands it to the static pick.
 * Inside pick, the branch taken depends on select.type, and the request code also comes from
 * select. This lets the activity's result handling tell the picks apart.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.torlavia.client.activity.BaseImageEntrustActivity;
import com.torlavia.client.bean.ImageSelectObj;
import com.torlavia.client.utils.ImageUtils;
import com.torlavia.photos.TestPicActivity;

import java.io.File;

/**
 * 从相册选择
 */
public class PickPhotoClickListener implements View.OnClickListener {
    /**
     * The host screen. Its select field is read at click time, not at construction, so a type
     * changed after the listener is made still applies.
     */
    final BaseImageEntrustActivity activity;

    public PickPhotoClickListener(BaseImageEntrustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A select.type outside 1 to 4 starts nothing, yet the dialog below is still dismissed.
        pick(this.activity, this.activity.select);
        BaseImageEntrustActivity.getDialog(this.activity).dismiss();
    }

    /** Opens, from activity, the album pick that select's type asks for; the image screens' album buttons share it. */
    static void pick(Activity activity, ImageSelectObj select) {
        // Type 1 picks several images in the album screens, which fill Bimp.paths and come back
        // as result18. Type 2 asks for the pick written to select.s, which result11 then crops.
        // Types 3 and 4 read the returned uri under result13.
        if (select.type == 1) {
            activity.startActivityForResult(new Intent(activity, TestPicActivity.class), select.result18);
        } else if (select.type == 2) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            // The output extra names a file made by joining getSDPath with select.s, so select.s
            // must be set before this branch runs.
            intent.putExtra("output", Uri.fromFile(new File(ImageUtils.getSDPath(activity), select.s)));
            activity.startActivityForResult(intent, select.result11);
        } else if (select.type == 3 || select.type == 4) {
            // Unlike type 2, this intent carries no output extra: the picked image's uri comes
            // back in the result intent.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, select.result13);
        }
    }
}
