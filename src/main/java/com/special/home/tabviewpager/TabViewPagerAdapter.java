/*
 * Holds home pages in the order addFragment received them and gives each a tab id: the index of
 * its simple class name in TAB_CLASSES. The ids therefore stay fixed whichever pages are loaded.
 * indexOf maps an id back to a page with a linear scan.
 */
package com.special.home.tabviewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Home pages in load order; a page's tab id is the index of its class name in TAB_CLASSES. */
public class TabViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * List order fixes the ids: MainFragment is 0, NewsFragment is 4, and an unlisted class gets
     * -1.
     */
    private static final List<String> TAB_CLASSES = Arrays.asList("MainFragment",
            "NewWeatherFragment", "PneumoniaFragment", "ConcernWeatherFragment", "NewsFragment");
    private final List<Fragment> fragments = new ArrayList<>();

    public TabViewPagerAdapter(FragmentManager fm) {
        // Only the page on screen is resumed; the others stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public int tabIdAt(int position) {
        return TAB_CLASSES.indexOf(fragments.get(position).getClass().getSimpleName());
    }

    /** Returns the page index of the tab, or -1 when it is absent. */
    public int indexOf(int tabId) {
        // The first page with a matching id wins.
        for (int i = 0; i < fragments.size(); i++) {
            if (tabIdAt(i) == tabId) {
                return i;
            }
        }
        return -1;
    }
}
