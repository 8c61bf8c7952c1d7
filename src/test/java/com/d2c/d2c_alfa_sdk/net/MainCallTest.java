/*
 * Runs the network calls against a stub backend under Robolectric. Each test starts its own
 * Backend through TestSupport: backend() without a session, and signedIn() where the call needs
 * one. It then drives TokenCall or MainCall synchronously with blockingFirst. It checks both the
 * decoded response and the request the backend recorded for a path through last. tearDown stops
 * the backend that the running test started.
 */
package com.d2c.d2c_alfa_sdk.net;

import com.d2c.d2c_alfa_sdk.bean.CarListResponse;
import com.d2c.d2c_alfa_sdk.bean.GetCarDetailPostEntity;
import com.d2c.d2c_alfa_sdk.bean.TokenPostEntity;
import com.d2c.d2c_alfa_sdk_library.entity.TokenEntity;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.stub.backend.Backend;
import com.d2c.testsupport.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainCallTest {

    private Backend backend;

    @After
    public void tearDown() {
        // Each test assigns a new backend, so this stops only the one that test created.
        backend.shutdown();
    }

    @Test
    public void tokenExchangeSendsClientIdAndTokenAndDecodesTheUser() {
        backend = TestSupport.backend();
        BaseResponse<TokenEntity> response = TokenCall.getInstance()
                .getToken(GetHostUtils.getClientId(), new TokenPostEntity(TestSupport.TOKEN)).blockingFirst();
        assertEquals(TestSupport.USER, response.getData().getIdentifier());
        // last gives the most recent request seen on that path, so these checks look at what the
        // client actually sent, header and JSON body.
        Backend.Call call = backend.last("/v1/account/user/checkToken");
        assertEquals(GetHostUtils.getClientId(), call.header("clientId"));
        assertEquals(TestSupport.TOKEN, call.body().get("token").getAsString());
    }

    @Test
    public void carListMarksTheCurrentCarAndFollowsSetCurrentCar() {
        backend = TestSupport.signedIn();
        CarListResponse cars = MainCall.getInstance().getCarList(1).blockingFirst().getData();
        // The argument 1 to getCarList is expected to travel as the needFlow header.
        assertEquals("1", backend.last("/get_all_car_status").header("needFlow"));
        assertEquals(2, cars.getCarList().size());
        assertTrue(cars.getCarList().get(0).isDefault());
        String din = cars.getCarList().get(1).getDin();
        GetCarDetailPostEntity second = new GetCarDetailPostEntity();
        second.setDin(din);
        // Code 0 is the success code of the response wrapper. After it, the next list call must
        // name this car's din as the current vehicle.
        assertEquals(0, MainCall.getInstance().setCurrentCar(second).blockingFirst().getCode());
        cars = MainCall.getInstance().getCarList(0).blockingFirst().getData();
        assertEquals(din, cars.getIovCurrentVehicle());
        // The detail call uses the same entity, so it fetches the second car and its plate.
        assertEquals("沪B67890", MainCall.getInstance().getCarDetail(second).blockingFirst().getData().getPlateNumber());
    }

    @Test
    public void callsWithoutSignInAreRefused() {
        backend = TestSupport.backend();
        // The refusal comes back as a response with code 401 rather than an error, since
        // blockingFirst returns it here.
        assertEquals(401, MainCall.getInstance().getCarList(1).blockingFirst().getCode());
    }
}
