package com.selbemex.library.base;

import android.content.Context;

/**
 * Application context for library code; set by LibraryInitializer.init when the application starts.
 */
public class AuthConfig {
    /**
     * Both are null until init runs; afterwards they hold the same application context.
     */
    public static Context context;
    public static Context appContext;
}
