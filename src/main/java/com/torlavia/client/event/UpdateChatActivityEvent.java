package com.torlavia.client.event;

/**
 * 刷新聊天主页(ChatActivity)聊天消息未读数
 * @ClassName: UpdateChatActivityEvent
 */
public class UpdateChatActivityEvent {
}
