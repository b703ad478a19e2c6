/*
 * Deletes up to three cached image files for the teacher activity. Each path is
 * ImageUtils.getSDTPath plus one of the names s, s1 and s3 from the activity's select object. A
 * file is deleted only if it exists, and the delete result is not checked.
 */
package unnamed;

import com.torlavia.client.activity.MainProblemTeacherActivity;
import com.torlavia.client.utils.ImageUtils;

import java.io.File;

public class DeleteCachedImagesTask implements Runnable {
	
	final MainProblemTeacherActivity self;
	
	public DeleteCachedImagesTask(MainProblemTeacherActivity self) {
		this.self = self;
	}
	
	@Override
	public void run() {
		System.out.println("onCreate---del-----");
		String f=ImageUtils.getSDTPath(self) + self.select.s;
		File file = new File(f);
		if (file.exists()) {
			System.out.println("onCreate---del---s--");
			file.delete();
		}
		String f1=ImageUtils.getSDTPath(self) + self.select.s1;
		File file1 = new File(f1);
		if (file1.exists()) {
			System.out.println("onCreate---del---s1--");
			file1.delete();
		}
		
		String f2=ImageUtils.getSDTPath(self) + self.select.s3;
		File file2 = new File(f2);
		if (file2.exists()) {
			System.out.println("onCreate---del---s3--");
			file2.delete();
		}
		
	}
}
