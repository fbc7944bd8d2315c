/*
 * Fragment counterpart of RxActivity. Each of BaseFragment's callbacks also pushes a FragmentEvent
 * into a BehaviorSubject, from ATTACH through CREATE_VIEW to DETACH, and the bind methods build
 * RxLifecycle transformers from it. Setup events are emitted after super and teardown events
 * before super, so bound streams stop while the fragment and its view still exist. The lifecycle
 * accessors are final, so subclasses cannot change how binding works.
 */
package com.selbemex.library.rx.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.selbemex.library.base.BaseFragment;
import com.selbemex.library.rx.pagination.PaginationHost;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

/**
 * A base class for fragment objects whose lifecycle can be observed.<br>
 * Object自动化管理Fragment的生命周期
 */
public class RxFragment extends BaseFragment implements PaginationHost<FragmentEvent> {
    /**
     * The latest event is replayed to each new subscriber, so binding after onResume still sees
     * RESUME.
     */
    private final rx.subjects.BehaviorSubject<FragmentEvent> lifecycleSubject = rx.subjects.BehaviorSubject.create();

    @Override
    public final rx.Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Picks the mirror event. For example, a stream bound after CREATE_VIEW completes at
        // DESTROY_VIEW, and one bound after ATTACH completes at DETACH.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    public Context getContext() {
        // Returns null before onAttach and after onDetach, as getActivity() does.
        return getActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // CREATE_VIEW is emitted after super.onViewCreated, and always after CREATE, so view-bound
        // streams start with a view in place.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }
}
