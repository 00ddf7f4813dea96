// Stand-in for com.github.chrisbanes.photoview.PhotoView (not served): an image view inflatable from
// XML. The stand-in shows the image plainly, without pinch or double-tap zoom.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
