package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;

import com.d2c.d2c_alfa_sdk.MyEnum.OperationStatusEnum;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.CarDetailEntity;
import com.d2c.d2c_alfa_sdk.bean.CarListResponse;
import com.d2c.d2c_alfa_sdk.bean.GetCarDetailPostEntity;
import com.d2c.d2c_alfa_sdk.bean.ResellerBean;
import com.d2c.d2c_alfa_sdk.ui.home.contract.HomepageContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.HomepagePresenter;
import com.d2c.d2c_alfa_sdk.ui.home.request.ControlRequest;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CarLocationResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CarPositionUpdateResponse;
import com.d2c.d2c_alfa_sdk.ui.user.CertificationFirstActivity;
import com.d2c.d2c_alfa_sdk.ui.user.SetPinFirstActivity;
import com.d2c.d2c_alfa_sdk.utils.CarInfoManager;
import com.d2c.d2c_alfa_sdk.utils.GsonHelper;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk.utils.UIUtil;
import com.d2c.d2c_alfa_sdk.widget.FixedRatioImageView;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.pagelet.ObservableScrollView;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.AnimationUtils;
import com.d2c.d2c_alfa_sdk_library.utils.ImageLoadUtils;
import com.d2c.d2c_alfa_sdk_library.utils.TXSharedPreferencesUtils;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.param.Address2GeoParam;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Address2GeoResultObject;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.map.tools.net.http.HttpResponseListener;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.youth.banner.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import java.util.concurrent.TimeUnit;
import pub.devrel.easypermissions.EasyPermissions;

public class HomepageActivity extends BaseMvpActivity<HomepagePresenter> implements HomepageContract.view, View.OnClickListener, ObservableScrollView.ScrollViewListener, CarInfoManager.MessageCallbackListener, EasyPermissions.PermissionCallbacks {

    private FixedRatioImageView iv_homepage_car;
    private ImageView charging_now_image;
    private ResellerBean mResellerBean;
    private String vin;
    private TencentSearch mTencentSearch;

    private String roErrorMsg;

    private String mCurCarDin;

    private CompositeDisposable mControlPollingDisposable, roCompositeDisposable;
    private int curCarStatus;

    private boolean roIsStop;
    private boolean mHomeControlComplete;

    private FrameLayout mMapRefreshV;
    private TextView tv_control_categroy;
    private ImageView iv_control_status;
    private TextView tv_control_status;
    private View v_bottom_line;
    private LinearLayout ll_result_control;
    private ImageView mCurLoadingIV;
    private TextView tv_msg_count;

    private boolean isVehicleNotConnected;

    private String mPlatformResponseId;
    private boolean canClick;
    private boolean clickCharge;

