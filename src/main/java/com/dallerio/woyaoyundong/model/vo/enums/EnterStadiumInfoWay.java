/*
 * Lists the ways a user can reach stadium info, each pairing a display label with an int code,
 * plus lookups from that code back to the constant or to its label.
 */
package com.dallerio.woyaoyundong.model.vo.enums;

/**
 * 进入场馆信息的方式
 */

public enum EnterStadiumInfoWay {
    DEFAULT("默认", 0),
    MAP("地图", 1),
    CATEGORY("分类筛选", 2),
    COLLECT("我的收藏", 3),
    SEARCH("搜索界面", 4);

    private final String text;
    private final int value;

    EnterStadiumInfoWay(String text, int value) {
        this.text = text;
        this.value = value;
    }

    /**
     * Scans values() in a loop and returns null when no constant has the code, e.g. 7.
     */
    public static EnterStadiumInfoWay getEnum(int value) {
        for (EnterStadiumInfoWay status : EnterStadiumInfoWay.values()) {
            if (status.getValue() == value) {
                return status;
            }
        }
        return null;
    }

    /**
     * Uses the same scan as getEnum, but an unknown code yields an empty string instead of null.
     */
    public static String getText(int value) {
        for (EnterStadiumInfoWay status : EnterStadiumInfoWay.values()) {
            if (status.getValue() == value) {
                return status.getText();
            }
        }
        return "";
    }

    public String getText() {
        return text;
    }

    public int getValue() {
        return value;
    }
}
