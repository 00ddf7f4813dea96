// Stand-in for Google Play services Maps: com.google.android.gms.maps.model.BitmapDescriptor, an
// image for a marker; here it names a drawable resource.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The image, loaded from the app's resources (the stand-in map's own use). */
    public Drawable load(Context context) {
        return context.getResources().getDrawable(resourceId, context.getTheme());
    }
}
