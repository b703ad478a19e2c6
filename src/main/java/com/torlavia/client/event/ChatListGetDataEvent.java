package com.torlavia.client.event;

/**
 * 对话界面添加录音有变之更新对话TheRole界面
 * @ClassName: ChatListGetDataEvent
 */
public class ChatListGetDataEvent {
}
