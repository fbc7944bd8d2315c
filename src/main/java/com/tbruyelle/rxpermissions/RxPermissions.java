/*
 * Requests Android runtime permissions as RxJava observables through a headless fragment that is
 * found by tag or added once per activity. Each request sorts names into granted, revoked by
 * policy, or still to ask. Names still to ask share one PublishSubject per name stored in the
 * fragment, so requests overlapping in time for the same name wait on one system request. The
 * Boolean result appears only after every merged source completes, because toList waits for
 * completion.
 */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * Requests runtime permissions through a retained RxPermissionsFragment added to the activity.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";

    private final RxPermissionsFragment fragment;

    public RxPermissions(Activity activity) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        RxPermissionsFragment found = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (found == null) {
            found = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(found, TAG).commitAllowingStateLoss();
            // Runs the add now, so a second RxPermissions built for the same activity finds this
            // fragment by tag instead of adding another.
            fragmentManager.executePendingTransactions();
        }
        fragment = found;
    }

    /**
     * Emits once, on subscription's answer: true when every permission is granted.
     */
    public Observable<Boolean> request(final String... permissions) {
        // defer puts the checks and the system request off until subscription, so calling
        // request() alone asks nothing.
        return Observable.defer(new Func0<Observable<Permission>>() {
            @Override
            public Observable<Permission> call() {
                return requestImplementation(permissions);
            }
        }).toList().map(new Func1<List<Permission>, Boolean>() {
            // ANDs the grants; an empty permission list yields an empty list and so true.
            @Override
            public Boolean call(List<Permission> results) {
                for (Permission permission : results) {
                    if (!permission.granted) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    private Observable<Permission> requestImplementation(String... permissions) {
        List<Observable<Permission>> results = new ArrayList<>();
        List<String> unrequested = new ArrayList<>();
        for (String permission : permissions) {
            // Below API 23 permissions are granted at install, so every name counts as granted
            // without asking.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || fragment.isGranted(permission)) {
                results.add(Observable.just(new Permission(permission, true, false)));
            } else if (fragment.isRevokedByPolicy(permission)) {
                results.add(Observable.just(new Permission(permission, false, false)));
            } else {
                PublishSubject<Permission> subject = fragment.getSubject(permission);
                // An existing subject means this name is already being asked; reusing it avoids a
                // second request.
                if (subject == null) {
                    unrequested.add(permission);
                    subject = PublishSubject.create();
                    fragment.addSubject(permission, subject);
                }
                results.add(subject);
            }
        }
        // All new names go out in one system request, after their subjects are registered.
        if (!unrequested.isEmpty()) {
            fragment.requestPermissionsForNames(unrequested.toArray(new String[unrequested.size()]));
        }
        // Merge lets answers arrive in any order.
        return Observable.merge(results);
    }
}
