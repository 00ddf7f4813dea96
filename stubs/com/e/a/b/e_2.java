// Stands in for Universal Image Loader's ImageLoaderConfiguration (1.9.5) under its shrunk name
// com.e.a.b.e_2; holds the real com.nostra13.universalimageloader.core.ImageLoaderConfiguration.
package com.e.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class e_2 {

    final ImageLoaderConfiguration configuration;

    private e_2(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    /** createDefault(Context) */
    public static e_2 a(Context context) {
        return new e_2(ImageLoaderConfiguration.createDefault(context));
    }
}
