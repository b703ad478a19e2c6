/*
 * Forwards a view click to the entrust detail activity's useReportselect, which carries out the
 * whole action.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.EntrustDetailActivity;

public class ReportSelectClickListener implements View.OnClickListener {

    final EntrustDetailActivity activity;

    public ReportSelectClickListener(EntrustDetailActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.useReportselect();
    }
}
