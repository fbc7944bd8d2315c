/*
 * The fixed set of four main tabs. Each tab bundles a sort index, a title string, an icon
 * selector, the fragment class to show and an optional Serializable extra. The two H5Fragment tabs
 * carry an H5ViewType extra and the others carry null.
 */
package com.dallerio.woyaoyundong.view;

import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.fragment.H5Fragment;
import com.dallerio.woyaoyundong.fragment.SelfFragment;
import com.dallerio.woyaoyundong.fragment.VenueFragment;
import com.dallerio.woyaoyundong.model.vo.enums.H5ViewType;

import java.io.Serializable;

/**
 * 主标签的枚举
 */
public enum MainTab {

    /**
     * The idx values 1 to 4 follow the declaration order, so sorting by idx gives the same order
     * as the enum ordinals.
     */
    STADIUM(1, R.string.main_tab_stadium, R.drawable.selector_main_stadium, VenueFragment.class, null),
    TRAIN(2, R.string.main_tab_train, R.drawable.selector_main_train, H5Fragment.class, H5ViewType.TRAIN),
    MATCH(3, R.string.main_tab_match, R.drawable.selector_main_match, H5Fragment.class, H5ViewType.MATCH),
    SELF(4, R.string.main_tab_me, R.drawable.selector_main_self, SelfFragment.class, null);

    // 索引, 用于排序
    private int idx;
    // 名称
    private int nameRes;
    // 图标
    private int iconRes;
    // 点击的对应的类
    private Class<?> clz;
    // 额外的信息
    private Serializable extra;

    /**
     * 构造器
     *
     * @param idx     索引, 用于排序
     * @param nameRes 名字
     * @param iconRes 图标
     */
    MainTab(int idx, int nameRes, int iconRes, Class<?> clz, Serializable extra) {
        this.idx = idx;
        this.nameRes = nameRes;
        this.iconRes = iconRes;
        this.clz = clz;
        this.extra = extra;
    }

    public int getIdx() {
        return idx;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Class<?> getClz() {
        return clz;
    }

    public Serializable getExtra() {
        return extra;
    }

    /**
     * Enum constants are single shared instances, so these setters change the tab for every user
     * of it for the rest of the process. extra has no setter.
     */
    public void setIdx(int idx) {
        this.idx = idx;
    }

    public void setNameRes(int nameRes) {
        this.nameRes = nameRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setClz(Class<?> clz) {
        this.clz = clz;
    }
}
