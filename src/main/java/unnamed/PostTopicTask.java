/*
 * Sends a post from the teacher activity. For a topic it builds a postTopicV2 request. Otherwise
 * it builds a postQuestionsV2 request. The request is stored on the activity, given a callback
 * that holds this task, and run with the activity's aQuery. All form values are fixed when the
 * task is built, so later edits do not change what is sent.
 */
package unnamed;

import com.torlavia.client.activity.MainProblemTeacherActivity;
import com.torlavia.client.protocol.LawbabyApi;

public class PostTopicTask implements Runnable {
	
	final MainProblemTeacherActivity self;
	final MainProblemTeacherActivity activity;
	final boolean isTopic;
	final String title;
	final String content;
	final String typeId;
	final String tagIds;
	final String extra;
	final String info;
	final String extra2;
	final String extra3;
	
	public PostTopicTask(MainProblemTeacherActivity self, boolean isTopic, String title,
			String content, String typeId, String tagIds, String extra, String info,
			String extra2, String extra3) {
		this.self = self;
		this.activity = self;
		this.isTopic = isTopic;
		this.title = title;
		this.content = content;
		this.typeId = typeId;
		this.tagIds = tagIds;
		this.extra = extra;
		this.info = info;
		this.extra2 = extra2;
		this.extra3 = extra3;
	}
	
	@Override
	public void run() {
		if (isTopic) {
			// topictype is turned into a string by joining it to an empty string.
			self.topicRequest = LawbabyApi.postTopicV2(title, content, typeId, tagIds, ""
					+ self.topictype);
			self.topicRequest.callback(new PostTopicCallback2(this));
			self.topicRequest.execute(self.aQuery, -1L);
		} else {
			// When target is set, only the part before the first "|" is sent. For example, "a|b"
			// sends "a". A null or empty target is passed as it is.
			if (self.target != null && !self.target.equals("")) {
				self.questionRequest = LawbabyApi.postQuestionsV2(title, content, typeId, tagIds,
						extra, self.target.split("\\|")[0], info, extra2, extra3);
			} else {
				self.questionRequest = LawbabyApi.postQuestionsV2(title, content, typeId, tagIds,
						extra, self.target, info, extra2, extra3);
			}
			
			self.questionRequest.callback(new PostQuestionCallback2(this));
			self.questionRequest.execute(self.aQuery, -1L);
		}
	}
	
}
