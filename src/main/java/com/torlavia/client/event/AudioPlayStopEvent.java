/*
 * Carries one file name, set by the constructor in a public field.
 */
package com.torlavia.client.event;

public class AudioPlayStopEvent {

    public String fileName;

    public AudioPlayStopEvent(String name) {
        this.fileName = name;
    }

}
