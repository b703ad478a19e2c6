/*
 * Turns MainProblemActivity's current photo 90 degrees and saves the result over its file. The new
 * bitmap is then passed to the activity's handler as message 15.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.torlavia.client.activity.MainProblemActivity;
import com.torlavia.client.utils.ImageUtils;

public class PhotoRotateClickListener implements View.OnClickListener {
	
	final MainProblemActivity self;
	
	public PhotoRotateClickListener(MainProblemActivity self) {
		this.self = self;
	}
	
	@Override
	public void onClick(View v) {
		if(self.currentbitmap != null && !self.currentbitmap.isRecycled() ){
			
			// flag blocks a second rotation. It is cleared here and must be set true again before
			// another click can rotate.
			if(!self.flag){
				return;
			}
			self.flag= false;
			Bitmap bm = null;
			bm = MainProblemActivity.adjustPhotoRotation(self.currentbitmap, 90);
			// The rotated image is saved under currentImageName at quality 100.
			ImageUtils.dumpBitmap(bm,
					ImageUtils.getSDPath(self)
							+ self.currentImageName, 100);
			// From here on, the rotated bitmap is the current one, so the next click turns it a
			// further 90 degrees.
			self.currentbitmap=bm;
			
			Message msg=self.handler.obtainMessage();
			msg.obj=bm;
			msg.what=15;
			self.handler.sendMessage(msg);
		}
		
	}
	
	
}
