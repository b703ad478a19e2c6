/*
 * Carries an int duration and a path string. The constructor takes the duration first.
 */
package com.torlavia.client.event;

public class RecordFileError {

    public int duration;
    public String path;

    public RecordFileError(int dur, String path) {
        this.duration = dur;
        this.path = path;
    }

}
