/*
 * Runnable that only calls checkMsgList on the me fragment, so the refresh can be posted as a
 * task.
 */
package unnamed;

import com.torlavia.client.fragment.MainMeFragment;

public class MainMeMsgRefreshTask implements Runnable {
    final MainMeFragment fragment;

    public MainMeMsgRefreshTask(MainMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.checkMsgList();
    }
}
