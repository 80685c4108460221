/*
 * Activity registered with ARouter at "/clean/CleanGarbageActivity" that shows only a text view
 * naming itself.
 */
package com.special.clean;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

/** Placeholder for the clean module's screen. */
@Route(path = "/clean/CleanGarbageActivity")
public class CleanGarbageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("CleanGarbageActivity (placeholder)");
        // The view is built in code, so no layout resource is involved.
        setContentView(text);
    }
}
