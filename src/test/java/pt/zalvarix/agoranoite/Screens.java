package pt.zalvarix.agoranoite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import io.realm.Realm;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.ui.spot.views.SpotActivity;

/** Small steps the screen tests share: time on the main thread, texts and rows of views, screens started. */
final class Screens {
    private Screens() {
    }

    /** Runs what the main thread has due within ms (the screens inflate their content after 500 ms). */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The texts of the visible TextViews under a view, joined by '|'. */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The row view at an adapter position, scrolled into view first. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(50);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Asserts that the row at an adapter position shows the text. */
    static void assertRow(RecyclerView list, int position, String text) {
        String shown = texts(row(list, position));
        assertTrue(shown, shown.contains(text));
    }

    /** The screen the activity started last, checked to be target. */
    static Intent started(Activity from, Class<?> target) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    /** After a sync, the space page of a space, with "SPOT_ID" = its instance key as the result lists put it. */
    static Activity openSpace(String spaceId) throws Exception {
        AppHost.sync();
        String spotId;
        try (Realm realm = Realm.getDefaultInstance()) {
            spotId = realm.where(EventInstance.class).equalTo("objectId", spaceId).findFirst().getKey();
        }
        Activity spot = Robolectric.buildActivity(SpotActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpotActivity.class).putExtra("SPOT_ID", spotId)).setup().get();
        idle(600);
        return spot;
    }

}
