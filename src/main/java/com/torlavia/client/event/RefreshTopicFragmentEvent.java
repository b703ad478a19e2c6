/*
 * Has no fields or methods, so its type is the whole signal.
 */
package com.torlavia.client.event;

public class RefreshTopicFragmentEvent {
}
