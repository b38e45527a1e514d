/*
 * Serves a fixed list of fragments and titles to a view pager; the owner sets both before the
 * pager asks for pages. The page count and the pages come from the fragment list, and each title
 * comes from the array at the same position, so the array needs at least as many entries as the
 * list.
 */
package com.obvavik.shop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class FixPageAdapter extends FragmentStatePagerAdapter {

    private String[] titles;


    List<Fragment> mFragments = null;

    public FixPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setTitles(String[] tString) {
        titles = tString;
    }

    public void setFragments(List<Fragment> fragments) {
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment;
        try {
            fragment = (Fragment) super.instantiateItem(container, position);
            // The list holds the page the pager shows, which after a state restore is the one the
            // fragment manager recreated, not the one handed to setFragments.
            mFragments.set(position, fragment);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed instantiation is printed, and null goes back to the pager in place of a
            // page.
            fragment = null;
        }
        return fragment;
    }

    /**
     * The empty body skips the base class's removal, so pages that scroll away are not removed by
     * this adapter.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
