/*
 * Groups the token with a manager record and a user record as one Serializable object. The fixed
 * serialVersionUID keeps older serialized copies readable as long as the fields stay compatible.
 */
package com.dallerio.woyaoyundong.model.vo;

import com.dallerio.woyaoyundong.model.bean.Manager;
import com.dallerio.woyaoyundong.model.bean.User;

import java.io.Serializable;

public class UserInfo implements Serializable {

	private static final long serialVersionUID = 6022888126456955745L;

	// 系统管理员
	private Manager manager;
	// 认证 token
	private String token;
	// 普通用户
	private User user;

	public Manager getManager() {
		return manager;
	}

	public String getToken() {
		return token;
	}

	public User getUser() {
		return user;
	}

	public void setManager(Manager manager) {
		this.manager = manager;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
