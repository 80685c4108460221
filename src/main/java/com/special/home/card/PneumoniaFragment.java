/*
 * Page made of a WebView that loads the URL from the cloud section "cm_covid_guide", key "url",
 * falling back to a built-in default.
 */
package com.special.home.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigHelper;

/** Epidemic guide page: a web view of the cloud-configured url. */
@Route(path = "/home/PneumoniaFragment")
public class PneumoniaFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is created on each onCreateView, so every return to the page loads the URL
        // again.
        WebView web = new WebView(getContext());
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        web.setWebViewClient(new WebViewClient());
        web.getSettings().setJavaScriptEnabled(true);
        web.loadUrl(CloudConfigHelper.getStringValue(9, "cm_covid_guide", "url",
                "https://m.provider.example/activity/2021-fyzc-2/"));
        return web;
    }
}
