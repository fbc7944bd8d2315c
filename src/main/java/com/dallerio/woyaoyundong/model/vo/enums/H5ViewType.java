/*
 * Describes the web (H5) pages the app opens for matches, training and the user's own entries,
 * each as a type code, a label and a full URL built from the WX host. The four shared instances
 * are built once when the class loads, so ServiceFactory's host map must be set up before this
 * class is first touched. Host changes made later are not seen by these instances.
 */
package com.dallerio.woyaoyundong.model.vo.enums;

import com.dallerio.woyaoyundong.v3.network.ServiceFactory;

import java.io.Serializable;

public class H5ViewType implements Serializable {
    private static final long serialVersionUID = -6996417721744637473L;

    public static final int T_MATCH = 1;
    public static final int T_TRAIN = 2;
    public static final int T_MY_MATCH = 3;
    public static final int T_MY_TRAIN = 4;

    private int type;
    private String text, url;

    /**
     * The two literals differ, so the equals test is false and the second path is always appended.
     */
    public static final H5ViewType MATCH = new H5ViewType(T_MATCH, "赛事", ServiceFactory.getHostUrl("WX") +
            ("mainapp".equals("cityapp") ? "/main.html#/match/zjg/index" : "/main.html#/match/index"));

    public static final H5ViewType TRAIN = new H5ViewType(T_TRAIN, "培训", ServiceFactory.getHostUrl("WX") +
            ("mainapp".equals("cityapp") ? "/main.html#/zjg/course/index" : "/main.html#/tj/course/index"));

    public static final H5ViewType MY_MATCH = new H5ViewType(T_MY_MATCH, "我的赛事", ServiceFactory.getHostUrl("WX") +
            ("mainapp".equals("cityapp") ? "/main.html#/match/zjg/myList" : "/main.html#/match/myList"));

    public static final H5ViewType MY_TRAIN = new H5ViewType(T_MY_TRAIN, "我的培训", ServiceFactory.getHostUrl("WX") +
            ("mainapp".equals("cityapp") ? "/main.html#/zjg/course/myTrain" : "/main.html#/course/myTrain"));

    public H5ViewType(int type, String text, String url) {
        this.type = type;
        this.text = text;
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The setters change the object in place, so calling them on a shared instance such as MATCH
     * affects every user of it.
     */
    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
