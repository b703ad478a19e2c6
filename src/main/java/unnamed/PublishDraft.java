/*
 * Mutable holder of draft values tied to one publish activity; only classes in this package can
 * create it.
 */
package unnamed;

import com.torlavia.client.activity.AdviserPublishActivity;

public class PublishDraft {
    public String text;
    public int sort;
    public int category;
    public String label;
    final AdviserPublishActivity activity;

    PublishDraft(AdviserPublishActivity activity) {
        this.activity = activity;
    }
}
