/*
 * Pager adapter over a support FragmentManager that reports a fixed count of seven pages; getItem
 * returns null for every index.
 */
package com.renvazo.user.runfaster.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class PageAdapater extends FragmentPagerAdapter {


    public PageAdapater(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int i) {
        return null;
    }

    @Override
    public int getCount() {

        return 7;
    }

}
