/*
 * Runs the PHEV3 charging-plan screens under Robolectric against the backend from
 * HomeScreens.start, then checks what each flow sends to /phev3/charge/schedule and what the
 * screens show afterwards. Most tests open ChargingPlanActivity with the plans the car reports,
 * click through it and the schedule editor, and read the last recorded request body. RxJava's
 * computation scheduler is swapped for a TestScheduler, so the timed steps after a save run only
 * when tick advances it. setUp and tearDown handle static state: the PHEV3 flag, the stored din
 * and the RxJava hooks.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ChargingInfoResponse;
import com.d2c.d2c_alfa_sdk.ui.user.SetingPinActivity;
import com.d2c.d2c_alfa_sdk.utils.CarInfoManager;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.stub.backend.Backend;
import com.d2c.testsupport.TestSupport;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static com.d2c.d2c_alfa_sdk.ui.home.activity.HomeScreens.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChargingPlanActivityTest {

    /**
     * Records each request, so tests can read the last body for a path with last() or count
     * requests with calls().
     */
    private Backend backend;
    /**
     * Virtual clock that is installed as the computation scheduler. Work scheduled on it stays
     * still until tick advances the clock.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        backend = HomeScreens.start();
        // The handler is set before any activity is built, so any computation-scheduler work the
        // screens start, such as a delay, goes to clock and not to real threads.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // Static flag that marks the car as PHEV3 for the screens and for the MainCall request in
        // openPlans.
        CarInfoManager.isPHEV3 = true;
        DataRoute.getInstance().insertData("din", "DIN0001");
    }

    @After
    public void tearDown() {
        // Order matters: clear the car state, stop the backend, then restore the default RxJava
        // schedulers so the TestScheduler does not carry into the next test.
        CarInfoManager.clearAll();
        backend.shutdown();
        RxJavaPlugins.reset();
    }

    /**
     * advanceTimeBy fires every action due up to the new virtual time. tick(0) fires only what is
     * due now, so tick(0) followed by tick(10) first runs immediate work and then anything delayed
     * by up to ten seconds. The always-true waitFor comes after that.
     */
    private void tick(long seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        TestSupport.waitFor(() -> true);
    }

    /** As the home page opens it, with the plans the car reports. */
    private ChargingPlanActivity openPlans() {
        // Uses the same MainCall request and blocks for its first answer, so the activity gets,
        // under the "data" extra, the plans the backend holds at that moment.
        ChargingInfoResponse plans = MainCall.getInstance().getChargingInfoPHEV3().blockingFirst().getData();
        return Robolectric.buildActivity(ChargingPlanActivity.class, new Intent().putExtra("data", plans)).setup().get();
    }

    private JsonObject savedPlanOne() {
        // Plan one is element 0 of chargeSchedulesV3 in the last schedule request. This throws if
        // no request has been recorded yet, so call it only after waiting for one.
        return backend.last("/phev3/charge/schedule").body().getAsJsonArray("chargeSchedulesV3").get(0).getAsJsonObject();
    }

    @Test
    public void addsSundayToPlanOneAndTheCarKeepsIt() {
        ChargingPlanActivity plans = openPlans();
        // Plan one starts as Monday through Friday.
        assertEquals("周一,周二,周三,周四,周五", text(plans, R.id.plan_one_day));
        plans.findViewById(R.id.plan_one_edit).performClick();
        // The intent the list just started. It is kept so receiveResult can match it later.
        Intent edit = HomeScreens.started(plans);
        ChargingPlanScheduleActivity schedule = Robolectric.buildActivity(ChargingPlanScheduleActivity.class, edit).setup().get();
        // Row 0 of the week list is Sunday, as both the saved body and the refreshed day text
        // show.
        HomeScreens.row((RecyclerView) schedule.findViewById(R.id.week_recyclerview), 0).performClick();
        // The menu container acts as the editor's save button.
        schedule.findViewById(R.id.ll_menu_container).performClick();
        // 23:00 to 07:00 runs past midnight: the screen asks first.
        assertTrue(TestSupport.waitFor(() -> schedule.getFragmentManager().findFragmentByTag("") != null));
        // The confirm dialog is found by an empty tag. Its tvRight button lets the save go ahead.
        schedule.getFragmentManager().findFragmentByTag("").getView().findViewById(R.id.tvRight).performClick();
        // Waits until the save reaches the backend before the body is read.
        assertTrue(TestSupport.waitFor(() -> backend.last("/phev3/charge/schedule") != null));
        assertTrue(savedPlanOne().getAsJsonObject("scheduledDays").get("sunday").getAsBoolean());
        tick(0);
        // After the delayed steps that follow the save answer have run, the editor must be
        // finishing.
        tick(10);
        assertTrue(schedule.isFinishing());
        // Reading the plans again shows the backend stored Sunday, not only that the request
        // carried it.
        assertTrue(MainCall.getInstance().getChargingInfoPHEV3().blockingFirst().getData()
                .getChargeSchedulesV3().get(0).getScheduledDays().getSunday());
        // Hands the editor's result intent back to the list with result code 1101, as happens when
        // the editor closes, and the list redraws plan one's days.
        shadowOf(plans).receiveResult(edit, 1101, shadowOf(schedule).getResultIntent());
        // Sunday now leads, following the week list's row order.
        assertEquals("周日,周一,周二,周三,周四,周五", text(plans, R.id.plan_one_day));
        // Editing plan one again sends plan one alone, with no copy of it as a second plan.
        plans.findViewById(R.id.plan_one_edit).performClick();
        ChargingPlanScheduleActivity again = Robolectric.buildActivity(ChargingPlanScheduleActivity.class, HomeScreens.started(plans)).setup().get();
        again.findViewById(R.id.ll_menu_container).performClick();
        assertTrue(TestSupport.waitFor(() -> again.getFragmentManager().findFragmentByTag("") != null));
        again.getFragmentManager().findFragmentByTag("").getView().findViewById(R.id.tvRight).performClick();
        // Two schedule requests in total: the first save and this one.
        assertTrue(TestSupport.waitFor(() -> backend.calls().stream().filter(call -> call.path.endsWith("/phev3/charge/schedule")).count() == 2));
        assertEquals(1, backend.last("/phev3/charge/schedule").body().getAsJsonArray("chargeSchedulesV3").size());
    }

    @Test
    public void aNewPlanStaysOnWhenThePlansAreSavedAfterIt() {
        DataRoute.getInstance().insertData("CHECK_DATE", String.valueOf(System.currentTimeMillis()));
        ChargingPlanActivity plans = openPlans();
        // Plan two's add button opens the editor with no existing plan.
        plans.findViewById(R.id.plan_two_add).performClick();
        Intent add = HomeScreens.started(plans);
        ChargingPlanScheduleActivity schedule = Robolectric.buildActivity(ChargingPlanScheduleActivity.class, add).setup().get();
        // Row 6, the last row of the week list, is selected for the new plan.
        HomeScreens.row((RecyclerView) schedule.findViewById(R.id.week_recyclerview), 6).performClick();
        // Sets both times through their wheel dialogs: the hour wheel goes to item 1 for the start
        // and item 6 for the end, and tv_sub confirms. Each pass reads
        // ShadowDialog.getLatestDialog, so the start dialog has to be confirmed before the end
        // layout is clicked.
        for (int id : new int[]{R.id.start_date_layout, R.id.end_date_layout}) {
            schedule.findViewById(id).performClick();
            ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wl_h)).setCurrentItem(id == R.id.start_date_layout ? 1 : 6);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_sub).performClick();
        }
        // No confirm dialog is handled here before the request goes out, unlike plan one's
        // overnight edit.
        schedule.findViewById(R.id.ll_menu_container).performClick();
        assertTrue(TestSupport.waitFor(() -> backend.last("/phev3/charge/schedule") != null));
        tick(0);
        tick(10);
        // Returning the editor's result adds the new plan to the list before the list itself is
        // saved.
        shadowOf(plans).receiveResult(add, 1101, shadowOf(schedule).getResultIntent());
        // Saving from the list sends a second schedule request, this one carrying both plans.
        plans.findViewById(R.id.save_text).performClick();
        assertTrue(TestSupport.waitFor(() -> backend.calls().stream().filter(call -> call.path.endsWith("/phev3/charge/schedule")).count() == 2));
        // Plan two, at index 1, must still be enabled in that second request.
        assertTrue(backend.last("/phev3/charge/schedule").body().getAsJsonArray("chargeSchedulesV3").get(1).getAsJsonObject()
                .get("enableScheduleType").getAsBoolean());
    }

    @Test
    public void savingAsksForThePinThenSendsThePlans() {
        ChargingPlanActivity plans = openPlans();
        // Toggling plan one's switch gives the list a change to save. The body later shows the
        // plan disabled.
        plans.findViewById(R.id.plan_one_switch).performClick();
        plans.findViewById(R.id.save_text).performClick();
        Intent pin = HomeScreens.started(plans);
        // Save opens the PIN screen first, and nothing is sent yet.
        assertEquals(SetingPinActivity.class.getName(), pin.getComponent().getClassName());
        assertNull(backend.last("/phev3/charge/schedule"));
        // Left without a right PIN: nothing is sent.
        shadowOf(plans).receiveResult(pin, Activity.RESULT_CANCELED, null);
        assertNull(backend.last("/phev3/charge/schedule"));
        // The PIN screen's answer after a right PIN.
        shadowOf(plans).receiveResult(pin, Activity.RESULT_OK, null);
        assertTrue(TestSupport.waitFor(() -> backend.last("/phev3/charge/schedule") != null));
        // The switch click turned plan one off, so its enableScheduleType is false.
        assertFalse(savedPlanOne().get("enableScheduleType").getAsBoolean());
        tick(0);
        // Runs the delayed steps after the save answer, after which the success toast shows and
        // the list closes.
        tick(10);
        assertEquals("充电计划保存成功", HomeScreens.toast());
        assertTrue(plans.isFinishing());
    }

    @Test
    public void theEndTimeLineComesBackWhenChargeToFullIsTurnedOff() {
        ChargingPlanScheduleActivity schedule = Robolectric.buildActivity(ChargingPlanScheduleActivity.class,
                new Intent().putExtra("type", "1").putExtra("isEdit", false)).setup().get();
        schedule.findViewById(R.id.switch_image).performClick();
        // The second click turns charge-to-full off again, and the end-time row must reappear.
        schedule.findViewById(R.id.switch_image).performClick();
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.line_endtime).getVisibility());
    }

    @Test
    public void emptyInputIsRefusedBeforeAnythingIsSent() {
        DataRoute.getInstance().insertData("CHECK_DATE", String.valueOf(System.currentTimeMillis()));
        // An empty ChargingInfoResponse leaves the list with no plan to save.
        ChargingPlanActivity plans = Robolectric.buildActivity(ChargingPlanActivity.class,
                new Intent().putExtra("data", new ChargingInfoResponse())).setup().get();
        plans.findViewById(R.id.save_text).performClick();
        assertEquals("请先设置充电计划", HomeScreens.toast());
        ChargingPlanScheduleActivity schedule = Robolectric.buildActivity(ChargingPlanScheduleActivity.class,
                new Intent().putExtra("type", "1").putExtra("isEdit", false)).setup().get();
        schedule.findViewById(R.id.ll_menu_container).performClick();
        // Saving with no start time shows the start-time warning instead of sending anything.
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.tv_starttime_warning).getVisibility());
        assertNull(backend.last("/charge/schedule"));
    }
}
