package pt.zalvarix.agoranoite.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;

/**
 * A themed SeekBar that is never shown: the schedule slider borrows its thumb and progress
 * drawables.
 */
public class SliderDrawableFactory extends AppCompatSeekBar {

    public SliderDrawableFactory(Context context) {
        super(context);
    }
}
