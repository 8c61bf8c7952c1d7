/*
 * Robolectric tests for the screen that sums up the driving-alert kinds and for the valet parking
 * screen, each run against a backend from TestSupport, signed in or not. The summary tests read
 * the speed, curfew and valet rows once the valet row has text. They then check that the valet row
 * opens the valet screen only after the PIN screen returns RESULT_OK. The valet tests cover a Done
 * tap when the config never loaded, and a change that counts as saved only after the scheduler is
 * moved so the car's answer arrives.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.user.SetingPinActivity;
import com.d2c.d2c_alfa_sdk.utils.UIUtil;
import com.d2c.stub.backend.Backend;
import com.d2c.testsupport.TestSupport;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DriveAlertTypeAndValetTest {

    private Backend backend;

    @After
    public void tearDown() {
        backend.shutdown();
        // Removes the computation-scheduler handler that the valet save test installs, so later
        // tests get the normal schedulers again.
        RxJavaPlugins.reset();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void typeScreenShowsSavedRulesAndOpensAKindAfterThePin() {
        backend = TestSupport.signedIn();
        DriveAlterTypeActivity a = Robolectric.buildActivity(DriveAlterTypeActivity.class).setup().get();
        // The valet row is the one waited on; the speed and curfew rows are asserted straight
        // after, so they are expected to be filled in by then.
        TestSupport.waitFor(() -> text(a, R.id.tvValet).length() > 0);
        assertEquals("1 " + a.getString(R.string.behavior_home_hint), text(a, R.id.tvSpeed));
        assertEquals(a.getString(R.string.behavior_home_no_hint), text(a, R.id.tvCurfew));
        assertEquals("2.0 km " + a.getString(R.string.behavior_home_4_hint), text(a, R.id.tvValet));

        a.findViewById(R.id.llValet).performClick();
        Intent pin = shadowOf(a).getNextStartedActivity();
        assertEquals(SetingPinActivity.class.getName(), pin.getComponent().getClassName());
        // A cancelled PIN result must start nothing, which the null next-started activity on the
        // following line proves.
        shadowOf(a).receiveResult(pin, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(a).getNextStartedActivity());
        // The same PIN request intent is answered again, this time with RESULT_OK, and only now
        // does the valet screen start.
        shadowOf(a).receiveResult(pin, Activity.RESULT_OK, null);
        assertEquals(ValetParkingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UIUtil.isCheckPin());
    }

    @Test
    public void typeScreenSignedOutShowsNoValetRadius() {
        backend = TestSupport.backend();
        DriveAlterTypeActivity a = Robolectric.buildActivity(DriveAlterTypeActivity.class).setup().get();
        TestSupport.waitFor(() -> text(a, R.id.tvValet).length() > 0);
        // Without a signed-in user no radius is known, so the row shows "--km" instead of a
        // number.
        assertEquals("--km " + a.getString(R.string.behavior_home_4_hint), text(a, R.id.tvValet));
    }

    @Test
    public void valetDoneSendsNothingWhenTheSettingsFailedToLoad() {
        backend = TestSupport.backend();
        ValetParkingActivity a = Robolectric.buildActivity(ValetParkingActivity.class).setup().get();
        // Waits until the config request has gone out; because the last config call is still a GET
        // after Done, the tap sent no POST and the screen stays open.
        TestSupport.waitFor(() -> backend.last("/tsp/da/config") != null);
        a.findViewById(R.id.ll_menu_container).performClick();
        assertFalse(a.isFinishing());
        assertEquals("GET", backend.last("/tsp/da/config").method);
    }

    @Test
    public void valetSwitchedOnWithALargerRadiusIsSavedAfterTheCarConfirms() {
        TestScheduler clock = new TestScheduler();
        // Hands RxJava computation work to the TestScheduler, so polling for the car's reply only
        // moves when sendAndLetTheCarAnswer advances it by 15 seconds.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        backend = TestSupport.signedIn();
        ValetParkingActivity a = Robolectric.buildActivity(ValetParkingActivity.class).setup().get();
        // The valet screen formats the radius with two spaces before "km", unlike the single space
        // on the summary screen.
        TestSupport.waitFor(() -> text(a, R.id.tvDistance).equals("2.0  km"));
        a.findViewById(R.id.ivStatus).performClick();
        // One plus step after switching on takes the radius from 2.0 to 2.5, a step of 0.5 km.
        a.findViewById(R.id.ivAdd).performClick();
        assertEquals("2.5  km", text(a, R.id.tvDistance));

        AlertScreens.sendAndLetTheCarAnswer(a.findViewById(R.id.ll_menu_container), clock);
        assertTrue(a.isFinishing());
        JsonObject valet = AlertScreens.saved(backend).getAsJsonObject("valet");
        assertTrue(valet.get("active").getAsBoolean());
        assertEquals(2.5, valet.get("radius").getAsDouble(), 0.001);
    }
}
