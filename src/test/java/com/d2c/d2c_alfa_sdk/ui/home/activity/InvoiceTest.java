/*
 * Walks invoices across several activities. Each click's started intent is taken from the shadow
 * and used to build the next page, and results go back by hand with receiveResult because
 * activities built separately are not linked. From a buy-now order the form only hands the email
 * back as result 1001, and the pay request then carries the invoice. From a paid order's page
 * (from=14) the form sends /order/invoice itself, finishes with 1002, and the order page relabels
 * its button. buyNow, goods, started, text and toast come from FlowScreens.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.content.Intent;
import android.widget.EditText;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk_library.utils.TXSharedPreferencesUtils;
import com.d2c.stub.backend.Backend;
import com.d2c.stub.backend.OrderRoutes;
import com.d2c.testsupport.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.plugins.RxJavaPlugins;

import static com.d2c.d2c_alfa_sdk.ui.home.activity.FlowScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Invoices: asked for with the payment or for a paid order, checked, and shown once issued. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    /**
     * The stub backend for the test; shutting it down mid-test stands in for losing the network.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.signedIn();
        // Initialised before any page is built, so the preference helper is ready for whatever the
        // screens store.
        TXSharedPreferencesUtils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Each test stops its own backend, even the one that already stopped it mid-test.
        backend.shutdown();
        RxJavaPlugins.reset();
    }

    /** Opens the invoice form from the order page and submits this email once the header shows. */
    private MakeInvoiceActivity submit(PayOrderDetailActivity order, String email) {
        order.findViewById(R.id.ll_invoice).performClick();
        // The form is built from the very intent the click launched, so it gets the same extras
        // the order page put there.
        MakeInvoiceActivity form = Robolectric.buildActivity(MakeInvoiceActivity.class, started(order)).setup().get();
        // The header loads asynchronously. The invoice type shown alongside it is the personal
        // one.
        assertTrue(TestSupport.waitFor(() -> "Alice".equals(text(form, R.id.tv_invoice_head))));
        assertEquals("个人", text(form, R.id.tv_invoice_type));
        return type(form, email);
    }

    /**
     * Fills in the email and commits it. Validation failures show as toasts, and success sets a
     * result code on the form. The same form is returned so a test can try again.
     */
    private static MakeInvoiceActivity type(MakeInvoiceActivity form, String email) {
        ((EditText) form.findViewById(R.id.et_email)).setText(email);
        form.findViewById(R.id.tv_commit).performClick();
        return form;
    }

    @Test
    public void anInvoiceAskedForWithThePaymentIsIssuedOncePaid() {
        PayOrderDetailActivity order = Robolectric.buildActivity(PayOrderDetailActivity.class, buyNow(backend, "G101")).setup().get();
        MakeInvoiceActivity form = submit(order, "");
        // An empty email is refused as missing required information.
        assertEquals("请补全必填信息后提交", toast());
        type(form, "alice@example");
        // An address without a dot after the @ is refused as malformed.
        assertEquals("请输入正确的邮箱", toast());
        type(form, "alice@example.com");
        assertEquals(1001, shadowOf(form).getResultCode());

        // The request intent only has to match the activity started for a result by component, so
        // a fresh intent works. The form's result intent carries the email to the order page.
        shadowOf(order).receiveResult(new Intent(order, MakeInvoiceActivity.class), 1001, shadowOf(form).getResultIntent());
        order.findViewById(R.id.tv_pay).performClick();
        assertTrue(TestSupport.waitFor(() -> backend.last("/order/pay") != null));
        Backend.Call pay = backend.last("/order/pay");
        // Flag 1 marks an order with an invoice; the orders in PaymentTest, which have none, send
        // 2.
        assertEquals("1", pay.str("invoiceFlag"));
        assertEquals("alice@example.com", pay.body().getAsJsonObject("invoice").get("email").getAsString());

        // Marks the order paid in the stub's state, so the result page reads it back as paid.
        OrderRoutes.markPaid(backend, pay.str("orderNum"));
        Intent paid = new Intent().putExtra("orderNo", pay.str("orderNum")).putExtra("payStatus", true);
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, paid).setup().get();
        assertTrue(TestSupport.waitFor(() -> "支付成功".equals(text(result, R.id.tv_pay_status))));
        result.findViewById(R.id.tv_see_invoice).performClick();
        CheckInvoiceActivity invoice = Robolectric.buildActivity(CheckInvoiceActivity.class, started(result)).setup().get();
        assertTrue(TestSupport.waitFor(() -> "alice@example.com".equals(text(invoice, R.id.tv_email))));
        assertEquals("个人", text(invoice, R.id.tv_bill_type));
        // The invoice page shows the price with "元" and no space before it, unlike the pay-result
        // page.
        assertEquals("30.00元", text(invoice, R.id.tv_price));
    }

    @Test
    public void aPaidOrderIsInvoicedFromItsOrderPage() {
        // O1001 is marked paid first, so its page offers to make an invoice.
        OrderRoutes.markPaid(backend, "O1001");
        Intent mine = new Intent().putExtra("from", 14).putExtra("orderNum", "O1001");
        PayOrderDetailActivity order = Robolectric.buildActivity(PayOrderDetailActivity.class, mine).setup().get();
        assertTrue(TestSupport.waitFor(() -> "已完成".equals(text(order, R.id.tv_order_status))));
        assertEquals("我要发票", text(order, R.id.tv_make_invoice_or_check));

        MakeInvoiceActivity form = submit(order, "alice@example.com");
        assertTrue(TestSupport.waitFor(form::isFinishing));
        assertEquals(1002, shadowOf(form).getResultCode());
        // The invoice request names the parent order number P1001, not the order number O1001.
        assertEquals("P1001", backend.last("/order/invoice").str("parentNum"));
        // For code 1002 an empty result intent is enough to switch the button to viewing the
        // invoice.
        shadowOf(order).receiveResult(new Intent(order, MakeInvoiceActivity.class), 1002, new Intent());
        assertEquals("查看我的开票信息", text(order, R.id.tv_make_invoice_or_check));
    }

    @Test
    public void anInvoiceThatCannotBeSentSaysSo() {
        OrderRoutes.markPaid(backend, "O1001");
        Intent mine = new Intent().putExtra("from", 14).putExtra("orderNum", "O1001");
        PayOrderDetailActivity order = Robolectric.buildActivity(PayOrderDetailActivity.class, mine).setup().get();
        assertTrue(TestSupport.waitFor(() -> "我要发票".equals(text(order, R.id.tv_make_invoice_or_check))));
        order.findViewById(R.id.ll_invoice).performClick();
        MakeInvoiceActivity form = Robolectric.buildActivity(MakeInvoiceActivity.class, started(order)).setup().get();
        assertTrue(TestSupport.waitFor(() -> "Alice".equals(text(form, R.id.tv_invoice_head))));
        // The backend is stopped only after the header has loaded, so only the submit fails.
        backend.shutdown(); // no network
        type(form, "alice@example.com");
        assertTrue(TestSupport.waitFor(() -> "发票开具失败".equals(toast())));
        // On failure the loading dialog is dismissed and the form stays open for another try.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(form.isFinishing());
    }

    @Test
    public void anUnknownCarGetsNoInvoiceHeader() {
        // from=19 with a VIN the stub does not know; flow_bean carries the G101 goods.
        Intent intent = new Intent().putExtra("from", 19).putExtra("vin", "UNKNOWNVIN")
                .putExtra("flow_bean", goods(backend, "G101"));
        MakeInvoiceActivity form = Robolectric.buildActivity(MakeInvoiceActivity.class, intent).setup().get();
        assertTrue(TestSupport.waitFor(() -> "车辆不存在".equals(toast())));
        // The form still takes a valid email and hands it back.
        type(form, "alice@example.com");
        assertEquals(1001, shadowOf(form).getResultCode());
        assertEquals("alice@example.com", shadowOf(form).getResultIntent().getStringExtra("email"));
    }
}
