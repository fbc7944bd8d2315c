/*
 * Mutable event payload for gift use; by default it follows a purchase, returns to the chooser and
 * has no gift chosen.
 */
package com.dallerio.woyaoyundong.bean.eventbusbean;

public class UseGift {
    public boolean pay=true;//判断是否为购买完成后点击进来的
    public boolean toChoose=true;//true返回选择界面,false直接提交
    public boolean isUse=false;//是否选择了礼品
    public int id=-1;//礼品id
    public int price=0;//礼品金额

    public UseGift() {
    }

    public UseGift(boolean pay) {
        this.pay = pay;
    }

}
