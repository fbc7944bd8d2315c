/*
 * Read-only view of one order's invoice. It holds the amount, the kind of title, the buyer's title
 * and tax number, the receiver's contact and postal details, a note, and the image URL of the
 * issued invoice.
 */
package com.dallerio.woyaoyundong.model.entity;

/**
 * Invoice details of an order; invoiceAmount is in fen, titleType 1 company and 0 personal,
 * invoiceAddress the issued invoice's image URL.
 */
public class FpNumEntity {
    /**
     * An int amount in fen tops out at Integer.MAX_VALUE; divide by 100 for yuan, so 12345 is
     * 123.45.
     */
    private int invoiceAmount;
    private int titleType;
    private String receiverTitle;
    private String taxpayerNo;
    private String receiverName;
    private String receiverPhone;
    private String receiverAddress;
    private String invoiceNote;
    private String invoiceAddress;

    public int getInvoiceAmount() {
        return invoiceAmount;
    }

    public int getTitleType() {
        return titleType;
    }

    public String getReceiverTitle() {
        return receiverTitle;
    }

    public String getTaxpayerNo() {
        return taxpayerNo;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getInvoiceNote() {
        return invoiceNote;
    }

    public String getInvoiceAddress() {
        return invoiceAddress;
    }
}
