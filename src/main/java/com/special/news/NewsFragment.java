package com.special.news;

import com.special.common.placeholder.PlaceholderFragment;

/** Placeholder for the news module's page. */
public class NewsFragment extends PlaceholderFragment {
}
