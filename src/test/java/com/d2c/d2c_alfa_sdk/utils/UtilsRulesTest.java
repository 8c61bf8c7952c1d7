/*
 * Robolectric tests pin down utility rules: the CarInfoManager engine status and listener fan-out,
 * the DataOperateUtil remote-operation tiles, Arith and StringUtils conversions,
 * CashierInputFilter, VehiclelInfoUtils persistence and the ApiConst default base URL.
 * CarInfoManager flags and DataRoute data are process-wide static state, so tests that read them
 * reset them first with clearAll or clearData instead of relying on run order. VehiclelInfoUtils
 * stores through TXSharedPreferencesUtils, which needs init with the application context before
 * saving.
 */
package com.d2c.d2c_alfa_sdk.utils;

import android.content.Context;
import android.text.SpannableString;

import com.d2c.d2c_alfa_sdk.bean.CarListResponse;
import com.d2c.d2c_alfa_sdk.bean.TabBean;
import com.d2c.d2c_alfa_sdk.net.ApiConst;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.utils.TXSharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    /**
     * The Robolectric application context, passed to the preferences-backed calls.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void engineStatusFollowsEngineTypeAndPhevFlags() {
        // clearAll resets the static flags, so only the two set below affect engineStatus.
        CarInfoManager.clearAll();
        CarInfoManager.isSQDF = true;
        CarInfoManager.isPHEV3 = true;
        // With both flags on, engine type "H" gives status 1 and "G" gives 2.
        CarInfoManager.getInstance().engineStatus("H");
        assertEquals(1, CarInfoManager.SQDFStatus);
        CarInfoManager.getInstance().engineStatus("G");
        assertEquals(2, CarInfoManager.SQDFStatus);
        // With isSQDF off, the same "G" gives 0, so the status depends on the flag as well as the
        // type.
        CarInfoManager.isSQDF = false;
        CarInfoManager.getInstance().engineStatus("G");
        assertEquals(0, CarInfoManager.SQDFStatus);
    }

    @Test
    public void pushedMessageReachesBothListeners() {
        List<String> got = new ArrayList<>();
        // setMessageData calls the home listener and then the vf listener, in that order.
        CarInfoManager.getInstance().setCallbackListener(message -> got.add("home:" + message));
        CarInfoManager.getInstance().setVFCallbackListener(message -> got.add("vf:" + message));
        CarInfoManager.getInstance().setMessageData("m");
        assertEquals(Arrays.asList("home:m", "vf:m"), got);
    }

    @Test
    public void remoteTilesFollowCapabilitiesAndSavedOrder() {
        CarInfoManager.clearAll();
        // With isRDL on, the home list yields tiles 1 and 2.
        CarInfoManager.isRDL = true;
        assertEquals(Arrays.asList(1, 2), roIds(DataOperateUtil.currentHomeRoList()));
        // With no "din" in DataRoute, getCurrentRoList falls back to the default order 4, 1, 7.
        DataRoute.getInstance().clearData();
        assertEquals(Arrays.asList(4, 1, 7), roIds(DataOperateUtil.getCurrentRoList(context)));
        DataRoute.getInstance().insertData("din", "DIN0001");
        // The list is saved under the current din, so the next read returns that saved order
        // instead of the default.
        DataOperateUtil.saveListData(context, "DIN0001", DataOperateUtil.currentHomeRoList());
        assertEquals(Arrays.asList(1, 2), roIds(DataOperateUtil.getCurrentRoList(context)));
    }

    private static List<Integer> roIds(List<TabBean> tabs) {
        List<Integer> ids = new ArrayList<>();
        for (TabBean tab : tabs) {
            ids.add(tab.getRoId());
        }
        return ids;
    }

    @Test
    public void arithmeticAndPlanTimes() {
        // div(2, 3, 2) rounds 0.666... to 0.67; with a scale of -1 the result is 1.
        assertEquals(0.67, Arith.div(2, 3, 2), 0);
        assertEquals(1, Arith.div(2, 3, -1), 0);
        // A value equal to the upper bound, 90, counts as outside; 39.9 lies inside.
        assertFalse(Arith.compareSection(90d, -90d, 90d));
        assertTrue(Arith.compareSection(39.9, -90d, 90d));
        // Plan times are hhmm integers: 5 becomes "00:05", 2400 gives "", "07:30" becomes 730, and
        // unpadded "7:30" gives 0.
        assertEquals("00:05", StringUtils.planDateToString(5));
        assertEquals("", StringUtils.planDateToString(2400));
        assertEquals(730, StringUtils.planStringToDate("07:30"));
        assertEquals(0, StringUtils.planStringToDate("7:30"));
    }

    @Test
    public void cashierFilterKeepsAmountsUnder99WithTwoDecimals() {
        // The filter returns "" to reject the typed text and the source to keep it. A leading ".",
        // "05", "990", a second dot, and "1.2.3" are rejected; "1.25" is kept.
        CashierInputFilter filter = new CashierInputFilter();
        assertEquals("", filter.filter(".", 0, 1, new SpannableString(""), 0, 0).toString());
        assertEquals("", filter.filter("5", 0, 1, new SpannableString("0"), 1, 1).toString());
        assertEquals("", filter.filter("0", 0, 1, new SpannableString("99"), 2, 2).toString());
        assertEquals("5", filter.filter("5", 0, 1, new SpannableString("1.2"), 3, 3).toString());
        assertEquals("", filter.filter(".5", 0, 2, new SpannableString("1."), 2, 2).toString());
        assertEquals("", filter.filter("1.2.3", 0, 5, new SpannableString(""), 0, 0).toString());
    }

    @Test
    public void savedCarListPutsTheCurrentCarFirstAndSurvivesAReload() {
        TXSharedPreferencesUtils.init(context);
        // The current vehicle "B" is listed second on purpose.
        CarListResponse response = new CarListResponse();
        response.setIovCurrentVehicle("B");
        response.setCarList(new ArrayList<>(Arrays.asList(new CarListResponse.CarListBean().setDin("A"),
                new CarListResponse.CarListBean().setDin("B"))));
        VehiclelInfoUtils.getInstance().saveVehicleInfo(response);
        // Saving moves the current vehicle to the front of the list.
        assertEquals("B", VehiclelInfoUtils.getInstance().getVehicleInfo().getCarList().get(0).getDin());
        VehiclelInfoUtils.getInstance().deleteVehicleInfo();
        // After deletion, the reloaded info has an empty car list rather than none.
        assertTrue(VehiclelInfoUtils.getInstance().getVehicleInfo().getCarList().isEmpty());
    }

    @Test
    public void defaultEnvironmentIsProduction() {
        // Without an environment switch, the production host is used.
        assertEquals("https://app.prod.telematics.example", ApiConst.getBaseUrl());
    }
}
