/*
 * Launches PageScrollNewActivity from the adapter's activity with the grid's image URLs and the
 * tapped position, so the viewer starts on that image.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.PageScrollNewActivity;
import com.torlavia.client.adapter.NinePicAdapter_New;

public class NinePicNewClickListener implements View.OnClickListener {

	final NinePicAdapter_New adapter;
	final int position;
	
	public NinePicNewClickListener(NinePicAdapter_New npan, int position) {
		super();
		this.adapter = npan;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The start happens from an activity, so unlike the other nine-picture listeners no
		// FLAG_ACTIVITY_NEW_TASK is set.
		Intent intent = new Intent(NinePicAdapter_New.getActivity(adapter), PageScrollNewActivity.class);
		intent.putExtra("onlyimages", NinePicAdapter_New.getUrls(adapter));
		intent.putExtra("position", position);
		NinePicAdapter_New.getActivity(adapter).startActivity(intent);
	}
}
