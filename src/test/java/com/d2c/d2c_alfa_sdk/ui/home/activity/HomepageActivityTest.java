/*
 * Drives the home page under Robolectric against a stub backend that records every request, so
 * each test can check both what the screen shows and which calls went out. A test stores a VIN in
 * DataRoute, builds and sets up HomepageActivity, then polls with waitFor until the asynchronous
 * loads reach the views. setUp signs in and grants location before any activity exists, and
 * tearDown shuts the backend and resets the RxJava hooks so nothing carries into the next test.
 * Storing a fresh CHECK_DATE timestamp before a click lets a command go out without the PIN
 * dialog; the charge-now test that leaves it out gets the dialog instead.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.widget.pincode.PinCodeEditText;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.utils.TXSharedPreferencesUtils;
import com.d2c.stub.backend.Backend;
import com.d2c.testsupport.TestSupport;
import com.d2c.uniplugin_module.ConnectivitySDK;
import com.google.gson.JsonArray;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.dcloud.feature.uniapp.AbsSDKInstance;
import io.reactivex.plugins.RxJavaPlugins;

import static com.d2c.d2c_alfa_sdk.ui.home.activity.HomeScreens.*;
import static com.d2c.testsupport.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home page opened for the host's car: loading it, a quick command, charging, switching car, a
 * pushed result, the message badge and the system notice.
 */
@RunWith(RobolectricTestRunner.class)
public class HomepageActivityTest {

