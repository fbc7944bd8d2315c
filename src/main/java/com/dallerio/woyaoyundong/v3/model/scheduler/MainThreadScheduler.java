package com.dallerio.woyaoyundong.v3.model.scheduler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Singleton scheduler that posts work through a Handler bound to the Looper
 * of the thread that first requested it.
 */
public class MainThreadScheduler implements Executor {

    private static MainThreadScheduler instance;
    private final Scheduler scheduler;

    private final Handler handler;

    private MainThreadScheduler() {
        // Binds to the Looper of whichever thread first calls getScheduler. Every later caller, on
        // any thread, gets that same Looper. That thread must already have a Looper.
        handler = new Handler(Looper.myLooper());
        scheduler = Schedulers.from(this);
    }

    /**
     * Synchronized so only one instance and Handler is ever created.
     */
    public synchronized static Scheduler getScheduler() {
        if (instance == null) {
            instance = new MainThreadScheduler();
        }
        return instance.scheduler;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
