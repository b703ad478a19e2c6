/*
 * Carries one boolean, isColsed, set by the constructor.
 */
package com.torlavia.client.event;

public class RegisterEvent {
    public boolean isColsed;

    public RegisterEvent(boolean isColsed) {
        this.isColsed = isColsed;
    }
}
