package com.torlavia.client.interfaces;

/**
 * 时间选择窗口选择完日期的回调接口
 * 
 */
public interface DateSelInter {

	/**
	 * 选择日期
	 * 
	 * @param temp
	 */
	void selDate(String temp);
}
