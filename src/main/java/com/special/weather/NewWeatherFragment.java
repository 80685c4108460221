package com.special.weather;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.special.common.placeholder.PlaceholderFragment;

/** Placeholder for the weather module's page. */
@Route(path = "/weather/NewWeatherFragment")
public class NewWeatherFragment extends PlaceholderFragment {
}
