/*
 * Tests for the overspeed and curfew alert lists and their edit forms. Each test hands RxJava
 * computation to one TestScheduler and signs in. The signed-in backend starts with one speed rule
 * and no curfew, so speed tests wait for "1 / 5" in the list footer and curfew tests for "0 ",
 * unless a test first adds curfews to the saved config. Forms are opened from a list's add or edit
 * button, times are set with pickTime, and a save counts only after sendAndLetTheCarAnswer moves
 * the clock so the car answers. The checks read what the backend stored under speed or curfew.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.stub.backend.Backend;
import com.d2c.testsupport.TestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static com.d2c.d2c_alfa_sdk.ui.driveAlert.activity.AlertScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpeedAndCurfewAlertTest {

    /**
     * Installed as the computation scheduler in setUp and advanced only by sendAndLetTheCarAnswer.
     */
    private final TestScheduler clock = new TestScheduler();
    private Backend backend;

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        backend = TestSupport.signedIn();
    }

    @After
    public void tearDown() {
        backend.shutdown();
        RxJavaPlugins.reset();
    }

    /**
     * Opens the overspeed list and returns it once the footer shows its one saved rule as "1 / 5".
     */
    private OverspeedWarningActivity speedList() {
        OverspeedWarningActivity list = Robolectric.buildActivity(OverspeedWarningActivity.class).setup().get();
        TestSupport.waitFor(() -> ((TextView) list.findViewById(R.id.tv_behavior_foot)).getText().toString().startsWith("1 / 5"));
        return list;
    }

    @Test
    public void newOverspeedRuleIsAddedToTheSavedOnes() {
        OverspeedWarningContentActivity a = open(speedList(), R.id.tvAdd, OverspeedWarningContentActivity.class);
        // A new rule's default name is numbered one past the existing rule, so "速度警报 2".
        assertEquals("速度警报 2", ((TextView) a.findViewById(R.id.etName)).getText().toString());
        // Quarter index 2 gives 30 minutes, so hour 20 shows as "08:30 PM" on the form but is
        // saved as "20:30".
        pickTime(a, R.id.llStartTime, 20, 2);
        assertEquals("08:30 PM", ((TextView) a.findViewById(R.id.tvStartTime)).getText().toString());
        pickTime(a, R.id.llEndTime, 22, 0);
        ((CheckBox) a.findViewById(R.id.cbWeek2)).setChecked(true);
        sendAndLetTheCarAnswer(a.findViewById(R.id.ll_menu_container), clock);

        assertTrue(a.isFinishing());
        JsonArray speed = saved(backend).getAsJsonArray("speed");
        // The new rule is added next to the existing one, giving two, and it is stored first at
        // index 0 with the default threshold of 80.
        assertEquals(2, speed.size());
        JsonObject day = speed.get(0).getAsJsonObject().getAsJsonArray("times").get(0).getAsJsonObject();
        assertEquals("TUESDAY", day.get("day").getAsString());
        assertEquals("20:30", day.getAsJsonArray("timings").get(0).getAsJsonObject().get("startTime").getAsString());
        assertEquals(80, speed.get(0).getAsJsonObject().get("thresholdAbsolute").getAsInt());
    }

    @Test
    public void overspeedFormRejectsATakenNameAndMissingDays() {
        OverspeedWarningContentActivity a = open(speedList(), R.id.tvAdd, OverspeedWarningContentActivity.class);
        ((TextView) a.findViewById(R.id.etName)).setText("速度警报 1");
        a.findViewById(R.id.ll_menu_container).performClick();
        assertEquals("名称重复", ((TextView) a.findViewById(R.id.tvNameError)).getText().toString());

        ((TextView) a.findViewById(R.id.etName)).setText("夜间");
        pickTime(a, R.id.llStartTime, 20, 0);
        pickTime(a, R.id.llEndTime, 21, 0);
        // Name and times are valid but no day is checked, so the week error shows and the backend
        // still holds only one rule.
        a.findViewById(R.id.ll_menu_container).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvWeekError).getVisibility());
        assertEquals(1, saved(backend).getAsJsonArray("speed").size());
    }

    @Test
    public void overspeedMinusIsHiddenAtTheLowest60() {
        OverspeedWarningContentActivity a = open(speedList(), R.id.tvAdd, OverspeedWarningContentActivity.class);
        // From the default 80 km/h, four presses reach 60, which means each press takes off 5.
        for (int i = 0; i < 4; i++) {
            a.findViewById(R.id.ivLess).performClick();
        }
        assertEquals("60  km/h", ((TextView) a.findViewById(R.id.tvDistance)).getText().toString());
        // At 60 the minus button is hidden, so the value cannot go lower.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ivLess).getVisibility());
    }

    @Test
    public void overspeedRuleSwitchedOffInTheList() {
        OverspeedWarningActivity list = speedList();
        // Tapping the switch in the first row sends the change; after the car answers, the saved
        // rule is inactive.
        sendAndLetTheCarAnswer(row(list.findViewById(R.id.rvList), 0).findViewById(R.id.ivStatus), clock);
        assertFalse(saved(backend).getAsJsonArray("speed").get(0).getAsJsonObject().get("active").getAsBoolean());
    }

    @Test
    public void curfewWithTheSameStartAndEndSaysSo() {
        CurfewWarningActivity list = Robolectric.buildActivity(CurfewWarningActivity.class).setup().get();
        // Waits for the footer to show no curfews ("0 ") before adding one.
        TestSupport.waitFor(() -> ((TextView) list.findViewById(R.id.tv_behavior_foot)).getText().toString().startsWith("0 "));
        CurfewWarningContentActivity a = open(list, R.id.tvAdd, CurfewWarningContentActivity.class);
        pickTime(a, R.id.llStartTime, 22, 0);
        pickTime(a, R.id.llEndTime, 22, 0);
        // Equal start and end times, 22:00 and 22:00, put the error under the end time.
        a.findViewById(R.id.ll_menu_container).performClick();
        assertEquals(a.getString(R.string.error_hint_start_end_time_same), ((TextView) a.findViewById(R.id.tvEndTimeError)).getText().toString());
    }

    @Test
    public void overlappingCurfewSwitchesTheOtherOneOffWhenConfirmed() {
        // Adds a Monday 21:00–23:00 curfew straight into the backend's saved config before the
        // list loads.
        saved(backend).add("curfew", JsonParser.parseString("[{\"name\":\"宵禁警报 1\",\"active\":true,\"recurringAlert\":false,"
                + "\"times\":[{\"day\":\"MONDAY\",\"timings\":[{\"startTime\":\"21:00\",\"endTime\":\"23:00\"}]}]}]"));
        CurfewWarningActivity list = Robolectric.buildActivity(CurfewWarningActivity.class).setup().get();
        TestSupport.waitFor(() -> ((TextView) list.findViewById(R.id.tv_behavior_foot)).getText().toString().startsWith("1 / 5"));
        CurfewWarningContentActivity a = open(list, R.id.tvAdd, CurfewWarningContentActivity.class);
        pickTime(a, R.id.llStartTime, 22, 0);
        // Quarter index 2 gives 23:30, so the new rule's Monday 22:00–23:30 overlaps the seeded
        // 21:00–23:00.
        pickTime(a, R.id.llEndTime, 23, 2);
        ((CheckBox) a.findViewById(R.id.cbWeek1)).setChecked(true);
        a.findViewById(R.id.ll_menu_container).performClick();
        // The overlap is reported in the dialog tagged "1111"; confirming with tvRight sends the
        // save, which finishes once the car answers.
        sendAndLetTheCarAnswer(dialog(a, "1111").findViewById(R.id.tvRight), clock);

        assertTrue(a.isFinishing());
        JsonArray curfew = saved(backend).getAsJsonArray("curfew");
        // The new curfew is stored first, and the seeded one after it is switched off.
        assertEquals("宵禁警报 2", curfew.get(0).getAsJsonObject().get("name").getAsString());
        assertFalse(curfew.get(1).getAsJsonObject().get("active").getAsBoolean());
    }

    @Test
    public void secondCurfewEditRefusedTwiceKeepsTheFirstCurfew() {
        // Seeds two curfews, the second one inactive on Tuesday, so the footer reads "2 / 5".
        saved(backend).add("curfew", JsonParser.parseString("[{\"name\":\"宵禁警报 1\",\"active\":true,\"recurringAlert\":false,"
                + "\"times\":[{\"day\":\"MONDAY\",\"timings\":[{\"startTime\":\"21:00\",\"endTime\":\"23:00\"}]}]},"
                + "{\"name\":\"宵禁警报 2\",\"active\":false,\"recurringAlert\":false,"
                + "\"times\":[{\"day\":\"TUESDAY\",\"timings\":[{\"startTime\":\"01:00\",\"endTime\":\"03:00\"}]}]}]"));
        CurfewWarningActivity list = Robolectric.buildActivity(CurfewWarningActivity.class).setup().get();
        TestSupport.waitFor(() -> ((TextView) list.findViewById(R.id.tv_behavior_foot)).getText().toString().startsWith("2 / 5"));
        // Edits the second row; the form is then built from the intent the list started.
        row(list.findViewById(R.id.rvList), 1).findViewById(R.id.tvEdit).performClick();
        CurfewWarningContentActivity a = Robolectric.buildActivity(CurfewWarningContentActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // From here on every config POST fails with code 29900.
        backend.route("POST", "/alfa_app_access_layer/v1/tsp/da/config", call -> Backend.fail(29900, "保存失败"));
        // Tapping Done twice, each time waiting for the POST count to reach the try number, shows
        // that a failed save can be sent again.
        for (int tries = 1; tries <= 2; tries++) {
            a.findViewById(R.id.ll_menu_container).performClick();
            // Copies the loop counter into an effectively final local so the lambda can use it.
            long sent = tries;
            assertTrue(TestSupport.waitFor(() -> backend.calls().stream().filter(call -> call.method.equals("POST")
                    && call.path.endsWith("/da/config")).count() == sent));
            idle();
        }
        // Even after two failures the last request still carries both curfews, with the edited one
        // at index 0 and "宵禁警报 1" after it.
        JsonArray sent = backend.last("/da/config").body().getAsJsonArray("curfew");
        assertEquals(2, sent.size());
        assertEquals("宵禁警报 1", sent.get(1).getAsJsonObject().get("name").getAsString());
    }
}
