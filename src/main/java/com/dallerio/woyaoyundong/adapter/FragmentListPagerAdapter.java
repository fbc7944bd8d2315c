/*
 * Serves a caller-supplied list of fragments to a ViewPager by position through
 * FragmentStatePagerAdapter; the page count follows the list's current size, and the context is
 * only stored.
 */
package com.dallerio.woyaoyundong.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {
  private List<Fragment> fragments;
  private Context context;
  
  public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments, Context context) {
    super(fm);
    this.fragments = fragments;
    this.context = context;
  }
  
  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }
  
  @Override
  public int getCount() {
    return fragments.size();
  }
}
