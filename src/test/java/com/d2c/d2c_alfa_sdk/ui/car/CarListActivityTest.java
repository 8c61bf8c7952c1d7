/*
 * Exercises the car list and car detail screens against a signed-in stub backend that serves two
 * cars. The first car's VIN is stored as the current one in DataRoute. Tests change the backend's
 * per-car JSON state before or after building an activity, then poll with TestSupport.waitFor
 * until the asynchronous UI catches up. A switch goes through the row's switch control and a
 * GeneralHintDialog confirmed with its right button. Results are read from rows, toasts and the
 * stored vin. tearDown stops the backend and clears any RxJava plugin hooks so none carry into the
 * next test.
 */
package com.d2c.d2c_alfa_sdk.ui.car;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk_library.pagelet.GeneralHintDialog;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarListActivityTest {

    /**
     * The first car's vin, as shown in its details; VIN2 is the second car's, as its row shows.
     */
    private static final String VIN1 = "ZARPAHBN0N7C00001";
    private static final String VIN2 = "ZARFANBN1M7C00002";
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.signedIn();
        // Marks the first car as current locally. The switch tests expect this value to become
        // VIN2 only when the backend accepts.
        DataRoute.getInstance().insertData("vin", VIN1);
    }

    @After
    public void tearDown() {
        backend.shutdown();
        RxJavaPlugins.reset();
    }

    @Test
    public void listsTheCarsAndOpensTheTappedOnesDetails() {
        // The status is set in the backend state before the activity loads the list, so the first
        // car is served with it.
        car(0).addProperty("availableStatus", 2);
        CarListActivity list = Robolectric.buildActivity(CarListActivity.class).setup().get();
        RecyclerView rows = rows(list, 2);
        // Only the current car's row shows the marker; the other row keeps it INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.img_current).getVisibility());
        assertEquals(View.INVISIBLE, rows.getChildAt(1).findViewById(R.id.img_current).getVisibility());
        assertTrue(TestSupport.texts(rows.getChildAt(1)).contains("VIN：" + VIN2));

        // The intent from the row tap is replayed into a real CarDetailActivity, so the details
        // load with the extras the list put in it.
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        CarDetailActivity detail = Robolectric.buildActivity(CarDetailActivity.class, open).setup().get();
        // The details arrive asynchronously, so wait for the car type before reading the other
        // texts.
        assertTrue(TestSupport.waitFor(() -> TestSupport.texts(detail.findViewById(R.id.car_type_tx)).contains("Tonale PHEV")));
        assertTrue(TestSupport.texts(detail.getWindow().getDecorView())
                .containsAll(Arrays.asList("京A · 12345", "已认证", "个人认证", "Alice", "望京汽车4S店", "北京市/北京市")));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.imgCurrentCar).getVisibility());
    }

    @Test
    public void switchesTheCurrentCar() {
        car(1).addProperty("availableStatus", 2);
        CarListActivity list = Robolectric.buildActivity(CarListActivity.class).setup().get();
        confirmSwitch(list, rows(list, 2).getChildAt(1));
        assertTrue(TestSupport.waitFor(() -> VIN2.equals(DataRoute.getInstance().getData("vin"))));
        // str reads a field of the recorded request body: the switch sends the car's din, while
        // DataRoute stores its vin.
        assertEquals("DIN0002", backend.last("/set_current_vehicle").str("din"));
        assertEquals("设置当前车辆成功", toast());
        // The list is refreshed after the switch, so the marker moves to the second row.
        assertTrue(TestSupport.waitFor(() -> rows(list, 2).getChildAt(1).findViewById(R.id.img_current).getVisibility() == View.VISIBLE));
    }

    @Test
    public void keepsTheCurrentCarWhenTheBackendRefuses() {
        car(1).addProperty("availableStatus", 2);
        CarListActivity list = Robolectric.buildActivity(CarListActivity.class).setup().get();
        View row = rows(list, 2).getChildAt(1);
        // The owner changes after the row is already on screen, so the row still offers the switch
        // but the backend refuses it.
        car(1).addProperty("owner", "someone-else");
        confirmSwitch(list, row);
        assertTrue(TestSupport.waitFor(() -> "设置当前车辆失败".equals(toast())));
        // On refusal the stored current vin stays the first car's.
        assertEquals(VIN1, DataRoute.getInstance().getData("vin"));
    }

    @Test
    public void showsTheNetworkErrorWhenTheListIsRefused() {
        // With this token the list request is refused. The screen must then show its error view
        // and leave the list empty.
        DataRoute.getInstance().insertData("token", "sig-expired");
        CarListActivity list = Robolectric.buildActivity(CarListActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> list.findViewById(R.id.net_error).getVisibility() == View.VISIBLE));
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.car_list)).getChildCount());
    }

    @Test
    public void detailsOfACarWithAnEmptyPlateShowTheRest() {
        // The plate is blanked in the backend state before the details are fetched.
        car(0).addProperty("plateNumber", "");
        CarDetailActivity detail = Robolectric.buildActivity(CarDetailActivity.class,
                new Intent().putExtra("din", "DIN0001").putExtra("status", 2)).setup().get();
        assertTrue(TestSupport.waitFor(() -> TestSupport.texts(detail.findViewById(R.id.car_type_tx)).contains("Tonale PHEV")));
        assertTrue(TestSupport.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList(VIN1, "Alice")));
    }

    @Test
    public void detailsWithoutADinSendNothingAndStillTellTheStatus() {
        // Without a din extra, the screen is opened with only the status.
        CarDetailActivity detail = Robolectric.buildActivity(CarDetailActivity.class, new Intent().putExtra("status", 4)).setup().get();
        // Running every pending main-looper task first means any detail request would already be
        // recorded before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(backend.last("/get_car_detail"));
        // The status text still follows the status extra even though nothing was fetched.
        assertTrue(((TextView) detail.findViewById(R.id.tv_status_desc)).getText().toString().startsWith("您的车辆实名认证信息未通过运营商审核"));
    }

    private JsonObject car(int index) {
        // Returns the live JSON object the backend serves for that car, so edits change later
        // responses.
        return backend.state.getAsJsonArray("cars").get(index).getAsJsonObject();
    }

    private static RecyclerView rows(CarListActivity list, int count) {
        RecyclerView rows = list.findViewById(R.id.car_list);
        // Polls until the adapter has laid out that many rows; the assertion fails if the count
        // never arrives.
        assertTrue(TestSupport.waitFor(() -> rows.getChildCount() == count));
        return rows;
    }

    private static void confirmSwitch(CarListActivity list, View row) {
        row.findViewById(R.id.imgSwitchCar).performClick();
        // The confirmation dialog is added under the empty tag and shows asynchronously, so wait
        // for it before the lookup.
        assertTrue(TestSupport.waitFor(() -> list.getFragmentManager().findFragmentByTag("") != null));
        GeneralHintDialog dialog = (GeneralHintDialog) list.getFragmentManager().findFragmentByTag("");
        // The right button confirms the switch.
        dialog.getDialog().findViewById(R.id.tvRight).performClick();
    }

    private static String toast() {
        // These toasts carry their own layout, so the text is read from its tvContent view rather
        // than the toast's plain text.
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tvContent)).getText().toString();
    }
}
