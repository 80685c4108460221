package com.special.base.activity;

import androidx.fragment.app.FragmentActivity;

/** Base class of the app's activities. */
public class BaseActivity extends FragmentActivity {
}
