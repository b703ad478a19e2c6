/*
 * Runnable that only calls checkMsgList on the home fragment, so the check can be posted or
 * scheduled as a task.
 */
package unnamed;

import com.torlavia.client.fragment.MainHomeFragment;

public class MainHomeMsgCheckTask implements Runnable {
    final MainHomeFragment fragment;

    public MainHomeMsgCheckTask(MainHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.checkMsgList();
    }
}
