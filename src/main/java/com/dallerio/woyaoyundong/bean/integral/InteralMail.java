package com.dallerio.woyaoyundong.bean.integral;

/*
* 积分邮寄
* */
public class InteralMail {
}
