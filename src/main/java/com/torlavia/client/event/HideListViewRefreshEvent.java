package com.torlavia.client.event;

/**
 * 隐藏列表头刷新和加载更多状态栏
 * @ClassName: HideListViewRefreshEvent
 */
public class HideListViewRefreshEvent {
}
