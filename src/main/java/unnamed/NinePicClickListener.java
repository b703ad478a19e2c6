/*
 * For a tap on one cell of a nine-picture grid, launches PageScrollNewActivity with every URL from
 * the adapter under "onlyimages" and the cell's index under "position"; index 0 starts at the
 * first image.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.PageScrollNewActivity;
import com.torlavia.client.adapter.NinePicAdapter;

public class NinePicClickListener implements View.OnClickListener {
	final NinePicAdapter adapter;
	final int position;
	
	public NinePicClickListener(NinePicAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.getContext(), PageScrollNewActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets the start succeed from a non-activity context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("onlyimages", NinePicAdapter.getUrls(adapter));
		intent.putExtra("position", position);
		adapter.getContext().startActivity(intent);
	}

}
