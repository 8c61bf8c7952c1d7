/*
 * Tests ordering and the return from the pay page. A TestScheduler replaces every computation
 * scheduler, so the payment-status polling moves only when the test advances the clock.
 * payAndComeBack creates the order, builds the pay browser from the started intent, and calls its
 * WebViewClient with the billing page's return address. That call starts polling /pay_status_ack.
 * If the stub says unpaid, ten checks are made and then the result page opens with payStatus
 * false; if paid, one second is enough.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.app.Fragment;
import android.content.Intent;
import android.webkit.WebView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.stub.backend.Backend;
import com.d2c.stub.backend.OrderRoutes;
import com.d2c.testsupport.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static com.d2c.d2c_alfa_sdk.ui.home.activity.FlowScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Ordering and paying: buy now creates the order, then the result shows what billing says. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private Backend backend;
    /**
     * JUnit creates a new test instance for each test, so each test starts with its own clock at
     * zero.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        backend = TestSupport.signedIn();
        // Every computation scheduler now resolves to the clock, so timers fire only on
        // advanceTimeBy. tearDown undoes this.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        backend.shutdown();
        RxJavaPlugins.reset();
    }

    /** Buys G101 now, opens the pay page and comes back from it as the billing page sends one. */
    private PayInnerBrowserActivity payAndComeBack(boolean billingSaysPaid) {
        PayOrderDetailActivity order = Robolectric.buildActivity(PayOrderDetailActivity.class, buyNow(backend, "G101")).setup().get();
        order.findViewById(R.id.tv_pay).performClick();
        // peekNextStartedActivity leaves the intent queued, so started() below can still take it
        // and build the browser.
        assertTrue(TestSupport.waitFor(() -> shadowOf(order).peekNextStartedActivity() != null));
        Backend.Call pay = backend.last("/order/pay");
        // Flag 2 means no invoice was asked for.
        assertEquals("2", pay.str("invoiceFlag"));
        if (billingSaysPaid) {
            OrderRoutes.markPaid(backend, pay.str("orderNum"));
        }
        PayInnerBrowserActivity browser = Robolectric.buildActivity(PayInnerBrowserActivity.class, started(order)).setup().get();
        WebView page = browser.findViewById(R.id.wv_pay);
        // The return address is built on the stub's base URL with the trade number from the pay
        // request, just as the billing page would send it.
        String back = System.getProperty(Backend.PROPERTY) + "/pay/pages/backs/backs.html?tradeNo=" + pay.str("outTradeNum");
        // The shadow WebView does not navigate by itself, so the client is called directly to
        // simulate the redirect.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, back);
        return browser;
    }

    @Test
    public void aPayPageAddressEndingInHtmlIsLoadedAsAnAddress() {
        PayOrderDetailActivity order = Robolectric.buildActivity(PayOrderDetailActivity.class, buyNow(backend, "G101")).setup().get();
        order.findViewById(R.id.tv_pay).performClick();
        assertTrue(TestSupport.waitFor(() -> shadowOf(order).peekNextStartedActivity() != null));
        String cashier = System.getProperty(Backend.PROPERTY) + "/pay/pages/cashier.html?tradeNo=1";
        PayInnerBrowserActivity browser = Robolectric.buildActivity(PayInnerBrowserActivity.class,
                started(order).putExtra("url", cashier)).setup().get();
        // A url extra ending in .html is loaded as an address, unchanged.
        assertEquals(cashier, shadowOf((WebView) browser.findViewById(R.id.wv_pay)).getLastLoadedUrl());
    }

    @Test
    public void anOrderTheBillingServiceDoesNotConfirmShowsUnpaid() {
        PayInnerBrowserActivity browser = payAndComeBack(false);
        // Ten seconds of virtual time make exactly ten status checks; then the result page opens
        // with payStatus false.
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        assertTrue(TestSupport.waitFor(() -> shadowOf(browser).peekNextStartedActivity() != null));
        Intent result = started(browser);
        assertFalse(result.getBooleanExtra("payStatus", true));
        assertEquals(10, backend.calls().stream().filter(c -> c.path.endsWith("/pay_status_ack")).count());

        PayResultActivity shown = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        assertTrue(TestSupport.waitFor(() -> "支付失败，请重新付款".equals(text(shown, R.id.tv_pay_status))));
        // The result page shows the price with a space before "元", and its button offers to pay
        // again.
        assertEquals("30.00 元", text(shown, R.id.tv_order_price));
        assertEquals("立即支付", text(shown, R.id.tv_see_invoice));
    }

    @Test
    public void leavingAndComingBackMidPollKeepsTenChecks() {
        PayInnerBrowserActivity browser = payAndComeBack(false);
        for (int second = 1; second <= 10; second++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            // Lets the work scheduled by each tick run before the next one.
            TestSupport.waitFor(() -> true);
            if (second == 3) {
                InstrumentationRegistry.getInstrumentation().callActivityOnPause(browser);
                InstrumentationRegistry.getInstrumentation().callActivityOnResume(browser);
            }
        }
        assertTrue(TestSupport.waitFor(() -> shadowOf(browser).peekNextStartedActivity() != null));
        // Pausing and resuming at second three still gives ten checks in all, so the poll neither
        // restarts nor doubles.
        assertEquals(10, backend.calls().stream().filter(c -> c.path.endsWith("/pay_status_ack")).count());
    }

    @Test
    public void aPaymentTheBillingServiceConfirmsShowsPaid() {
        PayInnerBrowserActivity browser = payAndComeBack(true);
        // With the order already paid, one second is enough for the result page to open.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertTrue(TestSupport.waitFor(() -> shadowOf(browser).peekNextStartedActivity() != null));
        Intent result = started(browser);
        assertTrue(result.getBooleanExtra("payStatus", false));
        PayResultActivity shown = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        assertTrue(TestSupport.waitFor(() -> "支付成功".equals(text(shown, R.id.tv_pay_status))));
        assertEquals("流量加项包 10GB", text(shown, R.id.tv_flow_name));
    }

    @Test
    public void anOfferThatChangedOrAMissingInvoiceStopsTheOrder() {
        PayOrderDetailActivity order = Robolectric.buildActivity(PayOrderDetailActivity.class, buyNow(backend, "G101")).setup().get();
        // Asks for an invoice without filling one in, so paying is refused with a toast and no
        // order is created.
        order.findViewById(R.id.iv_invoice).performClick();
        order.findViewById(R.id.tv_pay).performClick();
        assertEquals("请前往填写发票信息", toast());
        assertNull(backend.last("/order/create"));

        order.findViewById(R.id.iv_invoice).performClick();
        // The invoice is turned back off, and the goods price is changed in the stub so that the
        // offer no longer matches.
        backend.state.getAsJsonArray("goods").get(0).getAsJsonObject().addProperty("price", "3500");
        order.findViewById(R.id.tv_pay).performClick();
        assertTrue(TestSupport.waitFor(() -> order.getFragmentManager().findFragmentByTag("a") != null));
        Fragment dialog = order.getFragmentManager().findFragmentByTag("a");
        assertTrue(dialog.getArguments().getString("content").startsWith("订单内商品已失效"));
        // The changed offer is reported in the tagged dialog, and no pay request is sent.
        assertNull(backend.last("/order/pay"));
    }
}
