/*
 * Has the same fields and constructor order as PreferenceEvent3: position, tagType, tag, name,
 * then the flag stored in doNothing.
 */
package com.torlavia.client.event;

public class PreferenceEvent4 {

    public int position;
    public int tagType;
    public int tag;
    public String name;
    public boolean doNothing;
    public PreferenceEvent4(int position, int tagType, int tag, String name,boolean doNothingFlag) {
        this.position = position;
        this.tag = tag;
        this.tagType = tagType;
        this.name = name;
        this.doNothing = doNothingFlag;

    }

}
