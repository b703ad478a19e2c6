/*
 * Reports the owner's failed upload item through headerFail, using the activity's cgxDB.
 */
package unnamed;

class UploadFailRunnable implements Runnable {

    final UploadSelectCallback2 owner;

    UploadFailRunnable(UploadSelectCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.headerFail(owner.msb, owner.activity.cgxDB);
    }
}
