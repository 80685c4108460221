/*
 * Registered with ARouter at /news/NewsServiceImpl so it can be looked up by path. Every
 * getNewsFragment call builds a new NewsFragment, and init does nothing.
 */
package com.special.news;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.special.common.interfaces.news.INewsService;

/** Placeholder news service returning the placeholder news page. */
@Route(path = "/news/NewsServiceImpl")
public class NewsServiceImpl implements INewsService {
    @Override
    public Fragment getNewsFragment() {
        return new NewsFragment();
    }

    @Override
    public void init(Context context) {
    }
}
