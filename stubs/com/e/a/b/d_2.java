// Stands in for Universal Image Loader's ImageLoader (1.9.5) under its shrunk name com.e.a.b.d_2;
// hands on to the real com.nostra13.universalimageloader.core.ImageLoader.
package com.e.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 {

    private static volatile d_2 instance;

    private final ImageLoader loader;

    private d_2(ImageLoader loader) {
        this.loader = loader;
    }

    /** getInstance() */
    public static d_2 a() {
        if (instance == null) {
            synchronized (d_2.class) {
                if (instance == null) instance = new d_2(ImageLoader.getInstance());
            }
        }
        return instance;
    }

    /** isInited() */
    public boolean b() {
        return loader.isInited();
    }

    /** init(ImageLoaderConfiguration) */
    public void a(e_2 configuration) {
        loader.init(configuration.configuration);
    }

    /** displayImage(String, ImageView, DisplayImageOptions, ImageLoadingListener) */
    public void a(String uri, ImageView imageView, c_2 options, com.e.a.b.f.c_2 listener) {
        loader.displayImage(uri, imageView, options.options, listener);
    }
}
