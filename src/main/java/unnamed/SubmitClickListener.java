/*
 * Submit handler of the teacher activity. It clears uploadFailed and cleans the title and content
 * with handlerS. It then checks network, title, and content or images. It either posts directly
 * through clickConfirm or opens ChooseTagActivity with the values.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.ChooseTagActivity;
import com.torlavia.client.activity.MainProblemTeacherActivity;
import com.torlavia.photos.Bimp;

public class SubmitClickListener implements View.OnClickListener {
	
	final MainProblemTeacherActivity self;
	
	public SubmitClickListener(MainProblemTeacherActivity self) {
		this.self = self;
	}
	
	@Override
	public void onClick(View v) {
		
		// This reset happens first so that a failure from an earlier attempt does not stop
		// successes of the new upload from being reported.
		self.uploadFailed = false;
		
		String contents = self.contentEdit.getText().toString();
		contents = self.handlerS(contents);
		
		String title = self.titleEdit.getText().toString();
		title = self.handlerS(title);
		
		if (!SystemInfoUtil.isNetworkAvailable()){
			CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			return;
		}else if (MainProblemTeacherActivity.isBlank(title)) {
			// A topictype of 2 changes the empty-title toast to the name wording.
			if (self.topictype == 2) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "名字不能为空");
			} else {
				CommonUtil.toast(Toast.LENGTH_SHORT, "标题不能为空");
			}
			return;
		}else if (Bimp.realpaths.size() == 0  
				&& MainProblemTeacherActivity.isBlank(contents)) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "内容和图片不能同时为空");
			
			return;
		}
		
		// Topic types above 1 skip tag choice and go straight to clickConfirm with empty third and
		// fourth arguments.
		if (self.ifPostTopic && self.topictype > 1) {
			self.clickConfirm(contents, title, "", "");
			return;
		}
		Intent intent = null;
		intent = new Intent(self, ChooseTagActivity.class);
		intent.putExtra("ifPostTopic", self.ifPostTopic);
		intent.putExtra("info", contents);
		intent.putExtra("title", title);
		
		self.startActivity(intent);
	}
	
}
