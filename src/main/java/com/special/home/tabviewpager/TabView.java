/*
 * Builds one equal-width title per adapter page and colours them so that only the selected
 * position gets the selected colour. Titles are looked up in home_tab_titles by tab id rather than
 * by position. A tap moves the pager, whose listener in TabPresenter then calls select.
 */
package com.special.home.tabviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.special.home.R;

/** Bottom tab bar: one title per page, the selected one highlighted; a tap opens its page. */
public class TabView extends LinearLayout {
    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.home_tab);
    }

    void setTabs(TabViewPagerAdapter adapter, ViewPager pager) {
        // Drops earlier titles so that a second setTabs call does not duplicate them.
        removeAllViews();
        String[] titles = getResources().getStringArray(R.array.home_tab_titles);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView title = new TextView(getContext());
            // Indexed by tab id: a pager holding only NewsFragment shows titles[4], not titles[0].
            title.setText(titles[adapter.tabIdAt(i)]);
            title.setGravity(Gravity.CENTER);
            title.setOnClickListener(v -> pager.setCurrentItem(position));
            // Width 0 with weight 1 splits the bar evenly among the titles.
            addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The pager listener fires only on later page changes, so the starting page is coloured
        // here.
        select(pager.getCurrentItem());
    }

    void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(),
                    i == position ? R.color.home_tab_text_selected : R.color.home_tab_text));
        }
    }
}
