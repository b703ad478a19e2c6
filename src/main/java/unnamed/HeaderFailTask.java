/*
 * Runnable that reports an upload failure to the activity's headerFail, passing the callback's
 * cgxMsb and the activity's cgxDB.
 */
package unnamed;

class HeaderFailTask implements Runnable {
    final UploadCallback parent;

    HeaderFailTask(UploadCallback uploadCallback) {
        this.parent = uploadCallback;
    }

    @Override
    public void run() {
        this.parent.activity.headerFail(this.parent.cgxMsb, this.parent.activity.cgxDB);
    }
}
