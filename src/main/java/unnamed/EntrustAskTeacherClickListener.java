/*
 * Routes a click on the entrust detail ask button. When the global user type is above 1, it shows
 * a short toast saying lawyers cannot ask. Otherwise it opens MainProblemTeacherActivity from the
 * adapter's activity, but only when SchemaUtil.needLogin returns true for that activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.activity.MainProblemTeacherActivity;
import com.torlavia.client.adapter.EntrustDetailAdapter;
import com.torlavia.client.utils.SchemaUtil;

public class EntrustAskTeacherClickListener implements View.OnClickListener {
    final EntrustDetailAdapter adapter;

    public EntrustAskTeacherClickListener(EntrustDetailAdapter aadapter) {
        adapter = aadapter;
    }

    @Override
    public void onClick(View v) {
        if (GlobalConstants.usertype > 1)
            CommonUtil.toast(Toast.LENGTH_SHORT, "律师不能提问");
        else {
            if (SchemaUtil.needLogin(EntrustDetailAdapter.getActivity(adapter))) {
                Intent intent = new Intent(EntrustDetailAdapter.getActivity(adapter),
                        MainProblemTeacherActivity.class);
                // ifPostTopic is set to false for the opened screen to read.
                intent.putExtra("ifPostTopic", false);
                EntrustDetailAdapter.getActivity(adapter).startActivity(intent);
            }
        }
    }
}
