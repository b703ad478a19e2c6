/*
 * Main-thread step that gathers per-image results of a multi-image entrust upload into the
 * activity's uploadResults array. Results count only while isuploadimg is set; the first failure
 * ends the batch by showing a toast, posting a fail event, closing the dialog and clearing that
 * flag. When uploadedCount reaches the number of selected images in Bimp.realpaths, it joins the
 * slots into url|height|width entries separated by commas and submits them with the question type
 * unless isUploading is set.
 */
package unnamed;

import android.util.Log;

import com.torlavia.client.utils.Logger;
import com.torlavia.client.utils.Util;
import com.torlavia.photos.Bimp;

class ImageUploadResultTask2 implements Runnable {
	final EntrustImageUploadListener owner;
	final boolean success;
	final int height,width,index;
	final String localPath,url;
	ImageUploadResultTask2(EntrustImageUploadListener owner,boolean success, int index, String url,String localPath, int width, int height){
		this.owner=owner;
		this.success=success;
		this.height=height;
		this.width=width;
		this.index=index;
		this.localPath=localPath;
		this.url=url;
	}
	@Override
	public void run() {
		Log.i("jindantest", success+"===="+index+"==="+url+"==="+localPath+"====="+width+"===="+height+"======="+owner.activity.uploadedCount+"========"+Bimp.realpaths.size());
		Logger.i("到了这里：handlerRequest");
		if (owner.activity.isuploadimg) {
			if (!success&&owner.activity.isuploadimg) {
				Util.toast("上传图片失败1");
				owner.activity.postImageFailEvent();
				owner.activity.cancelWeiXinDialog();
				owner.activity.isuploadimg = false;
			}else if (success) {
				// Results are stored by index, so images that finish out of order still land in
				// their own slots.
				owner.activity.uploadResults[index]=new EntrustImageItem(owner.activity);
				owner.activity.uploadResults[index].height=height;
				owner.activity.uploadResults[index].imageUrl=url;
				owner.activity.uploadResults[index].width=width;
				owner.activity.uploadResults[index].type="2";
				owner.activity.uploadedCount = owner.activity.uploadedCount + 1;
				if(owner.activity.uploadedCount == Bimp.realpaths.size()){
					StringBuffer sb=new StringBuffer("");
					for (int index = 0; index < owner.activity.uploadResults.length; index++) {
						sb.append(owner.activity.uploadResults[index].imageUrl).append("|");
						sb.append(owner.activity.uploadResults[index].height).append("|");
						sb.append(owner.activity.uploadResults[index].width).append(",");
					}
					// Drops the trailing comma; two images give "u1|300|200,u2|100|50", with
					// height before width in each entry.
					sb.deleteCharAt(sb.length()-1);
					if(!owner.activity.isUploading){
						owner.activity.answerImageQuestion(sb.toString().trim(), "",owner.questionType);
					}
					owner.activity.isuploadimg = false;
				}
			}
		}
	}

}
