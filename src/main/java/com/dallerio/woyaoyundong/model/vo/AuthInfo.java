/*
 * Bundles the username, password, verification code, SMS code type and remember flags that one
 * authentication step needs. Each constructor fills only its own subset and leaves the rest null,
 * zero or false.
 */
package com.dallerio.woyaoyundong.model.vo;

/**
 * @Description 认证信息类
 */
public class AuthInfo {

	// 登录用户名或手机号
	private String username;
	// 密码
	private String password;
	// 验证码
	private String verificationCode;

	/**
	 * Set only by the constructor that takes an int or by its setter; otherwise it stays zero.
	 */
	private int smsCodeType;

	private boolean isVerificationCode;
	private boolean isRememberUsername;
	private boolean isRememberPassword;

	public AuthInfo(String username, int smsCodeType) {
		this.username = username;
		this.smsCodeType = smsCodeType;
	}

	/**
	 * Leaves verificationCode null and all flags false.
	 */
	public AuthInfo(String username, String password) {
		this.username = username;
		this.password = password;
	}

	public AuthInfo(String username, String password, String verificationCode) {
		this.username = username;
		this.password = password;
		this.verificationCode = verificationCode;
	}

	/**
	 * Has the same shape as the three-string constructor except for the last argument. Here the
	 * second string is the verification code, while there it is the password.
	 */
	public AuthInfo(String username, String verificationCode, boolean isVerificationCode) {
		this.username = username;
		this.verificationCode = verificationCode;
		this.isVerificationCode = isVerificationCode;
	}

	public AuthInfo(String username, String password, boolean isRememberUsername, boolean isRememberPassword) {
		this.username = username;
		this.password = password;
		this.isRememberUsername = isRememberUsername;
		this.isRememberPassword = isRememberPassword;
	}

	public String getPassword() {
		return password;
	}

	public int getSmsCodeType() {
		return smsCodeType;
	}

	public String getUsername() {
		return username;
	}

	public String getVerificationCode() {
		return verificationCode;
	}

	public boolean isRememberPassword() {
		return isRememberPassword;
	}

	public boolean isRememberUsername() {
		return isRememberUsername;
	}

	public boolean isVerificationCode() {
		return isVerificationCode;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setRememberPassword(boolean isRememberPassword) {
		this.isRememberPassword = isRememberPassword;
	}

	public void setRememberUsername(boolean isRememberUsername) {
		this.isRememberUsername = isRememberUsername;
	}

	public void setSmsCodeType(int smsCodeType) {
		this.smsCodeType = smsCodeType;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}

	/**
	 * Overload of the String version: passing a boolean changes the isVerificationCode flag, not
	 * the code text.
	 */
	public void setVerificationCode(boolean isVerificationCode) {
		this.isVerificationCode = isVerificationCode;
	}
}
