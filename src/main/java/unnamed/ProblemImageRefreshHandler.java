/*
 * Main-thread handler that refreshes the problem screen's image area. For message 15 it shows the
 * picture and its delete button when currentbitmap exists and is not recycled, or the placeholder
 * otherwise, and calls uploadImageIcon. It then fits the bitmap into a box two thirds of the
 * screen wide and one third high, pins the delete button at the image's corner and closes any
 * showing progress dialog. Every message, whatever its what value, ends by setting the activity's
 * flag to true.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.torlavia.client.activity.MainProblemActivity;
import com.torlavia.client.utils.Commons;
import com.torlavia.client.utils.ImageUtils;

public class ProblemImageRefreshHandler extends Handler{
	final MainProblemActivity activity;
	public ProblemImageRefreshHandler(MainProblemActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if(msg.what==15){
			if(activity.currentbitmap!=null&&!activity.currentbitmap.isRecycled()){
				activity.pai1.setVisibility(View.GONE);
				activity.image_it.setVisibility(View.VISIBLE);
				activity.image_delete.setVisibility(View.VISIBLE);
			}else{
				activity.pai1.setVisibility(View.VISIBLE);
				activity.image_it.setVisibility(View.GONE);
				activity.image_delete.setVisibility(View.GONE);
			}
			activity.uploadImageIcon();
			int wid = activity.screenWidth * 2 / 3;
			int hei = activity.screenHeight / 3;
			if(activity.currentbitmap!=null&&!activity.currentbitmap.isRecycled()){
				int[] hw = ImageUtils.suan(activity.image_it, activity.currentbitmap,wid ,hei, true,activity.imagetop ,0,true); 
				if(hw!=null){
					int top =activity.imagetop;
					// With a 1080-pixel screen and hw[0] of 600, left is 600 + 480/2 = 840, the
					// right edge of a centred 600-wide image; the margin then steps back 10dp.
					int left= hw[0]+(activity.screenWidth-hw[0])/2;
					RelativeLayout.LayoutParams l  = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					l.leftMargin=left-Commons.dip2px(activity, 10);
					l.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					l.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					l.topMargin=top-Commons.dip2px(activity, 15);
					activity.image_delete.setLayoutParams(l);
					activity.image_delete.setBackgroundResource(2130838048);
				}
				if (activity.weixinDialog != null && activity.weixinDialog.isShowing()){
					activity.weixinDialog.cancel();
				}
			}
			
		}
		activity.flag=true;
	}
}
