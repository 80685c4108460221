/*
 * Looks up a numeric value by id among the "channel" asset's id=value lines.
 */
package com.special.distribution;

import com.special.base.application.BaseApplication;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Reads id=value lines from the "channel" asset.
 */
public class ChannelReader {

    public static long readLong(int id) {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                BaseApplication.getContext().getAssets().open("channel"), "UTF-8"))) {
            String line;
            while ((line = r.readLine()) != null) {
                int i = line.indexOf('=');
                // i > 0 skips lines that have no "=" or start with it; the key is trimmed and
                // compared to the decimal id, so the line "3 = 1200" makes readLong(3) return
                // 1200.
                if (i > 0 && line.substring(0, i).trim().equals(String.valueOf(id))) {
                    // The first matching line wins; an unparseable value there ends the search,
                    // and the method returns 0.
                    return Long.parseLong(line.substring(i + 1).trim());
                }
            }
        } catch (Exception e) {
            // missing asset or bad value
        }
        // Also the result when no line matches.
        return 0;
    }
}
