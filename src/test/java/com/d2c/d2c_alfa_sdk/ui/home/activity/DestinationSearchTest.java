/*
 * Tests destination search: HistorySearchActivity as the starting screen,
 * DestinationSearchActivity for keyword results, and the search history kept in shared preferences
 * under "search_result" plus the test user. The tests run against the backend from
 * HomeScreens.start and read the screens through the HomeScreens helpers started, row, text and
 * toast. Several tests reopen history() afterwards to check that a choice was stored, and two seed
 * the history store directly before any screen opens.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.home.respone.DestinationLocation;
import com.d2c.d2c_alfa_sdk.ui.home.respone.PersonLocation;
import com.d2c.d2c_alfa_sdk_library.utils.TXSharedPreferencesUtils;
import com.d2c.stub.backend.Backend;
import com.d2c.testsupport.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;

import static com.d2c.d2c_alfa_sdk.ui.home.activity.HomeScreens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DestinationSearchTest {

    /**
     * Backend from HomeScreens.start. It is shut down after each test, and the RxJava hooks are
     * reset with it.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = HomeScreens.start();
    }

    @After
    public void tearDown() {
        backend.shutdown();
        RxJavaPlugins.reset();
    }

    /** The search start screen, opened from the map with the person's position. */
    private static HistorySearchActivity history() {
        // A fixed position in Beijing, passed under personal_location as the map would pass it.
        PersonLocation here = new PersonLocation("北京市", "39.9087", "116.3975", "天安门广场", "北京市东城区东长安街");
        Intent intent = new Intent().putExtra("personal_location", here);
        HistorySearchActivity activity = Robolectric.buildActivity(HistorySearchActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> true);
        return activity;
    }

    /**
     * Typing the keyword alone starts the search, and no search button is clicked. The method
     * waits until the list is visible with at least one row and returns row 0. assertTrue fails
     * the test if waitFor reports that the list never filled.
     */
    private static View firstResult(DestinationSearchActivity screen, String keyword) {
        ((EditText) screen.findViewById(R.id.tv_search)).setText(keyword);
        RecyclerView list = screen.findViewById(R.id.rv_destinaton_list);
        assertTrue(TestSupport.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null
                && list.getAdapter().getItemCount() > 0));
        return row(list, 0);
    }

    @Test
    public void aSearchedPlaceGoesToTheMapAndIntoTheHistory() {
        HistorySearchActivity start = history();
        start.findViewById(R.id.tv_search).performClick();
        DestinationSearchActivity search = Robolectric.buildActivity(DestinationSearchActivity.class, started(start)).setup().get();
        View nearest = firstResult(search, "加油站");
        assertEquals("中国石化加油站(建国门站)", text(nearest, R.id.tv_destination_name));
        // Choosing a result opens the map screen for that place.
        nearest.performClick();
        Intent map = started(search);
        assertEquals(VFActivity.class.getName(), map.getComponent().getClassName());
        // The map is opened with from set to 14 and the chosen place under destination_guide.
        assertEquals(14, map.getIntExtra("from", 0));
        assertEquals("中国石化加油站(建国门站)", ((DestinationLocation) map.getSerializableExtra("destination_guide")).getTitle());
        // A new history screen reads the stored history, so the chosen place showing as row 0
        // proves it was recorded.
        RecyclerView historyList = history().findViewById(R.id.rv_history_list);
        assertEquals("中国石化加油站(建国门站)", text(row(historyList, 0), R.id.tv_histroy_name));
    }

    @Test
    public void aSecondKeywordFindsItsPlaces() {
        HistorySearchActivity start = history();
        start.findViewById(R.id.tv_search).performClick();
        DestinationSearchActivity search = Robolectric.buildActivity(DestinationSearchActivity.class, started(start)).setup().get();
        // The first results must arrive before the second keyword is typed, so the check shows
        // that the list is replaced by the new search's results.
        firstResult(search, "加油站");
        assertEquals("颐和园", text(firstResult(search, "颐和园"), R.id.tv_destination_name));
    }

    @Test
    public void theHomeAddressIsSetFromASearchResult() {
        HistorySearchActivity start = history();
        assertEquals(View.GONE, start.findViewById(R.id.ll_home_company).getVisibility());
        start.findViewById(R.id.ll_home).performClick();
        Intent next = started(start);
        // The home entry opens the search with collectType 1. Picking a result then sets the home
        // address instead of opening the map.
        assertEquals(1, next.getIntExtra("collectType", 0));
        DestinationSearchActivity search = Robolectric.buildActivity(DestinationSearchActivity.class, next).setup().get();
        firstResult(search, "颐和园").performClick();
        // The search screen closes itself once the home address is stored.
        assertTrue(TestSupport.waitFor(search::isFinishing));
        assertEquals("已将颐和园设置为家", toast());
        // A new history screen shows the new home name.
        assertEquals("颐和园", text(history(), R.id.tv_home_name));
    }

    @Test
    public void emptyInputIsRefusedAndAnUnknownPlaceShowsTheEmptyPage() {
        // Built with no intent extras.
        DestinationSearchActivity search = Robolectric.buildActivity(DestinationSearchActivity.class).setup().get();
        // Searching with an empty box is refused with a toast.
        search.findViewById(R.id.ll_search).performClick();
        assertEquals("请输入搜索文本", toast());
        ((EditText) search.findViewById(R.id.tv_search)).setText("无名之地");
        // A keyword with no matches shows ll_empty and hides the result list.
        assertTrue(TestSupport.waitFor(() -> search.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, search.findViewById(R.id.rv_destinaton_list).getVisibility());
    }

    @Test
    public void aHistoryRowIsDeleted() {
        // Seeds one history entry in the JSON form the screen stores, keyed by search_result plus
        // the user id.
        TXSharedPreferencesUtils.setValue("search_result" + TestSupport.USER, "[{\"id\":\"p012\",\"title\":\"颐和园\","
                + "\"address\":\"北京市海淀区新建宫门路19号\",\"latLng\":{\"latitude\":39.9998,\"longitude\":116.2755}}]");
        HistorySearchActivity start = history();
        row(start.findViewById(R.id.rv_history_list), 0).findViewById(R.id.tv_delete).performClick();
        assertEquals("删除成功", toast());
        // Deleting the only row leaves an empty JSON array in storage; the key is not removed.
        assertEquals("[]", TXSharedPreferencesUtils.getValue("search_result" + TestSupport.USER));
        assertEquals(View.VISIBLE, start.findViewById(R.id.ll_history_empty).getVisibility());
    }

    @Test
    public void clearingAFailedSearchShowsTheHistoryAndARowIsDeletedFromIt() {
        // Three entries stored oldest first, which the list shows in reverse.
        TXSharedPreferencesUtils.setValue("search_result" + TestSupport.USER,
                "[{\"id\":\"a\",\"title\":\"颐和园\"},{\"id\":\"b\",\"title\":\"天坛\"},{\"id\":\"c\",\"title\":\"故宫\"}]");
        DestinationSearchActivity search = Robolectric.buildActivity(DestinationSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.tv_search)).setText("无名之地");
        assertTrue(TestSupport.waitFor(() -> search.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE));
        // ll_clear drops the failed search and brings the list back, now showing the history.
        search.findViewById(R.id.ll_clear).performClick();
        RecyclerView list = search.findViewById(R.id.rv_destinaton_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.ll_empty).getVisibility());
        // Newest first: 故宫, 天坛, 颐和园.
        View middle = row(list, 1);
        assertEquals("天坛", text(middle, R.id.tv_destination_name));
        middle.findViewById(R.id.tv_delete).performClick();
        // Deleting the middle row removes entry b and keeps the other two in their stored order.
        assertEquals("[{\"id\":\"a\",\"title\":\"颐和园\"},{\"id\":\"c\",\"title\":\"故宫\"}]",
                TXSharedPreferencesUtils.getValue("search_result" + TestSupport.USER));
    }
}
