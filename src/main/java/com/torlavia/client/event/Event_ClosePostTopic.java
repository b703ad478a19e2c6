package com.torlavia.client.event;

/**
 * 关闭发表话题的activity
 * @ClassName: Event_ClosePostTopic
 */
public class Event_ClosePostTopic {
}
