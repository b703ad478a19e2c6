/*
 * Wraps one CheckUpdateResult in a public field. It has no explicit constructor, so the field
 * starts null.
 */
package com.torlavia.client.event;

import com.torlavia.client.bean.CheckUpdateResult;

/**
 * 更新
 * @ClassName: UpdateEvent
 */
public class UpdateEvent {
    public CheckUpdateResult updateResult;
}
