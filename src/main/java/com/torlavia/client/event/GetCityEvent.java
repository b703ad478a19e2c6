/*
 * Carries one name string, stored by the constructor in a public field.
 */
package com.torlavia.client.event;

public class GetCityEvent {
    public String name;

    public GetCityEvent(String n) {
        this.name = n;
    }

}
