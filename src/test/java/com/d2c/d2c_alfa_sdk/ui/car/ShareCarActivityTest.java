/*
 * Tests the car-sharing flow: granting an authorization for a phone number, cancelling it, the
 * history screen, the input checks, a backend refusal, sharing from a car's details, and the
 * start-time wheels. Each test starts with a signed-in stub backend, the first car's VIN as
 * current, and a fresh ShareCarActivity. Helpers type the phone, pick the end day on a wheel
 * dialog and submit. They confirm GeneralHintDialogs by tag: "a" after a valid submission and "b"
 * when cancelling. Every click first waits out the screen's double-tap guard, and asynchronous
 * results are polled with TestSupport.waitFor.
 */
package com.d2c.d2c_alfa_sdk.ui.car;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk_library.pagelet.GeneralHintDialog;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.stub.backend.Backend;
import com.d2c.testsupport.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareCarActivityTest {

    /**
     * The current car's vin; OTHER_VIN belongs to the car with DIN0002.
     */
    private static final String VIN = "ZARPAHBN0N7C00001";
    private static final String OTHER_VIN = "ZARFANBN1M7C00002";
    private Backend backend;
    private ShareCarActivity activity;

    @Before
    public void setUp() {
        backend = TestSupport.signedIn();
        DataRoute.getInstance().insertData("vin", VIN);
        // Built after the vin is stored, so the screen shares the current car; some tests replace
        // it later.
        activity = Robolectric.buildActivity(ShareCarActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.shutdown();
        RxJavaPlugins.reset();
    }

    @Test
    public void grantsCancelsAndShowsTheHistory() {
        // With a valid phone and an end day the grant is sent. The submit control then turns into
        // the cancel control.
        fillAndSubmit("13900000002", true);
        TextView quest = activity.findViewById(R.id.car_share_quest);
        assertTrue(TestSupport.waitFor(() -> "取消授权".equals(quest.getText().toString())));
        Backend.Call grant = backend.last("/start_authorization");
        // The grant carries the current vin in its din field.
        assertEquals(VIN, grant.str("din"));
        assertEquals("13900000002", grant.str("phone"));

        click(quest);
        confirm("b");
        assertTrue(TestSupport.waitFor(activity::isFinishing));
        // The cancel request is checked to carry TestSupport.USER in its din field, unlike the
        // grant, which carries the vin.
        assertEquals(TestSupport.USER, backend.last("/cancel_authorization").str("din"));

        ShareHistoryActivity history = Robolectric.buildActivity(ShareHistoryActivity.class).setup().get();
        // Advances the main looper's clock by two seconds so delayed work on the history screen
        // runs before its list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View list = history.findViewById(R.id.recyclerview);
        assertTrue(TestSupport.waitFor(() -> TestSupport.texts(list).contains("13900000002")));
    }

    @Test
    public void checksThePhoneAndThePeriodBeforeSending() {
        fillAndSubmit("13900000002", false);
        // Without an end day the period check fails first.
        assertEquals("请输入正确的授权时间", ShadowToast.getTextOfLatestToast());
        fillAndSubmit("1390000", false);
        // A 7-digit phone fails even with no period chosen, so the phone is checked before the
        // period.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Neither failed check reaches the backend.
        assertNull(backend.last("/start_authorization"));
    }

    @Test
    public void showsTheBackendRefusalWhileAGrantRuns() {
        fillAndSubmit("13900000002", true);
        // Waits only until the first grant has reached the backend; the result is not asserted.
        TestSupport.waitFor(() -> backend.last("/start_authorization") != null);
        // A second screen for the same car starts from the confirm state, and its grant is refused
        // while the first one runs.
        activity = Robolectric.buildActivity(ShareCarActivity.class).setup().get();
        fillAndSubmit("13900000003", true);
        assertTrue(TestSupport.waitFor(() -> "该车辆已在授权中".equals(toast())));
        assertEquals("确认授权", ((TextView) activity.findViewById(R.id.car_share_quest)).getText().toString());
    }

    @Test
    public void sharingFromACarsDetailsGrantsThatCarAndShowsTheGrantAsItStands() {
        // Opening details directly for DIN0002 with status 2 makes the share screen work on the
        // second car, whose vin is OTHER_VIN.
        Intent open = new Intent().putExtra("din", "DIN0002").putExtra("status", 2);
        ActivityController<CarDetailActivity> detail = Robolectric.buildActivity(CarDetailActivity.class, open).setup();
        activity = share(detail);
        fillAndSubmit("13900000002", true);
        assertTrue(TestSupport.waitFor(() -> backend.last("/start_authorization") != null));
        assertEquals(OTHER_VIN, backend.last("/start_authorization").str("din"));

        // After the detail screen is paused, stopped and resumed, sharing again must show the
        // running grant: the cancel label and the granted phone.
        activity = share(detail.pause().stop().restart().start().resume());
        TextView quest = activity.findViewById(R.id.car_share_quest);
        assertEquals("取消授权", quest.getText().toString());
        assertEquals("13900000002", ((EditText) activity.findViewById(R.id.car_share_input_phone)).getText().toString());
        click(quest);
        confirm("b");
        assertTrue(TestSupport.waitFor(activity::isFinishing));
        // The backend's stored authorization records the cancellation.
        assertTrue(backend.state.getAsJsonArray("authorizations").get(0).getAsJsonObject().get("cancelled").getAsBoolean());

        // Once the grant is cancelled, a new share screen offers granting again.
        activity = share(detail.pause().stop().restart().start().resume());
        assertEquals("确认授权", ((TextView) activity.findViewById(R.id.car_share_quest)).getText().toString());
    }

    @Test
    public void aLaterDayOffersHoursFromMidnight() {
        // Picking a start day after today through the day dialog, then taking the hour dialog's
        // first entry, must show 00:00, because hours on a later day start at midnight.
        click(activity.findViewById(R.id.start_time_day_upselect));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sub).performClick();
        click(activity.findViewById(R.id.start_time_hour_upselect));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sub).performClick();
        assertEquals("00:00", ((TextView) activity.findViewById(R.id.car_share_start_time_hour)).getText().toString());
    }

    /** Waits for the second car's details, as the car list opens them, then taps their share control. */
    private ShareCarActivity share(ActivityController<CarDetailActivity> controller) {
        CarDetailActivity detail = controller.get();
        // The vin text proves the details have loaded. It is then cleared, so the next call after
        // a restart waits for a fresh load.
        assertTrue(TestSupport.waitFor(() -> TestSupport.texts(detail.findViewById(R.id.car_vin_tx)).contains(OTHER_VIN)));
        ((TextView) detail.findViewById(R.id.car_vin_tx)).setText("");
        click(detail.findViewById(R.id.car_detail_share));
        // The share control's intent is replayed into a real ShareCarActivity, so the screen sees
        // the extras the details put in it.
        Intent next = shadowOf(detail).getNextStartedActivity();
        return Robolectric.buildActivity(ShareCarActivity.class, next).setup().get();
    }

    /** Types the phone, picks tomorrow as the end day on the date wheel if asked, and submits. */
    private void fillAndSubmit(String phone, boolean pickEndDay) {
        ((EditText) activity.findViewById(R.id.car_share_input_phone)).setText(phone);
        // The end-day dialog's tv_sub button is the choice that picks tomorrow.
        if (pickEndDay) {
            click(activity.findViewById(R.id.end_time_day_upselect));
            Dialog wheel = ShadowDialog.getLatestDialog();
            wheel.findViewById(R.id.tv_sub).performClick();
        }
        click(activity.findViewById(R.id.car_share_quest));
        // Only an 11-digit phone with a chosen period passes the checks and raises the
        // confirmation dialog, so confirm only then.
        if (phone.length() == 11 && pickEndDay) {
            confirm("a");
        }
    }

    private void confirm(String tag) {
        // The dialog shows asynchronously, so wait for its tag before the lookup.
        TestSupport.waitFor(() -> activity.getFragmentManager().findFragmentByTag(tag) != null);
        GeneralHintDialog dialog = (GeneralHintDialog) activity.getFragmentManager().findFragmentByTag(tag);
        dialog.getDialog().findViewById(R.id.tvRight).performClick();
    }

    /** Clicks after the screen's 300 ms double-tap guard. */
    private static void click(View view) {
        try {
            // Sleeping 320 ms clears the 300 ms guard with a 20 ms margin, so back-to-back clicks
            // each count.
            Thread.sleep(320);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the caught exception cleared.
            Thread.currentThread().interrupt();
        }
        view.performClick();
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Toasts with their own layout carry the text in tvContent, not as the plain toast text.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tvContent)).getText().toString();
    }
}
