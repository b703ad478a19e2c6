/*
 * Serializable holder pairing a cached object with the time it was stored, in milliseconds, so
 * reads can reject old entries.
 */
package com.torlavia.client.cache;

import java.io.Serializable;

public class TimeCache implements Serializable
{
private Object obj;
private long timestamp=0;

public Object getObj() {
	return obj;
}
public void setObj(Object obj) {
	this.obj = obj;
}
public long getTimstamp() {
	return timestamp;
}
public void setTimstamp(long timstamp) {
	this.timestamp = timstamp;
}

}
