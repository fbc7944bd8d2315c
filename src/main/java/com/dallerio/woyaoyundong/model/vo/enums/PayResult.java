/*
 * Maps payment outcomes to status codes and user-facing messages; -1000 marks a failure to launch
 * the payment app.
 */
package com.dallerio.woyaoyundong.model.vo.enums;

public enum PayResult {
    CALL_FAIL("调起支付失败，请检查微信或支付宝是否安装", -1000),
    INVALID("支付参数错误", -1),
    FAIL("支付失败", 0),
    CANCEL("支付取消", 1),
    SUCCESS("支付成功", 2);

    private final String text;
    private final int status;

    PayResult(String text, int status) {
        this.text = text;
        this.status = status;
    }


    /**
     * Scans the constants by status code; an unknown code gives an empty string.
     */
    public static String getText(int value) {
        for (PayResult status : PayResult.values()) {
            if (status.getStatus() == value) {
                return status.getText();
            }
        }
        return "";
    }

    public int getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }
}
