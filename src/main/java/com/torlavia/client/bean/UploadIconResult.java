/*
 * Icon upload result carrying the updated user as an UploadIconResult_User.
 */
package com.torlavia.client.bean;

public class UploadIconResult extends BaseResult{
	public UploadIconResult_User user;
}
