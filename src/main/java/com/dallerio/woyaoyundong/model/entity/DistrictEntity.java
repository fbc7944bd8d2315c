/*
 * Names an administrative district by code and name, with a numeric type, and is Serializable so
 * instances can be passed whole.
 */
package com.dallerio.woyaoyundong.model.entity;

import java.io.Serializable;

public class DistrictEntity implements Serializable {
    private String code;
    private String name;
    private int type;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
