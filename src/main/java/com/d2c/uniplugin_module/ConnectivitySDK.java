/*
 * Exposes native SDK screens and data to a uni-app page. JS calls the annotated methods on the UI
 * thread, and they open activities, write into DataRoute, or fire global events back to JS.
 * showPageWithOptions maps a pageName to an activity and launches it with REQUEST_CODE.
 * showPinCodeVerificationPageWithResult keeps the JS callback and launches the PIN page with
 * REQUEST_PIN_CODE, so that onActivityResult can answer that callback. The static mAbsSDKInstance
 * is set only when the Connectivity page opens, and showMsgListPage uses it when this module's own
 * instance is null.
 */
package com.d2c.uniplugin_module;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.d2c.d2c_alfa_sdk.ui.home.activity.HomepageActivity;
import com.d2c.d2c_alfa_sdk.ui.mall.MallActivity;
import com.d2c.d2c_alfa_sdk.ui.message.MessageDetailActivity;
import com.d2c.d2c_alfa_sdk.ui.user.CertificationFirstActivity;
import com.d2c.d2c_alfa_sdk.ui.user.SetingPinActivity;
import com.d2c.d2c_alfa_sdk.ui.user.UserActivity;
import com.d2c.d2c_alfa_sdk.utils.CarInfoManager;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.utils.TXSharedPreferencesUtils;
import com.google.gson.Gson;

import io.dcloud.feature.uniapp.AbsSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.HashMap;
import java.util.Map;

public class ConnectivitySDK extends UniModule {

    String TAG = "ConnectivitySDK";
    public static int REQUEST_CODE = 1000; //请求码，回调走onActivityResult
    public static int REQUEST_PIN_CODE = 1003; //PIN码页面请求码，回调走onActivityResult
    /**
     * Static, so it outlives this module object. It is null until a "Connectivity" page request
     * sets it.
     */
    private static AbsSDKInstance mAbsSDKInstance;

    /**
     * Held from the PIN request until its result comes back. A second request before then replaces
     * it, so only the latest callback is answered.
     */
    private UniJSCallback pinUniJSCallback;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a passed PIN page reports back, with result 1 and an empty flag; every other
        // result goes to the superclass.
        if (requestCode == REQUEST_PIN_CODE && resultCode == Activity.RESULT_OK) {
            Log.e("ConnectivitySDK","原生页面返回----");
            JSONObject object   = new JSONObject();
            object.put("result", 1);
            object.put("flag", "");

            pinUniJSCallback.invoke(object);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }



    @UniJSMethod(uiThread = true)
    public void showPageWithOptions(String params) {
        if (!TextUtils.isEmpty(params)){
            Log.e(TAG, "showPageWithOptions: "+params.replace("\\",""));

            // params is a JSON object string, for example
            // {"pageName":"Me","options":{"vin":"V1"}}.
            JSONObject paramsObject = JSONObject.parseObject(params);
            if (paramsObject != null){
                String pageName = paramsObject.getString("pageName");
                Log.e(TAG, paramsObject.toString());
                // For every page but MessageDetail, options.vin goes into DataRoute under "vin"
                // before the page check, so it is stored even when pageName is empty or unknown.
                if (paramsObject.containsKey("options")&&!TextUtils.equals(pageName, "MessageDetail")){
                    JSONObject options = paramsObject.getJSONObject("options");
                    if (options.containsKey("vin")){
                        String vin = options.getString("vin");
                        DataRoute.getInstance().insertData("vin",vin);
                    }
                }
                if (!TextUtils.isEmpty(pageName)) {
                    if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {

                        Intent intent = new Intent();
                        if (TextUtils.equals(pageName, "Connectivity")) {
                            // Only this branch saves the module instance statically, for later use
                            // by showMsgListPage.
                            mAbsSDKInstance = mUniSDKInstance;
                            intent.setClass(mUniSDKInstance.getContext(), HomepageActivity.class);
                        } else if (TextUtils.equals(pageName, "GoGackToConnectivity")) {
                            intent.setClass(mUniSDKInstance.getContext(), HomepageActivity.class);
                        } else if (TextUtils.equals(pageName, "Me")) {
                            intent.setClass(mUniSDKInstance.getContext(), UserActivity.class);
                        } else if (TextUtils.equals(pageName, "Mall")) {
                            intent.setClass(mUniSDKInstance.getContext(), MallActivity.class);
                        } else if (TextUtils.equals(pageName, "VehicleAuth")){
                            intent.setClass(mUniSDKInstance.getContext(), CertificationFirstActivity.class);
                        } else if (TextUtils.equals(pageName, "MessageDetail")){
                            Log.e(TAG, "showPageWithOptions: 66" );
                            // For MessageDetail, the options object is passed as JSON text in the
                            // "data" extra, and no vin is stored.
                            String  options = paramsObject.getString("options");
                            Log.e(TAG, "replace1: "+options );

                            intent.putExtra("data", options);
                            intent.setClass(mUniSDKInstance.getContext(), MessageDetailActivity.class);
                        }


                        // An unknown pageName leaves the intent without a component, so nothing is
                        // launched. Results for REQUEST_CODE go to the superclass in
                        // onActivityResult.
                        if (intent.getComponent() != null) {
                            ((Activity) mUniSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE);
                        }
                    }

                }
            }

        }


    }


