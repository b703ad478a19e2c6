/*
 * Reports an upload failure by calling the activity's headerFail with the callback's cgxMsb record
 * and the activity's cgxDB.
 */
package unnamed;

class HeaderFailTask2 implements Runnable {
    final UploadSelectCallback3 context;

    HeaderFailTask2(UploadSelectCallback3 context) {
        this.context = context;
    }

    @Override
    public void run() {
        this.context.activity.headerFail(this.context.cgxMsb, this.context.activity.cgxDB);
    }
}
