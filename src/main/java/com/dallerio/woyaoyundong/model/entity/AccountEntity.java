/*
 * Adds an account's balance, credit points, invoice points and owning user id to the shared entity
 * fields, each with a plain getter and setter.
 */
package com.dallerio.woyaoyundong.model.entity;

public class AccountEntity extends AbstractEntity {
    /**
     * Fixed serialization id; changing it stops previously serialized instances from
     * deserializing.
     */
    private static final long serialVersionUID = 4134034568646700941L;

    /**
     * Held as a double with no rounding or range check applied here.
     */
    private double balance; // 余额
    private int creditPoint; // 信用积分
    @SuppressWarnings("SpellCheckingInspection")
    private int invoicePoint; // 发票额度
    private String userId;

    public double getBalance() {
        return balance;
    }

    public int getCreditPoint() {
        return creditPoint;
    }

    public int getInvoicePoint() {
        return invoicePoint;
    }

    public String getUserId() {
        return userId;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setCreditPoint(int creditPoint) {
        this.creditPoint = creditPoint;
    }

    public void setInvoicePoint(int invoicePoint) {
        this.invoicePoint = invoicePoint;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
