/*
 * Turns a raw string map from a payment call into typed fields: the resultStatus and memo entries
 * are copied as text, and the result entry, a JSON string, is parsed by Gson into PayResult with
 * its nested AlipayTradeAppPayResponseBean. All parsing happens once in the constructor, and
 * afterwards the object is only read through getters. The toString methods chain through the
 * nested types, so printing the outer object prints every parsed field.
 */
package com.dallerio.woyaoyundong.model.vo;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Map;

public class ALiPayResult {

    private String resultStatus;
    private PayResult result;
    private String message;

    /**
     * A null map returns early and leaves all three fields null, and keys other than resultStatus,
     * result and memo are ignored. For example, a map of resultStatus S, memo M and extra X yields
     * status S, message M and a null result.
     */
    public ALiPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }

        for (String key : rawResult.keySet()) {
            // TextUtils.equals compares null-safely, so a null key in the map is skipped instead
            // of throwing.
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                Gson gson = new Gson();
                // Gson returns null for a null JSON string and throws JsonSyntaxException on
                // malformed text, which escapes the constructor. Nested fields are matched by
                // their exact names, underscores included.
                result = gson.fromJson(rawResult.get(key), PayResult.class);
            } else if (TextUtils.equals(key, "memo")) {
                // The memo entry lands in the field named message.
                message = rawResult.get(key);
            }
        }
    }

    public String getMessage() {
        return message;
    }

    public PayResult getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        // A field that was never set prints as null.
        return "resultStatus={" + resultStatus + "};message={" + message + "};result={" + result + "}";
    }

    /**
     * Mirrors the JSON held in the result entry; Gson fills it by reflection through the implicit
     * no-argument constructor.
     */
    public static class PayResult {
        /**
         * Renaming this field or any field below changes the JSON key Gson looks for, and the
         * value would then silently stay null.
         */
        private AlipayTradeAppPayResponseBean alipay_trade_app_pay_response;
        private String sign;
        private String sign_type;

        public AlipayTradeAppPayResponseBean getAlipay_trade_app_pay_response() {
            return alipay_trade_app_pay_response;
        }

        public String getSign() {
            return sign;
        }

        public String getSign_type() {
            return sign_type;
        }

        public void setAlipay_trade_app_pay_response(AlipayTradeAppPayResponseBean alipay_trade_app_pay_response) {
            this.alipay_trade_app_pay_response = alipay_trade_app_pay_response;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setSign_type(String sign_type) {
            this.sign_type = sign_type;
        }

        @Override
        public String toString() {
            return "PayResult{" +
                    "alipay_trade_app_pay_response=" + alipay_trade_app_pay_response +
                    ", sign='" + sign + '\'' +
                    ", sign_type='" + sign_type + '\'' +
                    '}';
        }

        /**
         * Every value, total_amount and timestamp included, stays a string, so no number or date
         * conversion happens here.
         */
        public static class AlipayTradeAppPayResponseBean {
            private String code;
            private String msg;
            private String app_id;
            private String auth_app_id;
            private String charset;
            private String timestamp;
            /**
             * Callers that compare or add amounts must parse this text themselves.
             */
            private String total_amount;
            private String trade_no;
            private String seller_id;
            private String out_trade_no;

            public String getApp_id() {
                return app_id;
            }

            public String getAuth_app_id() {
                return auth_app_id;
            }

            public String getCharset() {
                return charset;
            }

            public String getCode() {
                return code;
            }

            public String getMsg() {
                return msg;
            }

            public String getOut_trade_no() {
                return out_trade_no;
            }

            public String getSeller_id() {
                return seller_id;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public String getTrade_no() {
                return trade_no;
            }

            public void setApp_id(String app_id) {
                this.app_id = app_id;
            }

            public void setAuth_app_id(String auth_app_id) {
                this.auth_app_id = auth_app_id;
            }

            public void setCharset(String charset) {
                this.charset = charset;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public void setOut_trade_no(String out_trade_no) {
                this.out_trade_no = out_trade_no;
            }

            public void setSeller_id(String seller_id) {
                this.seller_id = seller_id;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public void setTotal_amount(String total_amount) {
                this.total_amount = total_amount;
            }

            public void setTrade_no(String trade_no) {
                this.trade_no = trade_no;
            }

            @Override
            public String toString() {
                return "AlipayTradeAppPayResponseBean{" +
                        "code='" + code + '\'' +
                        ", msg='" + msg + '\'' +
                        ", app_id='" + app_id + '\'' +
                        ", auth_app_id='" + auth_app_id + '\'' +
                        ", charset='" + charset + '\'' +
                        ", timestamp='" + timestamp + '\'' +
                        ", total_amount='" + total_amount + '\'' +
                        ", trade_no='" + trade_no + '\'' +
                        ", seller_id='" + seller_id + '\'' +
                        ", out_trade_no='" + out_trade_no + '\'' +
                        '}';
            }
        }
    }
}
