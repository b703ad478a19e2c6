/*
 * Click handler that asks the adapter's upload interface to show its upload UI, and does nothing
 * when no interface is set.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.activity.image.PhotoWallTeacherAdapter;

public class PhotoWallUploadClickListener implements OnClickListener {
	
	final PhotoWallTeacherAdapter adapter;

	public PhotoWallUploadClickListener(PhotoWallTeacherAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.uploadInter != null) {
			adapter.uploadInter.showUpload();
		}
	}

}
