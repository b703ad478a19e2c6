/*
 * Carries a file name with current and total int values; the constructor takes them in that order
 * and stores them in public fields.
 */
package com.torlavia.client.event;

public class AudioPlayProgressEvent {

    public String fileName;
    public int cur;
    public int total;

    public AudioPlayProgressEvent(String name, int cur, int total) {
        this.fileName = name;
        this.cur = cur;
        this.total = total;
    }

}
