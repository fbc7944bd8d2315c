/*
 * Maps two order states to integer codes, 2 for payable and 3 for paid, read back with getStatus.
 */
package com.dallerio.woyaoyundong.model.vo.enums;

public enum OrderStatus {
    PAYABLE(2),
    PAID(3);

    private final int status;

    OrderStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
