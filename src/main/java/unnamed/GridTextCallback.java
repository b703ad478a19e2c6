package unnamed;

import android.content.Intent;

import com.torlavia.photos.ImageGridActivity;
import com.torlavia.photos.ImageGridAdapter.TextCallback;

import java.util.ArrayList;
import java.util.Iterator;

public class GridTextCallback implements TextCallback {
	final ImageGridActivity activity;

	public GridTextCallback(ImageGridActivity gridActivity) {
		super();
		activity = gridActivity;
		return;
	}

	@Override
	public void onListen(int count) {
		if (activity.isGlobal) {
			// A count of 3 yields the fixed label followed by (3).
			activity.doneButton.setText("完成" + "(" + count + ")");
		} else {
			Iterator localIt = activity.adapter.pathMap.values().iterator();
			Iterator localIterator = localIt;
			ArrayList localArrayList = new ArrayList();
			while (localIterator.hasNext()) {
				String localAlbumModel = (String) localIterator.next();
				localArrayList.add(localAlbumModel);
			}
			int i = 0;
			// single-pick mode: return the first selected image right away
			if ((activity.adapter.pathMap.values().size() <= 0)
					|| (i >= activity.adapter.pathMap.values().size())) {
			} else {
				String uri = (String) localArrayList.get(i);
				Intent intent = new Intent();
				intent.putExtra("imageurl", uri);
				activity.setResult(18, intent);
				activity.finish();
			}
		}
		return;
	}
}
