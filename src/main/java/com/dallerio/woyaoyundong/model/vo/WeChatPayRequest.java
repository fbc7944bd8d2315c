/*
 * Holds WeChat Pay parameters; package is a Java keyword, so packageX takes that JSON key.
 */
package com.dallerio.woyaoyundong.model.vo;

import com.google.gson.annotations.SerializedName;

public class WeChatPayRequest {

	public String prepayId;
	public String appId;
	public String nonceStr;

	@SerializedName(value = "package")
	public String packageX;

	public String partnerId;
	public String sign;
	public String timeStamp;
	
}