    @UniJSMethod(uiThread = true)
    public void showPinCodeVerificationPageWithResult(UniJSCallback uniJSCallback) {
        // Without an instance or an Activity context, no page opens, the callback is not stored,
        // and JS gets no reply.
        if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {

            pinUniJSCallback = uniJSCallback;
            Log.e(TAG, "showPinCodeVerificationPageWithResult uniJSCallback= "+uniJSCallback );
            Intent intent = new Intent();
            intent.setClass(mUniSDKInstance.getContext(), SetingPinActivity.class);
            intent.putExtra("pin_type",1);
            ((Activity) mUniSDKInstance.getContext()).startActivityForResult(intent, REQUEST_PIN_CODE);
        }

    }

    @UniJSMethod(uiThread = true)
    public void checkPinCodeValidation(String params) {

    }

    @UniJSMethod(uiThread = true)
    public void userLogout(String params) {
        Log.e(TAG,  "userLogout()方法执行 删除DataRoute里的全部数据 ");
        DataRoute.getInstance().clearData();
    }

    @UniJSMethod(uiThread = true)
    public void showLoginPage() { //通知uni-app跳转登录页面
        Map<String, Object> showLogin = new HashMap<>();
        showLogin.put("key", "showLogin");
        mUniSDKInstance.fireGlobalEventCallback("EventShowLoginPage", showLogin); //EventShowLoginPage为事件name,map为携带的参数
    }

    @UniJSMethod(uiThread = true)
    public void showMsgListPage() { //通知uni-app跳转消息列表页面
        Log.e(TAG, "showMsgListPage: 执行" );
        if (mUniSDKInstance != null) {
            mUniSDKInstance.fireGlobalEventCallback("EventShowMsgListPage", null);
        } else {
            mAbsSDKInstance.fireGlobalEventCallback("EventShowMsgListPage", null);
        }
    }


    //uni-app上传更新token
    @UniJSMethod(uiThread = true)
    public void updateUserInfo(String params) {
        // Rebinds the preferences to this instance's application context on each call, before any
        // token handling.
        TXSharedPreferencesUtils.init(mUniSDKInstance.getContext());
        if (params != null) {
            Gson gson = new Gson();
            // Gson fills usertoken by field name, so JSON such as {"usertoken":"t"} is expected. A
            // missing field leaves it null and nothing changes.
            TokenEntity tokenEntity = gson.fromJson(params, TokenEntity.class);
            if (tokenEntity != null) {
                if (tokenEntity.getUsertoken() != null) {
                    Log.e(TAG, "token updated");
                    // DataRoute is cleared before the new token is inserted under "d2ctoken".
                    DataRoute.getInstance().clearData();
                    DataRoute.getInstance().insertData("d2ctoken", tokenEntity.getUsertoken());//对应原生的key和值 用户token
                }
            }
        }



    }

    @UniJSMethod(uiThread = true)
    public void msgChannel(String data) {//交给原生处理消息数据
        Log.i(TAG, "msgChannel(): data: " + data);
        if (!TextUtils.isEmpty(data)){
            Log.i(TAG, "msgChannel(): 1111: 111111111111111111111");
            try {
                // Any exception from setMessageData is caught and logged here, so it does not
                // propagate back into the JS call.
                CarInfoManager.getInstance().setMessageData(data);
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "msgChannel(): 5555: " + e.getMessage());
            }
        }

    }

    /**
     * Gson target for updateUserInfo. The JSON field name must match usertoken exactly.
     */
    public static class TokenEntity {
        private String usertoken;

        public String getUsertoken() {
            return usertoken;
        }

        public void setUsertoken(String usertoken) {
            this.usertoken = usertoken;
        }
    }
}
