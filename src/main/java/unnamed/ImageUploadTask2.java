/*
 * Sends one image reply for the current question through ApiManager, blocking the thread that
 * calls run(). On success it deletes the database rows for the ids in getUploadedImageIds, clears
 * that list and the Bimp state, and merges the returned entries into the activity's answer list.
 * replyType 3 adds them as answers and 4 as follow-up asks; any other value does only the cleanup.
 * The adapter refresh is posted to the main thread as a separate task. Every failure path closes
 * the waiting dialog, shows a toast and posts an image-failure event.
 */
package unnamed;

import com.androidquery.util.AQUtility;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.activity.ConsultDetailActivity;
import com.torlavia.client.bean.LawyerAnswer;
import com.torlavia.client.bean.UpLoadImageResult;
import com.torlavia.client.bean.UserReask;
import com.torlavia.client.db.CGXDB;
import com.torlavia.client.net.ApiManager;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.utils.Util;
import com.torlavia.photos.Bimp;

public class ImageUploadTask2 implements Runnable {
    final ConsultDetailActivity activity;
    final String imagePath;
    final int replyType;

    public ImageUploadTask2(ConsultDetailActivity activity, String imagePath, int replyType) {
        this.activity = activity;
        this.imagePath = imagePath;
        this.replyType = replyType;
    }

    @Override
    public void run() {
        UpLoadImageResult res;
        try {
            // This call waits for the server reply, so running run() on the UI thread would stall
            // it.
            res = ApiManager.uploadImageQuest(imagePath, GlobalConstants.userid, activity.questionid, replyType);
            if (res != null && res.status == 0) {
                activity.cancelWeiXinDialog();
                // 上传成功，删除数据库表字段
                activity.cgxDB = new CGXDB(activity);
                // A new CGXDB is assigned to the activity just before this loop. Each stored id is
                // deleted, then the list is cleared so the same ids are not processed again.
                for (int k = 0; k < ConsultDetailActivity.getUploadedImageIds(activity).size(); k++) {
                    activity.cgxDB.delete(ConsultDetailActivity.getUploadedImageIds(activity).get(k));
                }
                ConsultDetailActivity.getUploadedImageIds(activity).clear();
                // This runs only after a successful send, so a failed send leaves the Bimp state
                // as it was.
                Bimp.clearOpts();
                if (replyType == 3) {
                    StatUtil.onEvent(activity, "answer");
                    // Each returned entry is copied field by field into a LawyerAnswer. An empty
                    // list adds nothing, but the adapter refresh is still posted.
                    for (int i = 0; i < res.answer.size(); i++) {
                        LawyerAnswer item = new LawyerAnswer();
                        item._id = res.answer.get(i)._id;
                        item.content = res.answer.get(i).content;
                        item.type = res.answer.get(i).type;
                        item.image = res.answer.get(i).image;
                        item.userid = res.answer.get(i).userid;
                        item.updated = res.answer.get(i).updated;

                        // Whether the user already has an answer decides where addReplyToAnswers puts the item.
                        boolean index = ConsultDetailActivity.hasAnswerFromUser(activity, item);
                        ConsultDetailActivity.addReplyToAnswers(activity, index, item);
                    }
                    // This is posted to the main thread because AnswerRefreshTask changes the
                    // adapter.
                    AQUtility.post(new AnswerRefreshTask(this));
                } else if (replyType == 4) {
                    StatUtil.onEvent(activity, "reply");
                    // Same copy as the answer branch, but the entries become UserReask items
                    // placed according to canAddReask.
                    for (int i = 0; i < res.answer.size(); i++) {
                        UserReask reask = new UserReask();
                        reask._id = res.answer.get(i)._id;
                        reask.content = res.answer.get(i).content;
                        reask.type = res.answer.get(i).type;
                        reask.image = res.answer.get(i).image;
                        reask.userid = res.answer.get(i).userid;
                        reask.updated = res.answer.get(i).updated;
                        // canAddReask decides where addReaskToAnswers puts the reask.
                        boolean index = ConsultDetailActivity.canAddReask(activity, reask);
                        ConsultDetailActivity.addReaskToAnswers(activity, index, reask);
                    }
                    AQUtility.post(new ReaskRefreshTask(this));
                }
            } else {
                // A null result or a nonzero status is treated as failure.
                activity.cancelWeiXinDialog();
                Util.toast("图片上传失败3");
                activity.postImageFailEvent();
            }
        } catch (Exception e) {
            // Any exception lands here, including one thrown in the merge loops after the cleanup
            // has already run. In that case a failure event follows a cleanup that was already
            // applied.
            activity.cancelWeiXinDialog();
            Util.toast("图片上传失败4");
            //发送图片上传失败事件
            activity.postImageFailEvent();
            e.printStackTrace();
        }
    }
}
