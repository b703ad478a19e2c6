/*
 * Carries position, tagType, tag, a name and a flag. The constructor's last parameter,
 * doNothingFlag, is stored in the doNothing field. The field set matches PreferenceEvent4.
 */
package com.torlavia.client.event;

public class PreferenceEvent3 {

    public int position;
    public int tagType;
    public int tag;
    public String name;
    public boolean doNothing;
    public PreferenceEvent3(int position, int tagType, int tag, String name,boolean doNothingFlag) {
        this.position = position;
        this.tag = tag;
        this.tagType = tagType;
        this.name = name;
        this.doNothing = doNothingFlag;

    }

}
