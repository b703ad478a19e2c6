/*
 * Runnable that tells the pull-to-refresh list of the activity held by SpecialLoadCallback that
 * its refresh has finished.
 */
package unnamed;

import com.torlavia.client.activity.SpecialActivity;

class SpecialRefreshRunnable implements Runnable {
    final SpecialLoadCallback holder;

    SpecialRefreshRunnable(SpecialLoadCallback slc) {
        holder = slc;
    }

    @Override
    public void run() {
        SpecialActivity.getListView(holder.activity).onRefreshComplete();
    }
}
