/*
 * Click listener that hands every click straight to the activity's useReportselect, ignoring the
 * clicked view.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.ConsultDetailActivity;

public class ReportClickListener implements View.OnClickListener {
    final ConsultDetailActivity activity;

    public ReportClickListener(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.useReportselect();
    }
}
