// Stands in for the Android support library's android.support.v4.app.FragmentManager.
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class FragmentManager {
    final FragmentActivity mActivity;
    final Fragment mParent;
    final ArrayList<Fragment> mAdded = new ArrayList<>();
    int mState = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity activity, Fragment parent) {
        mActivity = activity;
        mParent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this) {
        };
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            Fragment f = mAdded.get(i);
            if (tag != null && tag.equals(f.mTag)) {
                return f;
            }
        }
        return null;
    }
    FragmentActivity host() {
        return mParent == null ? mActivity : mParent.mActivity;
    }
    void add(Fragment f, int containerId, String tag) {
        if (tag != null) {
            f.mTag = tag;
        }
        if (containerId != 0) {
            f.mContainerId = containerId;
        }
        f.mFragmentManager = this;
        f.mParentFragment = mParent;
        if (!mAdded.contains(f)) {
            mAdded.add(f);
        }
        moveToState(f, mState);
    }
    void remove(Fragment f) {
        mAdded.remove(f);
        moveToState(f, Fragment.INITIALIZING);
    }
    /**
     * Only the view's visibility changes; onHiddenChanged is not called, unlike the library.
     */
    void setHidden(Fragment f, boolean hidden) {
        f.mHidden = hidden;
        if (f.mView != null) {
            f.mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }
    void setDetached(Fragment f, boolean detached) {
        f.mDetached = detached;
        moveToState(f, mState);
    }
    void dispatch(int state) {
        mState = state;
        for (Fragment f : new ArrayList<>(mAdded)) {
            moveToState(f, state);
        }
    }
    void dispatchLowMemory() {
        for (Fragment f : new ArrayList<>(mAdded)) {
            f.onLowMemory();
            if (f.mChildFragmentManager != null) {
                f.mChildFragmentManager.dispatchLowMemory();
            }
        }
    }

    private void moveToState(Fragment f, int target) {
        if (f.mDetached && target > Fragment.CREATED) {
            target = Fragment.CREATED;
        }
        while (f.mState < target) {
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    f.mActivity = host();
                    f.onAttach(f.mActivity);
                    // Here and in createView every lifecycle call gets null as saved state, unlike
                    // the library, which passes the fragment's saved state when it is recreated.
                    f.onCreate(null);
                    break;
                case Fragment.CREATED:
                    createView(f);
                    f.onActivityCreated(null);
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.onStart();
                    break;
                default:
                    f.onResume();
            }
            f.mState++;
            if (f.mChildFragmentManager != null) {
                f.mChildFragmentManager.dispatch(f.mState);
            }
        }
        while (f.mState > target) {
            if (f.mChildFragmentManager != null) {
                f.mChildFragmentManager.dispatch(f.mState - 1);
            }
            switch (f.mState) {
                case Fragment.RESUMED:
                    f.onPause();
                    break;
                case Fragment.STARTED:
                    f.onStop();
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.onDestroyView();
                    if (f.mContainer != null && f.mView != null) {
                        f.mContainer.removeView(f.mView);
                    }
                    f.mView = null;
                    f.mContainer = null;
                    break;
                default:
                    f.onDestroy();
                    f.onDetach();
                    f.mActivity = null;
            }
            f.mState--;
        }
    }

    private void createView(Fragment f) {
        ViewGroup container = null;
        if (f.mContainerId != 0) {
            View root = mParent != null ? mParent.mView : null;
            View found = root != null ? root.findViewById(f.mContainerId) : host().findViewById(f.mContainerId);
            if (!(found instanceof ViewGroup)) {
                throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.mContainerId)
                        + " for fragment " + f);
            }
            container = (ViewGroup) found;
        }
        f.mContainer = container;
        f.mView = f.onCreateView(host().getLayoutInflater(), container, null);
        if (f.mView != null) {
            if (container != null) {
                container.addView(f.mView);
            }
            if (f.mHidden) {
                f.mView.setVisibility(View.GONE);
            }
            f.onViewCreated(f.mView, null);
        }
    }
}
