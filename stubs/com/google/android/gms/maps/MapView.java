// Part of the Google Play services Maps stand-in (com.google.android.gms.maps): the view that
// MapFragment shows. It holds no map image: it paints a plain background and the marker icons
// where the Projection puts them, shows the info window above its marker, and turns touches into
// a pan (reported as a gesture move), a marker tap or an info-window tap.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The library's MapView must be sent its host's lifecycle calls before it shows anything; this
 * package-private one draws and takes touches as soon as it is constructed.
 */
final class MapView extends FrameLayout {
    GoogleMap map;
    Marker infoWindowMarker;
    private View infoWindow;
    private final Map<BitmapDescriptor, Drawable> icons = new WeakHashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    MapView(Context context) {
        super(context);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    float density() {
        return getResources().getDisplayMetrics().density;
    }

    /** The laid-out width, or the screen's before the first layout. */
    int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    void setInfoWindow(Marker marker, View window) {
        if (infoWindow != null) removeView(infoWindow);
        infoWindowMarker = window != null ? marker : null;
        infoWindow = null;
        if (window != null) {
            // Like the device's, the window is one tappable picture: its own children get no touches.
            FrameLayout frame = new FrameLayout(getContext()) {
                @Override
                public boolean onInterceptTouchEvent(MotionEvent ev) {
                    return true;
                }
            };
            frame.addView(window);
            final Marker shown = marker;
            frame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    map.infoWindowTapped(shown);
                }
            });
            infoWindow = frame;
            addView(frame, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private Drawable icon(Marker marker) {
        BitmapDescriptor descriptor = marker.getIcon();
        if (descriptor == null) return null;
        if (!icons.containsKey(descriptor)) {
            Drawable d = null;
            try {
                d = descriptor.load(getContext());
            } catch (RuntimeException e) {
                // an icon that can't be loaded is drawn as a dot
            }
            icons.put(descriptor, d);
        }
        return icons.get(descriptor);
    }

    /** Where the marker's image lies on the view. */
    private Rect iconRect(Marker marker, Projection projection) {
        Point p = projection.toScreenLocation(marker.getPosition());
        Drawable d = icon(marker);
        int w = d != null && d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : Math.round(16 * density());
        int h = d != null && d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : Math.round(16 * density());
        int left = Math.round(p.x - marker.getAnchorU() * w), top = Math.round(p.y - marker.getAnchorV() * h);
        return new Rect(left, top, left + w, top + h);
    }

    private List<Marker> markersByZ() {
        List<Marker> sorted = new ArrayList<>(map.markers);
        Collections.sort(sorted, new Comparator<Marker>() {
            @Override
            public int compare(Marker x, Marker y) {
                return Float.compare(x.getZIndex(), y.getZIndex());
            }
        });
        return sorted;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindow != null && map != null) {
            Rect image = iconRect(infoWindowMarker, map.getProjection());
            int x = Math.round(image.left + infoWindowMarker.getInfoWindowAnchorU() * image.width());
            int y = Math.round(image.top + infoWindowMarker.getInfoWindowAnchorV() * image.height());
            int w = infoWindow.getMeasuredWidth(), h = infoWindow.getMeasuredHeight();
            infoWindow.layout(x - w / 2, y - h, x - w / 2 + w, y);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xE8, 0xE6, 0xE1));
        if (map == null) return;
        Projection projection = map.getProjection();
        for (Marker marker : markersByZ()) {
            Rect r = iconRect(marker, projection);
            Drawable d = icon(marker);
            if (d != null) {
                d.setBounds(r);
                d.draw(canvas);
            } else {
                // A marker with no icon is drawn as a red dot 16 dp across, where the library
                // draws its default marker pin instead.
                paint.setColor(Color.RED);
                canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), r.width() / 2f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only one-finger panning is handled here: pinch, double-tap and two-finger
                // rotate, which zoom or turn the library's map, do nothing.
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                    map.cameraMoveStarted(GoogleMap.REASON_GESTURE);
                }
                if (dragging) {
                    Projection projection = map.getProjection();
                    Point centre = new Point(Math.round(mapWidth() / 2f - (event.getX() - lastX)),
                            Math.round(mapHeight() / 2f - (event.getY() - lastY)));
                    // The camera tracks the finger and stops the moment it lifts, without the
                    // fling that keeps the library's map gliding after a quick swipe.
                    map.setCamera(new CameraPosition(
                            projection.fromScreenLocation(centre), map.getCameraPosition().zoom));
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.postCameraIdle();
                } else {
                    performClick();
                    tap((int) event.getX(), (int) event.getY());
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) map.postCameraIdle();
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void tap(int x, int y) {
        Projection projection = map.getProjection();
        List<Marker> sorted = markersByZ();
        for (int i = sorted.size() - 1; i >= 0; i--) {
            if (iconRect(sorted.get(i), projection).contains(x, y)) {
                map.markerTapped(sorted.get(i));
                return;
            }
        }
        setInfoWindow(null, null);
    }
}
