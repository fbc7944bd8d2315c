/*
 * Lists past point exchanges, each pairing the exchanged product, typed as
 * IntegralProducts.ContentEntity, with its exchange date kept as a string.
 */
package com.dallerio.woyaoyundong.bean.integral;

import java.util.List;

public class IntegralRecord {
    private List<ContentEntity> content;

    public List<ContentEntity> getContent() {
        return content;
    }

    public static class ContentEntity {
        private IntegralProducts.ContentEntity product;
        private String exchange_date;

        public IntegralProducts.ContentEntity getProduct() {
            return product;
        }

        public String getExchange_date() {
            return exchange_date;
        }
    }
}
