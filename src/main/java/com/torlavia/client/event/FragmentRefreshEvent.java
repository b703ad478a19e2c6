package com.torlavia.client.event;

/**
 * 各种理由，回到最新状态
 * @ClassName: FragmentRefreshEvent
 */
public class FragmentRefreshEvent {
}
