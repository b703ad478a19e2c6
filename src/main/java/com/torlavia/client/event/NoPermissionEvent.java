package com.torlavia.client.event;

/**
 * 免费用户发提问提示
 * @ClassName: NoPermissionEvent
 */
public class NoPermissionEvent {
}
