/*
 * Wraps the WebView CookieManager to set, read and clear cookies, and parses a query value out of
 * a URL string. Each cookie method first calls CookieSyncManager.createInstance with the static
 * AuthConfig.context, because CookieSyncManager.getInstance throws until an instance exists.
 * Writes are followed by sync().
 */
package com.selbemex.library.util;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.selbemex.library.base.AuthConfig;

/**
 * 清除cookie
 */

public class CookieUtil {


    /**
     * 清除WebView缓存
     */
    public static void clearCookies() {
        CookieSyncManager.createInstance(AuthConfig.context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    public static String getCookie(String url) {
        CookieSyncManager.createInstance(AuthConfig.context);
        return CookieManager.getInstance().getCookie(url);
    }

    public static String getQueryParam(String uri, String paramName) {
        String param = "";
        if (!TextUtils.isEmpty(uri) && uri.contains("?")) {
            String[] strs = uri.split("\\?");
            if(strs.length>1){
                String[] params = strs[1].split("&");
                for (String p : params) {
                    // Matches by substring, so paramName "id" also matches "uid=7". The last
                    // matching pair wins. A value containing '=' keeps only the text before that
                    // '='. No match gives "".
                    if (p.contains(paramName)) {
                        String[] keyValue = p.split("=");
                        if(keyValue.length>1){
                            param = keyValue[1];
                        }
                    }
                }
            }

        }
        return param;
    }

    public static void setCookie(String url, String key, String value) {
        CookieSyncManager.createInstance(AuthConfig.context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, key + "=" + value);
        CookieSyncManager.getInstance().sync();
    }
}
