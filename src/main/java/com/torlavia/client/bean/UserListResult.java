/*
 * Result carrying a list of users, each an UserResult_User.
 */
package com.torlavia.client.bean;

import java.util.List;

public class UserListResult extends BaseResult {

	public List<UserResult_User> users;
}
