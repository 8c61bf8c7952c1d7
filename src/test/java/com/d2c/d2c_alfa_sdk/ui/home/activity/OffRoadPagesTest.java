/*
 * Tests the off-road trip list, a trip's page, renaming it and deleting trips against the stub's
 * per-user trips array. The test holds that array live to read back renames and deletions; the
 * seed has three trips. Each page is built from the intent the previous one started, and the
 * rename result is passed back by hand. Confirmation dialogs are found by fragment tag and
 * accepted through their right-hand button.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.stub.backend.Backend;
import com.d2c.testsupport.TestSupport;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;

import static com.d2c.d2c_alfa_sdk.ui.home.activity.HomeScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OffRoadPagesTest {

    private Backend backend;
    /**
     * This is the array the stub serves, so any change the page makes shows up here.
     */
    private JsonArray trips;

    @Before
    public void setUp() {
        backend = HomeScreens.start();
        // The VIN is stored before any page is built, for every test.
        DataRoute.getInstance().insertData("vin", "ZARPAHBN0N7C00001");
        trips = backend.state.getAsJsonObject("offRoadTrips").getAsJsonArray(TestSupport.USER);
    }

    @After
    public void tearDown() {
        backend.shutdown();
        RxJavaPlugins.reset();
    }

    /** The trip list as the home page opens it, once its first page has come. */
    private static OffRoadPagesListActivity list() {
        OffRoadPagesListActivity activity = Robolectric.buildActivity(OffRoadPagesListActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recyclerview);
        // Runs up to 50 steps of 100 ms on the main looper until rows arrive or the empty picture
        // shows. The boolean result is not checked; the tests assert on the state themselves.
        waitTimed(() -> rows.getAdapter().getItemCount() > 0
                || activity.findViewById(R.id.img_data_state).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static void confirm(Activity activity, String tag) {
        // The dialog is added asynchronously, so the test waits for the tag before clicking the
        // dialog's right-hand button.
        assertTrue(TestSupport.waitFor(() -> activity.getFragmentManager().findFragmentByTag(tag) != null));
        ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(R.id.tvRight).performClick();
    }

    @Test
    public void aTripIsOpenedRenamedAndDeleted() {
        OffRoadPagesListActivity list = list();
        View newest = row(list.findViewById(R.id.recyclerview), 0);
        // The newest row is the trip stored at index 1 of the array, as the rename check below
        // shows, so list order is not array order.
        assertEquals("密云水库", text(newest, R.id.tv_title));
        newest.performClick();
        OffRoadPageActivity page = Robolectric.buildActivity(OffRoadPageActivity.class, started(list)).setup().get();
        assertTrue(TestSupport.waitFor(() -> "密云水库".equals(text(page, R.id.tv_name))));
        page.findViewById(R.id.tv_edit_name).performClick();
        Intent ask = started(page);
        EditOffRoadNameActivity editor = Robolectric.buildActivity(EditOffRoadNameActivity.class, ask).setup().get();
        EditText name = editor.findViewById(R.id.et_name);
        assertEquals("密云水库", name.getText().toString());
        name.setText("");
        // An empty name disables the update button.
        assertFalse(editor.findViewById(R.id.tv_update).isEnabled());
        name.setText("密云水库夜骑越野一日之行");
        // Replacing the whole full-length name: only the new text counts.
        name.getText().replace(0, name.length(), "密云夜骑");
        assertEquals("密云夜骑", name.getText().toString());
        editor.findViewById(R.id.tv_update).performClick();
        // The editor's result intent is fed back to the trip page with the same request intent;
        // the page then saves the new name.
        shadowOf(page).receiveResult(ask, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertTrue(TestSupport.waitFor(() -> "密云夜骑".equals(text(page, R.id.tv_name))));
        assertEquals("密云夜骑", trips.get(1).getAsJsonObject().get("tripName").getAsString());
        page.findViewById(R.id.tv_delete).performClick();
        confirm(page, "delete");
        assertTrue(TestSupport.waitFor(page::isFinishing));
        // Deleting the renamed trip from its page leaves two of the three in the stub.
        assertEquals(2, trips.size());
    }

    @Test
    public void selectedTripsAreDeletedFromTheList() {
        OffRoadPagesListActivity list = list();
        // Tapping the menu turns on selection mode, which brings up the delete button.
        list.getWindow().getDecorView().findViewById(R.id.ll_menu_container).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_delete).getVisibility());
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        row(rows, 2).performClick();
        list.findViewById(R.id.tv_delete).performClick();
        confirm(list, "aaaccc");
        assertTrue(TestSupport.waitFor(() -> "删除成功".equals(toast())));
        // The adapter and the stub both drop to two trips, and the trip left at index 1 is OR1002.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(2, trips.size());
        assertEquals("OR1002", trips.get(1).getAsJsonObject().get("tripId").getAsString());
        // A second delete sends only the trip picked since.
        row(rows, 0).performClick();
        list.findViewById(R.id.tv_delete).performClick();
        confirm(list, "aaaccc");
        assertTrue(TestSupport.waitFor(() -> trips.size() == 1));
        // The body is exactly one id, so the trip deleted earlier is no longer part of the
        // selection.
        assertEquals("[\"OR1002\"]", backend.last("/off-road/trip/del").bodyText);
    }

    @Test
    public void noTripsShowTheEmptyPictureAndAGoneTripItsError() {
        // OR9999 is not in the stub, so the page only shows the not-found toast.
        OffRoadPageActivity gone = Robolectric.buildActivity(OffRoadPageActivity.class,
                OffRoadPageActivity.newInstance(RuntimeEnvironment.getApplication(), "OR9999")).setup().get();
        assertTrue(TestSupport.waitFor(() -> "行程不存在".equals(toast())));
        // Removed from the highest index down so that each index still exists.
        trips.remove(2);
        trips.remove(1);
        trips.remove(0);
        OffRoadPagesListActivity list = list();
        assertEquals(View.VISIBLE, list.findViewById(R.id.img_data_state).getVisibility());
        // Checked last: even after all that, the page for the missing trip has not closed itself.
        assertFalse(gone.isFinishing());
    }
}
