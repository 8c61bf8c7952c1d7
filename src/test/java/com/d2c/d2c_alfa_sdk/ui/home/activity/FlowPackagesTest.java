/*
 * Walks the data-package screens: FlowCarListActivity lists the cars, FlowProductActivity the
 * packages or services for the chosen car, and FlowDetailActivity one package. Each screen is
 * built from the intent the previous one started, and the test checks the query parameters the
 * backend recorded for each request. The FlowScreens helpers also build the car and goods extras
 * straight from the backend's seeded state, so a screen can be opened without the earlier steps.
 * The last test edits that state to get empty lists.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk_library.utils.TXSharedPreferencesUtils;
import com.d2c.stub.backend.Backend;
import com.d2c.testsupport.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;

import static com.d2c.d2c_alfa_sdk.ui.home.activity.FlowScreens.*;
import static org.junit.Assert.*;

/** Data packages: the car to buy for, the packages and services on offer, a package's detail. */
@RunWith(RobolectricTestRunner.class)
public class FlowPackagesTest {

    /**
     * Backend for a signed-in session. Its state holds the seeded cars and goods that the helpers
     * read.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.signedIn();
        // The host's start (ConnectivitySDK) has set up the preferences.
        TXSharedPreferencesUtils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.shutdown();
        RxJavaPlugins.reset();
    }

    @Test
    public void picksACarThenAPackageAndShowsItsDetail() {
        FlowCarListActivity cars = Robolectric.buildActivity(FlowCarListActivity.class).setup().get();
        View carList = cars.findViewById(R.id.rv_list_car);
        // Only one of the seeded cars is listed, and the second plate must not appear.
        assertTrue(TestSupport.waitFor(() -> TestSupport.texts(carList).contains("车牌号：京A12345")));
        assertFalse(TestSupport.texts(carList).contains("车牌号：沪B67890"));
        // Clicking the first item row opens the product screen for that car.
        carList.findViewById(R.id.ll_item).performClick();
        Intent products = started(cars);
        assertEquals(FlowProductActivity.class.getName(), products.getComponent().getClassName());

        FlowProductActivity product = Robolectric.buildActivity(FlowProductActivity.class, products).setup().get();
        View root = product.getWindow().getDecorView();
        assertTrue(TestSupport.waitFor(() -> TestSupport.texts(root).contains("流量加项包 10GB")));
        assertTrue(TestSupport.texts(root).containsAll(java.util.Arrays.asList("售价 30.00 元", "10GB 1月", "基础流量包 20GB")));
        // The package request carries the chosen car's vin as a query parameter.
        assertEquals("ZARPAHBN0N7C00001", backend.last("/findGoods").query.get("vin"));

        ((View) withText(root, "流量加项包 10GB").getParent()).performClick();
        Intent detailIntent = started(product);
        FlowDetailActivity detail = Robolectric.buildActivity(FlowDetailActivity.class, detailIntent).setup().get();
        assertTrue(TestSupport.waitFor(() -> "当月有效的10GB流量".equals(text(detail, R.id.tv_product_describe))));
        assertEquals("¥30.00", text(detail, R.id.tv_price));
        assertEquals("10GB", text(detail, R.id.tv_all_flow));
        // The detail request asks for the goods by its id.
        assertEquals("G101", backend.last("/findGoodsInfo").query.get("goodsId"));

        product.findViewById(R.id.rb_service).performClick();
        assertTrue(TestSupport.waitFor(() -> TestSupport.texts(root).contains("远程控制一年")));
        // Switching to the service tab asks again, with type 2.
        assertEquals("2", backend.last("/findGoods").query.get("type"));
    }

    @Test
    public void eachAgreementLinkOpensWithItsOwnTitle() {
        // Built from the seeded data, the same way the package screen passes it on.
        Intent intent = new Intent().putExtra("car_bean", car(backend, 0)).putExtra("flow_bean", goods(backend, "G101"));
        FlowDetailActivity detail = Robolectric.buildActivity(FlowDetailActivity.class, intent).setup().get();
        TextView agreement = detail.findViewById(R.id.tv_agreement);
        // The links are the ClickableSpans in the agreement text, in order. Index 0 opens the
        // service agreement and index 1 the privacy policy, each in a screen with its own title
        // and URL.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        links[0].onClick(agreement);
        Intent service = HomeScreens.started(detail);
        assertEquals("联通智网在线商店服务协议", service.getStringExtra("title"));
        assertEquals("https://d2c.example.com/agreements/unicom-user.html", service.getStringExtra("load_Url"));
        links[1].onClick(agreement);
        assertEquals("联通智网在线商店用户隐私政策", HomeScreens.started(detail).getStringExtra("title"));
    }

    @Test
    public void withoutACertifiedCarOrPackagesTheListsShowEmpty() {
        // Changing the first car's availableStatus to 1 leaves no car to list, so the empty view
        // shows.
        backend.state.getAsJsonArray("cars").get(0).getAsJsonObject().addProperty("availableStatus", 1);
        FlowCarListActivity cars = Robolectric.buildActivity(FlowCarListActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> cars.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE));

        // setVin returns the bean, so a car with an unknown vin can go straight into the extra.
        // That car gets no packages.
        Intent intent = new Intent().putExtra("carListBean", car(backend, 0).setVin("UNKNOWNVIN"));
        FlowProductActivity product = Robolectric.buildActivity(FlowProductActivity.class, intent).setup().get();
        assertTrue(TestSupport.waitFor(() -> product.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE));
        product.findViewById(R.id.rb_service).performClick();
        View root = product.getWindow().getDecorView();
        // The service tab is empty for that car too.
        assertTrue(TestSupport.waitFor(() -> TestSupport.texts(root).contains("暂无服务")));
    }
}
