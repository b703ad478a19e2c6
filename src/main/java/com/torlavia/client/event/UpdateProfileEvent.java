package com.torlavia.client.event;

/**
 * 从编辑资料界面退出到上级界面
 * @ClassName: UpdateProfileEvent
 */
public class UpdateProfileEvent {
}
