/*
 * Audio attachment record with an id, a url, a duration held as time, and a status code.
 */
package com.torlavia.client.bean;

public class AudioMessage {
	public String _id;
    public String url;
    public int time;
    public int status;
}
