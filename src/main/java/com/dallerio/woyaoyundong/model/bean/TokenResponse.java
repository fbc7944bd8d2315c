/*
 * Read-only holder for an access token string; no member of the class assigns it.
 */
package com.dallerio.woyaoyundong.model.bean;

public class TokenResponse {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
