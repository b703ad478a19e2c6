/*
 * Result wrapping one user record as UserResult_User.
 */
package com.torlavia.client.bean;

/**
 * 用户信息
 */
public class UserResult extends BaseResult{
	public UserResult_User user;
}
