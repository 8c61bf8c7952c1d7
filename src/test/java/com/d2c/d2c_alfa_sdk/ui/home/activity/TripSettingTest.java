/*
 * Covers the report settings screen in both of its uses. Opened from the trip list menu, it edits
 * the car's default price per litre. Opened from a trip's detail, it edits that trip's price and
 * favourite flag. Each case reads the value shown from the stub backend, rejects bad input
 * locally, and on a good save writes to the backend state and finishes. CarInfoManager.isOli is
 * switched on for these screens and reset afterwards.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.utils.CarInfoManager;
import com.d2c.stub.backend.Backend;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;

import static com.d2c.d2c_alfa_sdk.ui.home.activity.TripScreens.*;
import static com.d2c.testsupport.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Report settings: the default price per litre, and one trip's price and favourite flag. */
@RunWith(RobolectricTestRunner.class)
public class TripSettingTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = signedInWithCar();
        // Static flag read by the report screens. tearDown sets it back to false.
        CarInfoManager.isOli = true;
    }

    @After
    public void tearDown() {
        CarInfoManager.isOli = false;
        backend.shutdown();
        RxJavaPlugins.reset();
    }

    @Test
    public void readsAndSavesTheDefaultPrice() {
        TripListActivity list = open(TripListActivity.class, new Intent().putExtra("type", "4"));
        // The settings entry sits in the action bar's custom view, not in the activity layout.
        list.getSupportActionBar().getCustomView().findViewById(R.id.ll_menu_container).performClick();
        TripDefaultSettingActivity setting = open(TripDefaultSettingActivity.class, started(list));
        // The favourite row is hidden when editing the car-wide default.
        assertFalse(setting.findViewById(R.id.favorite_layout).isShown());
        EditText price = setting.findViewById(R.id.oil_edit);
        // The seeded default price arrives as "7.50".
        assertTrue(waitFor(() -> "7.50".equals(price.getText().toString())));

        // delete(2, 4) turns "7.50" into "7.", then delete(0, 1) leaves ".", which is not a
        // number.
        price.getText().delete(2, 4).delete(0, 1); // "7.50" cut down to "."
        setting.findViewById(R.id.update_text).performClick();
        assertEquals("油价填写有误，请填入有效的数字", toast());

        // Zero is rejected with the same message. Neither bad value sends a request, as the null
        // check below shows.
        save(setting, "0");
        assertEquals("油价填写有误，请填入有效的数字", toast());
        assertNull(backend.last("/report/all/setting"));

        save(setting, "8.25");
        assertTrue(waitFor(setting::isFinishing));
        // On success the screen finishes with result code 100 for the screen that opened it.
        assertEquals(100, shadowOf(setting).getResultCode());
        assertEquals("8.25", backend.state.getAsJsonObject("reportSettings").getAsJsonObject(VIN).get("costPerLiter").getAsString());
    }

    @Test
    public void savesOneTripsPriceAndFavouriteFlag() {
        TripDetailActivity detail = open(TripDetailActivity.class, new Intent().putExtra("tripId", "TRIP0003"));
        // Once the trip has loaded, the price field of this trip reads "当前行程设置" and acts as the
        // link to its settings.
        assertTrue(waitFor(() -> "当前行程设置".equals(text(detail, R.id.all_price))));
        detail.findViewById(R.id.all_price).performClick();
        TripDefaultSettingActivity setting = open(TripDefaultSettingActivity.class, started(detail));
        assertTrue(setting.findViewById(R.id.favorite_layout).isShown());
        ImageView favourite = setting.findViewById(R.id.favorite_image);
        // The favourite image starts as the "open" switch drawable, so the one tap below turns the
        // flag off.
        assertTrue(waitFor(() -> shadowOf(favourite.getDrawable()).getCreatedFromResId() == R.mipmap.icon_switch_open));

        favourite.performClick();
        save(setting, "6.9");
        assertTrue(waitFor(setting::isFinishing));
        // The second trip stored under the VIN, the one opened above, holds the saved price and
        // flag.
        JsonObject trip = backend.state.getAsJsonObject("trips").getAsJsonArray(VIN).get(1).getAsJsonObject();
        assertEquals("6.9", trip.get("costPerLiter").getAsString());
        assertFalse(trip.get("isFavourite").getAsBoolean());
    }

    @Test
    public void aSaveThatCannotBeSentSaysSo() {
        TripDefaultSettingActivity setting = open(TripDefaultSettingActivity.class, new Intent().putExtra("type", 4));
        assertTrue(waitFor(() -> "7.50".equals(((EditText) setting.findViewById(R.id.oil_edit)).getText().toString())));
        // The backend goes down only after the default has loaded, so only the save request fails.
        backend.shutdown(); // no network
        save(setting, "8.25");
        assertTrue(waitFor(() -> "行程默认设置更新失败".equals(toast())));
        // A failed save keeps the screen open.
        assertFalse(setting.isFinishing());
    }

    private static void save(Activity setting, String price) {
        ((EditText) setting.findViewById(R.id.oil_edit)).setText(price);
        setting.findViewById(R.id.update_text).performClick();
    }
}
