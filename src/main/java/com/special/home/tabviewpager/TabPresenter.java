/*
 * Keeps a ViewPager and a TabView in step. setAdapter gives one adapter to both, and a page-change
 * listener recolours the tab of each newly selected page. handleIntent jumps to the page whose tab
 * id an intent carries, so setAdapter has to run first.
 */
package com.special.home.tabviewpager;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

/** Connects the tab bar to the pager and selects the tab an intent names. */
public class TabPresenter {
    public static final String EXTRA_TAB = "tab";

    private final TabView tabView;
    private final ViewPager viewPager;
    private TabViewPagerAdapter adapter;

    public TabPresenter(TabView tabView, ViewPager viewPager) {
        this.tabView = tabView;
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabView.select(position);
            }
        });
    }

    public void setAdapter(TabViewPagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        tabView.setTabs(adapter, viewPager);
    }

    public void handleIntent(Intent intent) {
        // The extra defaults to -1. The page moves only when indexOf finds a match, and false
        // skips the scroll animation.
        int index = adapter.indexOf(intent.getIntExtra(EXTRA_TAB, -1));
        if (index >= 0) {
            viewPager.setCurrentItem(index, false);
        }
    }

    public int getCurrentTab() {
        int position = viewPager.getCurrentItem();
        // Returns -1 before any adapter is set, or when the pager position is past the page count.
        return adapter != null && position < adapter.getCount() ? adapter.tabIdAt(position) : -1;
    }
}
