/*
 * Read-only invoice totals as ints in fen: the amount already invoiced and the amount still open
 * to invoicing.
 */
package com.dallerio.woyaoyundong.model.bean;

/**
 * Amounts in fen.
 */
public class FPInfo {
    private int invoicedAmount;
    private int canInvoiceAmount;

    public int getInvoicedAmount() {
        return invoicedAmount;
    }

    public int getCanInvoiceAmount() {
        return canInvoiceAmount;
    }
}
