/*
 * Holds a sale content text and its id. Each setter returns the same instance, so calls can be
 * chained.
 */
package com.ralmevo.zj_b.certification;

public class SaleContentEntity {
    private String saleContent;
    private String saleId;

    public String getSaleContent() {
        return saleContent;
    }

    public SaleContentEntity setSaleContent(String saleContent) {
        this.saleContent = saleContent;
        return this;
    }

    public String getSaleId() {
        return saleId;
    }

    public SaleContentEntity setSaleId(String saleId) {
        this.saleId = saleId;
        return this;
    }
}
