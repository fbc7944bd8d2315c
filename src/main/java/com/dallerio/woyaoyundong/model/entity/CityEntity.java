/*
 * Describes a city by code, name, type and district list, and supplies a default city whose
 * content depends on a build-flavor string comparison. getDistrictCode reads the first district
 * only when that same comparison holds.
 */
package com.dallerio.woyaoyundong.model.entity;

import java.util.ArrayList;
import java.util.List;

public class CityEntity extends AbstractEntity {
    private static final long serialVersionUID = 1466062116220L;

    private String code;
    private String name;
    private List<DistrictEntity> districtVO;
    private int type;

    public static CityEntity buildFlavorCity() {
        CityEntity entity = new CityEntity();
        // Build flavor check: the current flavor is "woyaoyundong"
        if ("ledonggangcheng".equals("woyaoyundong")) {
            entity.setCode("320500");
            entity.setName("张家港市");
            List<DistrictEntity> list = new ArrayList<>();
            DistrictEntity districtEntity = new DistrictEntity();
            districtEntity.setCode("320582");
            districtEntity.setName("张家港市");
            districtEntity.setType(4);
            list.add(districtEntity);
            entity.setDistrictVO(list);
        } else {
            // With this branch the returned entity gets no district list, so getDistrictVO on it
            // returns null.
            entity.setCode("310100");
            entity.setName("上海市");
        }
        return entity;
    }

    public String getCode() {
        return code;
    }

    public String getDistrictCode() {
        List<DistrictEntity> districtEntityList = getDistrictVO();
        // This uses the same fixed comparison as buildFlavorCity, so it returns null as written;
        // even when the comparison holds, a null or empty list still gives null.
        if ("ledonggangcheng".equals("woyaoyundong") && districtEntityList != null && !districtEntityList.isEmpty()) {
            return districtEntityList.get(0).getCode();
        }
        return null;
    }

    public List<DistrictEntity> getDistrictVO() {
        return districtVO;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDistrictVO(List<DistrictEntity> districtVO) {
        this.districtVO = districtVO;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
