/*
 * Opens the message detail page with a JSON options string in the "data" extra and checks what
 * each message type shows: a remote-control result, an order, a theft alarm and a curfew notice.
 * Every message shares the CAR fragment naming the vehicle, and a stub backend started in each
 * test answers the page's requests. Values filled in from network replies are awaited with
 * TestSupport.waitFor, while values taken straight from the options are asserted at once. tearDown
 * shuts the backend down and resets the RxJava plugin hooks between tests.
 */
package com.d2c.d2c_alfa_sdk.ui.message;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.utils.DateTimeUtils;
import com.d2c.stub.backend.Backend;
import com.d2c.testsupport.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageDetailActivityTest {

    /**
     * JSON members spliced into every message's data object so the page can find the car by VIN
     * and DIN.
     */
    private static final String CAR = "\"vin\":\"ZARPAHBN0N7C00001\",\"din\":\"DIN0001\"";
    /**
     * Assigned inside each test, because the tests differ in whether the session starts signed in.
     */
    private Backend backend;

    @After
    public void tearDown() {
        backend.shutdown();
        RxJavaPlugins.reset();
    }

    @Test
    public void remoteControlResultSignsInAndLoadsTheCar() {
        // As the host leaves it: only its user token, no sign-in yet.
        backend = TestSupport.backend();
        // Only the token is stored, so the page has to sign in with it before the car detail
        // request can succeed.
        DataRoute.getInstance().insertData("d2ctoken", TestSupport.TOKEN);
        MessageDetailActivity page = open("{\"type\":1,\"title\":\"远程解锁成功\",\"text\":\"车门已解锁\",\"data\":{" + CAR
                + ",\"type\":1,\"type1data\":{\"status\":\"SUCCESS\",\"timestamp\":1700000100000}}}");
        // Type 1 shows the remote-operation layout; its content and time come from the options, so
        // they are checked without waiting.
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_ro).getVisibility());
        assertEquals("车门已解锁", text(page, R.id.tv_ro_content));
        // The expected time is formatted by the same utility, so the check does not depend on the
        // zone the test runs in.
        assertEquals(DateTimeUtils.getDateTime(1700000100000L), text(page, R.id.ro_car_detail_time_txt));
        // The plate number arrives only after sign-in and the car detail request, so the test
        // polls for it.
        assertTrue(TestSupport.waitFor(() -> "京A12345".equals(text(page, R.id.ro_car_detail_number_txt))));
        // Confirms that the car request was keyed by the DIN from the message.
        assertEquals("DIN0001", backend.last("/get_car_detail").str("din"));
    }

    @Test
    public void orderMessageLoadsTheOrder() {
        backend = TestSupport.signedIn();
        // Type 30 with an orderNo makes the page fetch order O1001; the product name, price and
        // pay status come from that reply.
        MessageDetailActivity page = open("{\"type\":30,\"title\":\"订单通知\",\"data\":{" + CAR + ",\"orderNo\":\"O1001\"}}");
        assertTrue(TestSupport.waitFor(() -> "流量加项包".equals(text(page, R.id.tv_good_name))));
        assertEquals("30.00 元", text(page, R.id.tv_price));
        assertEquals("支付失败，请重新付款", text(page, R.id.tv_msg_pay_status));
        // The car model arrives separately, so it is awaited on its own.
        assertTrue(TestSupport.waitFor(() -> "Tonale PHEV".equals(text(page, R.id.tv_order_car_type))));
    }

    @Test
    public void theftAlarmCallsTheLoadedHotline() {
        backend = TestSupport.signedIn();
        // With CALL_PHONE granted, the click dials straight away instead of asking for the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MessageDetailActivity page = theft();
        assertEquals("北京市朝阳区", text(page, R.id.tvTheifAddress));
        page.findViewById(R.id.tvTheifCall).performClick();
        // The number is fetched after the click, so the started activity shows up asynchronously;
        // peek leaves it queued for the read below.
        assertTrue(TestSupport.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null));
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008208820", call.getDataString());
    }

    @Test
    public void theftAlarmWithoutANumberSaysSo() {
        backend = TestSupport.signedIn();
        // Blanking the theft hotline in the stub's call-center data drives the page into its
        // no-number branch.
        backend.state.getAsJsonObject("callCenter").addProperty("tanPhone", "");
        MessageDetailActivity page = theft();
        page.findViewById(R.id.tvTheifCall).performClick();
        assertTrue(TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null));
        Toast toast = ShadowToast.getLatestToast();
        // The toast uses a custom view, so its text is read from the tvContent view inside it.
        assertEquals("获取号码失败, 请稍后再试", ((TextView) toast.getView().findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void aCurfewMessageShowsANoonStartAsPm() {
        backend = TestSupport.signedIn();
        MessageDetailActivity page = open("{\"type\":8,\"title\":\"宵禁提醒\",\"text\":\"车辆在宵禁时段行驶\",\"data\":{" + CAR
                + ",\"type\":8,\"type8data\":{\"curfew\":{\"name\":\"午间\",\"days\":[\"MONDAY\"],\"startTime\":\"12:30\",\"endTime\":\"23:00\"}}}}");
        assertEquals("宵禁信息", text(page, R.id.tv_msg_type));
        // A 12:30 start and a 23:00 end render as 12:30PM and 11:00PM, with the curfew name and
        // the day on the lines before, so this pins a noon start as PM.
        assertEquals("午间\n星期一\n12:30PM-11:00PM", text(page, R.id.tv_type_content));
    }

    /**
     * Builds a type 3 theft alarm; the page shows its address exactly as given.
     */
    private MessageDetailActivity theft() {
        return open("{\"type\":3,\"title\":\"车辆被盗告警\",\"text\":\"车辆异常移动\",\"data\":{" + CAR
                + ",\"type\":3,\"type3data\":{\"address\":\"北京市朝阳区\"}}}");
    }

    /** Opens the page as ConnectivitySDK does for "MessageDetail": the options JSON in "data". */
    private static MessageDetailActivity open(String options) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class).putExtra("data", options);
        return Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
    }

    private static String text(MessageDetailActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
