/*
 * Pairs an int selectIndex with a list of StadiumItemInfo.AllowBookingNoBean entries; the
 * constructor stores both as given and both stay publicly writable.
 */
package com.dallerio.woyaoyundong.model.bean;

import java.util.List;

public class ChooseDay {

    public int selectIndex;

    public List<StadiumItemInfo.AllowBookingNoBean> allowBookingNoBeanList;

    public ChooseDay(int selectIndex, List<StadiumItemInfo.AllowBookingNoBean> allowBookingNoBeanList) {
        this.selectIndex = selectIndex;
        this.allowBookingNoBeanList = allowBookingNoBeanList;
    }


}
