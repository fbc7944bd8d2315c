/*
 * Holds a list of products that can be bought with points: id, name, cash price, points price and
 * validity window, all read-only. Prices and times stay strings as received, and IntegralRecord
 * reuses ContentEntity as the product of an exchange.
 */
package com.dallerio.woyaoyundong.bean.integral;

import java.util.List;

public class IntegralProducts {
    /**
     * No member of the class assigns this field, so getContent returns null until it is filled
     * from outside.
     */
    private List<ContentEntity> content;

    public List<ContentEntity> getContent() {
        return content;
    }

    public static class ContentEntity {
        private int id;
        private String product_name;
        private String product_price;
        /**
         * Kept as a String like the cash price, so callers must parse it before doing any
         * arithmetic.
         */
        private String point_price;
        private String validity_begintime;
        private String validity_endtime;

        public int getId() {
            return id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_price() {
            return product_price;
        }

        public String getPoint_price() {
            return point_price;
        }

        public String getValidity_begintime() {
            return validity_begintime;
        }

        public String getValidity_endtime() {
            return validity_endtime;
        }
    }
}
