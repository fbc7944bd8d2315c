/*
 * Sends an event id and label to the TCAgent analytics SDK with an empty parameter map.
 */
package com.dallerio.woyaoyundong.util;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

/**
 * 事件跟踪
 */
public class EventTracker {
    public static void trackEvent(String eventId, String eventLabel, Context context) {
        TCAgent.onEvent(context, eventId, eventLabel, new HashMap());
    }
}
