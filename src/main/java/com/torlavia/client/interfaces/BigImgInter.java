package com.torlavia.client.interfaces;

import android.view.View;

/**
 * 大图查看接口
 * 
 */
public interface BigImgInter {
	/**
	 * 展示大图的方法
	 * 
	 * @param v
	 */
	void handlerBigImg(View v);
}
