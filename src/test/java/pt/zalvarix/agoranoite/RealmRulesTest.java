package pt.zalvarix.agoranoite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.data.model.EventSearch;
import pt.zalvarix.agoranoite.ui.SpotSelectionController;
import pt.zalvarix.agoranoite.ui.filters.adapters.DrawerFilterAdapter;
import pt.zalvarix.agoranoite.ui.filters.model.FilterItem;

/** The Realm rules the screens rest on, through the app's code: dotted paths, a cancelled "what-if", field change sets. */
@RunWith(RobolectricTestRunner.class)
public class RealmRulesTest {
    private static final LatLngBounds LISBOA = new LatLngBounds(new LatLng(38.6, -9.3), new LatLng(38.8, -9.0));
    private static final LatLngBounds PORTO = new LatLngBounds(new LatLng(41.0, -8.8), new LatLng(41.3, -8.5));

    private static void setBounds(Realm realm, LatLngBounds bounds) {
        realm.c();
        EventSearch.findMainSearch(realm).setBounds(bounds);
        realm.d();
    }

    @Test
    public void boundsCountsAndTopDistrictFollowLinkedFields() throws Exception {
        Realm realm = Realm.n();
        DataImportTest.load(realm);
        EventSearch search = EventSearch.findMainSearch(realm);
        setBounds(realm, LISBOA);
        assertEquals(1, search.countSpaces(realm));
        assertEquals(1, search.countEvents(realm));
        assertEquals("Lisboa", search.findTopDistrict(realm));
        setBounds(realm, PORTO);
        assertEquals(1, search.countSpaces(realm));
        assertEquals(2, search.countEvents(realm));
        assertEquals("Porto", search.findTopDistrict(realm));
        realm.close();
    }

    @Test
    public void whatIfCountsLeaveTheSearchUnchanged() throws Exception {
        Realm realm = Realm.n();
        DataImportTest.load(realm);
        List<FilterItem> items = Arrays.asList(
                new FilterItem(FilterItem.FilterType.SPACES_ONLY, null, R.drawable.tag_category__espaco),
                new FilterItem(FilterItem.FilterType.EVENTS_ONLY, null, R.drawable.tag_category__eventos));
        DrawerFilterAdapter adapter = new DrawerFilterAdapter(items, null);
        FrameLayout parent = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(R.id.filter_cell__text)).getText().toString());
        }
        assertEquals(Arrays.asList("Só Espaços (2)", "Só Eventos (3)"), texts);
        EventSearch search = EventSearch.findMainSearch(realm);
        assertFalse(search.isEventStart());
        assertFalse(search.isEventEnd());
        assertFalse(realm.a());
        assertEquals(5, realm.a(EventInstance.class).d());
        realm.close();
    }

    @Test
    public void mapListenerToldWhetherOnlyBoundsChanged() {
        SpotSelectionController controller = new SpotSelectionController();
        List<Boolean> animate = new ArrayList<>();
        controller.setMapListener(new SpotSelectionController.MapListener() {
            @Override
            public void onSpotChanged(EventInstance selectedSpot) {
            }

            @Override
            public void onMapChanged(io.realm.p events, boolean scrollOnlyByGesture) {
                animate.add(scrollOnlyByGesture);
            }
        });
        Realm realm = Realm.n();
        setBounds(realm, PORTO);
        shadowOf(Looper.getMainLooper()).idle();
        controller.onMapUpdated2();
        realm.c();
        EventSearch.findMainSearch(realm).setEventStartFilter(true);
        realm.d();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(false, true), animate);
        realm.close();
    }
}
