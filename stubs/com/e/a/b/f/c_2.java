// Stands in for Universal Image Loader's SimpleImageLoadingListener (1.9.5) under its shrunk name
// com.e.a.b.f.c_2: the real listener's callbacks are handed on to the shrunk-named ones that the
// app overrides.
package com.e.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.e.a.b.a.b_2;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class c_2 extends SimpleImageLoadingListener {

    /** onLoadingStarted(String, View) */
    public void a(String imageUri, View view) {
    }

    /** onLoadingComplete(String, View, Bitmap) */
    public void a(String imageUri, View view, Bitmap loadedImage) {
    }

    /** onLoadingFailed(String, View, FailReason) */
    public void a(String imageUri, View view, b_2 failReason) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        a(imageUri, view);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        a(imageUri, view, loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        a(imageUri, view, new b_2(failReason));
    }
}
