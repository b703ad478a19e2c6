/*
 * Has no fields or methods, so only its type tells receivers anything.
 */
package com.torlavia.client.event;

public class ListFragmentRefreshEvent {
}
