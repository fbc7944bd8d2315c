/*
 * Holds one invoice record: an order id, integer fee and amount values, payment and type codes,
 * courier and receiver details, a taxpayer number and text timestamps. Each field has a plain
 * getter and setter with no checks or conversion, so a null or negative value is stored and
 * returned unchanged. Extending AbstractEntity, it also carries that class's members.
 */
package com.dallerio.woyaoyundong.model.bean;

import com.dallerio.woyaoyundong.model.entity.AbstractEntity;

public class FpRecordEntity extends AbstractEntity {

    private String orderId;
    /**
     * Fee and amount fields are plain ints; no unit, range or sum rule between them is enforced
     * here, so zero and negatives are accepted.
     */
    private int invoiceServiceFee;
    private int paymentStatus;
    private int totalInvocieFee;
    /**
     * invoiceType is a raw integer code, and invoiceTypeText is a separate string that nothing
     * here keeps in step with it.
     */
    private int invoiceType;
    /**
     * Its accessors are named isIsChecked and setIsChecked, so JavaBeans-style introspection
     * reports the property as isChecked rather than checked.
     */
    private boolean isChecked;
    private int invoiceAmount;
    /**
     * checkTime and createdTimeTxt are kept as text and never parsed, so their format is whatever
     * the setter was given.
     */
    private String checkTime;
    private String fastCompany;
    private String receiverName;
    private String invoiceTypeText;
    private  String updateBy;
    private String taxpayerNo;
    private String fastNo;
    private String receiverPhone;
    private String createdTimeTxt;
    private String receiverAddress;
    private String receiverTitle;
    private String invoiceArress;
    //发票ID
    private String invoiceId;

    /**
     * Returns the stored flag; it is false until setIsChecked is called.
     */
    public boolean isIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getInvoiceServiceFee() {
        return invoiceServiceFee;
    }

    public void setInvoiceServiceFee(int invoiceServiceFee) {
        this.invoiceServiceFee = invoiceServiceFee;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public int getTotalInvocieFee() {
        return totalInvocieFee;
    }

    public void setTotalInvocieFee(int totalInvocieFee) {
        this.totalInvocieFee = totalInvocieFee;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public int getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(int invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getFastCompany() {
        return fastCompany;
    }

    public void setFastCompany(String fastCompany) {
        this.fastCompany = fastCompany;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getInvoiceTypeText() {
        return invoiceTypeText;
    }

    public void setInvoiceTypeText(String invoiceTypeText) {
        this.invoiceTypeText = invoiceTypeText;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getTaxpayerNo() {
        return taxpayerNo;
    }

    public void setTaxpayerNo(String taxpayerNo) {
        this.taxpayerNo = taxpayerNo;
    }

    public String getFastNo() {
        return fastNo;
    }

    public void setFastNo(String fastNo) {
        this.fastNo = fastNo;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getCreatedTimeTxt() {
        return createdTimeTxt;
    }

    public void setCreatedTimeTxt(String createdTimeTxt) {
        this.createdTimeTxt = createdTimeTxt;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getReceiverTitle() {
        return receiverTitle;
    }

    public void setReceiverTitle(String receiverTitle) {
        this.receiverTitle = receiverTitle;
    }

    public String getInvoiceArress() {
        return invoiceArress;
    }

    public void setInvoiceArress(String invoiceArress) {
        this.invoiceArress = invoiceArress;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }
}
