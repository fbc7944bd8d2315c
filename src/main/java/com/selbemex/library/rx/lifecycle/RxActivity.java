/*
 * Makes BaseActivity observable for RxLifecycle. A BehaviorSubject receives an ActivityEvent from
 * each callback, and the bind methods turn it into transformers that end a stream at a chosen or
 * matching event. Setup events are sent after super, so the activity is ready first. Teardown
 * events are sent before super, so subscriptions end while the activity is still intact.
 */
package com.selbemex.library.rx.lifecycle;

import android.content.Context;
import android.os.Bundle;

import com.selbemex.library.base.BaseActivity;
import com.selbemex.library.rx.pagination.PaginationHost;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

public class RxActivity extends BaseActivity implements PaginationHost<ActivityEvent> {
    /**
     * BehaviorSubject replays the latest event, so a late subscriber still learns the current
     * state.
     */
    private final rx.subjects.BehaviorSubject<ActivityEvent> lifecycleSubject = rx.subjects.BehaviorSubject.create();

    @Override
    public rx.Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends the stream at the event that mirrors the current one. For example, a stream bound
        // after RESUME stops at PAUSE, and one bound after CREATE stops at DESTROY.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }
}
