/*
 * Builds three GuideFragment pages, each told its index under the "page" argument, and shows them
 * in a ViewPager through FragmentListPagerAdapter.
 */
package com.dallerio.woyaoyundong.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.adapter.FragmentListPagerAdapter;
import com.dallerio.woyaoyundong.fragment.GuideFragment;

import java.util.ArrayList;
import java.util.List;

import lit.android.base.BaseActivity;

/**
 * First-launch guide: three GuideFragment pages; the last one opens MainActivity.
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void initArgs(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide);
        pageName = "引导页";
    }

    @Override
    protected void initView() {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            GuideFragment fragment = new GuideFragment();
            Bundle args = new Bundle();
            // Pages get 0, 1 and 2 in order, so each fragment can tell which of the three screens
            // it is.
            args.putInt("page", i);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        ViewPager viewPager = findViewById(R.id.guide_pager);
        // The support fragment manager is used because the pages are support-library fragments.
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments, this));
    }
}
