package unnamed;

import android.view.View;

import com.torlavia.photos.Bimp;
import com.torlavia.photos.ImageGridActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class SelectDoneListener implements View.OnClickListener {
	final ImageGridActivity activity;

	public SelectDoneListener(ImageGridActivity gridActivity) {
		super();
		activity = gridActivity;
		return;
	}

	@Override
	public void onClick(View view) {
		ArrayList localArrayList = new ArrayList();
		Iterator localIterator = activity.adapter.pathMap.values().iterator();
		while (localIterator.hasNext()) {
			String helper = (String) localIterator.next();
			localArrayList.add(helper);
		}
		int i = 0;
		while (i < localArrayList.size()) {
			// The size is checked anew on each pass, so once paths reaches 9 the remaining chosen
			// paths are skipped.
			if (Bimp.paths.size() < 9) {
				Bimp.addPath((String) localArrayList.get(i), activity);
			}
			++i;
		}
		activity.setResult(18);
		activity.finish();
		return;
	}
}
