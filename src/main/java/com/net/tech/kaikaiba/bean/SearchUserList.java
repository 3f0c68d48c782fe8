/*
 * Adds a single public, directly assignable list of User entries to BaseBean.
 */
package com.net.tech.kaikaiba.bean;

import java.util.List;

public class SearchUserList extends BaseBean {
	public List<User> userList;

}
