/*
 * Walks vehicle authentication across its pages. CertificationFirstActivity reads the car's bind
 * status and enables either the car step or the real-name step. CarConfirmActivity shows the car
 * and submits it once the agreement box is ticked, and UserConfirmActivity shows the store and the
 * VIN. Each page is built from the intent the previous one started, read with UserScreens.started.
 * Two tests enter through ConnectivitySDK with a host token, one of them a token the backend
 * refuses, and another feeds an unknown VIN. setUp starts a signed-in stub backend for every test.
 */
package com.d2c.d2c_alfa_sdk.ui.user;

import android.app.Activity;
import android.content.Intent;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.stub.backend.Backend;
import com.d2c.testsupport.TestSupport;
import com.d2c.uniplugin_module.ConnectivitySDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.dcloud.feature.uniapp.AbsSDKInstance;
import io.reactivex.plugins.RxJavaPlugins;

import static com.d2c.d2c_alfa_sdk.ui.user.UserScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Vehicle authentication: bind status, confirming the car's data, then the real-name page. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    /**
     * The VIN the stub backend's car data answers for, so the page lookups and the submit check
     * line up.
     */
    private static final String VIN = "ZARPAHBN0N7C00001";
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.signedIn();
    }

    @After
    public void tearDown() {
        backend.shutdown();
        RxJavaPlugins.reset();
    }

    @Test
    public void carDataIsConfirmedThenTheRealNameStepOpens() {
        // The first page reads the VIN from DataRoute.
        DataRoute.getInstance().insertData("vin", VIN);
        CertificationFirstActivity first = Robolectric.buildActivity(CertificationFirstActivity.class).setup().get();
        // Until the car is confirmed the real-name card stays disabled, so waiting for that shows
        // the bind status has loaded.
        assertTrue(TestSupport.waitFor(() -> !first.findViewById(R.id.user_confirm_card).isEnabled()));
        click(first.findViewById(R.id.car_confirm_card));
        // The card click is expected to start the car confirm page, and its intent carries the car
        // data forward.
        Intent intent = started(first);

        CarConfirmActivity confirm = Robolectric.buildActivity(CarConfirmActivity.class, intent).setup().get();
        // The plate and engine number are asserted without waiting, so they must be present once
        // setup returns.
        assertEquals("京A·12345", text(confirm, R.id.car_id_start));
        assertEquals("E20T0001", text(confirm, R.id.fadongji_id));
        click(confirm.findViewById(R.id.privacy_policy));
        // The privacy link opens a web page whose URL is passed in the load_Url extra.
        assertTrue(started(confirm).getStringExtra("load_Url").endsWith("privacy.html"));
        click(confirm.findViewById(R.id.car_confirm_quest));
        // Submitting with the agreement unticked sends no request at all.
        assertNull(backend.last("/submit_carInfo_new"));
        click(confirm.findViewById(R.id.car_confirm_checkbox));
        click(confirm.findViewById(R.id.car_confirm_quest));
        // A successful submit finishes the confirm page.
        assertTrue(TestSupport.waitFor(confirm::isFinishing));
        assertEquals(VIN, backend.last("/submit_carInfo_new").str("vin"));

        // A fresh first page now finds the car bound, so the steps swap: the real-name card is
        // enabled and the car card is disabled.
        CertificationFirstActivity again = Robolectric.buildActivity(CertificationFirstActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> again.findViewById(R.id.user_confirm_card).isEnabled()));
        assertFalse(again.findViewById(R.id.car_confirm_card).isEnabled());
        click(again.findViewById(R.id.user_confirm_card));
        UserConfirmActivity user = Robolectric.buildActivity(UserConfirmActivity.class, started(again)).setup().get();
        // The store name is loaded by a request, while the VIN is asserted at once.
        assertTrue(TestSupport.waitFor(() -> "望京汽车4S店".equals(text(user, R.id.car_service_store_txt))));
        assertEquals(VIN, text(user, R.id.car_vin_tx));
    }

    @Test
    public void theHostsVehicleAuthPageSignsInFirstThenShowsAndSubmitsTheCar() {
        // The SDK launches its pages from this plain activity through the AbsSDKInstance that
        // wraps it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivitySDK sdk = new ConnectivitySDK();
        sdk.mUniSDKInstance = new AbsSDKInstance(host);
        // updateUserInfo passes only the user token, so the first page has to sign in with it
        // before it loads the car.
        sdk.updateUserInfo("{\"usertoken\":\"" + TestSupport.TOKEN + "\"}");
        sdk.showPageWithOptions("{\"pageName\":\"VehicleAuth\",\"options\":{\"vin\":\"" + VIN + "\"}}");
        // showPageWithOptions starts the page for a result, so its intent is read from the host's
        // for-result queue and the page is built from it.
        Intent page = shadowOf(host).getNextStartedActivityForResult().intent;
        CertificationFirstActivity first = Robolectric.buildActivity(CertificationFirstActivity.class, page).setup().get();
        assertTrue(TestSupport.waitFor(() -> !first.findViewById(R.id.user_confirm_card).isEnabled()));
        assertTrue(first.findViewById(R.id.car_confirm_card).isEnabled());
        click(first.findViewById(R.id.car_confirm_card));
        CarConfirmActivity confirm = Robolectric.buildActivity(CarConfirmActivity.class, started(first)).setup().get();
        assertEquals("京A·12345", text(confirm, R.id.car_id_start));
        click(confirm.findViewById(R.id.car_confirm_checkbox));
        click(confirm.findViewById(R.id.car_confirm_quest));
        assertTrue(TestSupport.waitFor(confirm::isFinishing));
        assertEquals(VIN, backend.last("/submit_carInfo_new").str("vin"));
    }

    @Test
    public void theHostsVehicleAuthPageStaysOpenWhenTheHostTokenIsRefused() {
        List<Throwable> crashes = new ArrayList<>(); // what would end the app on a device
        // Routes errors that RxJava cannot deliver into the list, so a refused token that escapes
        // this way fails the empty-list check.
        RxJavaPlugins.setErrorHandler(crashes::add);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivitySDK sdk = new ConnectivitySDK();
        sdk.mUniSDKInstance = new AbsSDKInstance(host);
        sdk.updateUserInfo("{\"usertoken\":\"no-such-token\"}");
        sdk.showPageWithOptions("{\"pageName\":\"VehicleAuth\",\"options\":{\"vin\":\"" + VIN + "\"}}");
        Intent page = shadowOf(host).getNextStartedActivityForResult().intent;
        CertificationFirstActivity first = Robolectric.buildActivity(CertificationFirstActivity.class, page).setup().get();
        // Waiting for the checkToken request shows that the refused sign-in really happened before
        // the checks below.
        assertTrue(TestSupport.waitFor(() -> backend.last("/checkToken") != null));
        assertEquals(Collections.emptyList(), crashes);
        assertFalse(first.isFinishing());
    }

    @Test
    public void anUnknownCarShowsTheErrorAndLocksBothSteps() {
        // A VIN the backend does not know makes the car lookup fail.
        DataRoute.getInstance().insertData("vin", "NO-SUCH-VIN");
        CertificationFirstActivity first = Robolectric.buildActivity(CertificationFirstActivity.class).setup().get();
        // The backend's error message appears as a toast, and both cards then stay disabled.
        assertTrue(TestSupport.waitFor(() -> "车辆不存在".equals(toast())));
        assertFalse(first.findViewById(R.id.car_confirm_card).isEnabled());
        assertFalse(first.findViewById(R.id.user_confirm_card).isEnabled());
    }
}
