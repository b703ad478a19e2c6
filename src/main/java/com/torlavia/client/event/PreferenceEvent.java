/*
 * Carries four ints: status, position, tagType and tag. The constructor takes them in that order
 * but assigns tag before position.
 */
package com.torlavia.client.event;

public class PreferenceEvent {

    public int status;
    public int position;
    public int tagType;
    public int tag;

    public PreferenceEvent(int status, int position, int tagType, int tag) {
        this.status = status;
        this.tag = tag;
        this.position = position;
        this.tagType = tagType;

    }

}
