/*
 * Next button of the publish flow. It clears the activity's uploadFailed flag and passes the
 * content and title through handlerS. When the network is up and the title is not blank, it starts
 * ChooseTagActivity with the draft and its settings as extras. Otherwise it shows a toast and
 * stays on the screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.ChooseTagActivity;
import com.torlavia.client.activity.MainProblemTeacherActivity;

public class PublishNextClickListener2 implements OnClickListener {
	
	MainProblemTeacherActivity activity;

	public PublishNextClickListener2(MainProblemTeacherActivity activity) {
		this.activity = activity;	
	}

	@Override
	public void onClick(View v) {
		// The flag is reset at the start of each attempt, so a true value set by the upload-cancel
		// dialog does not carry into this one.
		activity.uploadFailed = false;
		String info = activity.handlerS(activity.contentEdit.getText().toString());
		String title = activity.handlerS(activity.titleEdit.getText().toString());
		if (!SystemInfoUtil.isNetworkAvailable()) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
		} else if (MainProblemTeacherActivity.isBlank(title)) {
			// Topic type 2 asks for a name rather than a title; only the toast wording changes,
			// while the blank check is the same.
			if (activity.topictype == 2) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "名字不能为空");
			} else {
				CommonUtil.toast(Toast.LENGTH_SHORT, "标题不能为空");
			}
		} else {
			Intent i = new Intent(activity, ChooseTagActivity.class);
			// Concatenating with "" makes the extra a String in every case, even when info is
			// null.
			i.putExtra("info", "" + info);
			i.putExtra("title", title);
			i.putExtra("cash", activity.cash);
			i.putExtra("special", activity.special);
			i.putExtra("label", activity.label);
			i.putExtra("question", activity.question);
			// A chosen selectLaw takes precedence over the activity's own target and nick, so the
			// tag screen receives that entry's _id and nick.
			if (activity.selectLaw != null) {
				i.putExtra("target", activity.selectLaw._id);
				i.putExtra("nick", activity.selectLaw.nick);
			} else {
				i.putExtra("target", activity.target);
				i.putExtra("nick", activity.nick);
			}
			activity.startActivity(i);
		}
	}
}
