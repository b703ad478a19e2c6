/*
 * Carries one answer id, set by the constructor and read as a public field.
 */
package com.torlavia.client.event;

public class AnswerAcceptEvent {
    public String answerId;
    public AnswerAcceptEvent(String id) {
        this.answerId = id;
    }
}
