/*
 * Single no-argument callback interface; implementers decide what showUpload displays.
 */
package com.torlavia.client.interfaces;

/**
 * 
 * @Description: 点击照片选择弹框
 * 
 */
public interface TeacherUploadInter {
	void showUpload();
}
