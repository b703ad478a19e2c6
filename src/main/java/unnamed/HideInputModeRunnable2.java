/*
 * Deferred task that reaches the activity through the ChattingBarClickListener3 that posted it and
 * hides the input mode. It is posted 500 ms after a send click.
 */
package unnamed;

class HideInputModeRunnable2 implements Runnable {

    @Override
    public void run() {
        clickListener.activity.hideInputMode();
    }

    HideInputModeRunnable2(ChattingBarClickListener3 chattingBarClickListener3) {
        super();
        clickListener = chattingBarClickListener3;
    }

    final ChattingBarClickListener3 clickListener;
}
