/*
 * Creates one fragment per MainTab constant while constructing and serves them to a ViewPager,
 * with page titles and custom tab views taken from the MainTab entry at the same position.
 * Fragment order, titles and icons all follow the order of MainTab.values(), so tabs and fragments
 * stay aligned by index.
 */
package com.dallerio.woyaoyundong.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.view.MainTab;

import java.util.ArrayList;
import java.util.List;

public class MainTabPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private Context context;
    private MainTab[] tabs; // MainTab维护的是 fragmentName，iconId，titleId等等用来创建tab的数据
    private final LayoutInflater inflater;

    public MainTabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.tabs = MainTab.values();
        this.fragments = new ArrayList<>();

        try {
            // 通过反射实例化 fragment, 存入fragments的list中。
            for (MainTab tab : tabs) {
                // newInstance needs a public no-argument constructor; any failure in the loop is
                // rethrown as a RuntimeException, so the constructor either builds every fragment
                // or throws.
                Fragment fragment = (Fragment) tab.getClz().newInstance();
                if (tab.getExtra() != null) {
                    Bundle args = new Bundle();
                    // The extra is passed under the key "fragment_extra" and only when non-null;
                    // otherwise the fragment gets no arguments bundle.
                    args.putSerializable("fragment_extra", tab.getExtra());
                    fragment.setArguments(args);
                }
                fragments.add(fragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Unable to instantiate fragment : make sure class name exists, is public, and has an empty constructor that is public", e);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(tabs[position].getNameRes());
    }

    /**
     * Inflates a tab view showing the title and icon of the MainTab at the given position; it is
     * inflated with no parent, so the caller must attach it.
     */
    public View createTabView(final int position) {
        View view = inflater.inflate(R.layout.layout_main_tab, null);

        TextView textView = view.findViewById(R.id.tab_text);
        textView.setText(context.getString(tabs[position].getNameRes()));
        ImageView imageView = view.findViewById(R.id.tab_icon);
        imageView.setImageResource(tabs[position].getIconRes());
        return view;
    }
}
