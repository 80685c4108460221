/*
 * Home page whose only view is a text line giving the free space of the data partition, computed
 * when the view is created and again on each refresh call.
 */
package com.special.home.card;

import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;

/** Main home page: shows the free internal storage. */
@Route(path = "/home/MainFragment")
public class MainFragment extends Fragment {
    private TextView text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        text = new TextView(getContext());
        refresh();
        return text;
    }

    public void refresh() {
        // refresh before onCreateView does nothing, since text is still null then.
        if (text != null) {
            // getAvailableBytes counts the space usable by apps, which excludes reserved blocks;
            // Formatter turns the count into a short string with a size unit.
            long free = new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
            text.setText("Free storage: " + Formatter.formatFileSize(text.getContext(), free));
        }
    }
}
