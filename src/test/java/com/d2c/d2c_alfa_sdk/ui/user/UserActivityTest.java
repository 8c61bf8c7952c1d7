/*
 * Robolectric tests launch UserActivity against a backend prepared by TestSupport and check three
 * things: what the screen shows, what it writes into DataRoute, and which activity each row
 * starts. Each test builds its own backend and stores it in the shared field, so tearDown can shut
 * it down. Data that loads asynchronously is checked by polling with TestSupport.waitFor. Rows are
 * tapped with UserScreens.click, which sleeps past the 300 ms double-tap guard first. started()
 * pops the next launch from the activity's shadow queue, so launches are asserted one by one in
 * click order.
 */
package com.d2c.d2c_alfa_sdk.ui.user;

import android.content.Intent;
import android.view.View;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.utils.VehiclelInfoUtils;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.stub.backend.Backend;
import com.d2c.testsupport.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;

import static com.d2c.d2c_alfa_sdk.ui.user.UserScreens.*;
import static org.junit.Assert.*;

/** The "Me" page: the user, the current car, and the pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

    /**
     * Assigned at the start of every test; tearDown dereferences it.
     */
    private Backend backend;

    @After
    public void tearDown() {
        backend.shutdown();
        // Clears RxJava plugin hooks so none set during this test carry into the next one.
        RxJavaPlugins.reset();
    }

    @Test
    public void showsUserAndCarAndOpensItsPages() {
        backend = TestSupport.signedIn();
        // Without a stored PIN for the user, the PIN row opens the set-PIN screen instead of the
        // change flow tested below.
        backend.state.getAsJsonObject("pins").remove(TestSupport.USER); // no PIN yet
        UserActivity activity = Robolectric.buildActivity(UserActivity.class).setup().get();
        // The profile arrives asynchronously, so the test polls until the name TextView shows it.
        assertTrue(TestSupport.waitFor(() -> "Alice".equals(text(activity, R.id.tv_name))));
        assertEquals("车牌号：京A12345", text(activity, R.id.my_car_code_txt));
        assertEquals("ZARPAHBN0N7C00001", DataRoute.getInstance().getData("vin"));
        // The car list is cached in VehiclelInfoUtils; the signed-in account has two cars.
        assertTrue(TestSupport.waitFor(() -> VehiclelInfoUtils.getInstance().getVehicleInfo().getCarList().size() == 2));

        assertOpens(activity, R.id.user_my_vin_ly, SetingPinNewActivity.class);
        assertOpens(activity, R.id.user_my_message_ly, MessageSettingActivity.class);
        assertOpens(activity, R.id.user_my_order_ly, MyOrderActivity.class);
        assertOpens(activity, R.id.user_my_shangpin_ly, MyProductActivity.class);
        // The help row is identified by its title extra rather than by a target class.
        click(activity.findViewById(R.id.ll_help));
        assertEquals("帮助说明", started(activity).getStringExtra("title"));
        ((View) activity.findViewById(R.id.my_car_name_txt).getParent()).performClick();
        assertTrue(started(activity).getComponent().getClassName().endsWith("CarListActivity"));
    }

    @Test
    public void withAPinTheSameRowOpensPinChange() {
        backend = TestSupport.signedIn();
        UserActivity activity = Robolectric.buildActivity(UserActivity.class).setup().get();
        click(activity.findViewById(R.id.user_my_vin_ly));
        // The default signed-in state keeps a PIN, so the same row starts its screen with
        // is_update set to true.
        assertTrue(started(activity).getBooleanExtra("is_update", false));
    }

    @Test
    public void aChosenCarBecomesTheCurrentOne() {
        backend = TestSupport.signedIn();
        // A "din" preset in DataRoute before launch makes the screen select that car, show its
        // name and report it to the backend.
        DataRoute.getInstance().insertData("din", "DIN0002");
        UserActivity activity = Robolectric.buildActivity(UserActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> "Giulia".equals(text(activity, R.id.my_car_name_txt))));
        // backend.last returns the most recent call to that path, here carrying the chosen din.
        assertEquals("DIN0002", backend.last("/set_current_vehicle").str("din"));
    }

    @Test
    public void signsInWithTheHostTokenFirstAndLeavesOnABadOne() {
        // A bare backend has no session, so the screen must sign in with the token found under
        // "d2ctoken".
        backend = TestSupport.backend();
        DataRoute.getInstance().insertData("d2ctoken", TestSupport.TOKEN);
        UserActivity activity = Robolectric.buildActivity(UserActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> "13800000001".equals(text(activity, R.id.tv_phone))));
        // A successful sign-in stores the user id in DataRoute.
        assertEquals(TestSupport.USER, DataRoute.getInstance().getData("userid"));

        // Clearing DataRoute drops the earlier user id, so the second launch has only the unknown
        // token.
        DataRoute.getInstance().clearData();
        DataRoute.getInstance().insertData("d2ctoken", "no-such-token");
        UserActivity refused = Robolectric.buildActivity(UserActivity.class).setup().get();
        // An unknown token makes the activity finish itself and show the failure toast.
        assertTrue(TestSupport.waitFor(refused::isFinishing));
        assertEquals("获取token失败,请稍后再试", toast());
    }

    @Test
    public void helpPageOpensTheServiceDescription() {
        backend = TestSupport.signedIn();
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // This is the first click on a fresh activity, so nothing earlier can trip the double-tap
        // guard.
        activity.findViewById(R.id.ll_service_explain).performClick();
        assertEquals("车联网服务说明列表", started(activity).getStringExtra("title"));
    }

    /**
     * Clicks the row, waits for the launch it causes and compares class names exactly.
     */
    private static void assertOpens(UserActivity activity, int id, Class<?> screen) {
        click(activity.findViewById(id));
        Intent intent = started(activity);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }
}
