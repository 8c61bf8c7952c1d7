/*
 * Tests of the geofence map and the geofence edit screen. Every test hands RxJava's computation
 * scheduler to one TestScheduler, signs in, presets the two map-hint flags, clears the map data
 * cache and the stored user position, and mocks the device location. openMap and centre are shared
 * with GeofenceAlertPlacesTest. openMap waits until the map has stored the user's position, and
 * centre taps Complete and returns the "center" extra of the result. The tests cover the default
 * circle, a missing location fix, a car-position request behind a PIN, polygon corners, and saving
 * a new fence drawn on the map.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.constant.BehaviorConstant;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.utils.BehaviorMapDataCacheManager;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.utils.TXSharedPreferencesUtils;
import com.d2c.stub.backend.Backend;
import com.d2c.testsupport.TestSupport;
import com.google.gson.JsonObject;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static com.d2c.d2c_alfa_sdk.ui.driveAlert.activity.AlertScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GeofenceAlertTest {

    /**
     * One scheduler per test instance, installed in setUp and passed to sendAndLetTheCarAnswer, so
     * replies from the car arrive only when the test moves it.
     */
    private final TestScheduler clock = new TestScheduler();
    private Backend backend;

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        backend = TestSupport.signedIn();
        TXSharedPreferencesUtils.init(RuntimeEnvironment.getApplication());
        TXSharedPreferencesUtils.setBoolean("mapHint", false);
        TXSharedPreferencesUtils.setBoolean("MapHintDialog", true);
        // Clears map data cached by earlier tests so each map opens from the same state.
        BehaviorMapDataCacheManager.getInstance().clear();
        BehaviorConstant.setPeopleLatLng(null);
        TencentLocationManager.setMockLocation(39.9087, 116.3975, "天安门广场", "北京市东城区东长安街", "北京市");
    }

    @After
    public void tearDown() {
        TencentLocationManager.clearMockLocation();
        backend.shutdown();
        RxJavaPlugins.reset();
    }

    /**
     * Package-private and static so GeofenceAlertPlacesTest can open the map the same way.
     */
    static GeofenceMapActivity openMap() {
        GeofenceMapActivity map = Robolectric.buildActivity(GeofenceMapActivity.class).setup().get();
        // The location fix arrives asynchronously; until the user position is stored, the map has
        // no centre to report.
        TestSupport.waitFor(() -> BehaviorConstant.getPeopleLatLng() != null);
        // Runs the main-looper work the fix queued, so the map has finished reacting before the
        // caller taps anything.
        idle();
        return map;
    }

    static LatLng centre(Activity map) {
        // Tapping Complete sets the activity result; callers can still read the result code and
        // other extras afterwards, as mapGivesACircleRoundTheUserOfHalfAKilometre does.
        map.findViewById(R.id.tvComplete).performClick();
        return shadowOf(map).getResultIntent().getParcelableExtra("center");
    }

    @Test
    public void mapGivesACircleRoundTheUserOfHalfAKilometre() {
        GeofenceMapActivity map = openMap();
        // With no other input, the circle is centred on the mocked location, 39.9087, with type 1
        // and a radius of 500.
        assertEquals(39.9087, centre(map).latitude, 1e-6);
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        assertEquals(1, shadowOf(map).getResultIntent().getIntExtra("type", 0));
        assertEquals(500, shadowOf(map).getResultIntent().getIntExtra("radius", 0));
    }

    @Test
    public void myPositionBeforeAnyFixKeepsTheMapOpen() {
        // With no mock location the map never gets a fix, so the failure toast is shown instead.
        TencentLocationManager.clearMockLocation();
        GeofenceMapActivity map = Robolectric.buildActivity(GeofenceMapActivity.class).setup().get();
        idle();
        assertEquals("定位失败", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvContent)).getText().toString());
        // Tapping my-position while there is still no fix must leave the map open.
        map.findViewById(R.id.ivMyPosition).performClick();
        idle();
        assertFalse(map.isFinishing());
    }

    @Test
    public void carPositionReportedByTheCarCentresTheCircle() {
        // Unlike the next test, this one stores the current time under "CHECK_DATE" first, and the
        // car-position tap then reaches the car without any PIN result being fed back.
        DataRoute.getInstance().insertData("CHECK_DATE", String.valueOf(System.currentTimeMillis()));
        GeofenceMapActivity map = openMap();
        sendAndLetTheCarAnswer(map.findViewById(R.id.ivCarPosition), clock);
        // 39.9335 is the latitude the car reports, which then becomes the circle's centre.
        assertEquals(39.9335, centre(map).latitude, 1e-6);
    }

    @Test
    public void carPositionIsAskedForOnlyAfterARightPin() {
        GeofenceMapActivity map = openMap();
        map.findViewById(R.id.ivCarPosition).performClick();
        Intent pin = shadowOf(map).getNextStartedActivity();
        shadowOf(map).receiveResult(pin, Activity.RESULT_CANCELED, null);
        idle();
        // After a cancelled PIN, no request has gone to /vf/update.
        assertNull(backend.last("/vf/update"));
        shadowOf(map).receiveResult(pin, Activity.RESULT_OK, null);
        // waitFor returns whether the condition became true, so asserting it turns a timeout into
        // a failure.
        assertTrue(TestSupport.waitFor(() -> backend.last("/vf/update") != null));
    }

    @Test
    public void polygonCornerIsUndoneAndTooFewCornersAreRefused() {
        GeofenceMapActivity map = openMap();
        // ivType switches to polygon drawing; two corners are added and the second is then undone.
        map.findViewById(R.id.ivType).performClick();
        map.findViewById(R.id.tvAdd).performClick();
        map.findViewById(R.id.tvAdd).performClick();
        map.findViewById(R.id.tvUndo).performClick();
        // The undo confirmation is the dialog tagged "123", and its text names the corner about to
        // be removed, number 2.
        View undo = dialog(map, "123");
        assertEquals("确定撤销第2个点吗？", ((TextView) undo.findViewById(R.id.tvUndoContent)).getText().toString());
        undo.findViewById(R.id.tvUndoConfirm).performClick();
        idle();
        // Only one corner remains, so Complete is refused with boundary_map_error1.
        map.findViewById(R.id.tvComplete).performClick();
        assertEquals(map.getString(R.string.boundary_map_error1), ((TextView) map.findViewById(R.id.tvHint)).getText().toString());
    }

    @Test
    public void newFenceDrawnOnTheMapIsSaved() {
        // Grants the location permissions and turns the GPS provider on before the geofence list
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        GeofenceActivity list = Robolectric.buildActivity(GeofenceActivity.class).setup().get();
        // The footer text appearing marks the list as loaded, before its add button is tapped.
        TestSupport.waitFor(() -> ((TextView) list.findViewById(R.id.tv_behavior_foot)).getText().length() > 0);
        GeofenceContentActivity a = open(list, R.id.tvAdd, GeofenceContentActivity.class);
        a.findViewById(R.id.ivStatus).performClick();
        // Switching the fence on and tapping Done with no boundary yet shows the boundary error.
        a.findViewById(R.id.ll_menu_container).performClick();
        assertEquals("围栏未设置", ((TextView) a.findViewById(R.id.tvBoundaryError)).getText().toString());

        a.findViewById(R.id.llSetBoundary).performClick();
        // Setting the boundary first shows a dialog tagged "aaaaaa"; closing it leads on to the
        // map screen.
        dialog(a, "aaaaaa").findViewById(R.id.ivClose).performClick();
        idle();
        Intent toMap = shadowOf(a).getNextStartedActivity();
        assertEquals(GeofenceMapActivity.class.getName(), toMap.getComponent().getClassName());
        // Feeds the map's result in by hand: a circle of type 1 with radius 1500 around the mocked
        // location.
        shadowOf(a).receiveResult(toMap, Activity.RESULT_OK,
                new Intent().putExtra("type", 1).putExtra("radius", 1500).putExtra("center", new LatLng(39.9087, 116.3975)));
        // Done is tapped and the clock advanced, so the screen finishes only after the car's
        // answer.
        sendAndLetTheCarAnswer(a.findViewById(R.id.ll_menu_container), clock);

        assertTrue(a.isFinishing());
        JsonObject fence = saved(backend).getAsJsonArray("geofence").get(0).getAsJsonObject();
        // The fence gets the default name numbered 1, and the radius of 1500 given by the map is
        // stored as 1.5.
        assertEquals("地理围栏警报 1", fence.get("name").getAsString());
        assertEquals("RADIUS", fence.get("shape").getAsString());
        assertEquals(1.5, fence.get("radius").getAsDouble(), 1e-9);
        // Seven times entries are saved although no day was set on the form in this test.
        assertEquals(7, fence.getAsJsonArray("times").size());
    }
}
