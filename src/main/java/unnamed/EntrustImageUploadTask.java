/*
 * Background job that uploads one image as an answer or reask on an entrust question and merges
 * the server's reply into the detail screen. On status 0 it closes the progress dialog, deletes
 * each pending image id through a new CGXDB, clears that list and the Bimp selection, then for
 * type 3 copies each returned answer, or for type 4 each returned asking entry, into the activity
 * and posts a list refresh to the main thread; any other type merges and refreshes nothing. A null
 * result, another status or any exception closes the dialog, shows a toast and posts an image-fail
 * event.
 */
package unnamed;

import com.androidquery.util.AQUtility;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.activity.EntrustDetailActivity;
import com.torlavia.client.bean.LawyerAnswer;
import com.torlavia.client.bean.UpLoadImageResult;
import com.torlavia.client.bean.UserReask;
import com.torlavia.client.db.CGXDB;
import com.torlavia.client.net.ApiManager;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.utils.Util;
import com.torlavia.photos.Bimp;

public class EntrustImageUploadTask implements Runnable {
	final EntrustDetailActivity activity;
	final String imagePath;
	final int type;

	public EntrustImageUploadTask( EntrustDetailActivity activity,String imagePath, int type) {
		super();
		this.activity = activity;
		this.imagePath=imagePath;
		this.type = type;
	}

	@Override
	public void run() {
		try {
			UpLoadImageResult result= ApiManager.uploadImageEntrust(imagePath, GlobalConstants.userid, activity.questionid, type);
			if(result!=null&&result.status==0){
				activity.cancelWeiXinDialog();
				// The new CGXDB replaces the activity's field before the deletions, so later uses
				// of activity.cgxDB get this instance.
				activity.cgxDB = new CGXDB(activity);
				for (int i = 0; i < EntrustDetailActivity.getPendingImageIds(activity).size(); i++) {
					activity.cgxDB.delete((String) EntrustDetailActivity.getPendingImageIds(activity).get(i));
				}
				// Clearing waits until after the loop because the loop reads the list's size on
				// each pass; clearing inside it would end the loop early.
				EntrustDetailActivity.getPendingImageIds(activity).clear();
				Bimp.clearOpts();
				//统计计数
				if(type==3){
					StatUtil.onEvent(activity, "answer");
					for (int i = 0; i < result.answer.size(); i++) {
						LawyerAnswer an = new LawyerAnswer();
						an._id = result.answer.get(i)._id;
						an.content = result.answer.get(i).content;
						an.type = result.answer.get(i).type;
						an.image = result.answer.get(i).image;
						an.userid = result.answer.get(i).userid;
						an.updated = result.answer.get(i).updated;
						// The flag from hasAnswerFromUser goes straight to addAnswerReply, as does
						// canReask's flag to addReask below.
						boolean k = EntrustDetailActivity.hasAnswerFromUser(activity, an);
						EntrustDetailActivity.addAnswerReply(activity,k, an);
					}
					// The adapter must be touched on the main thread, so the refresh is posted
					// rather than run on this background thread.
					AQUtility.post(new AnswerListRefreshTask(this));
				}else if(type==4){
					StatUtil.onEvent(activity, "reply");
					for (int i = 0; i <result.asking.size(); i++) {
						UserReask rk = new UserReask();
						rk._id = result.asking.get(i)._id;
						rk.content = result.asking.get(i).content;
						rk.type = result.asking.get(i).type;
						rk.image = result.asking.get(i).image;
						rk.userid = result.asking.get(i).userid;
						rk.updated = result.asking.get(i).updated;
						boolean k = EntrustDetailActivity.canReask(activity,rk);
						EntrustDetailActivity.addReask(activity,k, rk);
					}
					AQUtility.post(new ReaskListRefreshTask(this));
				}

			}else{
				activity.cancelWeiXinDialog();
				Util.toast("图片上传失败3");
				activity.postImageFailEvent();
			}

		} catch (Exception e) {
			activity.cancelWeiXinDialog();
			Util.toast("图片上传失败4");
			activity.postImageFailEvent();
			e.printStackTrace();
		}
	}

}
