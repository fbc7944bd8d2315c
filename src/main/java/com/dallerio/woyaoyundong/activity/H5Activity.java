/*
 * Reads the "h5_activity_extra" Bundle from the intent, titles the page from its H5ViewType, and
 * adds an H5Fragment that takes that same Bundle as its arguments. Back first lets the fragment
 * step back in its own history. An EventBus message carrying that exact Bundle closes the screen.
 */
package com.dallerio.woyaoyundong.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.fragment.H5Fragment;
import com.dallerio.woyaoyundong.model.vo.enums.H5ViewType;

import lit.android.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Hosts an H5Fragment; the "h5_activity_extra" Bundle (holding the H5ViewType under
 * "fragment_extra") becomes the fragment's arguments.
 */
public class H5Activity extends BaseActivity {

    private Bundle extra;
    private H5Fragment fragment;

    @Override
    protected void initArgs(Bundle savedInstanceState) {
        setContentView(R.layout.activity_h5);
        EventBus.getDefault().register(this);
        extra = getIntent().getBundleExtra("h5_activity_extra");
    }

    @Override
    protected void initView() {
        H5ViewType viewType = (H5ViewType) extra.getSerializable("fragment_extra");
        // Without a view type, the title stays as laid out and pageName is left unset here.
        if (viewType != null) {
            pageName = viewType.getText();
            ((TextView) findViewById(R.id.title)).setText(viewType.getText());
        }
        findViewById(R.id.back).setOnClickListener(v -> finish());
        fragment = new H5Fragment();
        fragment.setArguments(extra);
        getSupportFragmentManager().beginTransaction().add(R.id.h5_container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity only when the fragment has no page to return to.
        if (!fragment.goBackIfPossible()) {
            super.onBackPressed();
        }
    }

    /**
     * H5Fragment posts its arguments with action "close" when the page asks to leave.
     */
    @Subscribe
    public void onAction(Bundle bundle) {
        // bundle == extra compares identity, not contents, so a close request from another
        // H5Activity's fragment is ignored here.
        if (bundle == extra && TextUtils.equals(bundle.getString("action"), "close")) {
            finish();
        }
    }
}
