/*
 * Opens the driving report through TripScreens.report for a given trip id, checks the values it
 * shows, then drives the type wheel and the links it opens. setUp signs in with a car through
 * TripScreens.signedInWithCar. The tests compare counts and fields of the backend's recorded calls
 * to tell whether a request was made. Each test waits on a shown value before it reads further,
 * because the summary arrives asynchronously.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.content.Intent;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.stub.backend.Backend;
import com.d2c.testsupport.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.plugins.RxJavaPlugins;

import static com.d2c.d2c_alfa_sdk.ui.home.activity.TripScreens.*;
import static com.d2c.testsupport.TestSupport.waitFor;
import static org.junit.Assert.*;

/** The driving report: the current trip's summary, a day's report, and their placeholders. */
@RunWith(RobolectricTestRunner.class)
public class DriveReportTest {

    /**
     * Backend returned by signedInWithCar. It is shut down after each test, and the RxJava hooks
     * are reset with it.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = signedInWithCar();
    }

    @After
    public void tearDown() {
        backend.shutdown();
        RxJavaPlugins.reset();
    }

    @Test
    public void showsTheCurrentTripThenTheDayReportAndItsTrips() {
        DriveReportActivity activity = report("TRIP0004");
        // Waiting on the mileage ensures the trip summary has loaded before the other fields are
        // read.
        assertTrue(waitFor(() -> "23.4".equals(text(activity, R.id.total_mileage_text))));
        assertEquals("31", text(activity, R.id.average_speed_text));
        assertEquals("¥11.9", text(activity, R.id.total_expend_text)); // 23.4 km x 6.8 L/100km x ¥7.50
        assertEquals("1", text(activity, R.id.total_trigger_number_text));

        activity.findViewById(R.id.setting_image).performClick();
        // pick chooses the daily report in the type wheel, and the page then requests the day
        // report.
        pick("日报");
        assertTrue(waitFor(() -> "2个行程".equals(text(activity, R.id.report_detail_number_text))));
        // Mileage now shows the day's total rather than the single trip's 23.4.
        assertEquals("35.5", text(activity, R.id.total_mileage_text));
        // The day report request carries queryType 1.
        assertEquals("1", backend.last("/trip/report/page/list").str("queryType"));

        activity.findViewById(R.id.map_image).performClick();
        // map_image opens the trip list for the same report type.
        Intent list = started(activity);
        assertEquals(TripListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("1", list.getStringExtra("type"));
        // The start time handed on must not be later than the fixed bound 1709597400000.
        assertTrue(list.getLongExtra("starttime", 0) <= 1709597400000L);
    }

    @Test
    public void theTypeWheelOpensOnTheShownReport() {
        DriveReportActivity activity = report("TRIP0004");
        assertTrue(waitFor(() -> "23.4".equals(text(activity, R.id.total_mileage_text))));
        activity.findViewById(R.id.setting_image).performClick();
        // Confirming the wheel without scrolling keeps the latest-trip type.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text).performClick();
        assertTrue(waitFor(() -> "最新行程".equals(text(activity, R.id.type_name_text))));
        // No report request is made in that case.
        assertNull(backend.last("/trip/report/page/list"));
    }

    @Test
    public void aTripWithoutPriceOffersTheSettingAndNoTripShowsThePlaceholder() {
        DriveReportActivity unpriced = report("TRIP0003");
        // TRIP0003 has no price, so the summary offers total_edit_text to set one.
        assertTrue(waitFor(() -> unpriced.findViewById(R.id.total_edit_text).isShown()));
        unpriced.findViewById(R.id.total_edit_text).performClick();
        Intent setting = started(unpriced);
        assertEquals("TRIP0003", setting.getStringExtra("tripId"));
        // The price-setting screen receives the trip id and type 1.
        assertEquals(1, setting.getIntExtra("type", 0));

        // Counts the calls before opening with no trip id, to show that case sends no request.
        int calls = backend.calls().size();
        DriveReportActivity none = report(null);
        assertTrue(none.findViewById(R.id.data_error_layout).isShown());
        assertFalse(none.findViewById(R.id.info_layout).isShown());
        assertEquals(calls, backend.calls().size());
    }

    @Test
    public void anErrorAnswerShowsTheErrorPlaceholder() {
        // With an empty vin stored, the answer is an error and the page shows its error layout.
        DataRoute.getInstance().insertData("vin", "");
        DriveReportActivity activity = report("TRIP0004");
        assertTrue(waitFor(() -> activity.findViewById(R.id.data_error_layout).isShown()));
        assertFalse(activity.findViewById(R.id.date_layout).isShown());
    }
}
