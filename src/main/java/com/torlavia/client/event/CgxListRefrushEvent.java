package com.torlavia.client.event;

/**
 * 大声说刷新界面
 * @ClassName: CgxListRefrushEvent
 */
public class CgxListRefrushEvent {
}