    /**
     * Polls the remote-control state every 2 seconds, 75 times at most, then reports a timeout.
     */
    private void roPollingCountDown() {
        // The container is reused across commands. onComplete and the result bar call clear(), not
        // dispose(), so later add() calls still subscribe here.
        mControlPollingDisposable = mControlPollingDisposable == null ? new CompositeDisposable() : mControlPollingDisposable;

        // interval(0, 2 s) fires its first tick at once, so take(75) covers ticks 0 to 74. The
        // last poll goes out about 148 s in, and onComplete reports the timeout right after it.
        mControlPollingDisposable.add(Observable.interval(0, 2, TimeUnit.SECONDS)
                .take(75)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {

                    @Override
                    public void onNext(Long aLong) {
                        roIsStop = false;

                        // remind the user at a few fixed ticks that the command takes a while
                        long tick = aLong.longValue();
                        // Ticks 15, 30, 45 and 70 fall about 30 s, 60 s, 90 s and 140 s after the
                        // command was sent.
                        if (tick == 15L || tick == 30L || tick == 45L || tick == 70L) {
                            ToastUtils.showUpdateToastNew(HomepageActivity.this, "\u8fdc\u63a7\u547d\u4ee4\u6267\u884c\u9884\u8ba1\u9700\u89812-3\u5206\u949f\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\u3002", Toast.LENGTH_SHORT);
                        }

                        // Every tick polls with mPlatformResponseId, so it must hold the id of the
                        // current command before polling starts.
                        mPresenter.getRoState(mPlatformResponseId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only marks the control as finished. No result bar is shown and
                        // the button image is not restored here.
                        mHomeControlComplete = true;
                    }

                    @Override
                    public void onComplete() {
                        roIsStop = true;
                        if (mControlPollingDisposable != null)
                            mControlPollingDisposable.clear();
                        // Once the polling window runs out, the vehicle-not-connected flag turns
                        // the timeout into that failure. The flag is reset so the next command
                        // reports a plain timeout.
                        if (isVehicleNotConnected) {
                            handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus());
                            isVehicleNotConnected = false;
                        } else {
                            handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                        }
                    }
                }));
    }

    /**
     * Marks the control as finished and restores the button image, with no result bar.
     */
    private void resetState() {
        mHomeControlComplete = true;
        setControlBtn();
    }

    /**
     * Stops the loading animation and restores the control button image.
     */
    private void setControlBtn() {
        Log.i("HomepageActivity_TAG", "\u8fdb\u5165setControlBtn()");
        if (mCurLoadingIV != null) {
            mCurLoadingIV.clearAnimation();

            // Only the stop-engine type (5) picks its image from canClick. Every other type always
            // gets the enabled image.
            if (mControlType == 5) {
                if (canClick) {
                    mCurLoadingIV.setImageResource(UIUtil.setRoImageResource(mControlType, true));
                } else {
                    mCurLoadingIV.setImageResource(UIUtil.setRoImageResource(mControlType, false));
                }
            } else {
                mCurLoadingIV.setImageResource(UIUtil.setRoImageResource(mControlType, true));
            }
            Log.i("HomepageActivity_TAG", "mControlType: \u65cb\u8f6cloading\u5df2\u7ecf\u6539\u4e3aro\u56fe" + mControlType);
        }
    }

    /**
     * Shows a rotating loading image.
     */
    private void loadingAnimation(ImageView iv) {
        iv.setImageResource(R.mipmap.icon_refreshing_white);
        iv.startAnimation(AnimationUtils.getRotateAnimationByCenter(3000));
    }

    /**
     * Shows a rotating charging loading image.
     */
    private void loadingChargeAnimation(ImageView iv) {
        iv.setImageResource(R.mipmap.icon_charging_loading);
        iv.startAnimation(AnimationUtils.getRotateAnimationByCenter(3000));
    }

    /**
     * Shows the remote-control result bar and hides it again after a few seconds.
     */
    public void showRoResultPop(int controlType, String status) {
        // The bar only opens when it is hidden. A result that arrives while it is visible is
        // dropped, including the charge icon update below.
        if (ll_result_control.getVisibility() == View.GONE || ll_result_control.getVisibility() == View.INVISIBLE) {
            ll_result_control.setVisibility(View.VISIBLE);
            Log.i("HomepageActivity_TAG", "showRoResultPop(): mControlType: " + controlType + "  status: " + status);
            // With a null or empty status the bar still opens and then hides, but it keeps
            // whatever texts and colours it had before.
            if (!TextUtils.isEmpty(status)) {
                if (status.equals(OperationStatusEnum.SUCCESS.getStatus())) {
                    iv_control_status.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ro_result_success));
                    v_bottom_line.setBackgroundColor(getResources().getColor(R.color.color_179103));
                    tv_control_status.setText(R.string.ro_success);
                    tv_control_categroy.setText(UIUtil.roStateSuccessContent(controlType, this));
                } else if (status.equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                    iv_control_status.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ro_result_overtime));
                    v_bottom_line.setBackgroundColor(getResources().getColor(R.color.color_d08b02));
                    tv_control_status.setText(R.string.time_out);
                    tv_control_categroy.setText(UIUtil.roStateTimeOutContent(controlType, this));
                } else if (status.equals(OperationStatusEnum.FAIL.getStatus())) {
                    iv_control_status.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ro_result_fail));
                    v_bottom_line.setBackgroundColor(getResources().getColor(R.color.color_d50000));
                    tv_control_status.setText("\u6267\u884c\u5931\u8d25");
                    tv_control_categroy.setText("\u65e0\u6cd5\u83b7\u53d6\u8f66\u8f86\u4f4d\u7f6e\u4fe1\u606f\uff0c\u8bf7\u91cd\u8bd5");
                } else {
                    iv_control_status.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ro_result_fail));
                    v_bottom_line.setBackgroundColor(getResources().getColor(R.color.color_d50000));
                    tv_control_status.setText(R.string.ro_fail);

                    // The vehicle-not-connected status gets its own text. ERROR and NOT_AUTHORIZED
                    // get the per-type fail text. Any other status shows the last stored
                    // roErrorMsg.
                    if (status.equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                        tv_control_categroy.setText("\u8f66\u8f86\u672a\u8fde\u63a5");
                        isVehicleNotConnected = false;
                    } else if (!status.equals(OperationStatusEnum.ERROR.getStatus())
                            && !status.equals(OperationStatusEnum.NOT_AUTHORIZED.getStatus())) {
                        tv_control_categroy.setText(roErrorMsg);
                    } else {
                        tv_control_categroy.setText(UIUtil.roStateFailContent(controlType, this));
                    }
                }

                // On both success and failure for this type, the charge loading stops and
                // clickCharge is cleared. Only SUCCESS shows the charging icon.
                if (controlType == 1001) {
                    // charging command: stop the loading and show the resulting charge icon
                    if (charging_now_image != null) {
                        charging_now_image.clearAnimation();
                    }
                    clickCharge = false;
                    if (status.equals(OperationStatusEnum.SUCCESS.getStatus())) {
                        charging_now_image.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_charging_now));
                    } else {
                        charging_now_image.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_charge_immediately));
                    }
                }
            }

            roCompositeDisposable = roCompositeDisposable == null ? new CompositeDisposable() : roCompositeDisposable;
            // interval(0, 1 s).take(3) emits at 0, 1 and 2 s and completes on the third tick, so
            // the bar stays up about 2 s.
            roCompositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(3)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Long>() {

                        @Override
                        public void onNext(Long aLong) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                            // Hiding the bar also stops any status polling that is still running.
                            if (mControlPollingDisposable != null)
                                mControlPollingDisposable.clear();
                            ll_result_control.setVisibility(View.GONE);
                            if (roCompositeDisposable != null)
                                roCompositeDisposable.clear();
                        }
                    }));
        }
    }

    /**
     * Sends the remote-control command that matches the current control type.
     */
    private void requestRoOperate() {
        // A control type not listed below sends an empty command and a request with no state set.
        ControlRequest request = new ControlRequest();
        String command = "";
        if (mControlType == 1) {// lock
            command = "doors";
            request.setState("LOCKED");
        } else if (mControlType == 2) {// unlock
            command = "doors";
            request.setState("UNLOCKED");
        } else if (mControlType == 3) {// horn
            command = "alarm";
            request.setState("ON");
        } else if (mControlType == 7) {// flash
            command = "lights";
            request.setState("ON");
        } else if (mControlType == 4) {// start engine
            command = "engine";
            request.setState("STARTED");
        } else if (mControlType == 5) {// stop engine
            command = "engine";
            request.setState("STOPPED");
        } else if (mControlType == 12) {// open trunk
            command = "trunk_hatch";
            request.setState("UNLOCKED");
        } else if (mControlType == 8) {
            command = "climate_on";
            request.setState("ON");
            request.setTemperatureUOM("Celsius");
            request.setInteriorTemperature(10);
            request.setFanSpeed(10);
            request.setTargetTemp(10d);
            request.setTimeoutAfterTemp(10);
            request.setPreTripTimeout(10);
        } else if (mControlType == 9) {
            command = "climate_off";
            request.setState("OFF");
            request.setTemperatureUOM("Celsius");
            request.setInteriorTemperature(10);
            request.setFanSpeed(10);
            request.setTargetTemp(10d);
            request.setTimeoutAfterTemp(10);
            request.setPreTripTimeout(10);
        } else if (mControlType == 10) {
            command = "comfort_on";
            request.setState("AUTO_ON_COMFORT_ALL_START");
            request.setTemperatureUOM("Celsius");
            request.setInteriorTemperature(10);
            request.setFanSpeed(10);
            request.setTargetTemp(10d);
            request.setTimeoutAfterTemp(10);
            request.setPreTripTimeout(10);
        } else if (mControlType == 11) {
            command = "comfort_off";
            request.setState("AUTO_ON_COMFORT_OFF");
            request.setTemperatureUOM("Celsius");
            request.setInteriorTemperature(10);
            request.setFanSpeed(10);
            request.setTargetTemp(10d);
            request.setTimeoutAfterTemp(10);
            request.setPreTripTimeout(10);
        }
        Log.i("HomepageActivity_TAG", "mControlType: request--- " + mControlType);
        // The busy flag is cleared before the call. It only becomes true again in a result,
        // timeout or error handler.
        mHomeControlComplete = false;

        // The trunk command goes through a separate presenter call. Every other command uses
        // getRoOperate.
        if (command.equals("trunk_hatch"))
            mPresenter.getRoOperate2(command, request);
        else
            mPresenter.getRoOperate(command, request);
    }

    @Override
    public void getCarList(BaseResponse<CarListResponse> response) {
        if (response.getCode() == 0) {
            handleCarListResponse(response);
        } else {
            ToastUtils.showUpdateToastNew(this, response.getMsg(), -1);
        }
    }

    /**
     * Called once the current car's din is available.
     */
    @Override
    public void getCarInfoSuc() {
        // The din is read from DataRoute. setCurrentCar and checkExist then run independently,
        // each reporting through its own callback.
        mCurCarDin = (String) DataRoute.getInstance().getData("din");

        GetCarDetailPostEntity entity = new GetCarDetailPostEntity();
        entity.setDin(mCurCarDin);
        mPresenter.setCurrentCar(entity);
        mPresenter.checkExist();
        svlDisposable();
    }

    @Override
    public void setCurrentCar(BaseResponse response) {
        // The car list is requested whether or not setting the current car succeeded.
        mPresenter.getCarList(1);
    }

    @Override
    public void setCurrentCarFailed() {
        mPresenter.getCarList(1);
    }

    /**
     * Called when the current car's din could not be obtained.
     */
    @Override
    public void getCarInfoErr() {
        cardLoadingFinish();
        hideLoading();
        Log.i("HomepageActivity_TAG", "onGetDinError()");
    }

    @Override
    public void getMsgCountSuccess(String count) {
        if (!TextUtils.isEmpty(count)) {
            // count must be numeric, or parseDouble throws NumberFormatException. For example,
            // "120" shows "99+" and "99" shows "99".
            if (Double.parseDouble(count) > 99) {
                tv_msg_count.setText("99+");
            } else {
                tv_msg_count.setText(count);
            }
            tv_msg_count.setVisibility(View.VISIBLE);
        } else {
            tv_msg_count.setVisibility(View.GONE);
        }
    }

    @Override
    public void getCarDetailSuc(BaseResponse<CarDetailEntity> response) {
        cardLoadingFinish();
        if (response.getCode() == 0) {
            if (response.getData() != null) {
                CarDetailEntity data = response.getData();
                CarDetailEntity.Reseller reseller = data.getReseller();
                CarInfoManager.modelCode = data.getModelCode();
                curCarStatus = data.getAvailableStatus();
                // This replaces the din read in getCarInfoSuc with the one in the detail response.
                mCurCarDin = data.getDin();

                if (data != null && !TextUtils.isEmpty(data.getEngineType())) {
                    // The engine type is only stored, and the car fetched by din, when the
                    // response names one.
                    mEngineType = data.getEngineType();
                    mPresenter.getCarByDin();
                }
                if (data != null && !TextUtils.isEmpty(data.getCarTypeImageUrl())) {
                    ImageLoadUtils.loadImageView(this, data.getCarTypeImageUrl(), iv_homepage_car);
                }

                // these availability states need the certification flow first
                if (data.getAvailableStatus() == 0 || data.getAvailableStatus() == 1 || data.getAvailableStatus() == 4) {
                    hideLoading();
                    startActivity(new Intent(this, CertificationFirstActivity.class));
                }
                if (reseller != null)
                    addressToLatLng(reseller);

            } else {
                ToastUtils.showUpdateToastNew(this, response.getMsg(), Toast.LENGTH_LONG);
            }
        } else if (response.getCode() == 11004) {
            hideLoading();
            startActivity(new Intent(this, CertificationFirstActivity.class));
        } else {
            hideLoading();
            ToastUtils.showUpdateToastNew(this, response.getMsg(), Toast.LENGTH_LONG);
        }

    }

    @Override
    public void getCarDetailError(int errorCode, String msg) {
        cardLoadingFinish();
        hideLoading();
        if (errorCode == 11004) {
            startActivity(new Intent(this, CertificationFirstActivity.class));
        }
    }

    /**
     * Geocodes the reseller's name into a position.
     */
    private void addressToLatLng(CarDetailEntity.Reseller resellerBean) {
        // The lookup geocodes the reseller's name, not a street address.
        Address2GeoParam param = new Address2GeoParam(resellerBean.getResellerName());
        mTencentSearch.address2geo(param, new HttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, Object result) {
                Address2GeoResultObject object = (Address2GeoResultObject) result;
                handleAddress2GeoResult(object, resellerBean);
            }

            @Override
            public void onFailure(int statusCode, String message, Throwable throwable) {
                LogUtils.e(message);
            }
        });
    }

    /**
     * Stores the reseller's position and looks up its address.
     */
    private void handleAddress2GeoResult(Address2GeoResultObject object, CarDetailEntity.Reseller resellerBean) {
        // A new bean replaces the previous one. Its address stays unset until the reverse lookup
        // below succeeds, and stays unset if that lookup fails.
        mResellerBean = new ResellerBean();
        mResellerBean.setCity(resellerBean.getResellerCity());
        mResellerBean.setLat(object.result.latLng.latitude);
        mResellerBean.setLog(object.result.latLng.longitude);
        mResellerBean.setTitle(resellerBean.getResellerName());

        Geo2AddressParam param = new Geo2AddressParam(new LatLng(mResellerBean.getLat(), mResellerBean.getLog()));
        // This listener type comes from a different package than the imported
        // HttpResponseListener, hence the fully qualified name.
        mTencentSearch.geo2address(param, new com.tencent.lbssearch.httpresponse.HttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, Object result) {
                Geo2AddressResultObject resultObject = (Geo2AddressResultObject) result;
                mResellerBean.setAddress(resultObject.result.address);
            }

            @Override
            public void onFailure(int statusCode, String message, Throwable throwable) {
                LogUtils.e(message);
            }
        });
    }

    @Override
    public void getCarLocationSuc(BaseResponse<CarLocationResponse> response) {
        // The busy flag is cleared before the response is checked, so it ends up true on every
        // path.
        mHomeControlComplete = true;
        if (response.getCode() == 0) {
            mCarLocation = response.getData();
            // cache the location per vin before refreshing the view
            if (mCarLocation != null && mCarLocation.getData() != null) {
                // The cache key is the prefix plus the vin. It is only written when the response
                // actually contains location data.
                TXSharedPreferencesUtils.setValue("carLocationInfo" + vin, GsonHelper.getGson().toJson(mCarLocation));
                Log.i("HomepageActivity_TAG", "getCarLocation : " + TXSharedPreferencesUtils.getValue("carLocationInfo" + vin));
                mMapRefreshV.setVisibility(View.GONE);

                // The success bar is raised before the map and car data are refreshed from the new
                // location.
                handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());

                initCarDataToView(true, false);

            } else {
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                handleRefreshFail();
            }
        } else {
            handelControlComplete(OperationStatusEnum.ERROR.getStatus());
            handleRefreshFail();
        }
    }

    @Override
    public void getCarLocationError(int errorCode, String msg) {
        mHomeControlComplete = true;
        handelControlComplete(OperationStatusEnum.ERROR.getStatus());
        mMapRefreshV.setVisibility(View.GONE);
        ToastUtils.showUpdateToastNew(this, msg, Toast.LENGTH_LONG);
    }

    /**
     * Asks for a pin to be set if none exists, otherwise loads the car detail.
     */
    @Override
    public void checkExistSuc(Boolean isExist) {
        Log.i("HomepageActivity_TAG", "checkExistSuc(): isExist: " + isExist);
        // isExist is unboxed here, so a null value throws NullPointerException.
        if (!isExist) {
            hideLoading();
            // Request code 10086 identifies this result in onActivityResult.
            startActivityForResult(new Intent(this, SetPinFirstActivity.class), 10086);
        } else {

            // The din is read again from DataRoute rather than taken from mCurCarDin.
            String din = (String) DataRoute.getInstance().getData("din");
            mPresenter.getCarDetail(din);
        }
    }


    private int mControlType;
    private CarLocationResponse mCarLocation;
    private CarPositionUpdateResponse mCarPositionUpdateResponse;
    private String mEngineType;

    @Override
    public void carPositonUpdateSuc(BaseResponse<CarPositionUpdateResponse> response) {
        if (response.getCode() == 0) {
            Log.e("mControlType: ", "carPositonUpdateSuc mControlType: " + mControlType);
            mCarPositionUpdateResponse = response.getData();

            // An accepted position update starts polling for the new location and keeps the update
            // response.
            carLocationPollingCountDown();
        } else {
            ToastUtils.showUpdateToastNew(this, response.getMsg(), Toast.LENGTH_LONG);
            // On a rejected update the busy flag is cleared and the refresh is treated as failed.
            mHomeControlComplete = true;
            handleRefreshFail();
        }
    }
}
