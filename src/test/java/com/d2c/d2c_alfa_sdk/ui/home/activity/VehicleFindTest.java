/*
 * Exercises the find-my-car map screen against the stub backend, with a mocked phone location and
 * RxJava's computation scheduler replaced by a TestScheduler. setUp opens the screen as the home
 * page does and waits for the phone's location on the map. The tests then refresh the car's
 * position, flash the lights after the PIN, show a destination, and let timers run via tick(). The
 * controller is kept so that a new intent can be delivered to the same activity.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.content.Intent;
import android.view.View;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.home.respone.DestinationLocation;
import com.d2c.d2c_alfa_sdk.utils.CarInfoManager;
import com.d2c.d2c_alfa_sdk.widget.pincode.PinCodeEditText;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.utils.TXSharedPreferencesUtils;
import com.d2c.stub.backend.Backend;
import com.d2c.testsupport.TestSupport;
import com.d2c.uniplugin_module.ConnectivitySDK;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static com.d2c.d2c_alfa_sdk.ui.home.activity.HomeScreens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class VehicleFindTest {

    private Backend backend;
    private final TestScheduler clock = new TestScheduler();
    /**
     * Kept so a test can call newIntent on the running activity, as a second arrival from the home
     * page would.
     */
    private ActivityController<VFActivity> controller;
    private VFActivity vf;
    private TencentMap map;

    @Before
    public void setUp() {
        backend = HomeScreens.start();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // The phone appears at this position, which the screen uses for distances.
        TencentLocationManager.setMockLocation(39.9087, 116.3975, "天安门广场", "北京市东城区东长安街", "北京市");
        // As the home page opens it.
        controller = Robolectric.buildActivity(VFActivity.class, new Intent().putExtra("from", 15)).setup();
        vf = controller.get();
        map = ((MapView) vf.findViewById(R.id.mv_map)).getMap();
        // setUp waits until the location has reached the map, so each test starts with it already
        // placed.
        assertTrue(TestSupport.waitFor(() -> map.getMyLocation() != null));
    }

    @After
    public void tearDown() {
        // The screen registers a listener on the static CarInfoManager. Removing it keeps it from
        // reaching the next test.
        CarInfoManager.getInstance().setVFCallbackListener(null);
        TencentLocationManager.clearMockLocation();
        backend.shutdown();
        RxJavaPlugins.reset();
    }

    /** Lets the answers in hand arrive, then the timers' clock move on. */
    private void tick(long seconds) {
        // Drains answers already received before moving the clock, so timers start from state that
        // has already been delivered, and drains again afterwards.
        TestSupport.waitFor(() -> true);
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        TestSupport.waitFor(() -> true);
    }

    /** The car's marker (the seeded car stands at 39.9335, 116.4548), or null. */
    private Marker car() {
        // The car marker is matched by an exact latitude of 39.9335. Any other marker is ignored.
        return map.getMarkers().stream().filter(m -> m.getPosition().latitude == 39.9335).findFirst().orElse(null);
    }

    /** Taps the car button with the PIN checked a moment ago. */
    private void refreshCar() {
        // A CHECK_DATE of now spares the PIN dialog for the refresh.
        DataRoute.getInstance().insertData("CHECK_DATE", String.valueOf(System.currentTimeMillis()));
        vf.findViewById(R.id.iv_car).performClick();
    }

    @Test
    public void refreshesTheCarPositionAndShowsTheCarCard() {
        refreshCar();
        // Two 5-second steps give the refresh its polls. The position answer arrives between them.
        tick(5);
        tick(5);
        assertNotNull(car());
        assertEquals(vf.getString(R.string.success_location), text(vf, R.id.tv_control_categroy));
        assertEquals("川味火锅(三里屯店)", text(vf, R.id.tv_car_location_name));
        assertTrue(text(vf, R.id.tv_distance).endsWith("公里"));
        map.performMarkerClick(car());
        assertEquals(View.VISIBLE, vf.findViewById(R.id.ll_car).getVisibility());
        // Tapping the car marker looks up the car's place name among favourite addresses.
        assertEquals("川味火锅(三里屯店)", backend.last("/tsp/vf/favorite_address").query.get("name"));
    }

    @Test
    public void aPushedResultEndsTheRefresh() {
        refreshCar();
        TestSupport.waitFor(() -> true);
        // A pushed message of type 7 with SUCCESS is delivered through the plugin channel. The car
        // marker appears without any clock movement.
        new ConnectivitySDK().msgChannel("{\"data\":{\"type\":7,\"type7data\":{\"status\":\"SUCCESS\"}}}");
        assertTrue(TestSupport.waitFor(() -> car() != null));
        // Twenty virtual seconds pass with no status poll, because the push already ended the
        // refresh.
        tick(20);
        assertNull(backend.last("/tsp/vf/status"));
    }

    @Test
    public void aCarThatNeverReportedIsNotConnected() {
        // DIN0002 has never reported a position, so the refresh ends with the fail1 message and no
        // car marker.
        DataRoute.getInstance().insertData("din", "DIN0002");
        refreshCar();
        tick(5);
        tick(5);
        assertEquals(vf.getString(R.string.fail1), text(vf, R.id.tv_control_categroy));
        assertNull(car());
    }

    @Test
    public void flashesTheLightsAfterThePin() {
        // The lights button is behind the PIN dialog, which is found under the empty tag.
        vf.findViewById(R.id.ll_beer).performClick();
        assertTrue(TestSupport.waitFor(() -> vf.getFragmentManager().findFragmentByTag("") != null));
        View pin = vf.getFragmentManager().findFragmentByTag("").getView().findViewById(R.id.pcv_pin);
        ((PinCodeEditText) pin).setContent("1234");
        assertTrue(TestSupport.waitFor(() -> backend.last("/tsp/ro/lights") != null));
        assertEquals("ON", backend.last("/tsp/ro/lights").body().get("state").getAsString());
        // tick(0) runs work already due, then 2 seconds let the status poll report success.
        tick(0);
        tick(2);
        assertEquals(vf.getString(R.string.success_lights), text(vf, R.id.tv_control_categroy));
    }

    @Test
    public void theBannerOfALightsCommandThatRanOutHidesAgain() {
        // The car has stopped reporting; a command sent a moment ago spares the PIN.
        backend.state.getAsJsonObject("carLocations").remove("DIN0001");
        // A control_time of now counts as a recent command, so the lights button skips the PIN.
        TXSharedPreferencesUtils.setLongValue("control_time", System.currentTimeMillis());
        vf.findViewById(R.id.ll_beer).performClick();
        // 75 steps of 2 seconds move the clock 150 seconds, long enough for the command to run out
        // and show fail1.
        for (int i = 0; i < 75; i++) {
            tick(2);
        }
        assertEquals(vf.getString(R.string.fail1), text(vf, R.id.tv_control_categroy));
        // Three more seconds hide the result banner.
        tick(3);
        assertEquals(View.GONE, vf.findViewById(R.id.ll_result_control).getVisibility());
    }

    @Test
    public void aChosenDestinationIsShownAndItsStarToggles() {
        DestinationLocation place = new DestinationLocation("39.9998", "116.2755", "颐和园", "北京市海淀区新建宫门路19号");
        // from = 14 with a DestinationLocation makes the screen show the destination, with its
        // distance from the mocked phone position.
        controller.newIntent(new Intent().putExtra("from", 14).putExtra("destination_guide", place));
        assertEquals("颐和园", text(vf, R.id.tv_destination_name));
        assertTrue(text(vf, R.id.tv_destination_distance).endsWith("公里"));
        // 颐和园 is a seeded favourite (once the lookup is answered): the first tap takes it off,
        // the second puts it back.
        TestSupport.waitFor(() -> true);
        assertFalse(text(vf, R.id.tv_car_destination_time).isEmpty());
        vf.findViewById(R.id.iv_destination_collect).performClick();
        // The first tap removes the seeded favourite and the second adds it back, each as its own
        // request.
        assertTrue(TestSupport.waitFor(() -> backend.last("/favorite_address/delete") != null));
        vf.findViewById(R.id.iv_destination_collect).performClick();
        assertTrue(TestSupport.waitFor(() -> backend.last("/favorite_address/add") != null));
        assertEquals("颐和园", backend.last("/favorite_address/add").body().get("name").getAsString());
    }
}
