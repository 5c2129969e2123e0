package com.veldara.caller.numbertracker.pro.activity;

import android.support.v4.view.ViewPager;

/**
 * Every method here is empty, so attaching this listener adds no behaviour.
 */
final class PageChangeListener implements ViewPager.f {
    final RechargePlansActivity activity;
    PageChangeListener(RechargePlansActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void a(int position) {

    }

    @Override
    public void a(int state, float positionOffset) {
    }

    @Override
    public void b(int state) {
    }
}
