/*
 * Carries one int subtab, taken from the constructor's sub parameter.
 */
package com.torlavia.client.event;

public class QuestionListSubtabEvent {

    public int subtab;

    public QuestionListSubtabEvent(int sub) {
        this.subtab = sub;
    }
}
