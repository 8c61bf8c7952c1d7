/*
 * Drives ConnectivitySDK through the calls the host makes on it, on a Robolectric activity, and
 * checks what each call leaves behind: the activity started for result, values in the DataRoute
 * store, callback answers, events fired on the AbsSDKInstance, and pushes relayed to
 * CarInfoManager listeners. Before each test, setUp clears the shared store and wires a fresh
 * instance into the SDK. Each test then reads started activities back from the host's shadow, one
 * per opened() call, in start order.
 */
package com.d2c.uniplugin_module;

import android.app.Activity;
import android.content.Intent;

import com.d2c.d2c_alfa_sdk.ui.home.activity.HomepageActivity;
import com.d2c.d2c_alfa_sdk.ui.mall.MallActivity;
import com.d2c.d2c_alfa_sdk.ui.message.MessageDetailActivity;
import com.d2c.d2c_alfa_sdk.ui.user.CertificationFirstActivity;
import com.d2c.d2c_alfa_sdk.ui.user.SetingPinActivity;
import com.d2c.d2c_alfa_sdk.ui.user.UserActivity;
import com.d2c.d2c_alfa_sdk.utils.CarInfoManager;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.feature.uniapp.AbsSDKInstance;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Each host call, made on ConnectivitySDK as the uni-app host makes it. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivitySDKTest {

    private Activity host;
    private AbsSDKInstance instance;
    private ConnectivitySDK sdk;

    @Before
    public void setUp() {
        // DataRoute is a singleton, so values such as the vin or tokens from an earlier test would
        // otherwise still be there.
        DataRoute.getInstance().clearData();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        instance = new AbsSDKInstance(host);
        sdk = new ConnectivitySDK();
        // The SDK reaches the host activity through this field, so it is set directly, as the host
        // would set it.
        sdk.mUniSDKInstance = instance;
    }

    /**
     * Takes the next activity started for result on host, or null when none is left; each call
     * uses one up, so calls must follow the starts in order.
     */
    private ShadowActivity.IntentForResult opened() {
        return shadowOf(host).getNextStartedActivityForResult();
    }

    @Test
    public void showPageWithOptionsOpensTheNamedPageAndKeepsTheVin() {
        sdk.showPageWithOptions("{\"pageName\":\"Connectivity\",\"options\":{\"vin\":\"ZARPAHBN0N7C00001\"}}");
        ShadowActivity.IntentForResult home = opened();
        assertEquals(HomepageActivity.class.getName(), home.intent.getComponent().getClassName());
        assertEquals(ConnectivitySDK.REQUEST_CODE, home.requestCode);
        // The vin given in options is expected to be kept in DataRoute.
        assertEquals("ZARPAHBN0N7C00001", DataRoute.getInstance().getData("vin"));

        // Each pair is a page name and the activity class it is expected to open; none of these
        // calls passes options.
        String[][] pages = {{"GoGackToConnectivity", HomepageActivity.class.getName()}, {"Me", UserActivity.class.getName()},
                {"Mall", MallActivity.class.getName()}, {"VehicleAuth", CertificationFirstActivity.class.getName()}};
        for (String[] page : pages) {
            sdk.showPageWithOptions("{\"pageName\":\"" + page[0] + "\"}");
            assertEquals(page[1], opened().intent.getComponent().getClassName());
        }
        sdk.showPageWithOptions("{\"pageName\":\"MessageDetail\",\"options\":{\"id\":\"M1\",\"vin\":\"X\"}}");
        Intent detail = opened().intent;
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The message options are expected to be passed on as text in the "data" extra, so the id
        // M1 shows in it.
        assertTrue(detail.getStringExtra("data").contains("M1"));
        // The MessageDetail call carried vin X, yet the vin stored by the first call is expected
        // to stay.
        assertEquals("ZARPAHBN0N7C00001", DataRoute.getInstance().getData("vin"));
    }

    @Test
    public void anUnknownPageNameOpensNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // as a device: no target, no start
        sdk.showPageWithOptions("{\"pageName\":\"NoSuchPage\"}");
        // Passes only if the call neither throws nor records a start for the unknown name.
        assertNull(opened());
    }

    @Test
    public void aPassedPinPageAnswersTheCallbackWithResultOne() {
        List<Object> answers = new ArrayList<>();
        sdk.showPinCodeVerificationPageWithResult(answers::add);
        ShadowActivity.IntentForResult pin = opened();
        assertEquals(SetingPinActivity.class.getName(), pin.intent.getComponent().getClassName());
        // The default of 0 makes a missing pin_type extra fail this check rather than pass.
        assertEquals(1, pin.intent.getIntExtra("pin_type", 0));

        // A cancelled result must leave the callback unanswered; only RESULT_OK is expected to
        // answer, with result 1 and an empty flag.
        sdk.onActivityResult(pin.requestCode, Activity.RESULT_CANCELED, null);
        assertTrue(answers.isEmpty());
        sdk.onActivityResult(pin.requestCode, Activity.RESULT_OK, null);
        assertEquals("{\"result\":1,\"flag\":\"\"}", answers.get(0).toString());
    }

    @Test
    public void updateUserInfoStoresTheTokenAndUserLogoutClearsIt() {
        // A user id left from an earlier sign-in; storing a new token is expected to drop it.
        DataRoute.getInstance().insertData("userid", "someone-before");
        sdk.updateUserInfo("{\"usertoken\":\"token-alice\"}");
        assertEquals("token-alice", DataRoute.getInstance().getData("d2ctoken"));
        assertNull(DataRoute.getInstance().getData("userid"));

        // The argument is an empty string; logout is still expected to clear d2ctoken.
        sdk.userLogout("");
        assertNull(DataRoute.getInstance().getData("d2ctoken"));
    }

    @Test
    public void loginAndMessageListPagesFireTheHostsEvents() {
        sdk.showLoginPage();
        sdk.showMsgListPage();
        // Events are kept in firing order, so index 0 is the login event and index 1 the message
        // list event.
        List<AbsSDKInstance.FiredEvent> events = instance.getFiredEvents();
        assertEquals("EventShowLoginPage", events.get(0).getEventName());
        assertEquals("showLogin", events.get(0).getParams().get("key"));
        assertEquals("EventShowMsgListPage", events.get(1).getEventName());
    }

    @Test
    public void msgChannelHandsThePushedMessageToTheListeningScreens() {
        List<String> home = new ArrayList<>();
        List<String> vehicleFind = new ArrayList<>();
        CarInfoManager.getInstance().setCallbackListener(home::add);
        CarInfoManager.getInstance().setVFCallbackListener(vehicleFind::add);
        // The data field holds JSON as a string, escaped once for Java and once for JSON; this
        // push is expected to reach each listener once.
        sdk.msgChannel("{\"data\":\"{\\\"type\\\":7}\"}");
        // An empty message is expected to reach neither listener, so each list stays at one entry.
        sdk.msgChannel("");
        assertEquals(1, home.size());
        // Both listeners are expected to receive the same string.
        assertEquals(home, vehicleFind);
        // CarInfoManager is a singleton; clearing the listeners stops these lists from collecting
        // pushes in later tests.
        CarInfoManager.getInstance().setCallbackListener(null);
        CarInfoManager.getInstance().setVFCallbackListener(null);
    }
}
