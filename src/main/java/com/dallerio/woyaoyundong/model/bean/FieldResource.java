/*
 * Describes one field time slot with its date, start and end times, price and status; isAvailable
 * is true only when resource_status is exactly "free", so null or any other text counts as
 * unavailable.
 */
package com.dallerio.woyaoyundong.model.bean;

import android.text.TextUtils;

public class FieldResource {
    public String field_id;
    public String fieldName;
    public String period_date;  // yyyy-MM-dd预定日期
    public String start_period;// HH:mm
    public String end_period;// HH:mm
    public long price;
    public String resource_status;// free/busy

    public int position;

    public int box_no;

    public boolean isAvailable() {
        return TextUtils.equals("free", resource_status);
    }
}
