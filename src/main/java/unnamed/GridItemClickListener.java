package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torlavia.photos.ImageGridActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class GridItemClickListener implements AdapterView.OnItemClickListener {
	final ImageGridActivity activity;

	public GridItemClickListener(ImageGridActivity gridActivity) {
		super();
		activity = gridActivity;
		return;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.isGlobal) {
			activity.adapter.notifyDataSetChanged();
		} else {
			Iterator i = activity.adapter.pathMap.values().iterator();
			Iterator localIterator = i;
			// The values are copied into a list so the first can be taken by index; which one
			// comes first follows pathMap's iteration order.
			ArrayList localArrayList = new ArrayList();
			while (localIterator.hasNext()) {
				String FilePath = (String) localIterator.next();
				localArrayList.add(FilePath);
			}
			int index = 0;
			if (activity.adapter.pathMap.values().size() > 0
					&& index < activity.adapter.pathMap.values().size()) {
				String uri = (String) localArrayList.get(index);
				Intent localIntent = new Intent();
				localIntent.putExtra("imageurl", uri);
				// Result code 18 carries the path under the extra key imageurl; with an empty
				// pathMap nothing is returned and the screen stays open.
				activity.setResult(18, localIntent);
				activity.finish();
			}
		}
		return;
	}
}
