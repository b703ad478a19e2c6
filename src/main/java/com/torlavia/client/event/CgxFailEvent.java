/*
 * Carries two string ids, oldId and questid, stored in constructor order without change.
 */
package com.torlavia.client.event;

public class CgxFailEvent {

    public String oldId;
    public String questid;

    public CgxFailEvent(String oldId, String questid) {
        this.oldId = oldId;
        this.questid = questid;
    }

}
