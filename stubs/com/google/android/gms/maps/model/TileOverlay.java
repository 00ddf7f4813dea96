// Stand-in for Google Play services Maps: com.google.android.gms.maps.model.TileOverlay, kept by the
// stand-in GoogleMap (which draws no tiles). Shrunk names: a() = remove, a(boolean) = setVisible,
// b() = isVisible.
package com.google.android.gms.maps.model;

import java.util.List;

public final class TileOverlay {
    private final TileProvider provider;
    private final List<TileOverlay> layer;
    private boolean visible = true;

    /** Made by the stand-in map, which keeps its overlays in layer. */
    public TileOverlay(TileOverlayOptions options, List<TileOverlay> layer) {
        this.provider = options.provider;
        this.layer = layer;
    }

    public TileProvider getTileProvider() {
        return provider;
    }

    /** remove */
    public void a() {
        layer.remove(this);
    }

    /** setVisible */
    public void a(boolean visible) {
        this.visible = visible;
    }

    /** isVisible */
    public boolean b() {
        return visible;
    }
}
