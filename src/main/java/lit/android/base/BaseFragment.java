/*
 * Base for fragments that delegates view creation to the abstract createView, loads data once the
 * host activity exists, and unregisters from EventBus when its view is torn down.
 */
package lit.android.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallerio.kpaop.R;
import com.selbemex.library.rx.lifecycle.RxFragment;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends RxFragment {

    @Override
    public int getLoadingType() {
        return R.drawable.icon_toast;
    }

    protected void initData() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createView never sees the container, so subclasses inflate without the parent's layout
        // parameters.
        return createView(inflater, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here ties an EventBus subscription to the view's lifetime rather than the
        // fragment's.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected abstract View createView(LayoutInflater inflater, Bundle savedInstanceState);
}
