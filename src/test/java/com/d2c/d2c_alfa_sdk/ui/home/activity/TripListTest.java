/*
 * Exercises the trip list and trip detail screens against the stub backend, with the seeded user
 * and car from TripScreens. The list is reached the way a user reaches it: from the drive report's
 * "check all" link, by replaying the intent that report started. The detail tests read the Tencent
 * map fragment to count route points and event markers.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.home.adapter.TripListAdapter;
import com.d2c.stub.backend.Backend;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.plugins.RxJavaPlugins;

import static com.d2c.d2c_alfa_sdk.ui.home.activity.TripScreens.*;
import static com.d2c.testsupport.TestSupport.waitFor;
import static org.junit.Assert.*;

/** The trip list (all trips by day, the favourites switch) and one trip's detail on the map. */
@RunWith(RobolectricTestRunner.class)
public class TripListTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = signedInWithCar();
    }

    @After
    public void tearDown() {
        backend.shutdown();
        // Resets RxJava hooks so a scheduler swapped in by another test does not leak into the
        // next one.
        RxJavaPlugins.reset();
    }

    @Test
    public void listsTripsByDayFiltersFavouritesAndOpensATrip() {
        DriveReportActivity report = report("TRIP0004");
        // The tap only records a started intent. started() collects it, and open() builds the list
        // from it.
        report.findViewById(R.id.check_all_text).performClick();
        TripListActivity list = open(TripListActivity.class, started(report));
        RecyclerView recycler = list.findViewById(R.id.recyclerview);
        TripListAdapter adapter = (TripListAdapter) recycler.getAdapter();
        // The seed produces three day groups. The first day holds two trips.
        assertTrue(waitFor(() -> adapter.getData().size() == 3));
        assertEquals(2, adapter.getData().get(0).getTrips().size());

        // The favourites switch filters synchronously, leaving a single day group.
        list.findViewById(R.id.switcher).performClick();
        assertEquals(1, adapter.getData().size());

        // Day groups start collapsed. Opening one and rebinding makes its trip rows exist.
        adapter.getData().get(0).setOpen(true);
        adapter.notifyDataSetChanged();
        // Robolectric does no real layout pass, so the recycler is measured and laid out by hand
        // at 1080x1920 to create its child views.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        ViewGroup trips = recycler.getChildAt(0).findViewById(R.id.trick_parent);
        assertEquals(1, trips.getChildCount());
        trips.getChildAt(0).performClick();
        // The one favourite trip is TRIP0003. Tapping its row starts the detail screen with that
        // id.
        assertEquals("TRIP0003", started(list).getStringExtra("tripId"));
    }

    @Test
    public void aCarWithoutTripsShowsTheEmptyList() {
        // Removing the VIN's entry from the backend's seed makes the trips request come back with
        // no trips.
        backend.state.getAsJsonObject("trips").remove(VIN);
        TripListActivity list = open(TripListActivity.class, new Intent().putExtra("type", "4"));
        assertTrue(waitFor(() -> list.findViewById(R.id.ll_empty).isShown()));
    }

    @Test
    public void detailDrawsTheRouteAndTheChosenEvents() {
        TripDetailActivity detail = open(TripDetailActivity.class, new Intent().putExtra("tripId", "TRIP0004"));
        assertTrue(waitFor(() -> "北京市朝阳区望京街10号".equals(text(detail, R.id.start_dizhi))));
        assertEquals("¥11.9", text(detail, R.id.all_price));
        assertTrue(waitFor(() -> "¥7.50".equals(text(detail, R.id.you_price))));
        TencentMap map = ((SupportMapFragment) detail.getSupportFragmentManager().findFragmentById(R.id.map_frag)).getMap();
        // The first polyline is the route and holds 4 points. Before any event type is chosen, the
        // map carries 2 markers.
        assertEquals(4, map.getPolylines().get(0).getOptions().getPoints().size());
        assertEquals(2, map.getMarkers().size());
        assertEquals(View.GONE, detail.findViewById(R.id.zhuanwan).getVisibility());

        // Choosing acceleration events adds one marker. Its tag has the form "<number>@<text>".
        detail.findViewById(R.id.jiasu).performClick();
        assertEquals(3, map.getMarkers().size());
        assertTrue(((String) map.getMarkers().get(2).getTag()).matches("\\d+(\\.\\d+)?@.*"));
        // Switching to deceleration replaces the event marker rather than adding one, so the count
        // stays 3 with a new latitude of 39.9578.
        detail.findViewById(R.id.jiansu).performClick();
        assertEquals(3, map.getMarkers().size());
        assertEquals(39.9578, map.getMarkers().get(2).getPosition().latitude, 1e-6);
    }

    @Test
    public void detailThatCannotBeLoadedStopsLoading() {
        // With the backend down every request fails. The test checks that the loading dialog is
        // dismissed rather than left showing.
        backend.shutdown(); // no network
        open(TripDetailActivity.class, new Intent().putExtra("tripId", "TRIP0004"));
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }
}
