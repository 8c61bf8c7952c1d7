/*
 * Tests of the place-picking screens around the geofence map: the map's search dialog, the search
 * history screen, paging of search results, and the favourites screen. Each test starts signed in,
 * with a mocked device location, the "MapHintDialog" flag preset, an empty search history for the
 * test user and no stored user position. As a result, the history count and the map centre reflect
 * only what the test itself does. A picked place comes back as the "LatLng" extra of the activity
 * result, and the map's chosen centre is read through GeofenceAlertTest.centre.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.activity;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.constant.BehaviorConstant;
import com.d2c.d2c_alfa_sdk_library.utils.TXSharedPreferencesUtils;
import com.d2c.stub.backend.Backend;
import com.d2c.testsupport.TestSupport;
import com.google.gson.JsonArray;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.d2c.d2c_alfa_sdk.ui.driveAlert.activity.AlertScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GeofenceAlertPlacesTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.signedIn();
        TXSharedPreferencesUtils.init(RuntimeEnvironment.getApplication());
        TXSharedPreferencesUtils.setBoolean("MapHintDialog", true);
        // Empties the stored search history for the test user, which is why the history screen
        // later counts exactly one place.
        TXSharedPreferencesUtils.setValue("search_result" + TestSupport.USER, "");
        // Clears any user position a previous test left behind; openMap waits for it to become
        // non-null again.
        BehaviorConstant.setPeopleLatLng(null);
        TencentLocationManager.setMockLocation(39.9087, 116.3975, "天安门广场", "北京市东城区东长安街", "北京市");
    }

    @After
    public void tearDown() {
        // The mock location is cleared so the next test class does not start with a fix it did not
        // set up.
        TencentLocationManager.clearMockLocation();
        backend.shutdown();
    }

    private static LatLng picked(android.app.Activity a) {
        // Reads the "LatLng" extra the screen put into its activity result after a row was tapped.
        return shadowOf(a).getResultIntent().getParcelableExtra("LatLng");
    }

    @Test
    public void searchedPlaceCentresTheFenceAndGoesIntoTheHistory() {
        GeofenceMapActivity map = GeofenceAlertTest.openMap();
        map.findViewById(R.id.tvSearch).performClick();
        // The search dialog is the fragment tagged "1".
        View search = dialog(map, "1");
        // Waits until the favourites count in the dialog begins with "2 ", meaning the signed-in
        // user's two favourites have loaded.
        TestSupport.waitFor(() -> ((TextView) search.findViewById(R.id.tvCollect)).getText().toString().startsWith("2 "));
        search.findViewById(R.id.tvSearch).performClick();
        EditText et = search.findViewById(R.id.etSearch);
        et.setText("颐和园");
        // Starts the search the way the keyboard's search key would.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // row() lays the list out at 1080x1920 first; without a layout pass the RecyclerView has
        // no children and getChildAt(0) would return null.
        row(search.findViewById(R.id.rvList), 0).performClick();
        idle();
        // Picking the first result moves the map centre to that place, latitude 39.9998.
        assertEquals(39.9998, GeofenceAlertTest.centre(map).latitude, 1e-6);

        GeofenceMapHistoryActivity history = Robolectric.buildActivity(GeofenceMapHistoryActivity.class).setup().get();
        // Exactly one entry is listed because setUp emptied the history and this test searched
        // once.
        assertEquals("1 个地点", ((TextView) history.findViewById(R.id.tv_count)).getText().toString());
        row(history.findViewById(R.id.rvList), 0).findViewById(R.id.rv_item).performClick();
        assertEquals(116.2755, picked(history).longitude, 1e-6);
    }

    @Test
    public void searchingAgainAfterLoadingMoreShowsTheFirstPage() {
        GeofenceMapActivity map = GeofenceAlertTest.openMap();
        map.findViewById(R.id.tvSearch).performClick();
        View search = dialog(map, "1");
        search.findViewById(R.id.tvSearch).performClick();
        EditText et = search.findViewById(R.id.etSearch);
        et.setText("北京");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        RecyclerView list = search.findViewById(R.id.rvList);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Scrolling to the last item and laying the list out again makes the adapter load the next
        // page, growing the data from 10 to 12 results.
        list.scrollToPosition(adapter.getItemCount() - 1);
        row(list, 0);
        idle();
        assertEquals(12, adapter.getData().size());
        // Searching again must replace the data with the first page of 10, not append to the 12
        // already shown.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(10, adapter.getData().size());
    }

    @Test
    public void favouriteIsDeletedAndAnotherOnePicked() {
        GeofenceMapCollectActivity a = Robolectric.buildActivity(GeofenceMapCollectActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rvList);
        // Waits for both saved favourites before counting and deleting.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals("2 " + a.getString(R.string.boundary_collect_hint2), ((TextView) a.findViewById(R.id.tvNumber)).getText().toString());
        row(list, 0).findViewById(R.id.tv_delete).performClick();
        // The delete confirmation is the dialog tagged with the empty string; tvRight confirms it.
        dialog(a, "").findViewById(R.id.tvRight).performClick();
        JsonArray left = backend.state.getAsJsonObject("favorites").getAsJsonArray(TestSupport.USER);
        // Polls the backend's favourites for the test user until one entry is left.
        TestSupport.waitFor(() -> left.size() == 1);
        // The entry left is fav2, so the first row's favourite was the one removed.
        assertEquals("fav2", left.get(0).getAsJsonObject().get("favoriteAddressId").getAsString());
        TestSupport.waitFor(() -> ((TextView) a.findViewById(R.id.tvNumber)).getText().toString().startsWith("1 "));
        assertEquals("1 " + a.getString(R.string.boundary_collect_hint2), ((TextView) a.findViewById(R.id.tvNumber)).getText().toString());

        row(list, 0).findViewById(R.id.rv_item).performClick();
        // After the delete, row 0 is the remaining favourite, and picking it returns latitude
        // 39.9998.
        assertEquals(39.9998, picked(a).latitude, 1e-6);
    }
}
