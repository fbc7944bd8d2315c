// Stands in for the Android support library's android.support.v4.app.FragmentTransaction.
package android.support.v4.app;

import java.util.ArrayList;

public abstract class FragmentTransaction {
    private static final int ADD = 0, REMOVE = 1, HIDE = 2, SHOW = 3, DETACH = 4, ATTACH = 5;

    private final FragmentManager mManager;
    private final ArrayList<Object[]> mOps = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    private FragmentTransaction op(int cmd, Fragment fragment, int containerId, String tag) {
        mOps.add(new Object[]{cmd, fragment, containerId, tag});
        return this;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return op(ADD, fragment, 0, tag);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return op(ADD, fragment, containerViewId, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return op(ADD, fragment, containerViewId, tag);
    }

    public FragmentTransaction remove(Fragment fragment) {
        return op(REMOVE, fragment, 0, null);
    }

    public FragmentTransaction hide(Fragment fragment) {
        return op(HIDE, fragment, 0, null);
    }

    public FragmentTransaction show(Fragment fragment) {
        return op(SHOW, fragment, 0, null);
    }

    public FragmentTransaction detach(Fragment fragment) {
        return op(DETACH, fragment, 0, null);
    }

    public FragmentTransaction attach(Fragment fragment) {
        return op(ATTACH, fragment, 0, null);
    }

    public int commit() {
        // Each operation is applied at once and in order on the manager; the library's commit only
        // schedules the transaction to run later on the main thread.
        for (Object[] op : mOps) {
            Fragment f = (Fragment) op[1];
            switch ((Integer) op[0]) {
                case ADD:
                    mManager.add(f, (Integer) op[2], (String) op[3]);
                    break;
                case REMOVE:
                    mManager.remove(f);
                    break;
                case HIDE:
                case SHOW:
                    mManager.setHidden(f, (Integer) op[0] == HIDE);
                    break;
                default:
                    mManager.setDetached(f, (Integer) op[0] == DETACH);
            }
        }
        mOps.clear();
        return -1;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }
}
