/*
 * Checks the vehicle condition screen's two pages for seeded cars. The info page shows mileage,
 * range, fuel and tyres, and the health page shows the system summaries and opens an item's detail
 * screen. "toHealth" chooses which page starts in front, and "din" chooses the seeded car.
 * tearDown clears the static car state and the cache where the health page keeps the report time
 * it has shown.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.home.fragment.VehicleConditionInfoFragment;
import com.d2c.d2c_alfa_sdk.ui.home.fragment.VehicleHealthFragment;
import com.d2c.d2c_alfa_sdk.utils.CarInfoManager;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.utils.TXCacheManager;
import com.d2c.stub.backend.Backend;
import com.d2c.testsupport.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.d2c.d2c_alfa_sdk.ui.home.activity.HomeScreens.text;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class VehicleConditionInfoActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = HomeScreens.start();
        // A static status read by the screen. clearAll() in tearDown resets it.
        CarInfoManager.SQDFStatus = 2;
    }

    @After
    public void tearDown() {
        CarInfoManager.clearAll();
        // The health page keeps the report time it has shown ("healthTimeStamp") in a static cache.
        TXCacheManager.getInstance().clear();
        backend.shutdown();
    }

    /** The screen as the home page opens it, and the view of the page of this class. */
    private View page(String din, boolean toHealth, Class<? extends Fragment> type) {
        DataRoute.getInstance().insertData("din", din);
        VehicleConditionInfoActivity activity = Robolectric.buildActivity(VehicleConditionInfoActivity.class,
                new Intent().putExtra("toHealth", toHealth)).setup().get();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type);
    }

    @Test
    public void showsFuelTyresAndMarksANewHealthReport() {
        View info = page("DIN0001", false, VehicleConditionInfoFragment.class);
        // Waits for the car's data to arrive, then reads the formatted values, such as the
        // distance shown with a "公里" suffix.
        assertTrue(TestSupport.waitFor(() -> "12345公里".equals(text(info, R.id.total_distance_text))));
        assertEquals("420", text(info, R.id.total_rang_text));
        assertEquals("正常", text(info, R.id.oil_state_text));
        assertEquals("建议检查", text(info, R.id.tire_state_text));
        assertEquals("1.9 Bar", text(info, R.id.tire_right_back_hint));
        // The "new report" badge sits outside the fragment, so it is looked up from the root view.
        // Opening the health tab hides it.
        assertEquals(View.VISIBLE, info.getRootView().findViewById(R.id.newHealth).getVisibility());
        info.getRootView().findViewById(R.id.rb_health).performClick();
        assertEquals(View.GONE, info.getRootView().findViewById(R.id.newHealth).getVisibility());
    }

    @Test
    public void theHealthReportOpensAnItemsDetail() {
        View health = page("DIN0001", true, VehicleHealthFragment.class);
        assertTrue(TestSupport.waitFor(() -> "1项建议检查".equals(text(health, R.id.tv_power_statue))));
        assertEquals("正常", text(health, R.id.tv_break_statue));
        assertEquals("1项建议检查", text(health, R.id.tv_safe_statue));
        health.findViewById(R.id.cl_power_control).performClick();
        // The detail screen is not started for real. The recorded intent is replayed into a new
        // activity.
        Intent detail = HomeScreens.started((android.app.Activity) health.getContext());
        VehicleHealthDetailActivity screen = Robolectric.buildActivity(VehicleHealthDetailActivity.class, detail).setup().get();
        assertTrue(TestSupport.waitFor(() -> text(screen, R.id.tv_detail).startsWith("电子节气门控制报警")));
        assertEquals("电子系统控制", text(screen, R.id.tv_type_sub));
        // The detail request carries the item's colour and field name as headers.
        assertEquals("yellow", backend.last("/sqdf/sfs").header("color"));
        assertEquals("etcLmpIndSts", backend.last("/sqdf/sfs").header("field"));
    }

    @Test
    public void aCarWithoutAReportAndAnUnknownItemShowTheirFailure() {
        // DIN0002 has no health report, so the page shows its empty view along with a failure
        // toast.
        View health = page("DIN0002", true, VehicleHealthFragment.class);
        assertTrue(TestSupport.waitFor(() -> "车辆健康报告更新失败，请重试".equals(HomeScreens.toast())));
        assertEquals(View.VISIBLE, health.findViewById(R.id.rl_empty).getVisibility());
        // A detail screen for an unknown item name makes the detail request fail and shows its own
        // toast.
        Robolectric.buildActivity(VehicleHealthDetailActivity.class, VehicleHealthDetailActivity.newInstance(
                health.getContext(), "动力系统", "red", "noSuchItem", "?", "")).setup();
        assertTrue(TestSupport.waitFor(() -> "车辆健康详情获取失败，请重试".equals(HomeScreens.toast())));
    }
}
