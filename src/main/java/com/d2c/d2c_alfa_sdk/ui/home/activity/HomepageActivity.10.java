package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.d2c.d2c_alfa_sdk.MyEnum.OperationStatusEnum;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.home.contract.HomepageContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.HomepagePresenter;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CarLocationResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CarPositionUpdateResponse;
import com.d2c.d2c_alfa_sdk.utils.Arith;
import com.d2c.d2c_alfa_sdk.utils.CarInfoManager;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk.utils.UIUtil;
import com.d2c.d2c_alfa_sdk_library.pagelet.ObservableScrollView;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.DateTimeUtils;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.WalkingParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.WalkingResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.map.tools.net.http.HttpResponseListener;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class HomepageActivity extends BaseMvpActivity<HomepagePresenter> implements HomepageContract.view, View.OnClickListener, ObservableScrollView.ScrollViewListener, CarInfoManager.MessageCallbackListener, EasyPermissions.PermissionCallbacks {

    private TextView mUpdateTimeTV, mCarAddressTV, tv_drive_time, mRefreshingTV, mWalkTimeTV;
    private TencentMap mTencentMap;
    private String mCurCarDin;
    private TencentSearch mTencentSearch;
    private CarLocationResponse mCarLocation;
    private TencentLocation mLocation;
    private Marker mCarMarker;
    private boolean mIsCenter;
    private CarPositionUpdateResponse mCarPositionUpdateResponse;
    private CompositeDisposable mCarLocationPollingDisposable, mControlPollingDisposable, roCompositeDisposable, mSvlDisposable;
    private ImageView mCurLoadingIV, charging_now_image;
    private Handler mHandler;
    private FrameLayout mMapRefreshV;
    private View mFailLL;
    private boolean vfLooping;
    private int remainingTime;
    private Timer mTimer;
    private MyTask mTask;
    private int mControlType;
    private boolean roIsStop;
    private LinearLayout ll_walk_and_drive;// 含有步行和开车时间的view

    private boolean mHomeControlComplete;
    boolean locationCheck;
    private boolean canClick;
    private boolean clickCharge;

    private String carCenterPhone;
    private String mPerDinString;
    private double mJuDistince;


    @Override
    public boolean fullScreen() {
        return true;
    }

    private void showAppSettingsDialog(String title, String rational) {
        new AppSettingsDialog.Builder(this)
                .setTitle(title)
                .setRationale(rational)
                .setPositiveButton(R.string.setup)
                .build()
                .show();
    }

    private void callPhone() {
        Intent intent = new Intent();
        // ACTION_CALL dials without confirmation and requires the CALL_PHONE permission.
        intent.setAction("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + carCenterPhone));
        startActivity(intent);
    }

    private void moveMap2PersonCenter(LatLng latLng) {

        CameraUpdate cameraSigma = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(latLng, 16f));
        mTencentMap.moveCamera(cameraSigma);
    }

    private void moveMapCenter(LatLng carlatLng) {
        List<LatLng> latLngs = new ArrayList<>();
        if (mLocation != null) {
            LatLng personLatLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
            latLngs.add(personLatLng);
            latLngs.add(carlatLng);
            LatLngBounds bounds = new LatLngBounds.Builder()
                    .include(latLngs)
                    .build();
            // Fit both the person and the car, keep the car at the center, and pad by 100. Without
            // a person fix, zoom 16 on the car alone.
            mTencentMap.moveCamera(CameraUpdateFactory.newLatLngBoundsWithMapCenter(bounds, carlatLng, 100));

        } else {

            CameraUpdate cameraSigma = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(carlatLng, 16f));
            mTencentMap.moveCamera(cameraSigma);
        }

    }

    private void initCarDataToView(boolean isFirst, boolean isFailed) {
        // Created lazily because latLngToAddress uses mTencentSearch. The route requests build
        // their own instances.
        if (mTencentSearch == null) {
            mTencentSearch = new TencentSearch(this);
        }
        // Requires mCarLocation and its data to be non-null. Every step below reads them.
        long timestamp = mCarLocation.getTimestamp();

        String str = DateTimeUtils.getDateTime(timestamp, "yyyy年MM月dd日 HH:mm:ss");
        mUpdateTimeTV.setText(DateTimeUtils.getYearMonthDayHourMinuteSecond(timestamp));
        Log.e("mPerDinString:  ", mPerDinString + " 更新成功了   " + isFailed);
        if (isFailed) {
            mFailLL.setVisibility(View.VISIBLE);
            mRefreshingTV.setVisibility(View.GONE);
        } else {
            mFailLL.setVisibility(View.GONE);
            mRefreshingTV.setVisibility(View.GONE);
        }
        ll_walk_and_drive.setVisibility(View.VISIBLE);
        // Distance and route plans need the person's fix. Without it only the address and marker
        // are refreshed, and mJuDistince keeps its last value.
        if (mLocation != null) {
            mJuDistince = TencentLocationUtils.distanceBetween(mLocation.getLatitude(), mLocation.getLongitude(),
                    mCarLocation.getData().getLatitude(), mCarLocation.getData().getLongitude());
            getWalkPlan();
            getDrivingPlan();
        }
        latLngToAddress();
        addCarMarkerToMap();
    }

    private void getWalkPlan() {
        TencentSearch tencentSearch = new TencentSearch(this);
        WalkingParam walkingParam = new WalkingParam();
        walkingParam.from(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
        walkingParam.to(new LatLng(mCarLocation.getData().getLatitude(), mCarLocation.getData().getLongitude()));

        tencentSearch.getRoutePlan(walkingParam, new com.tencent.lbssearch.httpresponse.HttpResponseListener<WalkingResultObject>() {
            @Override
            public void onSuccess(int i, WalkingResultObject walkingResultObject) {
                if (walkingResultObject == null) {
                    return;
                }
                setWalkPlanToView(walkingResultObject);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                Log.e("VehiclePersonFlowView", "onFailure" + s);
            }
        });
    }

    private void setWalkPlanToView(WalkingResultObject driverObject) {
        // Assumes the result holds at least one route. An empty list throws here.
        WalkingResultObject.Route route = driverObject.result.routes.get(0);
        String timeString = "";
        if (route.duration == 0) {
            timeString = "--" + getResources().getString(R.string.title_unit_time_min);
        } else {
            timeString = DateTimeUtils.minConvertDayHourMin((int) route.duration);
        }
        Log.e("HomeFlowView", "人" + mLocation.getLatitude() + "," + mLocation.getLongitude() +
                "车" + mCarLocation.getData().getLatitude() + "," + mCarLocation.getData().getLongitude()
                + "distance" + route.distance + "walkTimeString" + timeString);

        // Closer than 100 shows the placeholder whatever the route says. A route duration of 0
        // also yields a placeholder.
        if (mJuDistince < 100) {
            mWalkTimeTV.setText("--分钟");
        } else {
            mWalkTimeTV.setText(timeString);
        }


    }

    private void setDrivingPlanToView(DrivingResultObject driverObject) {
        DrivingResultObject.Route route = driverObject.result.routes.get(0);
        String timeString = "";
        if (route.duration == 0) {
            timeString = "--" + getResources().getString(R.string.title_unit_time_min);
        } else {
            timeString = DateTimeUtils.minConvertDayHourMin((int) route.duration);
        }
        if (mJuDistince < 100) {
            tv_drive_time.setText("--分钟");
        } else {
            tv_drive_time.setText(timeString);
        }

    }

    private void getDrivingPlan() {

        TencentSearch tencentSearch = new TencentSearch(this);
        DrivingParam drivingParam = new DrivingParam();
        drivingParam.from(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
        drivingParam.to(new LatLng(mCarLocation.getData().getLatitude(), mCarLocation.getData().getLongitude()));

        tencentSearch.getRoutePlan(drivingParam, new com.tencent.lbssearch.httpresponse.HttpResponseListener<DrivingResultObject>() {
            @Override
            public void onSuccess(int i, DrivingResultObject drivingResultObject) {
                if (drivingResultObject == null) {
                    return;
                }
                setDrivingPlanToView(drivingResultObject);

            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                Log.e("VehiclePersonFlowView", "onFailure" + s);

            }
        });
    }

    private void addCarMarkerToMap() {
        if (mCarMarker != null) {
            // Remove the old marker first so at most one car marker exists.
            mCarMarker.remove();
        }
        mCarMarker = mTencentMap.addMarker(new MarkerOptions()
                .position(new LatLng(mCarLocation.getData().getLatitude(), mCarLocation.getData().getLongitude()))
                .anchor(0.5f, 1.0f)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_map_cur_car))));
        LatLng carlatLng = new LatLng(mCarLocation.getData().getLatitude(), mCarLocation.getData().getLongitude());
        moveMapCenter(carlatLng);
    }

    private void latLngToAddress() {
        LatLng latLng = new LatLng(mCarLocation.getData().getLatitude(), mCarLocation.getData().getLongitude());
        Geo2AddressParam c = new Geo2AddressParam(latLng);
        //发起搜索请求
        mTencentSearch.geo2address(c, new HttpResponseListener() {
            @Override
            public void onSuccess(int i, Object o) {
                Geo2AddressResultObject geo2AddressResultObject = (Geo2AddressResultObject) o;
                handleGeo2AddressResult(geo2AddressResultObject);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // The search error text is shown to the user as-is.
                ToastUtils.showUpdateToastNew(HomepageActivity.this, s, 1);
            }
        });
    }

    private void handleGeo2AddressResult(Geo2AddressResultObject result) {
        Geo2AddressResultObject.ReverseAddressResult addressResult = result.result;
        String address = addressResult.address;
        if (addressResult.formatted_addresses != null) {
            String carAddress = addressResult.address;
            mCarAddressTV.setText(carAddress);
        } else {
            mCarAddressTV.setText("");
        }

    }

    private class PersonLocationSource implements LocationSource, TencentLocationListener {

        private OnLocationChangedListener mChangedListener;
        private TencentLocationRequest locationRequest;
        private TencentLocationManager locationManager;

        public PersonLocationSource(Context context) {
            this.locationManager = TencentLocationManager.getInstance(context);
            locationRequest = TencentLocationRequest.create();
            // Fix interval of 2000 ms. Direction is allowed so that the "direction" extra read in
            // onLocationChanged can be present.
            locationRequest.setInterval(2000);
            locationRequest.setRequestLevel(3);
            locationRequest.setAllowDirection(true);
        }

        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
            // Only fixes reported with code 0 are handled. Other codes leave mLocation and the
            // blue dot unchanged.
            if (i == 0) {
                if (mChangedListener != null) {
                    Location location = new Location(tencentLocation.getProvider());//设置定位图标
                    // When Arith.compareSection rejects the latitude against -90..90, the dot gets
                    // latitude 0. mLocation still keeps the raw fix.
                    if (!TextUtils.isEmpty(String.valueOf(tencentLocation.getLatitude())) && Arith.compareSection(tencentLocation.getLatitude(), -90, 90)) {
                        location.setLatitude(tencentLocation.getLatitude());
                    } else {
                        location.setLatitude(0);
                    }
                    location.setLongitude(tencentLocation.getLongitude());
                    try {
                        double aDouble = tencentLocation.getExtra().getDouble("direction");
                        // String.valueOf(Double.NaN) is "NaN", so a NaN direction leaves the
                        // bearing unset.
                        if (!String.valueOf(aDouble).equals(String.valueOf(Double.NaN))) {
                            location.setBearing((float) aDouble);
                        }
                        mChangedListener.onLocationChanged(location);
                        // mLocation is updated only after the map listener has accepted the fix.
                        // Anything thrown earlier in this block, such as a missing extra bundle,
                        // skips this and every later step for that fix.
                        mLocation = tencentLocation;
                        // Center on the person once, and only while no car location is known.
                        // Otherwise the car view from moveMapCenter owns the camera.
                        if (!mIsCenter && mCarLocation == null) {
                            mIsCenter = true;
                            moveMap2PersonCenter(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
                        }
                        // "--分钟" is the placeholder for the walk time. Asking again while it is
                        // shown fills the walk and drive times once a fix arrives after the car
                        // data.
                        if (mCarLocation != null && mWalkTimeTV.getText().toString().equals("--分钟")) {
                            if (mCarLocation != null) {
                                getWalkPlan();
                                getDrivingPlan();
                            }

                        }
                        if (locationCheck) {
                            locationCheck = false;
                        }
                    } catch (Exception e) {

                    }
                }
            }


        }


        @Override
        public void onStatusUpdate(String s, int i, String s1) {

        }

        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            mChangedListener = onLocationChangedListener;
            locationManager.requestLocationUpdates(locationRequest, this);

        }

        @Override
        public void deactivate() {
            locationManager.removeUpdates(this);
            mChangedListener = null;
        }
    }

    class MyTask extends TimerTask {

        private int mRemainingTime;
        public MyTask(int remainingTime) {
            mRemainingTime = remainingTime;
        }

        @Override
        public void run() {
            Message msg = new Message();
            // Post the current value, then decrement. For 780 the messages carry 780, 779, 778 and
            // so on, one per tick.
            msg.what = mRemainingTime--;
            mHandler.sendMessage(msg);
        }
    }

    private void carLocationPollingCountDown() {
        if (mCarLocationPollingDisposable == null) {
            mCarLocationPollingDisposable = new CompositeDisposable();
        }
        // vfLooping marks an active refresh. handleRefreshFail clears it, so a later onComplete
        // does not report a second timeout.
        vfLooping = true;
        // 每5秒轮询一次，共4次
        mCarLocationPollingDisposable.add(Observable.interval(5, 5, TimeUnit.SECONDS)
                .take(4)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long value) {
                        // Needs mCarPositionUpdateResponse to be set before polling starts,
                        // because its request id is read on every tick.
                        mPresenter.carPositonUpdatePolling(mCarPositionUpdateResponse.getRequestId());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Ticks fire at 5, 10, 15 and 20 s. When take(4) completes and the flag is
                        // still set, no result arrived, so it is treated as a failed refresh and a
                        // control timeout.
                        if (vfLooping) {
                            vfLooping = false;
                            handleRefreshFail();
                            handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                        }
                    }
                }));
    }

    private void startTimeTask(long loginTime) {
        // Seconds left in a 15-minute window measured from loginTime: 900 minus the seconds
        // elapsed. A login 120 s ago gives 780. More than 900 s elapsed gives a negative value,
        // which is still scheduled.
        remainingTime = 15 * 60 - (int) ((System.currentTimeMillis() - loginTime) / 1000);
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // Cancel the previous task so only one countdown posts to mHandler. The Timer itself is
        // reused.
        if (mTask != null) {
            mTask.cancel();
        }
        mTask = new MyTask(remainingTime);
        // Start with no delay, then tick every 1000 ms on the Timer's own thread. The UI work
        // happens in mHandler.
        mTimer.schedule(mTask, 0, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing all subscriptions stops poll and control callbacks from touching views after
        // destruction.
        if (mCarLocationPollingDisposable != null) {
            mCarLocationPollingDisposable.clear();
        }
        if (mControlPollingDisposable != null) {
            mControlPollingDisposable.clear();
        }
        if (roCompositeDisposable != null) {
            roCompositeDisposable.clear();
        }
        if (mSvlDisposable != null) {
            mSvlDisposable.clear();
        }
        mHandler.removeMessages(1);

        if (mTimer != null) {
            // Cancel and null the Timer so a later startTimeTask builds a fresh one. A cancelled
            // Timer cannot be scheduled again.
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    @Override
    public void getSystemMessageFailed(String s) {

    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public void notNet() {

        // Any network failure stops the control and refresh states at once. Only control type 6
        // also runs the position-refresh failure path.
        cardLoadingFinish();
        roIsStop = true;
        mHomeControlComplete = true;
        ToastUtils.showUpdateToastNew(this, "网络请求失败,请连接后重试", 2);
        hideLoading();
        if (mControlType == 6) {
            handleRefreshFail();
        }

        if (charging_now_image != null) {
            charging_now_image.clearAnimation();
            clickCharge = false;
            charging_now_image.setImageDrawable(ContextCompat.getDrawable(HomepageActivity.this, R.mipmap.icon_charge_immediately));
        }

        if (mCurLoadingIV != null) {
            mCurLoadingIV.clearAnimation();
            Log.i("HomepageActivity_TAG", "进入notNet()");
            // Control type 5 picks its idle icon by canClick. Every other type resets to the
            // enabled icon.
            if (mControlType == 5) {
                if (canClick) {
                    mCurLoadingIV.setImageResource(UIUtil.setRoImageResource(mControlType, true));
                } else {
                    mCurLoadingIV.setImageResource(UIUtil.setRoImageResource(mControlType, false));
                }
            } else {
                mCurLoadingIV.setImageResource(UIUtil.setRoImageResource(mControlType, true));
            }
            Log.i("HomepageActivity_TAG", "mControlType: 旋转loading已经改为ro图" + mControlType);
        }
    }

    /**
     * Stop any remaining poll ticks before the view is redrawn.
     */
    private void handleRefreshFail() {
        if (mCarLocationPollingDisposable != null) {
            mCarLocationPollingDisposable.clear();
        }
        vfLooping = false;
        Log.e("mPerDinString:  ", mPerDinString + "刷新失败");
        mMapRefreshV.setVisibility(View.GONE);
        if (mCarLocation == null) {
            Log.e("mPerDinString:  ", mPerDinString + "location为null");
            mRefreshingTV.setVisibility(View.GONE);
            mFailLL.setVisibility(View.VISIBLE);
            mCarAddressTV.setText("");
        } else {
            Log.e("mPerDinString:  ", mPerDinString + "location不为null");
            // The same car, or no previous car recorded: redraw the last known position with the
            // failure banner.
            if (!TextUtils.isEmpty(mPerDinString) && mPerDinString.equals(mCurCarDin)) {
                initCarDataToView(false, true);
            } else if (TextUtils.isEmpty(mPerDinString)) {
                initCarDataToView(false, true);
            } else {
                // A different car: drop the old car's marker and location. mIsCenter is reset so
                // the next person fix recenters the map.
                if (mCarMarker != null) {
                    mCarMarker.remove();
                }
                mCarLocation = null;
                mIsCenter = false;
                mCarAddressTV.setText("");
                mRefreshingTV.setVisibility(View.GONE);
                mFailLL.setVisibility(View.VISIBLE);
            }
        }
    }
}
