/*
 * Carries a target page index and a refresh flag that starts false. The constructor always
 * replaces the -1 default.
 */
package com.torlavia.client.event;

public class PageChangeEvent {

    public int toPage = -1;
    public boolean isRefresh = false;

    public PageChangeEvent(int topage) {
        this.toPage = topage;
    }

}
