package pt.zalvarix.agoranoite.drawers;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import io.realm.Realm;

import java.time.Duration;

import org.robolectric.Robolectric;

import pt.zalvarix.agoranoite.AppHost;
import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.data.model.EventSearch;
import pt.zalvarix.agoranoite.ui.results.views.InitialSelectionActivity;
import pt.zalvarix.agoranoite.ui.results.views.ResultsActivity;

/** The results screen as a user reaches it (sync, the launcher, a district tap, its Intent), and taps on it. */
final class Screen {
    private Screen() {
    }

    static ResultsActivity open(String district) throws Exception {
        AppHost.sync();
        InitialSelectionActivity start = Robolectric.buildActivity(InitialSelectionActivity.class).setup().get();
        ListView list = start.findViewById(R.id.activity_results_area__list);
        for (int i = 0; i < list.getCount(); i++) {
            if (district.equals(list.getItemAtPosition(i))) list.performItemClick(null, i, i);
        }
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(10);
            idle();
            next = shadowOf(start).getNextStartedActivity();
        }
        assertNotNull("results started", next);
        ResultsActivity activity = Robolectric.buildActivity(ResultsActivity.class, next).setup().visible().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass and the drawers slide to their end, as the frames drawn meanwhile would. */
    static void settle(ResultsActivity activity) {
        DrawerLayout layout = activity.findViewById(R.id.activity_results__drawer_layout);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            layout.computeScroll();
        }
    }

    static EventSearch search() {
        try (Realm realm = Realm.n()) {
            return EventSearch.findMainSearch(realm);
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The shown text view under root whose text starts with text. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the row showing that text: the nearest view that listens, or a list's item. */
    static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        idle();
    }
}
