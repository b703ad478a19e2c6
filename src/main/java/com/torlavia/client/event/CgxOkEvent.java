/*
 * Carries string ids, a url, an int duration, a timestamp string and, optionally, a TorlaviaReply.
 * Both constructors take the same six values in the same order. Only the second also sets reply,
 * so an event built with the first leaves reply null.
 */
package com.torlavia.client.event;

import com.torlavia.client.bean.TorlaviaReply;

public class CgxOkEvent {

    public String oldId;
    public String _id;
    public String url;
    public int duration;
    public String create_timestamp;
    public String questid;
    public TorlaviaReply reply;

    /**
     * The dur parameter is stored in the duration field.
     */
    public CgxOkEvent(String oldId, String _id, String url, int dur, String create_timestamp, String questid) {
        this.oldId = oldId;
        this._id = _id;
        this.url = url;
        this.duration = dur;
        this.create_timestamp = create_timestamp;
        this.questid = questid;
    }

    /**
     * Same as the six-argument constructor, plus reply.
     */
    public CgxOkEvent(String oldId, String _id, String url, int dur, String create_timestamp, String questid, TorlaviaReply reply) {
        this.oldId = oldId;
        this._id = _id;
        this.url = url;
        this.duration = dur;
        this.create_timestamp = create_timestamp;
        this.questid = questid;
        this.reply = reply;
    }
}
