/*
 * Click handler for a photo wall image that opens ViewBigImageActivity on that image, using the
 * adapter's context to start it.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.activity.ViewBigImageActivity;
import com.torlavia.client.activity.image.PhotoWallTeacherAdapter;

public class PhotoWallImageClickListener implements OnClickListener {
	
	final PhotoWallTeacherAdapter adapter;
	final int position;

	public PhotoWallImageClickListener(PhotoWallTeacherAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent1 = new Intent();
		Bundle bundle = new Bundle();
		intent1.setClass(PhotoWallTeacherAdapter.getContext(adapter), ViewBigImageActivity.class);
		// The path is looked up at click time, so position must still index objs then.
		intent1.putExtra("imgurl", adapter.objs.get(position));
		// The local flag is set to true for every image opened from here.
		intent1.putExtra("local", true);
		// The bundle is empty, so putExtras adds no further extras.
		intent1.putExtras(bundle);
		PhotoWallTeacherAdapter.getContext(adapter).startActivity(intent1);
	}
}
