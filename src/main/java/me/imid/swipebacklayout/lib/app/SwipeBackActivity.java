package me.imid.swipebacklayout.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Activity whose content can be dragged away from the left edge to finish it.
 */
public class SwipeBackActivity extends FragmentActivity {
    private SwipeBackHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new SwipeBackHelper(this);
        helper.setup();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after the subclass's onCreate, once its content view is in place.
        helper.attach();
    }
}
