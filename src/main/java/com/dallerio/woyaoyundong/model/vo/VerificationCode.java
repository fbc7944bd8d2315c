/*
 * Holds the client id, SMS type, mobile number and image code of a verification code request as
 * strings. Field names keep their underscores, so a serializer that maps by field name, such as
 * Gson, emits exactly those keys.
 */
package com.dallerio.woyaoyundong.model.vo;

public class VerificationCode {

	private String client_id;
	private String sms_type;
	private String mobile;
	private String imgcode;

	public VerificationCode() {

	}

	public VerificationCode(String client_id, String sms_type, String mobile, String imgcode) {
		this.client_id = client_id;
		this.sms_type = sms_type;
		this.mobile = mobile;
		this.imgcode = imgcode;
	}

	public String getClient_id() {
		return client_id;
	}

	public String getImgcode() {
		return imgcode;
	}

	public String getMobile() {
		return mobile;
	}

	public String getSms_type() {
		return sms_type;
	}

	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}

	public void setImgcode(String imgcode) {
		this.imgcode = imgcode;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setSms_type(String sms_type) {
		this.sms_type = sms_type;
	}
}
