/*
 * Checks the favourites page against the stub's per-user favourites array. The test holds a live
 * reference to that array, so it can edit the data mid-test and read back what the page deleted.
 * The seed has two favourites, the first listed before the second, and HomeScreens.start gives a
 * signed-in user with no search history. Rows are read through row(), which lays the list out
 * first, so children exist to be clicked.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.stub.backend.Backend;
import com.d2c.testsupport.TestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.plugins.RxJavaPlugins;

import static com.d2c.d2c_alfa_sdk.ui.home.activity.HomeScreens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MyCollectTest {

    private Backend backend;
    /**
     * This is the same JsonArray the stub serves, not a copy: removing from it changes what the
     * backend answers, and the page's deletions show up in it.
     */
    private JsonArray favorites;

    @Before
    public void setUp() {
        backend = HomeScreens.start();
        favorites = backend.state.getAsJsonObject("favorites").getAsJsonArray(TestSupport.USER);
    }

    @After
    public void tearDown() {
        backend.shutdown();
        RxJavaPlugins.reset();
    }

    /** The favourites page as the search pages open it (collectType 1/2 when picking home/company). */
    private static MyCollectActivity open(int collectType) {
        // collectType 0 opens the plain list. The picking types 1 and 2 make a row tap set the
        // home or the company address and close the page.
        MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class,
                new Intent().putExtra("collectType", collectType)).setup().get();
        // The condition holds at once, so this never waits for a particular state.
        TestSupport.waitFor(() -> true);
        return activity;
    }

    @Test
    public void listsTheFavouritesAndDeletesOne() {
        RecyclerView list = open(0).findViewById(R.id.rv_collect_list);
        assertEquals("朝阳公园", text(row(list, 0), R.id.tv_histroy_name));
        row(list, 0).findViewById(R.id.tv_delete).performClick();
        assertTrue(TestSupport.waitFor(() -> "删除成功".equals(toast())));
        // The delete reached the stub, leaving one favourite, and the remaining one moves up to
        // row 0.
        assertEquals(1, favorites.size());
        assertEquals("颐和园", text(row(list, 0), R.id.tv_histroy_name));
        // The other one is gone meanwhile: the backend's answer is shown.
        favorites.remove(0);
        row(list, 0).findViewById(R.id.tv_delete).performClick();
        assertTrue(TestSupport.waitFor(() -> "收藏地址不存在".equals(toast())));
    }

    @Test
    public void favouritesThatCannotBeLoadedStopLoading() {
        // With the backend down, the loading dialog must still close, and some error toast must
        // appear.
        backend.shutdown(); // no network
        open(0);
        assertTrue(TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertNotNull(toast());
    }

    @Test
    public void aFavouriteBecomesTheCompanyAddress() {
        MyCollectActivity picking = open(2);
        // Picking type 2 makes a tap on the row set it as the company; the page then finishes with
        // a confirming toast.
        row(picking.findViewById(R.id.rv_collect_list), 0).findViewById(R.id.rv_item).performClick();
        assertTrue(TestSupport.waitFor(picking::isFinishing));
        assertEquals("已将朝阳公园设置为公司", toast());
        // A newly opened plain page shows the company name, so the choice was stored by the
        // backend.
        assertEquals("朝阳公园", text(open(0), R.id.tv_company_name));
    }

    @Test
    public void theHomeAddressIsDeletedFromItsSheet() {
        JsonObject home = new JsonObject();
        home.addProperty("favoriteAddressId", "fav9");
        home.addProperty("name", "望京家园");
        home.addProperty("address", "北京市朝阳区望京街");
        home.addProperty("latitude", "39.9960");
        home.addProperty("longitude", "116.4700");
        // Type 1 marks this favourite as the home address. Adding it makes three entries, and
        // deleting it brings the count back to two.
        home.addProperty("type", 1);
        favorites.add(home);
        MyCollectActivity page = open(0);
        assertEquals("望京家园", text(page, R.id.tv_home_name));
        page.findViewById(R.id.ll_home).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // View.findViewById also matches the view itself, so this reads the sheet label's own
        // text, the one for home.
        assertEquals("家", text(sheet.findViewById(R.id.tv_type), R.id.tv_type));
        sheet.findViewById(R.id.tv_delete).performClick();
        assertTrue(TestSupport.waitFor(() -> text(page, R.id.tv_home_name).isEmpty()));
        assertEquals(2, favorites.size());
    }

    @Test
    public void withoutFavouritesThePickingPageShowsItsEmptyPage() {
        // Index 1 is removed before index 0 so that the second removal still finds an entry.
        favorites.remove(1);
        favorites.remove(0);
        RecyclerView list = open(1).findViewById(R.id.rv_collect_list);
        // Called only to lay the list out, so the empty-page text exists among the list's views.
        row(list, 0);
        assertTrue(TestSupport.texts(list).contains("暂无收藏的点"));
    }
}
