package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.ReportListBean;
import com.d2c.d2c_alfa_sdk.bean.ResellerBean;
import com.d2c.d2c_alfa_sdk.bean.SystemMessageResponse;
import com.d2c.d2c_alfa_sdk.ui.home.contract.HomepageContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.HomepagePresenter;
import com.d2c.d2c_alfa_sdk.utils.CarInfoManager;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.pagelet.ObservableScrollView;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.DateTimeUtils;
import com.d2c.d2c_alfa_sdk_library.utils.ImageLoadUtils;
import com.d2c.d2c_alfa_sdk_library.utils.TXSharedPreferencesUtils;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Home screen for one car, identified by its VIN; presenter results come back through the
 * HomepageContract.view callbacks, and permission results through EasyPermissions.
 */
public class HomepageActivity extends BaseMvpActivity<HomepagePresenter> implements HomepageContract.view,View.OnClickListener, ObservableScrollView.ScrollViewListener, CarInfoManager.MessageCallbackListener, EasyPermissions.PermissionCallbacks {


    /**
     * Coarse and fine location are requested together, so one grant covers the map's location dot.
     */
    private static final String[] PERMISSION_READ_LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};


    private ConstraintLayout cl_trip_view;

    private TextView tv_report_hint;
    private TextView tv_trip_date;
    private TextView tv_trip_report_time_1;
    private TextView tv_trip_report_time_2;
    private TextView tv_trip_distance;
    private ImageView iv_trip_report;
    private String currentCarVin;
    private String vin;
    private String userid;
    private String token;
    private String d2ctoken;
    private ImageView imgOilLoading, imgTireLoading, imgHealthLoading, imgTripLoading, imgAlertLoading;
    private View cl_trip_report, flTripLoading, flAlertLoading;
    private ConstraintLayout cl_drive_alert;
    private ObjectAnimator animatorOil, animatorTire, animatorHealth, animatorTrip, animatorAlert;
    private View health_layout;
    private LinearLayout tire_info_layout;
    private LinearLayout iol_layout;
    private MapView mMapView;
    private TencentSearch mTencentSearch;
    private TencentMap mTencentMap;
    private ResellerBean mResellerBean;
    private int mControlType;
    private boolean mHomeControlComplete;


    @Override
    public void initData() {
        String[] perms = PERMISSION_READ_LOCATION;
        // The request is made only when a permission is missing; 20000 is the request code the
        // permission callbacks report back.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // Ask for both permissions
            EasyPermissions.requestPermissions(this, "无法获取位置信息，请授权应用程序使用", 20000, perms);
        }
    }


    private void cardLoding() {
        animatorOil = loadAnimat(iol_layout, null, imgOilLoading);
        animatorTire = loadAnimat(tire_info_layout, null, imgTireLoading);
        animatorHealth = loadAnimat(health_layout, null, imgHealthLoading);
        animatorTrip = loadAnimat(cl_trip_report, flTripLoading, imgTripLoading);
        animatorAlert = loadAnimat(cl_drive_alert, flAlertLoading, imgAlertLoading);
    }

    /**
     * Spins view3 only when its card view1 is visible and returns null otherwise, so
     * cardLoadingFinish skips cards that never started. view2 is an optional overlay shown along
     * with the spinner.
     */
    private ObjectAnimator loadAnimat(View view1, View view2, View view3) {
        if (view1.getVisibility() == View.VISIBLE) {

            view3.setVisibility(View.VISIBLE);
            if (view2 != null) {
                view2.setVisibility(View.VISIBLE);
            }
            // The rotation ends at 359 rather than 360 because 360 looks the same as 0, and that
            // frame would show twice on each repeat.
            ObjectAnimator animator = ObjectAnimator.ofFloat(view3, "rotation", 0f, 359f);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            // One full turn takes 3 seconds, and the linear interpolator keeps the speed even
            // across repeats.
            animator.setDuration(3000);
            //设置插值器
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
            return animator;
        }
        return null;
    }


    /**
     * Each animator is ended and set to null, so a second call does nothing. The trip and alert
     * cards hide their whole overlay frame, while the other cards hide only the spinner image.
     */
    private void cardLoadingFinish() {
        if (animatorOil != null) {
            animatorOil.end();
            animatorOil = null;
            imgOilLoading.setVisibility(View.GONE);
        }
        if (animatorTire != null) {
            animatorTire.end();
            animatorTire = null;
            imgTireLoading.setVisibility(View.GONE);

        }

        if (animatorHealth != null) {
            animatorHealth.end();
            animatorHealth = null;
            imgHealthLoading.setVisibility(View.GONE);
        }


        if (animatorTrip != null) {
            animatorTrip.end();
            animatorTrip = null;
            flTripLoading.setVisibility(View.GONE);

        }

        if (animatorAlert != null) {
            animatorAlert.end();
            animatorAlert = null;
            flAlertLoading.setVisibility(View.GONE);
        }

    }


    /**
     * 当没有token或者没有userid的时候主动获取token 再联网获取小车信息.
     */


    private void getAllData() {
        showLoading();


        // Route values are cached only when they are non-empty, so a missing value never
        // overwrites a cached one.
        d2ctoken = (String) DataRoute.getInstance().getData("d2ctoken");
        if (!TextUtils.isEmpty(d2ctoken)) {
            TXSharedPreferencesUtils.setValue("d2ctoken", d2ctoken);
        }

        // A VIN passed in by the route wins and is cached. Without one, the cached VIN is used,
        // and with neither the screen finishes.
        vin = (String) DataRoute.getInstance().getData("vin");
        if (!TextUtils.isEmpty(vin)) {
            TXSharedPreferencesUtils.setValue("vin", vin);
            currentCarVin = vin;
        } else {//当新窗口进来没有获取到Vin的时候,使用缓存的vin

            if (!TextUtils.isEmpty(TXSharedPreferencesUtils.getValue("vin"))) {
                vin = TXSharedPreferencesUtils.getValue("vin");
                currentCarVin = vin;
            } else {
                finish();
            }
        }

        token = (String) DataRoute.getInstance().getData("token");
        userid = (String) DataRoute.getInstance().getData("userid");
        Log.w("MyLog-info", "userid: " + userid);
        // The tokens are logged only as "empty" or masked, never as their values.
        Log.w("MyLog-info", "token: " + (TextUtils.isEmpty(token) ? "empty" : "***"));
        Log.w("MyLog-info", "d2ctoken: " + (TextUtils.isEmpty(d2ctoken) ? "empty" : "***"));
        // If either credential is missing, a token is fetched first and cached car data is
        // cleared. getTokenSuc then loads the car info, so it is never requested with stale
        // credentials.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(userid)) {
            //获取token并刷新
            mPresenter.getToken();
            CarInfoManager.clearAll();
        } else {
            initUserData();
        }
    }


    /**
     * 获取小车信息
     */
    public void initUserData() {
        Log.i("MyLog-info:", " userid:  " + (String) DataRoute.getInstance().getData("userid") + "  vin : " + vin);
        Map<String, String> params = new HashMap<>();
        // The car info request carries the VIN as its only parameter.
        params.put("vin", vin);
        mPresenter.getCarInfo(params);
    }


    protected void initMap() {
        mTencentSearch = new TencentSearch(this);

        mTencentMap = mMapView.getMap();
        mTencentMap.getUiSettings().setZoomControlsEnabled(false);


        PersonLocationSource personLocationSource2 = new PersonLocationSource(this);

        mTencentMap.setLocationSource(personLocationSource2);
        MyLocationStyle myLocationStyle2 = new MyLocationStyle();
        //设置定位蓝点的Anchor
        myLocationStyle2.anchor(0.5f, 0.5f);
        myLocationStyle2.myLocationType(1);
        myLocationStyle2.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_location));// 设置小蓝点的图标


        //禁止地图手势旋转
        mTencentMap.getUiSettings().setRotateGesturesEnabled(false);

        mTencentMap.setMyLocationStyle(myLocationStyle2);
        // 设置定位蓝点是否可见
        mTencentMap.setMyLocationEnabled(true);




        // 设置自定义信息窗口
        mTencentMap.setInfoWindowAdapter(new TencentMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {

                // Every marker gets the same layout, inflated again on each call. The marker
                // itself is not read.
                LinearLayout popup = (LinearLayout) View.inflate(HomepageActivity.this, R.layout.custome_marker_info_layout, null);

                return popup;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });




        mTencentMap.setOnMapClickListener(new TencentMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng tencentLatLng) {

                // Map taps are ignored while a control command is still running. Control type 6
                // gets its own find-car wait message, and all other types get the generic one.
                if (!mHomeControlComplete) {
                    if (mControlType == 6) {
                        ToastUtils.showUpdateToastNew(HomepageActivity.this, "查找车辆位置命令执行中, 请等待", 1);
                        return;
                    }else {
                        ToastUtils.showUpdateToastNew(HomepageActivity.this, getResources().getString(R.string.title_error_controling), 1);
                        return;
                    }
                }
                findCarIntent();
            }
        });
    }


    @Override
    public void getTokenSuc() {
        initUserData();
    }

    @Override
    public void getTokenErr(String msg) {
        Log.e("MyLog-info:", "重新获取token失败: " + msg);
        ToastUtils.showUpdateToastNew(this, "获取token失败,请稍后再试", 1);
        // Without a token nothing on this screen can load, so the screen closes after the toast.
        finish();
    }

    @Override
    public void onReportInfo(BaseResponse<ReportListBean> response) {
        // Only code 0 is treated as success. Any other code shows the "try again later" hint.
        if (response.getCode() == 0) {
            ReportListBean reportBean = response.getData();
            if (reportBean != null) {
                // The trip id is stored even when the report holds no trip.
                curTripId = reportBean.getTripId();
                // A start time of 0 means there is no trip yet, so the empty-journey hint is shown
                // instead.
                if (reportBean.getStartTime() != 0) {
                    cl_trip_view.setVisibility(View.VISIBLE);
                    tv_report_hint.setVisibility(View.GONE);

                    boolean isToday = DateTimeUtils.isToday(reportBean.getStartTime());
                    String dateStr = isToday ? "今天" : DateTimeUtils.getDateTime(reportBean.getStartTime(), "yyyy/MM/dd");
                    // Times are 12-hour values with an upper-case marker, e.g. "2:05 PM".
                    String startTime = DateTimeUtils.getDateTime(reportBean.getStartTime(), "h:mm");
                    String endTime = DateTimeUtils.getDateTime(reportBean.getEndTime(), "h:mm");
                    String startAMPM = DateTimeUtils.amOrPm(reportBean.getStartTime()).toUpperCase();
                    String endAMPM = DateTimeUtils.amOrPm(reportBean.getEndTime()).toUpperCase();
                    // Distance is shown with one decimal, e.g. 12.34 becomes "12.3".
                    String distance = String.format("%.1f", Double.valueOf(reportBean.getDistance()));

                    tv_trip_date.setText(dateStr);
                    tv_trip_report_time_1.setText(startTime + " " + startAMPM);
                    tv_trip_report_time_2.setText(endTime + " " + endAMPM);
                    tv_trip_distance.setText(distance);
                    String url = reportBean.getMapUrl();
                    ImageLoadUtils.loadImageView(this, url, iv_trip_report);

                } else {
                    tv_report_hint.setVisibility(View.VISIBLE);
                    tv_report_hint.setText("还没新的旅程记录，快和Alfa一起开启新的旅程吧。");
                    cl_trip_view.setVisibility(View.GONE);
                }
            } else {
                tv_report_hint.setVisibility(View.VISIBLE);
                tv_report_hint.setText("还没新的旅程记录，快和Alfa一起开启新的旅程吧。");
                cl_trip_view.setVisibility(View.GONE);
            }
        } else {
            tv_report_hint.setVisibility(View.VISIBLE);
            tv_report_hint.setText("暂时未获取到旅程数据，请稍后再试。");
            cl_trip_view.setVisibility(View.GONE);

        }

    }

    @Override
    public void onReportInfoError(String msg) {
        tv_report_hint.setVisibility(View.VISIBLE);
        tv_report_hint.setText("暂时未获取到旅程数据，请稍后再试。");
        cl_trip_view.setVisibility(View.GONE);
    }

    private TextView tvSystemMessageContent;
    private LinearLayout ll_system_msg_pop;

    @Override
    public void getSystemMessage(SystemMessageResponse systemMessageResponse) {
        // The message id and its show flag are stored per VIN, so each car tracks its own message.
        String messageId = TXSharedPreferencesUtils.getValue("SYSTEM_MESSAGE_ID" + vin);
        boolean isShow = TXSharedPreferencesUtils.getBoolean("SYSTEM_MESSAGE_IS_SHOW" + vin);
        if (systemMessageResponse == null || systemMessageResponse.getDatas() == null || systemMessageResponse.getDatas().isEmpty()) {
            ll_system_msg_pop.setVisibility(View.GONE);
            return;
        }
        // Start and end times are parsed in the device's default time zone.
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (SystemMessageResponse.DatasBean data : systemMessageResponse.getDatas()) {
            try {
                long currentTime = System.currentTimeMillis();
                long showStartTime = simple.parse(data.getShowStartTime()).getTime();
                long showEndTime = simple.parse(data.getShowEndTime()).getTime();
                // Only the first entry with status 1, brand "ALFA" and the current time inside
                // [start, end) is used. The end is exclusive, so a message is hidden at its exact
                // end time.
                if (1 == data.getStatus() && "ALFA".equals(data.getBrand()) && currentTime >= showStartTime && currentTime < showEndTime) {
                    // A message already seen is shown only while its stored flag is still true. A
                    // new id is stored with the flag set to true and shown.
                    if (messageId.equals(data.getId())) {
                        if (isShow) {
                            tvSystemMessageContent.setText(data.getShowContent());
                            ll_system_msg_pop.setVisibility(View.VISIBLE);
                        } else {
                            ll_system_msg_pop.setVisibility(View.GONE);
                        }
                    } else {
                        TXSharedPreferencesUtils.setValue("SYSTEM_MESSAGE_ID" + vin, data.getId());
                        TXSharedPreferencesUtils.setBoolean("SYSTEM_MESSAGE_IS_SHOW" + vin, true);
                        tvSystemMessageContent.setText(data.getShowContent());
                        ll_system_msg_pop.setVisibility(View.VISIBLE);
                    }
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                // One unparsable time stops the scan, so later entries are never checked and the
                // popup is hidden.
                break;
            }
        }
        ll_system_msg_pop.setVisibility(View.GONE);
    }

    /**
     * Returns "今天" when the timestamp falls on the current calendar day in the default time zone.
     * Otherwise it returns the date as yyyy/MM/dd.
     */
    public String getDateString(long timestamp) {

        Date date1 = new Date();
        Date date2 = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String date1String = sdf.format(date1);
        String date2String = sdf.format(date2);
        if (TextUtils.equals(date1String, date2String)) {
            return "今天";
        } else {
            return date2String;
        }
    }

    private String curTripId;

    private void findCarIntent() {
        Intent intent = new Intent(this, VFActivity.class);
        intent.putExtra("from", 15);
        Bundle mBundle = new Bundle();
        // The reseller bean travels to VFActivity under the key "reseller_bean", along with from =
        // 15.
        mBundle.putSerializable("reseller_bean",mResellerBean);
        intent.putExtras(mBundle);
        startActivity(intent);
    }

}
