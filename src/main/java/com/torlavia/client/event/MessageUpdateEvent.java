/*
 * Carries one int status, set by the constructor and read as a public field.
 */
package com.torlavia.client.event;

public class MessageUpdateEvent {

    public int status;

    public MessageUpdateEvent(int status) {
        this.status = status;
    }


}
