/*
 * Opens PageScrollNewActivity to view all images of a nine-picture grid, passing the adapter's URL
 * list as "onlyimages" and the tapped index as "position" so that viewing starts at that picture.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.PageScrollNewActivity;
import com.torlavia.client.adapter.NinePicAdapter2;

public class NinePic2ClickListener implements View.OnClickListener {
	final NinePicAdapter2 adapter;
	final int position;
	
	public NinePic2ClickListener(NinePicAdapter2 adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.getContext(), PageScrollNewActivity.class);
		// This flag is needed because the adapter's context may not be an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("onlyimages", NinePicAdapter2.getUrls(adapter));
		intent.putExtra("position", position);
		adapter.getContext().startActivity(intent);
	}

}
