/*
 * Carries one int subtab, copied from the constructor's sub argument.
 */
package com.torlavia.client.event;

public class TopicSetSubTabEvent {

    public int subtab;

    public TopicSetSubTabEvent(int sub) {
        this.subtab = sub;
    }
}
