/*
 * Runs when photo deletion is confirmed. It shows pai1, hides image_it and image_delete, and frees
 * the current bitmap before removing the saved file.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.torlavia.client.utils.ImageUtils;

import java.io.File;

class DeletePhotoConfirmListener implements android.content.DialogInterface.OnClickListener{
	final DeletePhotoClickListener self;
	
	DeletePhotoConfirmListener(DeletePhotoClickListener self) {
		this.self = self;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		self.self.pai1.setVisibility(View.VISIBLE);
		self.self.image_it.setVisibility(View.GONE);
		self.self.image_delete.setVisibility(View.GONE);
		self.self.image_it.destroyDrawingCache();
		// Recycling frees the pixel memory. Setting the field to null makes the null check in
		// PhotoRotateClickListener skip rotation until a new bitmap is set.
		if(self.self.currentbitmap!= null && !self.self.currentbitmap.isRecycled() ){
			self.self.currentbitmap.recycle();
			self.self.currentbitmap=null;
		}
		
		// Only the file under tempImageName is deleted here.
		String strimg = ImageUtils
				.getSDPath(self.self)
				+ self.self.tempImageName;
		File file = new File(strimg);
		if (file.exists()) {
			file.delete();
		}
	}
}
