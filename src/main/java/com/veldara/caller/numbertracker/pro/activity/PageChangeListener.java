/*
 * Implements every ViewPager page-change callback with an empty body, so registering it leaves
 * paging behavior unchanged.
 */
package com.veldara.caller.numbertracker.pro.activity;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public final void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
