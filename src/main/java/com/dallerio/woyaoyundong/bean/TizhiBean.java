package com.dallerio.woyaoyundong.bean;

import java.io.Serializable;

/**
 * One body measurement; score runs from 1 to 5. isTitle is set only on the adapter's header rows.
 */
public class TizhiBean implements Serializable {
    public String isTitle;
    private String id;
    private String name;
    private String value;
    private String units;
    /**
     * score is an int, so a value that is never set reads 0, below the 1 to 5 range.
     */
    private int score;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getUnits() {
        return units;
    }

    public int getScore() {
        return score;
    }
}