    /**
     * Created fresh for each test. Its state can be edited mid-test, and last(path) returns the
     * latest recorded call to that path, or null if there was none.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.signedIn();
        TXSharedPreferencesUtils.init(RuntimeEnvironment.getApplication());
        // Granted on the shadow application before any page is built, so the screen's permission
        // checks pass and no prompt has to be answered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        backend.shutdown();
        // Clears any scheduler or error handlers a test installed, since RxJavaPlugins is global
        // to the JVM.
        RxJavaPlugins.reset();
    }

    /**
     * The VIN must be in DataRoute before the build, because the page picks its car from it: the
     * ...00001 VIN leads to DIN0001 and the ...00002 VIN leads to DIN0002. setup() runs create,
     * start and resume.
     */
    private HomepageActivity open(String vin) {
        DataRoute.getInstance().insertData("vin", vin);
        return Robolectric.buildActivity(HomepageActivity.class).setup().get();
    }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both read as not shown.
     */
    private static boolean shown(HomepageActivity home, int id) {
        return home.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * The test waits for the parking-distance text first, so the checks after it run once that
     * load has landed. The road title is polled separately because it can arrive later still.
     */
    @Test
    public void loadsTheCarItsCommandsConditionTripAndAlerts() {
        HomepageActivity home = open("ZARPAHBN0N7C00001");
        assertTrue(waitFor(() -> "2.0 km 范围内".equals(text(home, R.id.tv_valet_parking_distance))));
        assertEquals("DIN0001", backend.last("/set_current_vehicle").str("din"));
        assertEquals("启动", text(home, R.id.tv_ro_tab1));
        assertEquals("23.4", text(home, R.id.tv_trip_distance));
        assertTrue(shown(home, R.id.hsv_cards));
        assertFalse(shown(home, R.id.ll_lost_alarm));
        assertTrue(waitFor(() -> "密云水库".equals(text(home, R.id.tv_road_title))));
    }

    @Test
    public void aQuickCommandRunsToItsResult() {
        HomepageActivity home = open("ZARPAHBN0N7C00001");
        assertTrue(waitFor(() -> "启动".equals(text(home, R.id.tv_ro_tab1))));
        // The second tab is disabled before any command has run; the last line of the test checks
        // that a successful start enables it.
        assertFalse(home.findViewById(R.id.ll_ro_tab2).isEnabled());
        // A check time of "now" means the command goes straight out without asking for the PIN.
        DataRoute.getInstance().insertData("CHECK_DATE", String.valueOf(System.currentTimeMillis()));
        home.findViewById(R.id.ll_ro_tab1).performClick();
        assertTrue(waitFor(() -> "操作成功".equals(text(home, R.id.tv_control_status))));
        assertEquals("STARTED", backend.last("/ro/engine").str("state"));
        assertTrue(home.findViewById(R.id.ll_ro_tab2).isEnabled());
    }

    @Test
    public void switchingToTheOtherCarShowsItsStolenVehicleModeAndServiceLine() {
        // Granted so that the tap on the service line can start the dial intent that is checked
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        HomepageActivity home = open("ZARFANBN1M7C00002");
        // Waits for the service-number request; by then the switch to DIN0002 has been recorded.
        assertTrue(waitFor(() -> backend.last("/svl/number") != null));
        assertEquals("DIN0002", backend.last("/set_current_vehicle").str("din"));
        // On this car the stolen-vehicle panel shows and the car-function panel stays hidden.
        assertTrue(waitFor(() -> shown(home, R.id.ll_lost_alarm)));
        assertFalse(shown(home, R.id.ll_car_function));
        home.findViewById(R.id.ll_call_user_center).performClick();
        // The number comes from the service-line answer and is launched as a tel: URI.
        assertEquals("tel:4008105555", started(home).getDataString());
    }

    @Test
    public void aPushedPositionResultRefreshesTheCarOnTheMap() throws Exception {
        HomepageActivity home = open("ZARPAHBN0N7C00001");
        assertTrue(waitFor(() -> "启动".equals(text(home, R.id.tv_ro_tab1))));
        DataRoute.getInstance().insertData("CHECK_DATE", String.valueOf(System.currentTimeMillis()));
        // Refreshing the map only sends /vf/update. The location is fetched after the push below
        // reports success.
        home.findViewById(R.id.ll_map_refresh).performClick();
        assertTrue(waitFor(() -> backend.last("/vf/update") != null));
        // The push the host relays: its "data" is JSON text whose "type7data" is JSON text again.
        JSONObject data = new JSONObject().put("type", 7).put("type7data", new JSONObject().put("status", "SUCCESS").toString());
        // A new ConnectivitySDK instance is enough here: the open page still reacts to the push
        // and then requests /vf/location.
        new ConnectivitySDK().msgChannel(new JSONObject().put("data", data.toString()).toString());
        assertTrue(waitFor(() -> !text(home, R.id.tv_car_location_name).isEmpty()));
        assertNotNull(backend.last("/vf/location"));
    }

    @Test
    public void withoutAValidTokenTheScreenCloses() {
        // DataRoute is wiped and only an unknown token is put back. The page shows a token-failure
        // toast and finishes before it ever asks for vehicle info.
        DataRoute.getInstance().clearData();
        DataRoute.getInstance().insertData("d2ctoken", "token-nobody");
        HomepageActivity home = open("ZARPAHBN0N7C00001");
        assertTrue(waitFor(home::isFinishing));
        assertEquals("获取token失败,请稍后再试", toast());
        assertNull(backend.last("/vehicle/info"));
    }

    @Test
    public void aRefusedCommandIsToldAndTheButtonsFreed() {
        HomepageActivity home = open("ZARPAHBN0N7C00001");
        assertTrue(waitFor(() -> "启动".equals(text(home, R.id.tv_ro_tab1))));
        // The first car's services are emptied only after the page has loaded. The tap then ends
        // in the "not supported" toast, and the result panel stays hidden.
        backend.state.getAsJsonArray("cars").get(0).getAsJsonObject().add("services", new JsonArray());
        DataRoute.getInstance().insertData("CHECK_DATE", String.valueOf(System.currentTimeMillis()));
        home.findViewById(R.id.ll_ro_tab1).performClick();
        assertTrue(waitFor(() -> "车辆不支持该功能".equals(toast())));
        assertFalse(shown(home, R.id.ll_result_control));
    }

    @Test
    public void withNoCarNothingIsLoaded() {
        // With an empty car list the vehicle info is still requested, but no current car is set.
        backend.state.add("cars", new JsonArray());
        HomepageActivity home = open("ZARPAHBN0N7C00001");
        assertTrue(waitFor(() -> backend.last("/vehicle/info") != null));
        long later = System.currentTimeMillis() + 500;
        // This gives any late /set_current_vehicle call 500 ms of wall time to show up, so the
        // null check below means it never came. The result of waitFor is ignored on purpose.
        waitFor(() -> System.currentTimeMillis() > later);
        assertNull(backend.last("/set_current_vehicle"));
        assertFalse(shown(home, R.id.ll_ro));
    }

    @Test
    public void everyTapOnTheMessageIconAsksTheHostForItsMessageList() {
        // A host instance on a plain activity records the events fired to it. The SDK is given it,
        // and a page is shown, before the home page opens.
        AbsSDKInstance host = new AbsSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
        ConnectivitySDK sdk = new ConnectivitySDK();
        sdk.mUniSDKInstance = host;
        sdk.showPageWithOptions("{\"pageName\":\"Connectivity\"}");
        HomepageActivity home = open("ZARPAHBN0N7C00001");
        home.findViewById(R.id.rl_msg).performClick();
        home.findViewById(R.id.rl_msg).performClick();
        // Two taps give exactly two events, so each tap fires one, and the second one asks for the
        // message-list page.
        assertEquals(2, host.getFiredEvents().size());
        assertEquals("EventShowMsgListPage", host.getFiredEvents().get(1).getEventName());
    }
    @Test
    public void showsThePlugInCarsChargingPlansAndATapOpensThem() {
        HomepageActivity home = open("ZARPAHBN0N7C00001");
        // The first plan's status text means charging data has loaded. Only plan one has info to
        // show; plan two stays hidden.
        assertTrue(waitFor(() -> "已开启".equals(text(home, R.id.status_one))));
        assertTrue(shown(home, R.id.ll_charging_plan));
        assertFalse(shown(home, R.id.info_plan_two));
        home.findViewById(R.id.charging_plan_one).performClick();
        Intent plans = started(home);
        assertEquals(ChargingPlanActivity.class.getName(), plans.getComponent().getClassName());
        // The started intent is fed to a newly built plans page, which shows plan one's weekdays.
        ChargingPlanActivity page = Robolectric.buildActivity(ChargingPlanActivity.class, plans).setup().get();
        assertEquals("周一,周二,周三,周四,周五", text(page, R.id.plan_one_day));
    }

    @Test
    public void chargingNowAsksForThePinThenSendsTheChargeCommandAndShowsItsResult() {
        HomepageActivity home = open("ZARPAHBN0N7C00001");
        assertTrue(waitFor(() -> "已开启".equals(text(home, R.id.status_one))));
        home.findViewById(R.id.charging_now_layout).performClick();
        // No check time was stored, so the tap opens the PIN dialog and nothing is sent yet.
        assertTrue(waitFor(() -> home.getFragmentManager().findFragmentByTag("") != null));
        assertNull(backend.last("/phev3/charge"));
        ((PinCodeEditText) home.getFragmentManager().findFragmentByTag("").getView().findViewById(R.id.pcv_pin)).setContent("1234");
        assertTrue(waitFor(() -> "立即充电操作成功".equals(text(home, R.id.tv_control_categroy))));
        assertNotNull(backend.last("/phev3/charge"));
        // The charge goes only through the /phev3 path; no remote-operation (/tsp/ro/) call is
        // made.
        assertTrue(backend.calls().stream().noneMatch(call -> call.path.contains("/tsp/ro/")));
    }

    @Test
    public void chargingNowRightAfterAPinCheckSendsTheChargeCommand() {
        HomepageActivity home = open("ZARPAHBN0N7C00001");
        assertTrue(waitFor(() -> "已开启".equals(text(home, R.id.status_one))));
        DataRoute.getInstance().insertData("CHECK_DATE", String.valueOf(System.currentTimeMillis()));
        home.findViewById(R.id.charging_now_layout).performClick();
        assertTrue(waitFor(() -> "立即充电操作成功".equals(text(home, R.id.tv_control_categroy))));
        assertNotNull(backend.last("/phev3/charge"));
    }

    @Test
    public void afterSwitchingToACarWithoutChargingNoPanelShowsAndChargingNowSaysSo() {
        DataRoute.getInstance().insertData("vin", "ZARPAHBN0N7C00001");
        // The controller is kept so the same page can be paused and brought back after the car
        // changes.
        ActivityController<HomepageActivity> controller = Robolectric.buildActivity(HomepageActivity.class).setup();
        HomepageActivity home = controller.get();
        assertTrue(waitFor(() -> "已开启".equals(text(home, R.id.status_one))));
        DataRoute.getInstance().insertData("vin", "ZARFANBN1M7C00002");
        DataRoute.getInstance().insertData("din", "DIN0002");
        // Both the VIN and the DIN are switched before the page comes back, so the reload targets
        // the second car.
        controller.pause().stop().restart().start().resume();
        // Waits for the second car's charge-status request before checking the panel.
        assertTrue(waitFor(() -> backend.last("/phev2/status") != null));
        assertFalse(shown(home, R.id.ll_charging_plan));
        home.findViewById(R.id.charging_now_layout).performClick();
        // The tap is refused with the charge-status error toast, and no /phev2/charge command is
        // sent.
        assertTrue(waitFor(() -> "获取充电状态数据异常".equals(toast())));
        assertNull(backend.last("/phev2/charge"));
    }

    @Test
    public void theMessageBadgeShowsTheUnreadCount() {
        HomepageActivity home = open("ZARPAHBN0N7C00001");
        // The count text and the badge's visibility are checked together, since either one can
        // change before the other.
        assertTrue(waitFor(() -> "3".equals(text(home, R.id.tv_msg_count)) && shown(home, R.id.tv_msg_count)));
    }

    @Test
    public void theSystemNoticeShows() {
        HomepageActivity home = open("ZARPAHBN0N7C00001");
        // The notice popup appears once the system-message load completes, carrying the seed's
        // maintenance text.
        assertTrue(waitFor(() -> shown(home, R.id.ll_system_msg_pop)));
        assertEquals("系统将于周日凌晨2点至4点维护", text(home, R.id.tvSystemMessageContent));
    }
}
