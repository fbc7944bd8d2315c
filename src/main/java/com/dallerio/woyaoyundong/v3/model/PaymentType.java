/*
 * Maps payment methods to the integer codes 0 to 4, with 0 for PAYMENT_INVALID. Each code
 * currently equals the constant's ordinal, but getStatus is what returns it.
 */
package com.dallerio.woyaoyundong.v3.model;

public enum PaymentType {
    PAYMENT_INVALID(0),
    YUDOU(1),
    MEMBER_CARD(2),
    ALIPAY(3),
    TENPAY(4);

    private final int status;

    PaymentType(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
