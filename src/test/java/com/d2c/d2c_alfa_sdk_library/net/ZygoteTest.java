/*
 * Robolectric tests cover the Retrofit client built by Zygote. A local Api interface declares one
 * checkToken POST, and token() creates it on a new Zygote and blocks for the first response.
 * Although Zygote is given the production gateway URL, the requests reach the Backend from
 * TestSupport. In the last test they go to a MockWebServer whose URL is set in Backend.PROPERTY.
 * The tests check three things: headers come from DataRoute and the session, error bodies decode
 * into BaseResponse, and gateway cookies persist between calls.
 */
package com.d2c.d2c_alfa_sdk_library.net;

import com.d2c.d2c_alfa_sdk_library.entity.TokenEntity;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.stub.backend.Backend;
import com.d2c.testsupport.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.http.Body;
import retrofit2.http.POST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZygoteTest {

    interface Api {
        @POST("/v1/account/user/checkToken")
        Observable<BaseResponse<TokenEntity>> token(@Body Map<String, String> body);
    }

    private Backend backend;

    @After
    public void tearDown() {
        backend.shutdown();
    }

    /**
     * A new Zygote for each call; blockingFirst waits for the single emitted response.
     */
    private BaseResponse<TokenEntity> token(String token) {
        return new Zygote("https://apigateway.prod.telematics.example").retrofit.create(Api.class)
                .token(Collections.singletonMap("token", token)).blockingFirst();
    }

    @Test
    public void settingSendsRequestsToBackendWithHeadersAndCookies() {
        backend = TestSupport.signedIn();
        // The din in DataRoute becomes the "din" request header.
        DataRoute.getInstance().insertData("din", "DIN0001");
        BaseResponse<TokenEntity> response = token(TestSupport.TOKEN);
        assertEquals(0, response.getCode());
        assertEquals(TestSupport.USER, response.getData().getIdentifier());
        Backend.Call call = backend.last("/checkToken");
        assertEquals("2", call.header("CompanyID"));
        assertEquals(TestSupport.USER, call.header("uin"));
        assertEquals("DIN0001", call.header("din"));
        // The cookie is built from the user id and a usersig beginning with "sig-".
        assertTrue(call.header("Cookie").startsWith("userid=" + TestSupport.USER + ";usersig=sig-"));
    }

    @Test
    public void errorAnswerDecodesCodeAndMessage() {
        backend = TestSupport.backend();
        BaseResponse<TokenEntity> response = token("wrong");
        // The error body is decoded into code and msg rather than thrown.
        assertEquals(401, response.getCode());
        assertEquals("token invalid", response.getMsg());
        // Without a signed-in session, no uin header is sent.
        assertEquals(null, backend.last("/checkToken").header("uin"));
    }

    @Test
    public void sessionCookiesTheGatewaySetsAreSentBackWhole() throws Exception {
        backend = TestSupport.backend();
        // A gateway that opens sessions, which the stand-in doesn't.
        MockWebServer gateway = new MockWebServer();
        String answer = "{\"code\":0,\"msg\":\"success\",\"data\":null}";
        // Two session cookies, one with "=" padding in its value and one with an empty value.
        gateway.enqueue(new MockResponse().setBody(answer)
                .addHeader("Set-Cookie", "IOV_ACCOUNT_SESSIONID=YWJj==; Path=/")
                .addHeader("Set-Cookie", "IAM_GATEWAY_SESSIONID=; Path=/"));
        gateway.enqueue(new MockResponse().setBody(answer));
        // Set before token() runs, so the new Zygote sends both calls to this server.
        System.setProperty(Backend.PROPERTY, gateway.url("").toString());
        token("t");
        token("t");
        // The first request is discarded. The second must carry both cookies whole, joined by ";"
        // with no space.
        gateway.takeRequest();
        String cookie = gateway.takeRequest().getHeader("Cookie");
        assertTrue(cookie, cookie.contains("IOV_ACCOUNT_SESSIONID=YWJj==;IAM_GATEWAY_SESSIONID=;"));
        gateway.shutdown();
    }
}
