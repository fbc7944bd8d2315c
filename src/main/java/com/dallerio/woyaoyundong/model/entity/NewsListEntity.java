/*
 * Wraps a list of MessageEntity items under dataList; the list is null until it is filled from
 * outside.
 */
package com.dallerio.woyaoyundong.model.entity;

import java.util.List;

public class NewsListEntity {
    private List<MessageEntity> dataList;

    public List<MessageEntity> getDataList() {
        return dataList;
    }
}
