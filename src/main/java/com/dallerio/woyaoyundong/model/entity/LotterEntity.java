package com.dallerio.woyaoyundong.model.entity;

public class LotterEntity {
    /**
     * Reads false when never set.
     */
    private boolean online;
    /**
     * 1 opens lotteryUrl as an H5 draw (login needed), 99 opens it in the recommend screen.
     */
    private int type;
    /**
     * Types other than 1 and 99 have no meaning given here.
     */
    private String lotteryImage;
    private String lotteryUrl;

    public boolean isOnline() {
        return online;
    }

    public int getType() {
        return type;
    }

    public String getLotteryImage() {
        return lotteryImage;
    }

    public String getLotteryUrl() {
        return lotteryUrl;
    }
}
