/*
 * Replaces DexFile.entries with a scan of every class-path directory that holds ARouter's routes
 * package, turning each .class file name there into a fully qualified class name. close is
 * emptied, so a caller closing the DexFile does nothing. Only directories are read: routes
 * packaged inside a jar give no names.
 */
package com.special.testing;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import dalvik.system.DexFile;

/**
 * The host has no dex: lists ARouter's generated route classes from the class path's directories,
 * as DexFile.entries() lists them from the APK, so that ARouter finds its routes.
 */
@Implements(value = DexFile.class, isInAndroidSdk = false)
public class ShadowDexFile {
    private static final String ROUTES = "com/alibaba/android/arouter/routes";

    @Implementation
    protected Enumeration<String> entries() throws Exception {
        List<String> names = new ArrayList<>();
        for (URL url : Collections.list(ShadowDexFile.class.getClassLoader().getResources(ROUTES))) {
            // Non-file URLs, such as jar entries, give null and are skipped, as is a directory
            // that listFiles cannot read.
            File[] files = "file".equals(url.getProtocol()) ? new File(url.toURI()).listFiles() : null;
            for (File file : files == null ? new File[0] : files) {
                String name = file.getName();
                if (name.endsWith(".class")) {
                    // 6 is the length of ".class", so "Foo.class" becomes
                    // "com.alibaba.android.arouter.routes.Foo". Nested class files are listed too,
                    // and subdirectories are ignored.
                    names.add(ROUTES.replace('/', '.') + "." + name.substring(0, name.length() - 6));
                }
            }
        }
        return Collections.enumeration(names);
    }

    @Implementation
    protected void close() {
    }
}
