/*
 * Carries one boolean, isColsed, passed to its only constructor.
 */
package com.torlavia.client.event;

/**
 * 主页的小红点状态
 * @ClassName: TagEvent
 */
public class TagEvent {

        public boolean isColsed;

        public TagEvent(boolean isColsed) {
            this.isColsed = isColsed;

        }
	    
	
}
