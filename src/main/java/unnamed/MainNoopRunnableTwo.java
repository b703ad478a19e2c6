/*
 * Second do-nothing runnable holding a main activity reference; running it changes no state.
 */
package unnamed;

import com.torlavia.client.activity.MainActivity;

public class MainNoopRunnableTwo implements Runnable {

    final MainActivity activity;

    public MainNoopRunnableTwo(MainActivity a) {
        activity = a;
    }

    @Override
    public void run() {
    }
}
