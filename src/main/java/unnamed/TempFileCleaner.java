/*
 * Deletes up to three files named by the activity's select fields s, s1 and s3 from the directory
 * getSDTPath returns, skipping any that do not exist.
 */
package unnamed;

import com.torlavia.client.activity.AdviserPublishActivity;
import com.torlavia.client.utils.ImageUtils;

import java.io.File;

public class TempFileCleaner implements Runnable {

	final AdviserPublishActivity activity;

	public TempFileCleaner(AdviserPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		System.out.println("onCreate---del-----");
		// The name is appended directly to the directory string, with no separator added between
		// them.
		String path = ImageUtils.getSDTPath(activity) + activity.select.s;
		File f = new File(path);
		if (f.exists()) {
			System.out.println("onCreate---del---s--");
			f.delete();
		}
		path = ImageUtils.getSDTPath(activity) + activity.select.s1;
		f = new File(path);
		if (f.exists()) {
			System.out.println("onCreate---del---s1--");
			f.delete();
		}

		path = ImageUtils.getSDTPath(activity) + activity.select.s3;
		f = new File(path);
		if (f.exists()) {
			System.out.println("onCreate---del---s3--");
			f.delete();
		}
	}

}
