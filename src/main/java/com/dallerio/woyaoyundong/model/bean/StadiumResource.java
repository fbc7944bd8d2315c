/*
 * Public-field holder tying a field's id, name and date to its resources.
 */
package com.dallerio.woyaoyundong.model.bean;

import java.util.List;

public class StadiumResource {
    public String field_id;
    public String field_name;
    public String period_date;
    public List<FieldResource> field_resource;
}
