/*
 * Carries three ints, position, tagType and tag, which the constructor takes in that order.
 */
package com.torlavia.client.event;

public class PreferenceEvent2 {

    public int position;
    public int tagType;
    public int tag;

    public PreferenceEvent2(int position, int tagType, int tag) {
        this.position = position;
        this.tag = tag;
        this.tagType = tagType;

    }

}
