/*
 * Uploads one image for the current question with a blocking ApiManager call and applies the
 * result to the detail activity. On success it clears the saved drafts, then for type 3 merges the
 * returned answers and for type 4 the returned re-asks into the activity's lists, posting a
 * refresher to the main thread to rebuild the adapter list. A non-zero status, a null result or
 * any exception dismisses the waiting dialog, shows a toast and reports the failure to the
 * activity.
 */
package unnamed;

import com.androidquery.util.AQUtility;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.activity.AdviserDetailActivity;
import com.torlavia.client.bean.LawyerAnswer;
import com.torlavia.client.bean.UpLoadImageResult;
import com.torlavia.client.bean.UserReask;
import com.torlavia.client.db.CGXDB;
import com.torlavia.client.net.ApiManager;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.utils.Util;
import com.torlavia.photos.Bimp;

public class ImageUploadRunnable implements Runnable {

	final AdviserDetailActivity activity;
	final String path;
	final int type;

	public ImageUploadRunnable(AdviserDetailActivity activity, String path,
			int type) {
		this.activity = activity;
		this.path = path;
		this.type = type;
	}

	@Override
	public void run() {
		
		try {
			UpLoadImageResult result = ApiManager
					.uploadImageAdviser(path, GlobalConstants.userid,
							activity.questionid, type,
							AdviserDetailActivity.getUploadTarget(activity));
			// Status 0 is the only success; a null result falls through to the failure branch.
			if (result != null && result.status == 0) {// 上传成功

				activity.cancelWeiXinDialog();
				activity.cgxDB = new CGXDB(activity);// 清楚草稿箱
				// Each draft key is deleted from the draft database before the key list itself is
				// cleared, so the keys are still readable inside the loop.
				for (int j = 0; j < AdviserDetailActivity.getDraftKeys(activity).size(); j++) {
					activity.cgxDB.delete((String) AdviserDetailActivity.getDraftKeys(activity)
							.get(j));
				}
				AdviserDetailActivity.getDraftKeys(activity).clear();
				Bimp.clearOpts();
				// Types other than 3 and 4 get only the draft cleanup, with no list changes.
				if (type == 3) {
					StatUtil.onEvent(activity, "answer");
					// Each server item is copied field by field into a LawyerAnswer and inserted
					// at the index findAnswerPosition picks for it.
					for (int i = 0; i < result.answer.size(); i++) {
						LawyerAnswer lawyerAnswer = new LawyerAnswer();
						lawyerAnswer._id = result.answer.get(i)._id;
						lawyerAnswer.content = result.answer.get(i).content;
						lawyerAnswer.type = result.answer.get(i).type;
						lawyerAnswer.image = result.answer.get(i).image;
						lawyerAnswer.userid = result.answer.get(i).userid;
						lawyerAnswer.updated = result.answer.get(i).updated;
						AdviserDetailActivity.insertAnswer(activity, AdviserDetailActivity.findAnswerPosition(activity, lawyerAnswer), lawyerAnswer);
					}
					// The adapter list is rebuilt once on the main thread, after every insert has
					// been made.
					AQUtility.post(new AnswerListRefresher(this));
				} else if (type == 4) {
					StatUtil.onEvent(activity, "reply");
					// Same merge as for answers, using UserReask objects and findReaskPosition.
					for (int i = 0; i < result.asking.size(); i++) {
						UserReask userReask = new UserReask();
						userReask._id = result.asking.get(i)._id;
						userReask.content = result.asking.get(i).content;
						userReask.type = result.asking.get(i).type;
						userReask.image = result.asking.get(i).image;
						userReask.userid = result.asking.get(i).userid;
						userReask.updated = result.asking.get(i).updated;
						AdviserDetailActivity.insertReask(activity, AdviserDetailActivity.findReaskPosition(activity, userReask), userReask);
					}
					AQUtility.post(new ReaskListRefresher(this));
				}

			} else {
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
