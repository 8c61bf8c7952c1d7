/*
 * Tests the eco score page by adding DriveScoreFragment to a DriveReportActivity opened for
 * TRIP0004. The tests then read its scores, switch it to a day through the type wheel, and open
 * the advice screens it links to. The report activity is kept in a field because the fragment
 * starts its activities through it, and started(report) reads them back. The tests use the
 * TripScreens helpers and the backend from signedInWithCar.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.home.fragment.DriveScoreFragment;
import com.d2c.d2c_alfa_sdk.ui.home.widget.ColorArcProgressBar;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.stub.backend.Backend;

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

/** The eco score page (in the report screen), a day's scores, and the advice pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class DriveScoreTest {

    private Backend backend;
    /**
     * Set by scorePage. Tests read the intents the score page starts from this activity.
     */
    private DriveReportActivity report;

    @Before
    public void setUp() {
        backend = signedInWithCar();
    }

    @After
    public void tearDown() {
        backend.shutdown();
        RxJavaPlugins.reset();
    }

    /**
     * Adds a new DriveScoreFragment to the report's content with commitNow, so its view exists
     * when it is returned. It also sets report, so it must run before started(report) is used.
     */
    private View scorePage() {
        report = report("TRIP0004");
        DriveScoreFragment page = new DriveScoreFragment();
        report.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page.getView();
    }

    @Test
    public void showsTheLatestAndBestScoresAndADaysScores() {
        View page = scorePage();
        assertTrue(waitFor(() -> "82".equals(text(page, R.id.total_score_text))));
        assertEquals("82", text(page, R.id.tv_best_score));
        assertEquals("驾驶很经济，继续保持", text(page, R.id.suggest_title_text));
        // The arc's progress value equals the shown score.
        assertEquals(82f, ((ColorArcProgressBar) page.findViewById(R.id.total_score_progress)).getProgress(), 0);

        page.findViewById(R.id.setting_image).performClick();
        pick("日报");
        assertTrue(waitFor(() -> page.findViewById(R.id.trip_layout).isShown()));
        assertEquals("70", text(page, R.id.total_score_text)); // mean of 82 and 58
        assertEquals("2024/03/05", text(page, R.id.date_text)); // the day shown is the newest
        // One row in the day's score list.
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.score_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void confirmingTheTypeWheelUnscrolledKeepsTheType() {
        View page = scorePage();
        assertTrue(waitFor(() -> "82".equals(text(page, R.id.total_score_text))));
        page.findViewById(R.id.setting_image).performClick();
        // Confirming the wheel without scrolling keeps the latest-trip type, and edit_text stays
        // hidden.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text).performClick();
        assertEquals("最新行程", text(page, R.id.type_name_text));
        assertFalse(page.findViewById(R.id.edit_text).isShown());
    }

    @Test
    public void opensTheAdviceAndAnIndexsAdvice() {
        View page = scorePage();
        assertTrue(waitFor(() -> "82".equals(text(page, R.id.total_score_text))));
        page.findViewById(R.id.suggest_layout).performClick();
        // The suggestion area opens DrivingAdviceActivity, which open builds from the intent the
        // report recorded.
        DrivingAdviceActivity advice = open(DrivingAdviceActivity.class, started(report));
        RecyclerView cards = advice.findViewById(R.id.trip_evaluation_recyclerview);
        // Five evaluation cards load after the advice request answers.
        assertTrue(waitFor(() -> cards.getAdapter().getItemCount() == 5));
        assertEquals(1, ((RecyclerView) advice.findViewById(R.id.other_recyclerview)).getAdapter().getItemCount());

        // The acceleration area opens the advice page for that index.
        page.findViewById(R.id.speed_up_layout).performClick();
        IndexAdviceActivity index = open(IndexAdviceActivity.class, started(report));
        assertTrue(waitFor(() -> "加速过猛".equals(text(index, R.id.index_title)))); // acceleration 35
        RecyclerView more = index.findViewById(R.id.recyclerview);
        // A RecyclerView creates its child views only after measure and layout, so the list is
        // laid out at 1080 by 600 before getChildAt(1) is read.
        more.measure(0, 0);
        more.layout(0, 0, 1080, 600);
        assertEquals("加速建议 2", text(more.getChildAt(1), R.id.title_text));
    }

    @Test
    public void anErrorAnswerShowsTheErrorState() {
        // With an empty vin stored, the score request fails. The page shows a toast about the
        // missing vehicle information and its error state view.
        DataRoute.getInstance().insertData("vin", "");
        View page = scorePage();
        assertTrue(waitFor(() -> "缺少车辆信息".equals(toast())));
        assertTrue(page.findViewById(R.id.pageState).findViewById(R.id.rootView).isShown());
    }
}
