/*
 * Singleton whose init stores the Application's context in both AuthConfig static fields, for
 * library code to use.
 */
package com.selbemex.library.core;

import android.app.Application;

import com.selbemex.library.base.AuthConfig;

public class LibraryInitializer {
    private static final LibraryInitializer instance = new LibraryInitializer();

    public static LibraryInitializer getInstance() {
        return instance;
    }

    public void init(Application application) {
        // The application context outlives any activity, so holding it in a static field does not
        // keep a screen in memory.
        AuthConfig.appContext = application.getApplicationContext();
        AuthConfig.context = AuthConfig.appContext;
    }
}
