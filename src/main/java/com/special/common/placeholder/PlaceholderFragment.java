/*
 * Fragment whose whole view is a text line built in code.
 */
package com.special.common.placeholder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** Page standing in for a module this program leaves out; it shows its class name. */
public class PlaceholderFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getContext());
        // getClass() is the runtime class, so a subclass shows its own simple name, while this
        // class itself shows "PlaceholderFragment (placeholder)".
        text.setText(getClass().getSimpleName() + " (placeholder)");
        return text;
    }
}
