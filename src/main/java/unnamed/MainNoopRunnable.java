/*
 * Runnable for the main activity whose run does nothing, so posting it has no effect.
 */
package unnamed;

import com.torlavia.client.activity.MainActivity;

public class MainNoopRunnable implements Runnable {

    final MainActivity activity;

    public MainNoopRunnable(MainActivity a) {
        activity = a;
    }

    @Override
    public void run() {
    }
}
