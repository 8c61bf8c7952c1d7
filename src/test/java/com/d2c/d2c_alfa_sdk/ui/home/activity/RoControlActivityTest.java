/*
 * Drives the remote-control screen against the stub backend: opening it with a seeded car, picking
 * the one quick command, entering the PIN, and then polling for the result. RxJava's computation
 * scheduler is swapped for a TestScheduler, so the screen's timers fire only when tick() moves
 * that clock. The static flags and route data set in setUp are read by the screen during setup(),
 * so they must be in place before open(). tearDown clears them because they outlive the activity.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.content.Intent;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.CarDetailEntity;
import com.d2c.d2c_alfa_sdk.bean.TabBean;
import com.d2c.d2c_alfa_sdk.utils.CarInfoManager;
import com.d2c.d2c_alfa_sdk.utils.DataOperateUtil;
import com.d2c.d2c_alfa_sdk.widget.pincode.PinCodeEditText;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.stub.backend.Backend;
import com.d2c.testsupport.TestSupport;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static com.d2c.d2c_alfa_sdk.ui.home.activity.HomeScreens.text;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RoControlActivityTest {

    private static final String VIN = "ZARPAHBN0N7C00001";
    private Backend backend;
    /**
     * Stands in for the computation scheduler. Nothing timed runs until advanceTimeBy is called.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        backend = HomeScreens.start();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // A static flag on CarInfoManager. It is cleared by clearAll() in tearDown so the next
        // test starts without it.
        CarInfoManager.isRVS = true;
        // The screen reads the current car from DataRoute under "carInfo". A car entity holding
        // only the VIN is enough here.
        DataRoute.getInstance().insertData("carInfo", new Gson().fromJson("{\"vin\":\"" + VIN + "\"}", CarDetailEntity.class));
        // The home page's quick commands for this car, as it leaves them.
        TabBean start = new TabBean();
        start.setText("启动");
        start.setRoId(4);
        // Stores a one-item list under the key VIN + "HOME_RO", so the command list shows exactly
        // one row: "启动" with roId 4.
        DataOperateUtil.saveListData(org.robolectric.RuntimeEnvironment.getApplication(), VIN + "HOME_RO", Collections.singletonList(start));
    }

    @After
    public void tearDown() {
        CarInfoManager.clearAll();
        backend.shutdown();
        RxJavaPlugins.reset();
    }

    /**
     * The "din" value selects which seeded car the backend answers for. DIN0001 accepts commands,
     * while DIN0002 is refused.
     */
    private RoControlActivity open(String din) {
        DataRoute.getInstance().insertData("din", din);
        Intent intent = new Intent().putExtra("currentCarVin", VIN).putExtra("canClick", false);
        RoControlActivity activity = Robolectric.buildActivity(RoControlActivity.class, intent).setup().get();
        // Taps the first and only row, which is the saved "启动" command. This is what brings up the
        // PIN dialog or the refusal.
        HomeScreens.row((RecyclerView) activity.findViewById(R.id.rv), 0).performClick();
        return activity;
    }

    private void tick(long seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        // waitFor with an always-true condition returns after letting pending main-thread work
        // run, so answers caused by the clock move get delivered.
        TestSupport.waitFor(() -> true);
    }

    @Test
    public void startsTheEngineAfterThePinAndTheStatusPageReadsItBack() {
        RoControlActivity ro = open("DIN0001");
        // The PIN dialog is a framework fragment added under the empty tag. Its presence is the
        // signal that the command is waiting for a PIN.
        assertTrue(TestSupport.waitFor(() -> ro.getFragmentManager().findFragmentByTag("") != null));
        // No engine request may go out before the PIN has been entered.
        assertNull(backend.last("/tsp/ro/engine"));
        ((PinCodeEditText) ro.getFragmentManager().findFragmentByTag("").getView().findViewById(R.id.pcv_pin)).setContent("1234");
        assertTrue(TestSupport.waitFor(() -> backend.last("/tsp/ro/engine") != null));
        assertEquals("STARTED", backend.last("/tsp/ro/engine").body().get("state").getAsString());
        // While the command runs, tapping the status tab is refused and the command tab stays checked.
        ro.findViewById(R.id.rb_status).performClick();
        assertTrue(((RadioButton) ro.findViewById(R.id.rb_command)).isChecked());
        assertFalse(((RadioButton) ro.findViewById(R.id.rb_status)).isChecked());
        // tick(0) runs work already due at the current virtual time. The following 2-second tick
        // lets the status poll complete.
        tick(0);
        tick(2);
        assertEquals(ro.getString(R.string.ro_success), text(ro, R.id.tv_ro_result_status));
        assertTrue(RoControlActivity.mControlComplete);
        ro.findViewById(R.id.rb_status).performClick();
        assertTrue(TestSupport.waitFor(() -> "已开启".equals(text(ro, R.id.engine_state))));
        assertEquals("已上锁", text(ro, R.id.door_state));
    }

    @Test
    public void aCommandTheCarCannotTakeIsRefusedWithoutPolling() {
        // A CHECK_DATE of now marks the PIN as checked a moment ago, so the command goes straight
        // to the car without the dialog.
        DataRoute.getInstance().insertData("CHECK_DATE", String.valueOf(System.currentTimeMillis()));
        RoControlActivity ro = open("DIN0002");
        assertTrue(TestSupport.waitFor(() -> "车辆不支持该功能".equals(HomeScreens.toast())));
        // Even after 4 virtual seconds no status poll is made, because the refused command never
        // starts polling.
        tick(4);
        assertNull(backend.last("/tsp/ro/status"));
        assertTrue(RoControlActivity.mControlComplete);
    }
}
