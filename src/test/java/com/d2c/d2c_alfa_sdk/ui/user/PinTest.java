/*
 * Covers the PIN pages against the stub backend's per-user pins record. First-PIN setup asks for
 * the PIN twice, rejects a mismatch, saves it, and then starts vehicle authentication or the home
 * page depending on where it was opened from. The host check page, opened with pin_type 1, shows
 * its PIN dialog as a fragment under the empty tag. It finishes with RESULT_OK on the right PIN,
 * stays open with no uncaught RxJava error when the token is refused, toasts when the network is
 * down, and still works after recreation. Changing the PIN checks the old one before taking the
 * new one twice.
 */
package com.d2c.d2c_alfa_sdk.ui.user;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.home.activity.HomepageActivity;
import com.d2c.d2c_alfa_sdk.widget.pincode.PinCodeEditText;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.stub.backend.Backend;
import com.d2c.testsupport.TestSupport;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import static com.d2c.d2c_alfa_sdk.ui.user.UserScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Setting the first PIN, checking it on the page the host asks for, and changing it. */
@RunWith(RobolectricTestRunner.class)
public class PinTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.signedIn();
    }

    @After
    public void tearDown() {
        backend.shutdown();
        RxJavaPlugins.reset();
    }

    @Test
    public void firstPinIsConfirmedThenLeadsToVehicleAuthentication() {
        backend.state.getAsJsonObject("pins").remove(TestSupport.USER); // no PIN yet
        // The DIN of the car whose status the loop below sets to 1.
        DataRoute.getInstance().insertData("din", "DIN0001");
        // A car not yet authenticated (status 1): after the PIN comes vehicle authentication.
        for (JsonElement car : backend.state.getAsJsonArray("cars")) {
            if ("DIN0001".equals(car.getAsJsonObject().get("din").getAsString())) {
                car.getAsJsonObject().addProperty("availableStatus", 1);
            }
        }
        SetPinFirstActivity intro = Robolectric.buildActivity(SetPinFirstActivity.class).setup().get();
        // The intro's button is found by its visible text, not by an id.
        withText(intro.findViewById(android.R.id.content), "立即设置").performClick();
        SetingPinNewActivity activity = Robolectric.buildActivity(SetingPinNewActivity.class, started(intro)).setup().get();
        PinCodeEditText pin = activity.findViewById(R.id.pcv_pin);
        View next = activity.findViewById(R.id.tvNext);
        pin.setContent("1234");
        next.performClick();
        // After the first entry, the same page switches to its confirm prompt.
        assertEquals("请您再次确认PIN码", text(activity, R.id.tvHint));
        pin.setContent("4321");
        next.performClick();
        // A mismatched second entry is refused with a toast, and the next entry is again checked
        // against the first.
        assertEquals("两次输入的PIN码不一致", toast());
        pin.setContent("1234");
        next.performClick();
        // Because the car has status 1, success goes on to vehicle authentication.
        assertEquals(CertificationFirstActivity.class.getName(), started(activity).getComponent().getClassName());
        assertTrue(pinIs(backend, "1234"));
    }

    @Test
    public void firstPinFromTheMePageGoesOnToTheHomePage() {
        backend.state.getAsJsonObject("pins").remove(TestSupport.USER); // no PIN yet
        UserActivity me = Robolectric.buildActivity(UserActivity.class).setup().get();
        // Waiting for the user name makes sure the profile has loaded before the row is clicked.
        assertTrue(TestSupport.waitFor(() -> "Alice".equals(text(me, R.id.tv_name))));
        // With no PIN set, this row starts the first-PIN page.
        click(me.findViewById(R.id.user_my_vin_ly));
        SetingPinNewActivity activity = Robolectric.buildActivity(SetingPinNewActivity.class, started(me)).setup().get();
        PinCodeEditText pin = activity.findViewById(R.id.pcv_pin);
        pin.setContent("1234");
        activity.findViewById(R.id.tvNext).performClick();
        pin.setContent("1234");
        activity.findViewById(R.id.tvNext).performClick();
        // Opened from the me page, success leads to the home page instead.
        assertEquals(HomepageActivity.class.getName(), started(activity).getComponent().getClassName());
        assertTrue(pinIs(backend, "1234"));
    }

    @Test
    public void hostPinPageRefusesAWrongPinAndPassesTheRightOne() {
        // pin_type 1 opens the page as the host's PIN check.
        Intent intent = new Intent().putExtra("pin_type", 1);
        SetingPinActivity activity = Robolectric.buildActivity(SetingPinActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> activity.getFragmentManager().findFragmentByTag("") != null);
        View dialog = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("")).getView();
        PinCodeEditText pin = dialog.findViewById(R.id.pcv_pin);
        TextView error = dialog.findViewById(R.id.tv_pin_error);
        pin.setContent("9999");
        // The PIN is checked over the network, so the error text appears asynchronously.
        assertTrue(TestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE));
        assertEquals("PIN码输入错误，请重新输入", error.getText().toString());
        pin.setContent("1234");
        // Entering the full right PIN finishes the page with no button press.
        assertTrue(TestSupport.waitFor(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A successful check stores CHECK_DATE in DataRoute.
        assertNotNull(DataRoute.getInstance().getData("CHECK_DATE"));
    }

    @Test
    public void hostPinPageStaysOpenWhenTheHostTokenIsRefused() {
        List<Throwable> crashes = new ArrayList<>(); // what would end the app on a device
        RxJavaPlugins.setErrorHandler(crashes::add);
        // Clearing DataRoute leaves only the token put in next, so the page has to sign in with
        // it.
        DataRoute.getInstance().clearData();
        DataRoute.getInstance().insertData("d2ctoken", "no-such-token");
        Intent intent = new Intent().putExtra("pin_type", 1);
        SetingPinActivity activity = Robolectric.buildActivity(SetingPinActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> activity.getFragmentManager().findFragmentByTag("") != null);
        View dialog = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("")).getView();
        ((PinCodeEditText) dialog.findViewById(R.id.pcv_pin)).setContent("1234");
        // Shows that the refused sign-in was attempted before the checks run.
        assertTrue(TestSupport.waitFor(() -> backend.last("/checkToken") != null));
        assertEquals(Collections.emptyList(), crashes);
        assertFalse(activity.isFinishing());
        // The dialog stays up for another try.
        assertTrue(dialog.isShown());
    }

    @Test
    public void hostPinPageSaysSoWhenTheTokenCannotBeFetched() {
        DataRoute.getInstance().clearData();
        // Only a token is set, so entering the PIN first needs a token fetch over the network.
        DataRoute.getInstance().insertData("d2ctoken", "token-alice");
        SetingPinActivity activity = Robolectric.buildActivity(SetingPinActivity.class, new Intent().putExtra("pin_type", 1)).setup().get();
        TestSupport.waitFor(() -> activity.getFragmentManager().findFragmentByTag("") != null);
        View dialog = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("")).getView();
        // Shutting the backend after the dialog is up makes that fetch fail once the PIN is
        // entered.
        backend.shutdown(); // no network
        ((PinCodeEditText) dialog.findViewById(R.id.pcv_pin)).setContent("1234");
        // The network failure is reported as a toast.
        assertTrue(TestSupport.waitFor(() -> "网络请求失败，请连接后重试".equals(toast())));
    }

    @Test
    public void hostPinPageStillChecksThePinAfterBeingRecreated() {
        Intent intent = new Intent().putExtra("pin_type", 1);
        ActivityController<SetingPinActivity> controller = Robolectric.buildActivity(SetingPinActivity.class, intent).setup();
        TestSupport.waitFor(() -> controller.get().getFragmentManager().findFragmentByTag("") != null);
        // recreate takes the activity through destroy and create again, so the dialog is awaited
        // once more on the new instance.
        SetingPinActivity activity = controller.recreate().get();
        TestSupport.waitFor(() -> activity.getFragmentManager().findFragmentByTag("") != null);
        View dialog = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("")).getView();
        ((PinCodeEditText) dialog.findViewById(R.id.pcv_pin)).setContent("1234");
        // A PIN entered in the recreated dialog still finishes the page with RESULT_OK.
        assertTrue(TestSupport.waitFor(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void changingThePinChecksTheOldOneFirst() {
        // is_update opens the PIN page in change mode, which asks for the current PIN first.
        Intent intent = new Intent().putExtra("is_update", true);
        PinCodeActivity activity = Robolectric.buildActivity(PinCodeActivity.class, intent).setup().get();
        PinCodeEditText pin = activity.findViewById(R.id.pinCode);
        View next = activity.findViewById(R.id.tvNext);
        pin.setContent("1111");
        next.performClick();
        // A wrong current PIN is refused with a toast after the backend check.
        assertTrue(TestSupport.waitFor(() -> "PIN码输入错误，请重新输入".equals(toast())));
        pin.setContent("1234");
        next.performClick();
        // The right PIN moves the title to the new-PIN step.
        assertTrue(TestSupport.waitFor(() -> "设置新PIN码".equals(text(activity, R.id.tv_title))));
        pin.setContent("5678");
        next.performClick();
        pin.setContent("5678");
        next.performClick();
        assertTrue(TestSupport.waitFor(activity::isFinishing));
        // The backend now holds the new PIN.
        assertTrue(pinIs(backend, "5678"));
    }
}
