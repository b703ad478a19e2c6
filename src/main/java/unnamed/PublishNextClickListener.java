/*
 * Next button handler for the publish screen. It checks the network and the title, then opens
 * AdviserChooseTagActivity, passing the entered text and the activity's publish settings as
 * extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.AdviserChooseTagActivity;
import com.torlavia.client.activity.AdviserPublishActivity;

/**
 * 下一步 点击事件
 */
public class PublishNextClickListener implements View.OnClickListener {
    final AdviserPublishActivity activity;

    public PublishNextClickListener(AdviserPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clears the flag that CancelUploadDialogListener sets, so each new attempt starts
        // unflagged.
        this.activity.uploadFailed = false;
        final String info = this.activity.handlerS(this.activity.contentEdit.getText().toString());
        final String title = this.activity.handlerS(this.activity.titleEdit.getText().toString());
        // The checks run in order, network first and then title, and only the first failure is
        // shown. An empty content text is allowed.
        if (!SystemInfoUtil.isNetworkAvailable()) {
            CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
        } else if (AdviserPublishActivity.isBlank(title)) {
            CommonUtil.toast(Toast.LENGTH_SHORT, "标题不能为空");
        } else {
            Intent ii = new Intent(this.activity, AdviserChooseTagActivity.class);
            // Concatenating with "" turns a null info into the string "null" instead of a null
            // extra.
            ii.putExtra("info", "" + info);
            ii.putExtra("title", title);
            ii.putExtra("cash", this.activity.cash);
            ii.putExtra("special", this.activity.special);
            ii.putExtra("label", this.activity.label);
            ii.putExtra("question", this.activity.question);
            ii.putExtra("target", this.activity.target);
            this.activity.startActivity(ii);
        }
    }
}
