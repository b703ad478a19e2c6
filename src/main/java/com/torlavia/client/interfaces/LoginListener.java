package com.torlavia.client.interfaces;

/**
 * 登录后登录页界面处理的回调接口
 * 
 */
public interface LoginListener {

	/**
	 * 登录成功
	 * 
	 * @param status
	 * @param token
	 * @param nick
	 * @param newtoken
	 */
	void loginSuccess(String status, String token, String nick, int newtoken);

	/**
	 * 登录失败
	 * 
	 * @param status
	 * @param newToken
	 */
	void loginFail(String status, int newToken);
}
