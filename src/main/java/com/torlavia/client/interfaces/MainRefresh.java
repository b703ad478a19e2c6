package com.torlavia.client.interfaces;

/**
 * 
 * @Description: 刷新列表的回调接口
 * 
 */
public interface MainRefresh {

	/**
	 * 刷新列表
	 * 
	 * @param b
	 */

	void refresh(boolean b);

}
