package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torlavia.client.MainApplication;
import com.torlavia.photos.ImageGridActivity;

/**
 * Only message 0 does anything. GridCheckClickListener sends it when a new pick would pass 9
 * images, and every other what value is ignored.
 */
public class MaxSelectHandler extends Handler {
	final ImageGridActivity activity;

	public MaxSelectHandler(ImageGridActivity gridActivity) {
		super();
		activity = gridActivity;
		return;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		default: {
			return;
		}
		case 0: {
			// selection limit reached
			Toast.makeText(MainApplication.getInstance(), "最多选择9张图片!",
					Toast.LENGTH_LONG).show();
			return;
		}
		}
	}
}
