package com.obvavik.shop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fixed fragments; FragmentPagerAdapter keeps each one once made and tells it through
 * setUserVisibleHint when it becomes the current page.
 */
public class MainFragvpAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public MainFragvpAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is held, not copied. After setAdapter, its size and order must stay the same
        // unless the adapter is notified.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when no fragment exists yet for a position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
