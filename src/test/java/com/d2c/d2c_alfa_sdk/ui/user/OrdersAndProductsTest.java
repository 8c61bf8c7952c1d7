/*
 * Exercises the my-orders list and the my-products list against the stub backend's orders and
 * products arrays, which each test edits before opening the page. A pending order younger than
 * three days can be cancelled and then deleted. One older than that shows as cancelled. Thirteen
 * orders load ten first and the rest as a second page. An empty list, at start or after a refresh
 * on resume, shows the empty view. setUp also initialises the shared-preferences helper that the
 * car list cache uses.
 */
package com.d2c.d2c_alfa_sdk.ui.user;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.user.adapter.MyOrderAdapter;
import com.d2c.d2c_alfa_sdk_library.utils.TXSharedPreferencesUtils;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.plugins.RxJavaPlugins;

import static com.d2c.d2c_alfa_sdk.ui.user.UserScreens.*;
import static org.junit.Assert.*;

/** My orders (list, cancel, delete) and my products. */
@RunWith(RobolectricTestRunner.class)
public class OrdersAndProductsTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.signedIn();
        // As the host's updateUserInfo leaves it: the car list cache has its store.
        TXSharedPreferencesUtils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.shutdown();
        RxJavaPlugins.reset();
    }

    @Test
    public void aPendingOrderIsCancelledThenDeleted() {
        // Within its three days to pay: a pending order past its deadline shows as cancelled.
        orders().get(0).getAsJsonObject().addProperty("createdTime", String.valueOf(System.currentTimeMillis()));
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // texts collects the text under the list, so this waits until a pending row is bound.
        assertTrue(TestSupport.waitFor(() -> TestSupport.texts(list).contains("待支付")));
        click(row(list, 0).findViewById(R.id.ll_cancle));
        // The cancel click asks for confirmation in a dialog under the empty tag.
        confirm(activity, "");
        assertTrue(TestSupport.waitFor(() -> TestSupport.texts(row(list, 0)).contains("已取消")));
        // The stub records the cancellation as orderStatus "3".
        assertEquals("3", orders().get(0).getAsJsonObject().get("orderStatus").getAsString());

        // On a cancelled row the tv_pay button deletes the order, again after a confirm.
        click(row(list, 0).findViewById(R.id.tv_pay));
        confirm(activity, "");
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1));
        // O1001 is gone from the backend, leaving O1002 first.
        assertEquals("O1002", orders().get(0).getAsJsonObject().get("orderNum").getAsString());
    }

    @Test
    public void aPendingOrderPastItsDeadlineTurnsCancelled() {
        // The seeded O1001 was created long over three days ago.
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2));
        // The first row is the seeded O1001, which reads as cancelled.
        assertTrue(TestSupport.waitFor(() -> TestSupport.texts(row(list, 0)).contains("已取消")));
    }

    @Test
    public void thirteenOrdersAllShowOverTwoPages() {
        // Copies the first order eleven times as O103 to O1013, which makes thirteen with the two
        // seeded orders.
        for (int i = 3; i <= 13; i++) {
            JsonObject order = orders().get(0).getAsJsonObject().deepCopy();
            order.addProperty("orderNum", "O10" + i);
            orders().add(order);
        }
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        MyOrderAdapter adapter = (MyOrderAdapter) list.getAdapter();
        // The first page holds ten, so three remain for page two.
        assertTrue(TestSupport.waitFor(() -> adapter.getData().size() == 10));
        // Scrolling to the last item makes the list load the next page.
        list.scrollToPosition(adapter.getItemCount() - 1);
        assertTrue(TestSupport.waitFor(() -> adapter.getData().size() == 13));
        // The request for more orders carried pageNum 2.
        assertEquals("2", backend.last("/my/order").query.get("pageNum"));
    }

    @Test
    public void noOrdersShowTheEmptyPage() {
        // Removes index 1 before index 0 so that the second remove still hits an element.
        orders().remove(1);
        orders().remove(0);
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> activity.findViewById(R.id.ll_empty).isShown()));
    }

    @Test
    public void ordersGoneOnARefreshLeaveTheEmptyPage() {
        ActivityController<MyOrderActivity> controller = Robolectric.buildActivity(MyOrderActivity.class).setup();
        MyOrderAdapter adapter = (MyOrderAdapter) ((RecyclerView) controller.get().findViewById(R.id.rv_list)).getAdapter();
        assertTrue(TestSupport.waitFor(() -> adapter.getData().size() == 2));

        orders().remove(1);
        orders().remove(0);
        // Pausing and resuming reloads the list, which now comes back empty.
        controller.pause().resume();
        assertTrue(TestSupport.waitFor(() -> controller.get().findViewById(R.id.ll_empty).isShown()));
        // The adapter is emptied rather than left holding the old rows.
        assertTrue(adapter.getData().isEmpty());
    }

    @Test
    public void productsShowTheirPackages() {
        MyProductActivity activity = Robolectric.buildActivity(MyProductActivity.class).setup().get();
        View list = activity.findViewById(R.id.rv_list);
        // Each product row shows its package name and the car's VIN.
        assertTrue(TestSupport.waitFor(() -> TestSupport.texts(list).contains("基础流量包")));
        assertTrue(TestSupport.texts(list).contains("VIN：ZARPAHBN0N7C00001"));

        // With the seeded product removed, a fresh page shows the empty view.
        backend.state.getAsJsonArray("products").remove(0);
        MyProductActivity empty = Robolectric.buildActivity(MyProductActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> empty.findViewById(R.id.ll_empty).isShown()));
    }

    private JsonArray orders() {
        return backend.state.getAsJsonArray("orders");
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
     * rely on the row being on screen.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
