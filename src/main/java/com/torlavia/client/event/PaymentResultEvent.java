/*
 * Carries an int result. Field initializers run before the constructor body, so the passed value
 * replaces the 0.
 */
package com.torlavia.client.event;

public class PaymentResultEvent {

    public PaymentResultEvent(int result) {
        this.result = result;
    }

    public int result = 0;

}
