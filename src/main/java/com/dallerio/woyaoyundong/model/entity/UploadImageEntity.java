/*
 * Holds the URL of an uploaded image, readable only through getImageUrl.
 */
package com.dallerio.woyaoyundong.model.entity;

public class UploadImageEntity {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
