/*
 * Builds one of two LawbabyApi V2 requests, attaches a callback class that later handles the
 * reply, and executes it with activity.query and -1L. The request is kept on the activity in
 * topicRequest or questionRequest before it runs.
 */
package unnamed;

import com.torlavia.client.activity.AdviserPublishActivity;
import com.torlavia.client.protocol.LawbabyApi;

/**
 * Sends either a topic or an adviser question, storing the request on the activity and running it
 * with activity.query.
 */
public class PostAdviserTask implements Runnable {
    final String title;
    final String body;
    final String categoryId;
    final String subjectId;
    final String fee;
    final String audioUrl;
    final String imageUrls;
    /**
     * True selects the topic path, which sends only title, body, category and subject; fee,
     * images, audio, extra and target are used only for adviser posts.
     */
    final boolean isTopic;
    final String extra;
    final AdviserPublishActivity activity;

    public PostAdviserTask(AdviserPublishActivity activity, boolean isTopic, String title, String body, String categoryId, String subjectId, String fee, String imageUrls, String audioUrl, String extra) {
        this.activity = activity;
        this.isTopic = isTopic;
        this.title = title;
        this.body = body;
        this.categoryId = categoryId;
        this.subjectId = subjectId;
        this.fee = fee;
        this.imageUrls = imageUrls;
        this.audioUrl = audioUrl;
        this.extra = extra;
    }

    @Override
    public void run() {
        if (isTopic) {
            activity.topicRequest = LawbabyApi.postTopicV2(title, body, categoryId, subjectId, "1");
            activity.topicRequest.callback(new PostTopicCallback(this));
            activity.topicRequest.execute(activity.query, -1L);
        } else {
            // A null or empty target is passed through as is. Otherwise only the part before the
            // first '|' is sent, e.g. "abc|Name" sends "abc".
            if (activity.target == null || activity.target.equals("")) {
                activity.questionRequest = LawbabyApi.postAdviserV2(title, body, categoryId, subjectId, fee, activity.target, imageUrls, audioUrl, extra);
            } else {
                activity.questionRequest = LawbabyApi.postAdviserV2(title, body, categoryId, subjectId, fee, activity.target.split("\\|")[0], imageUrls, audioUrl, extra);
            }
            activity.questionRequest.callback(new PostQuestionCallback(this));
            activity.questionRequest.execute(activity.query, -1L);
        }
    }
}
