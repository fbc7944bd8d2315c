/*
 * Carries one ParamsPayOrder in a public field that callers read and write directly.
 */
package com.dallerio.woyaoyundong.model.entity;

import com.dallerio.woyaoyundong.model.bean.ParamsPayOrder;

public class RechargeEntity {
    public ParamsPayOrder paramsPayOrder;
}
