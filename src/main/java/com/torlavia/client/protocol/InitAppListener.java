/*
 * Callback that reports whether loading the app's start-up data succeeded.
 */
package com.torlavia.client.protocol;

/**
 * APP初始化数据加载listener
 */
public interface InitAppListener {
	public void loaded(boolean result);
}
