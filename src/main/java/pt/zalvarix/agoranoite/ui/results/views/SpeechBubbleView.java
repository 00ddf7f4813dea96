/*
 * Builds a map info-window bubble around a content view and can add a triangle pointer on one
 * side. The pointer is rotated to point outward, and the content gets a margin on that side to
 * make room for it. The marker's info-window anchor is then moved to match. The content must be
 * child 0 because the margin code reads getChildAt(0). Sizes are measured once, before the
 * triangle or the margin exist.
 */
package pt.zalvarix.agoranoite.ui.results.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.Marker;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;

public class SpeechBubbleView extends FrameLayout {

    /**
     * 24dp in pixels, used as the divisor that turns pixel offsets into anchor values.
     */
    float dpSize;

    enum Side {LEFT, TOP, RIGHT, BOTTOM}

    public SpeechBubbleView(Context context, Marker marker, ViewGroup content, Side side, boolean addTriangle) {
        super(context);
        this.dpSize = AppUtils.dpToPx(getContext(), 24);

        this.addView(content);

        if (addTriangle) {
            // add triangle
            ImageView triangle = new ImageView(this.getContext());
            triangle.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.triangle_black));
            triangle.setScaleX(0.5f);
            triangle.setScaleY(0.8f);

            FrameLayout.LayoutParams triangleParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // A spec of 0 means UNSPECIFIED, so width and height are the content's natural size,
            // measured before the margin and the triangle are added.
            this.measure(0, 0);
            int width = getMeasuredWidth(), height = getMeasuredHeight(), triangleDimens = AppUtils.dpToPx(getContext(), 20);
            float anchorX = 0, anchorY = 0;

            FrameLayout.LayoutParams contentLP = (FrameLayout.LayoutParams) this.getChildAt(0).getLayoutParams();
            switch (side) {
                case LEFT:
                    contentLP.setMargins(0, 0, triangleDimens, 0);

                    // (width + triangleDimens) / 2 is integer division before the float divide.
                    // For example, width 200 and triangleDimens 40 at density 2 give 240 / 2 =
                    // 120, and 120 / 48 = 2.5, so anchorX is -2.5.
                    anchorX = -(width + triangleDimens) / 2 / dpSize;
                    // height / 2 is also integer division, so an odd height loses half a pixel
                    // before the result is scaled and 0.5 is added.
                    anchorY = height / 2 / dpSize + 0.5f;

                    triangleParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                    triangle.setRotation(90f);
                    break;
                case TOP:
                    contentLP.setMargins(0, 0, 0, triangleDimens);
                    triangleParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    triangle.setRotation(180);
                    // Only the horizontal anchor is set for TOP, so anchorY stays 0.
                    anchorX = 0.5f;

                    break;
                case RIGHT:
                    contentLP.setMargins(triangleDimens, 0, 0, 0);
                    // This mirrors LEFT but is positive and adds 1. For example, width 200 and
                    // triangleDimens 40 at density 2 give 120 / 48 + 1 = 3.5.
                    anchorX = (width + triangleDimens) / 2 / dpSize + 1;
                    anchorY = height / 2 / dpSize + 0.5f;

                    triangleParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                    triangle.setRotation(-90f);
                    break;
                case BOTTOM:
                    contentLP.setMargins(0, triangleDimens, 0, 0);
                    // Unlike LEFT and RIGHT, the sum is cast to float and not halved. For example,
                    // height 100 and triangleDimens 40 at density 2 give 140 / 48 + 1 ≈ 3.92.
                    anchorY = (float) (height + triangleDimens) / dpSize + 1;

                    triangleParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    triangle.setRotation(0f);
                    anchorX = 0.5f;
                    break;
            }

            // Reapplying the params makes the new margin take effect on the content.
            this.getChildAt(0).setLayoutParams(contentLP);
            triangle.setLayoutParams(triangleParams);

            this.addView(triangle);

            // The anchor is only changed when a triangle is added; without one the marker keeps
            // its existing info-window anchor.
            marker.setInfoWindowAnchor(anchorX, anchorY);
        }
    }
}
