/*
 * Holds one public CheckUpdateResult field, which stays null until someone assigns it.
 */
package com.torlavia.client.event;

import com.torlavia.client.bean.CheckUpdateResult;

/**
 * 绕过所有事件后更新
 * @ClassName: UpdateSleepEvent
 */
public class UpdateSleepEvent {
    public CheckUpdateResult updateResult;
}
