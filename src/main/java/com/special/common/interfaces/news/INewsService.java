/*
 * ARouter service interface through which the news module supplies its tab page Fragment.
 */
package com.special.common.interfaces.news;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/** News module service: supplies the news tab page. */
public interface INewsService extends IProvider {
    Fragment getNewsFragment();
}
