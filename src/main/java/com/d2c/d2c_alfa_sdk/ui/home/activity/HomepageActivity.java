/*
 * Runs the vehicle home screen. On resume it reloads the cached car location for the current vin
 * and then walks the presenter chain: token if needed, car info, set current car and car list, PIN
 * existence, car detail, then capability flags, whose callback fills the oil, tire, health, trip,
 * off-road, drive-alert, charging-plan and quick-control cards. A quick-control tap goes through
 * an optional confirm dialog and a PIN check, sends one command and polls its state every 2 s
 * until a final status. While that runs, mHomeControlComplete stays false and blocks most other
 * clicks; a result bar is shown at the end. A location refresh follows the same request-then-poll
 * path and ends in getCarLocation, which caches the position per vin and draws the marker, address
 * and walk and drive times on the map. Rx intervals poll system messages every 30 s and SVL mode
 * every 10 s, and a Timer counts down the 15-minute window in which the stop-engine tab stays
 * enabled.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.d2c.d2c_alfa_sdk.MyEnum.OperationStatusEnum;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.CarDetailEntity;
import com.d2c.d2c_alfa_sdk.bean.CarListResponse;
import com.d2c.d2c_alfa_sdk.bean.ChargingPlanDateBean;
import com.d2c.d2c_alfa_sdk.bean.GetCarDetailPostEntity;
import com.d2c.d2c_alfa_sdk.bean.LatestOffRoadResponse;
import com.d2c.d2c_alfa_sdk.bean.ReportListBean;
import com.d2c.d2c_alfa_sdk.bean.ResellerBean;
import com.d2c.d2c_alfa_sdk.bean.RoOperateResponse;
import com.d2c.d2c_alfa_sdk.bean.RoStateResponse;
import com.d2c.d2c_alfa_sdk.bean.SystemMessageResponse;
import com.d2c.d2c_alfa_sdk.bean.TabBean;
import com.d2c.d2c_alfa_sdk.bean.VehicleConditionResponse;
import com.d2c.d2c_alfa_sdk.constant.BehaviorConstant;
import com.d2c.d2c_alfa_sdk.constant.ReportConstant;
import com.d2c.d2c_alfa_sdk.ui.car.CarDetailActivity;
import com.d2c.d2c_alfa_sdk.ui.car.CarListActivity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.activity.DriveAlterTypeActivity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorBoundaryEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorCurfewEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorResultEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSpeedEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorValetEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.manager.BehaviorInfoManager;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.utils.BehaviorCheckUtils;
import com.d2c.d2c_alfa_sdk.ui.home.contract.HomepageContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.HomepagePresenter;
import com.d2c.d2c_alfa_sdk.ui.home.request.ControlRequest;
import com.d2c.d2c_alfa_sdk.ui.home.respone.BehaviorInfoEntity;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CarCapacityResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CarLocationResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CarPositionUpdateResponse;
import com.d2c.d2c_alfa_sdk.ui.home.adapter.HomeChargePlanDaysAdapter;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ChargingInfoResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.SvlPhoneResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.SvlResponse;
import com.d2c.d2c_alfa_sdk.ui.home.widget.ColorArcProgressBar;
import com.d2c.d2c_alfa_sdk.ui.user.CertificationFirstActivity;
import com.d2c.d2c_alfa_sdk.ui.user.SetPinFirstActivity;
import com.d2c.d2c_alfa_sdk.ui.user.UserActivity;
import com.d2c.d2c_alfa_sdk.utils.Arith;
import com.d2c.d2c_alfa_sdk.utils.CarInfoManager;
import com.d2c.d2c_alfa_sdk.utils.DataOperateUtil;
import com.d2c.d2c_alfa_sdk.utils.GsonHelper;
import com.d2c.d2c_alfa_sdk.utils.StringUtils;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk.utils.UIUtil;
import com.d2c.d2c_alfa_sdk.utils.VehiclelInfoUtils;
import com.d2c.d2c_alfa_sdk.widget.FixedRatioImageView;
import com.d2c.d2c_alfa_sdk.widget.PinCheckDialog;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.pagelet.GeneralHintDialog;
import com.d2c.d2c_alfa_sdk_library.pagelet.ObservableScrollView;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.AnimationUtils;
import com.d2c.d2c_alfa_sdk_library.utils.CustomeDialogUtils;
import com.d2c.d2c_alfa_sdk_library.utils.DateTimeUtils;
import com.d2c.d2c_alfa_sdk_library.utils.ImageLoadUtils;
import com.d2c.d2c_alfa_sdk_library.utils.StatusBarUtils;
import com.d2c.d2c_alfa_sdk_library.utils.TXSharedPreferencesUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.param.Address2GeoParam;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.WalkingParam;
import com.tencent.lbssearch.object.result.Address2GeoResultObject;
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
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.youth.banner.util.LogUtils;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Most public methods here are callbacks from HomepagePresenter through the HomepageContract view
 * interface, each called with one server result. The class also receives clicks, scroll offsets,
 * pushed messages from CarInfoManager through onMessageData, and EasyPermissions results.
 */
public class HomepageActivity extends BaseMvpActivity<HomepagePresenter> implements HomepageContract.view,
        View.OnClickListener, ObservableScrollView.ScrollViewListener, CarInfoManager.MessageCallbackListener,
        EasyPermissions.PermissionCallbacks {

    /**
     * Stored in mControlType by sendImmediateCharge. While it is set, roPollingCountDown polls
     * getChargingCommandStatus instead of getRoState, and showRoResultPop compares against the
     * same number (1001) to reset the charge icon when the result arrives.
     */
    public static final int RO_CHARGING_TYPE = 1001;
    /**
     * Requested in initData with request code 20000. onPermissionsDenied uses that code to offer a
     * jump to the app's system settings page when the denial is permanent.
     */
    private static final String[] PERMISSION_READ_LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Requested with code 10000 from the call-center click. onPermissionsGranted dials
     * carCenterPhone when that code comes back granted.
     */
    private static final String[] PERMISSION_CALL_PHONE = {Manifest.permission.CALL_PHONE};
    private final String TAG = "HomepageActivity_TAG";
    /**
     * getSystemMessage writes its keys inline with the same literal text, each with the vin
     * appended, so every car keeps its own message id and show flag.
     */
    private final String SYSTEM_MESSAGE_ID = "SYSTEM_MESSAGE_ID";
    private final String SYSTEM_MESSAGE_IS_SHOW = "SYSTEM_MESSAGE_IS_SHOW";
    private final String MESSAGE_COUNT = "MESSAGE_COUNT";
    /**
     * Built asynchronously by handleAddress2GeoResult from the car detail's reseller. It stays
     * null until the first geocode succeeds, and findCarIntent passes it as it stands to
     * VFActivity.
     */
    private ResellerBean mResellerBean;
    private String token;
    private String userid;

    /**
     * Set from DataRoute in getCarInfoSuc and overwritten by handleCarListResponse and
     * getCarDetailSuc. onStop copies it into mPerDinString, and handleRefreshFail compares the two
     * to decide whether the cached location still belongs to the car on screen.
     */
    private String mCurCarDin;
    /**
     * Read from DataRoute at each getAllData call. It is written to preferences only when
     * non-empty, so an empty value never overwrites a stored one.
     */
    private String d2ctoken;
    /**
     * Suffix of the per-car preference keys for the cached location ("carLocationInfo"+vin) and
     * for the system message id and show flag. getAllData takes it from DataRoute, or from the
     * stored "vin" when DataRoute has none.
     */
    private String vin;
    /**
     * Prefix for the stored tab lists (HOME_RO / ELSE_RO) and for the "-lastStartEngineTime" key.
     * getAllData sets it from vin, and handleCarListResponse may replace it with the vin of the
     * car the server marks as current.
     */
    private String currentCarVin;
    /**
     * Trip id from the latest report. Both trip card clicks pass it to DriveReportActivity; it
     * stays null until onReportInfo receives a report.
     */
    private String curTripId;
    private int curCarStatus;
    private String defaultCarImg;
    /**
     * Last known car position. onResume restores it from the per-vin cache and getCarLocationSuc
     * replaces it. initCarDataToView and the route helpers dereference it, so they are only called
     * once it is non-null. handleRefreshFail sets it back to null when the din changed since the
     * last onStop.
     */
    private CarLocationResponse mCarLocation;
    /**
     * Engine type from the car detail. getCarDetailSuc only requests capabilities when this is
     * non-empty, and getCarByDinSuccess then hands it to CarInfoManager.engineStatus.
     */
    private String mEngineType;
    private String mCarImageUrl;
    /**
     * Charge status from the charging info. chargingNow sends nothing while it equals "CHARGING",
     * and shows no message in that case.
     */
    private String mChargeStatus;

    /**
     * Holds the short timer that hides the result bar; it is created lazily in showRoResultPop and
     * cleared when that timer completes and in onDestroy.
     */
    private CompositeDisposable roCompositeDisposable;
    /**
     * While false, most clicks are refused with a toast, so only one vehicle request runs at a
     * time. Set when control polling ends. It gates the remote-operation redraw in
     * getCarByDinSuccess.
     */
    private boolean mHomeControlComplete = true;

    /**
     * Container of the six quick-control slots. getCarByDinSuccess makes it visible for every car,
     * whether or not PARENT3 is enabled.
     */
    private LinearLayout ll_ro;
    /**
     * Server text taken from a failed command or poll response. showRoResultPop displays it only
     * for a failure status that is not FAIL_VEHICLE_NOT_CONNECTED, ERROR or NOT_AUTHORIZED; those
     * have fixed texts.
     */
    private String roErrorMsg;
    private boolean roIsStop;

    private HorizontalScrollView hsv_cards;

    /**
     * Straight-line distance between the phone and the car from
     * TencentLocationUtils.distanceBetween, refreshed in initCarDataToView. Below 100 the walk and
     * drive labels show the "--分钟" placeholder instead of a route time.
     */
    private double mJuDistince;

    private String fuelLevel;
    private boolean elcOilIsNormal;
    /**
     * Height of the header background image, measured once after the first layout. onScrollChanged
     * maps scroll offsets from 0 up to this height onto the title bar's alpha.
     */
    private int imageHeight;
    // status

    private ImageView iv_control_status;
    private TextView tv_control_categroy, tv_control_status;

    private TextView total_oil_range;
    private ColorArcProgressBar total_oil_progress;
    private TextView tv_flow_service;

    /**
     * Overlays that cover the trip and drive-alert cards while they load. loadAnimat shows them
     * with the spinner and cardLoadingFinish hides them; the other cards have no overlay.
     */
    private View flTripLoading, flAlertLoading;
    private ProgressBar elc_progress;
    private View cl_offRoad;

    private FixedRatioImageView iv_homepage_car;

    private TextView default_plan_one_title,default_plan_two_title;
    private LinearLayout ll_charge_status_one, ll_charge_status_two,
            ll_ro_more, default_plan_one,
            default_plan_two, info_plan_one, info_plan_two;
    private TextView status_one, status_two, time_one, time_two, charging_now_text, charging_full_one, charging_full_two;
    private TextView weekday_one, weekday_two;
    private RecyclerView plan_one_recyclerview, plan_two_recyclerview;
    /**
     * Icon of the quick-control slot that was tapped. A spinner replaces it while the command
     * runs, and setControlBtn or notNet put back the command's icon.
     */
    private ImageView iv_charging_plan_one, iv_charging_plan_two, charging_now_image, mCurLoadingIV;
    /**
     * Charging info of the current car. getCarByDinSuccess resets it to null before each new
     * request, chargingNow refuses to act while it is null, and the plan clicks pass it to
     * ChargingPlanActivity as an extra.
     */
    private ChargingInfoResponse chargingPlanDataBean;
    /**
     * Plug state from the charging info. chargingNow only sends a charge command when this is
     * true, and shows a "not plugged" toast otherwise.
     */
    private boolean isPluggedIn;
    private View status_tag_one, status_tag_two;
    private LinearLayout charging_now_layout, charging_plan_one, charging_plan_two;

    private ImageView iv_overspeed_switch, iv_valet_parking_switch,
            iv_curfew_switch, iv_geofence_switch;
    private boolean hasPlanEnable;
    /**
     * Cached class of the external connectivity SDK, looked up by name on the first message-icon
     * click and reused afterwards.
     */
    private Class connectivitySDK;
    /**
     * Seconds left in the 15-minute stop-engine window, worked out by startTimeTask from the
     * stored start time.
     */
    private int remainingTime;
    /**
     * Countdown task currently scheduled on mTimer. startTimeTask cancels it before scheduling a
     * new one, so only one task counts at a time.
     */
    private MyTask mTask;
    /**
     * Created lazily by startTimeTask and reused. The handler and onDestroy cancel, purge and null
     * it, which makes the next start build a fresh Timer.
     */
    private Timer mTimer;
    /**
     * Cleared on the first successful location fix handled by PersonLocationSource.
     */
    boolean locationCheck=true;


    private View health_layout;
    private ImageView img_health_state, iv_ro_tab1, iv_ro_tab2, iv_ro_tab3, iv_ro_tab4, iv_ro_tab5
            ,iv_ro_tab6;
    private TextView tv_health_state, tv_ro_tab1, tv_ro_tab2, tv_ro_tab3, tv_ro_tab4, tv_ro_tab5,tv_ro_tab6;
    private View line_tab1, line_tab2, line_tab3, line_tab4, line_tab5,line_tab6;

    private LinearLayout iol_layout, tire_info_layout, ll_result_control,
            ll_ro_tab1, ll_ro_tab2, ll_ro_tab3, ll_ro_tab4, ll_ro_tab5, ll_ro_tab6,ll_lost_alarm;
    private TextView tv_pitch, tv_tilt, tv_offroad_hint, tire_pressure_default, tire_pressure_state,
            tire_left_back_hint, tire_right_back_hint, tire_left_front_hint, tire_right_front_hint;
    private ImageView img_offroad, oil_image, elc_image, tire_left_back_image, tire_left_front_image, tire_right_back_image, tire_right_front_image;
    private TextView tv_oil, tv_low_ele, tv_high_ele;
    private View cl_off_road_detail, to_offroad_list;

    private ConstraintLayout cl_drive_alert, cl_trip_view;
    private View cl_trip_report;
    private ImageView iv_trip_report;

    private LinearLayout ll_car_list, ll_car_function, ll_walk_and_drive, ll_vehicle_find,
            ll_odometer, ll_call_user_center, ll_drive_alert_geofence, ll_drive_alert_overspeed,
            ll_drive_alert_valet_parking, ll_drive_alert_curfew, ll_charging_plan;

    private TextView tv_trip_report_time_1, tv_trip_report_time_2, tv_report_hint, tv_trip_distance_unit, tv_trip_distance, tv_trip_score_title,
            tv_trip_date, tv_drive_time, tv_road_time, tv_road_title, tv_valet_parking_distance;

    private View v_bottom_line;
    private LinearLayout mUpdateTimeLL;
    private LinearLayout mRefreshLL;
    private FrameLayout mMapRefreshV;
    private TextView mUpdateTimeTV;
    private TextView mRefreshingTV;
    private TextView mWalkTimeTV;
    private CompositeDisposable mSvlDisposable;
    private LinearLayout mMapBorder;
    /**
     * Din captured in onStop. It starts empty, and handleRefreshFail treats an empty value as "no
     * earlier car", keeping the cached location.
     */
    private String mPerDinString ="";
    /**
     * Filled only by getSvlPhone, which runs while SVL mode is active. The call-center click and
     * the phone permission grant both refuse to dial while it is empty.
     */
    private String carCenterPhone;
    private TextView mCarAddressTV;
    private Boolean valetParkingOn = false;
    /**
     * Id returned with the last command response. roPollingCountDown sends it on every state or
     * charging-status poll.
     */
    private String mPlatformResponseId;
    /**
     * Quick-control tabs shown on screen, in slot order: entry i drives ll_ro_tab(i+1). onClick
     * reads it by slot index, and setFlameoutBtn scans it for roId 5.
     */
    private List<TabBean> mTabBeanList;
    private boolean isSvlMode =false;
    private ObservableScrollView scrollview;
    /**
     * canClick follows the enabled state of the stop-engine tab: it is true after a successful
     * start and false after a successful stop. Shared by every setRoView call. It is set from
     * the stored engine start time, or to false when none with a dash is found, and the slot
     * blocks below read it.
     */
    private boolean canClick = false;
    private boolean clickCharge = false;
    private ImageView ivSystemMessage;
    /**
     * Subscription of the 30-second system message interval. startGetSystemMessage and
     * stopGetSystemMessage dispose it so only one interval runs.
     */
    private Disposable disposable;
    private ImageView ivSystemMessageClose;
    private TextView tvSystemMessageContent;
    private LinearLayout ll_system_msg_pop;
    private RelativeLayout rl_msg;
    private RelativeLayout rl_title;
    private TextView tv_msg_count;
    /**
     * Set when a poll reports FAIL_VEHICLE_NOT_CONNECTED while polling continues. If polling then
     * runs out, roPollingCountDown reports not-connected instead of a timeout; showRoResultPop
     * clears the flag once that result is shown.
     */
    private boolean isVehicleNotConnected = false;
    /**
     * Receives MyTask's ticks on the main thread, where views may be touched. msg.what carries the
     * seconds left; positive values are only logged. The tick at zero or below disables the
     * stop-engine tab, cancels the task and drops the Timer, so the next startTimeTask builds a
     * new one.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what > 0) {
                Log.i("remainingTime msg  ", msg.what + "");
            } else {
                canClick = false;
                setFlameoutBtn(canClick);
                if (mTask != null) {
                    mTask.cancel();
                }
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer.purge();
                    mTimer = null;
                }
            }
        }
    };
    /**
     * True only while carLocationPollingCountDown is polling. onMessageData acts on a pushed
     * type-7 message only while it is set, and handleRefreshFail, the pushed result and poll
     * completion clear it, so one refresh yields one outcome.
     */
    private boolean vfLooping  = false;
    private ImageView iv_homepage_car_bg;
    private TextView carSettingText;
    /**
     * Makes the first phone fix center the map on the phone once, and only when no car location is
     * known. handleRefreshFail clears it together with the car location.
     */
    private boolean mIsCenter;
    /**
     * Car pin currently on the map. addCarMarkerToMap removes it before adding a new one, so at
     * most one pin is shown.
     */
    private Marker mCarMarker;
    private TencentSearch mTencentSearch;
    private TencentLocation mLocation;
    private MapView mMapView;
    private TencentMap mTencentMap;
    /**
     * Valet config from the last behavior info, or null when the server sent none. While it is
     * null, the valet switch opens the drive-alert page instead of toggling.
     */
    private BehaviorValetEntity valet;
    /**
     * Polling of a behavior-setting result. Every result handler disposes it and sets it to null,
     * so the next setting starts a fresh composite.
     */
    private CompositeDisposable timeDisposable;
    private ImageView imgTireLoading;
    private SmartRefreshLayout smartRefresh;
    private View mFailLL;
    /**
     * Holds the command-state polling of roPollingCountDown. Final poll results, the result bar's
     * timer and onDestroy clear it.
     */
    private CompositeDisposable mControlPollingDisposable;
    /**
     * 记录控制指令类型. The value 6 is the location refresh; the message shown at the busy check
     * depends on it.
     */
    private int mControlType;
    /**
     * Holds the location-refresh polling. handleRefreshFail, a successful poll, a pushed type-7
     * message and onDestroy clear it.
     */
    private CompositeDisposable mCarLocationPollingDisposable;
    /**
     * Response of the location update request. Its request id is sent on every location poll.
     */
    private CarPositionUpdateResponse mCarPositionUpdateResponse;
    private ImageView backImage;
    private ObjectAnimator animatorOil;
    private ObjectAnimator animatorTire;
    private ObjectAnimator animatorTrip;
    private ObjectAnimator animatorHealth;
    private ObjectAnimator animatorAlert;
    private ImageView imgOilLoading;
    private ImageView imgTripLoading;
    private ImageView imgHealthLoading;
    private ImageView imgAlertLoading;

    /**
     * Each run posts the current count and then lowers it by one. With the 1000 ms period set in
     * startTimeTask, the handler sees N, N-1 and so on. Example: 60 s left gives 60 runs that only
     * log, and a 61st run carrying 0 that disables the tab.
     */
    class MyTask extends TimerTask {
        private int mRemainingTime;

        public MyTask(int remainingTime) {
            this.mRemainingTime = remainingTime;
        }

        @Override
        public void run() {
            Message message = new Message();
            message.what = this.mRemainingTime;
            this.mRemainingTime--;
            mHandler.sendMessage(message);
        }
    }

    @Override
    protected HomepagePresenter bindPresenter() {
        // The presenter gets this activity as its view, so every request it makes answers through
        // the callbacks below.
        return new HomepagePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_homepage;
    }



    @Override
    protected void onStart() {
        super.onStart();
        // The map view needs each lifecycle call forwarded; onResume, onPause, onStop and
        // onDestroy do the same.
        mMapView.onStart();
    }


    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();

        // Spinners start before any request so each visible card shows loading until its callback
        // calls cardLoadingFinish.
        cardLoding();
        // Stops the SVL interval before getAllData; getCarInfoSuc starts a new one, so intervals
        // never pile up across resumes.
        if (mSvlDisposable!=null){
            mSvlDisposable.clear();
        }
        // vin is read before the cache lookup because the cache key is "carLocationInfo"+vin.
        // initView removes that key, so the first resume after creation always takes the
        // placeholder branch below.
        vin = (String) DataRoute.getInstance().getData("vin");
        String result = TXSharedPreferencesUtils.getValue("carLocationInfo"+vin);
        Log.i(TAG, "onresume : "+result );

        // A cached position is drawn at once, while the fresh requests below run; the JSON is
        // parsed back into CarLocationResponse with Gson.
        if (!TextUtils.isEmpty(result)) {
            Type carLocationType = new TypeToken<CarLocationResponse>() {}.getType();
            mCarLocation = GsonHelper.getGson().fromJson(result, carLocationType);
            if (null != mCarLocation) {
                initCarDataToView(true, false);
            }
        }else {
            // No cache: show the loading placeholder and clear the address until a location
            // arrives.
            mUpdateTimeLL.setVisibility(View.VISIBLE);
            mRefreshingTV.setVisibility(View.VISIBLE);
            mRefreshingTV.setText(R.string.title_home_location_reload_loading_default);
            mCarAddressTV.setText("");
            ll_walk_and_drive.setVisibility(View.VISIBLE);

        }
        Log.i(TAG, "ro还未执行完"+mHomeControlComplete);

        // 请求车辆信息
        getAllData();
        // Starts the message poll after the data load; onStop stops it again, so it only runs
        // while the screen is visible.
        startGetSystemMessage();

    }

    private void startGetSystemMessage() {
        // Disposing any earlier subscription first keeps one 30-second interval even after several
        // resumes.
        stopGetSystemMessage();
        // The first tick fires at 0 s, so a message check happens right away and then every 30 s,
        // delivered on the main thread.
        Observable.interval(0, 30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Kept so stopGetSystemMessage can end this interval.
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        mPresenter.getSystemMessage();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void stopGetSystemMessage() {
        // The disposed check lets the method run safely before the first start and after an
        // earlier stop.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private void svlDisposable(){
        // Created lazily and reused; onPause, onResume and onDestroy clear it without disposing
        // it, so it can take new intervals.
        if (mSvlDisposable == null) {
            mSvlDisposable = new CompositeDisposable();
        }
        // Polls SVL mode at once and then every 10 s; getSvlMode switches the car-function panel
        // in response.
        mSvlDisposable.add(
                Observable.interval(0, 10, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Long>() {
                            @Override
                            public void onNext(@NonNull Long aLong) {
                                mPresenter.getSvlMode();
                            }

                            @Override
                            public void onError(@NonNull Throwable throwable) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        })
        );
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMapView.onStop();
        // Remembers which car was shown, for handleRefreshFail's comparison after the screen comes
        // back.
        mPerDinString = mCurCarDin;
        stopGetSystemMessage();

    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Stops the SVL poll while paused; the system message poll keeps going until onStop.
        if (mSvlDisposable!=null){
            mSvlDisposable.clear();
        }
    }

    @Override
    public void initView() {
        // Preferences must be initialised before the cache removal below and every later read.
        TXSharedPreferencesUtils.init(this);
        // Registers this activity to receive pushed messages through onMessageData.
        CarInfoManager.getInstance().setCallbackListener(this);
        StatusBarUtils.setTransparentStatusBarTextColorLight(this);
        vin = (String) DataRoute.getInstance().getData("vin");
        // Drops the cached position for this vin, so a new screen never starts from a position
        // left by an earlier session.
        TXSharedPreferencesUtils.remove("carLocationInfo" + vin);
        Log.i("HomepageActivity_TAG", "onCreat : " + TXSharedPreferencesUtils.getValue("carLocationInfo" + vin));
        smartRefresh = findViewById(R.id.smartRefresh);
        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        classicsHeader.setEnableLastTime(false);
        smartRefresh.setRefreshHeader(classicsHeader);
        // While a command runs, pull-to-refresh only shows the busy toast; otherwise spinners
        // restart and the whole load chain runs again. finishRefresh is called in both cases so
        // the header always closes.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!mHomeControlComplete) {
                    ToastUtils.showUpdateToastNew(HomepageActivity.this, getResources().getString(R.string.title_error_controling), 1);
                } else {
                    cardLoding();
                    getAllData();
                }
                smartRefresh.finishRefresh();
            }
        });
        imgOilLoading = findViewById(R.id.imgOilLoading);
        imgHealthLoading = findViewById(R.id.imgHealthLoading);
        imgTireLoading = findViewById(R.id.imgTireLoading);
        imgTripLoading = findViewById(R.id.imgTripLoading);
        imgAlertLoading = findViewById(R.id.imgAlertLoading);
        flTripLoading = findViewById(R.id.flTripLoading);
        flAlertLoading = findViewById(R.id.flAlertLoading);
        scrollview = findViewById(R.id.scrollview);
        tv_flow_service = findViewById(R.id.tv_flow_service);
        rl_title = findViewById(R.id.rl_title);
        rl_msg = findViewById(R.id.rl_msg);
        tv_msg_count = findViewById(R.id.tv_msg_count);
        ll_result_control = findViewById(R.id.ll_result_control);
        iv_control_status = findViewById(R.id.iv_control_status);
        tv_control_status = findViewById(R.id.tv_control_status);
        tv_control_categroy = findViewById(R.id.tv_control_categroy);
        v_bottom_line = findViewById(R.id.v_bottom_line);
        iv_homepage_car_bg = findViewById(R.id.iv_homepage_car_bg);
        iv_homepage_car = findViewById(R.id.iv_homepage_car);
        DisplayMetrics dm2 = getResources().getDisplayMetrics();
        // The car image is sized to 80 % of the screen width; example: 1080 px wide gives 864 px.
        int mScreenWidth = dm2.widthPixels;  //获取屏幕宽度
        int mScreenHeight = dm2.heightPixels;  //获取屏幕高度
        iv_homepage_car.getLayoutParams().width = (int) (mScreenWidth * 0.8);
        iv_homepage_car.requestLayout();
        ll_car_list = findViewById(R.id.ll_car_list);
        carSettingText = findViewById(R.id.car_setting_text);
        backImage = findViewById(R.id.back_image);
        ll_system_msg_pop = findViewById(R.id.ll_system_msg_pop);
        ivSystemMessage = findViewById(R.id.ivSystemMessage);
        ivSystemMessageClose = findViewById(R.id.ivSystemMessageClose);
        tvSystemMessageContent = findViewById(R.id.tvSystemMessageContent);
        ll_car_function = findViewById(R.id.ll_car_function);
        ll_lost_alarm = findViewById(R.id.ll_lost_alarm);
        ll_call_user_center = findViewById(R.id.ll_call_user_center);
        ll_call_user_center.setOnClickListener(this);
        iol_layout = findViewById(R.id.iol_layout);
        plan_one_recyclerview = findViewById(R.id.plan_one_recyclerview);
        plan_two_recyclerview = findViewById(R.id.plan_two_recyclerview);
        ll_charge_status_one = findViewById(R.id.ll_charge_status_one);
        ll_charge_status_two = findViewById(R.id.ll_charge_status_two);
        ll_odometer = findViewById(R.id.ll_odometer);
        total_oil_range = findViewById(R.id.total_oil_range);
        tv_oil = findViewById(R.id.tv_oil);
        elc_image = findViewById(R.id.elc_image);
        oil_image = findViewById(R.id.oil_image);
        elc_progress = findViewById(R.id.elc_progress);
        total_oil_progress = findViewById(R.id.total_oil_progress);
        ll_ro = findViewById(R.id.ll_ro);
        ll_ro_tab1 = findViewById(R.id.ll_ro_tab1);
        iv_ro_tab1 = findViewById(R.id.iv_ro_tab1);
        tv_ro_tab1 = findViewById(R.id.tv_ro_tab1);
        ll_ro_tab2 = findViewById(R.id.ll_ro_tab2);
        iv_ro_tab2 = findViewById(R.id.iv_ro_tab2);
        tv_ro_tab2 = findViewById(R.id.tv_ro_tab2);
        ll_ro_tab3 = findViewById(R.id.ll_ro_tab3);
        iv_ro_tab3 = findViewById(R.id.iv_ro_tab3);
        tv_ro_tab3 = findViewById(R.id.tv_ro_tab3);
        ll_ro_tab4 = findViewById(R.id.ll_ro_tab4);
        iv_ro_tab4 = findViewById(R.id.iv_ro_tab4);
        tv_ro_tab4 = findViewById(R.id.tv_ro_tab4);
        ll_ro_tab5 = findViewById(R.id.ll_ro_tab5);
        iv_ro_tab5 = findViewById(R.id.iv_ro_tab5);
        tv_ro_tab5 = findViewById(R.id.tv_ro_tab5);
        ll_ro_tab6 = findViewById(R.id.ll_ro_tab6);
        iv_ro_tab6 = findViewById(R.id.iv_ro_tab6);
        tv_ro_tab6 = findViewById(R.id.tv_ro_tab6);
        ll_ro_more = findViewById(R.id.ll_ro_more);
        line_tab1 = findViewById(R.id.line_tab1);
        line_tab2 = findViewById(R.id.line_tab2);
        line_tab3 = findViewById(R.id.line_tab3);
        line_tab4 = findViewById(R.id.line_tab4);
        line_tab5 = findViewById(R.id.line_tab5);
        line_tab6 = findViewById(R.id.line_tab6);
        ll_charging_plan = findViewById(R.id.ll_charging_plan);
        charging_plan_one = findViewById(R.id.charging_plan_one);
        default_plan_one = findViewById(R.id.default_plan_one);
        info_plan_one = findViewById(R.id.info_plan_one);
        charging_plan_two = findViewById(R.id.charging_plan_two);
        default_plan_two = findViewById(R.id.default_plan_two);
        info_plan_two = findViewById(R.id.info_plan_two);
        status_tag_two = findViewById(R.id.status_tag_two);
        status_tag_one = findViewById(R.id.status_tag_one);
        default_plan_one_title = findViewById(R.id.default_plan_one_title);
        default_plan_two_title = findViewById(R.id.default_plan_two_title);
        weekday_one = findViewById(R.id.weekday_one);
        time_one = findViewById(R.id.time_one);
        charging_full_one = findViewById(R.id.charging_full_one);
        status_one = findViewById(R.id.status_one);
        weekday_two = findViewById(R.id.weekday_two);
        time_two = findViewById(R.id.time_two);
        charging_full_two = findViewById(R.id.charging_full_two);
        status_two = findViewById(R.id.status_two);
        tire_info_layout = findViewById(R.id.tire_info_layout);
        tire_pressure_state = findViewById(R.id.tire_pressure_state);
        tire_pressure_default = findViewById(R.id.tire_pressure_default);
        tire_left_back_hint = findViewById(R.id.tire_left_back_hint);
        tire_right_back_hint = findViewById(R.id.tire_right_back_hint);
        tire_left_front_hint = findViewById(R.id.tire_left_front_hint);
        tire_right_front_hint = findViewById(R.id.tire_right_front_hint);
        tire_left_back_image = findViewById(R.id.tire_left_back_image);
        tire_right_back_image = findViewById(R.id.tire_right_back_image);
        tire_left_front_image = findViewById(R.id.tire_left_front_image);
        tire_right_front_image = findViewById(R.id.tire_right_front_image);
        charging_now_layout = findViewById(R.id.charging_now_layout);
        charging_now_image = findViewById(R.id.charging_now_image);
        iv_charging_plan_one = findViewById(R.id.iv_charging_plan_one);
        iv_charging_plan_two = findViewById(R.id.iv_charging_plan_two);
        charging_now_text = findViewById(R.id.charging_now_text);
        ll_vehicle_find = findViewById(R.id.ll_vehicle_find);
        mRefreshLL = findViewById(R.id.ll_map_refresh);
        mCarAddressTV = findViewById(R.id.tv_car_location_name);
        mUpdateTimeTV = findViewById(R.id.tv_car_update_time);
        mWalkTimeTV = findViewById(R.id.tv_walk_time);
        tv_drive_time = findViewById(R.id.tv_drive_time);
        mMapView = (MapView) findViewById(R.id.mv_map);
        mMapRefreshV = findViewById(R.id.fl_refresh);
        mMapBorder = findViewById(R.id.ll_map_border);
        mUpdateTimeLL = findViewById(R.id.ll_upload_time);
        mRefreshingTV = findViewById(R.id.tv_car_location_refreshing);
        mFailLL = findViewById(R.id.ll_uplate_fail);
        ll_walk_and_drive = findViewById(R.id.ll_walk_and_drive);
        mRefreshLL.setOnClickListener(this);
        mMapBorder.setOnClickListener(this);
        rl_msg.setOnClickListener(this);
        iol_layout.setOnClickListener(this);
        ll_car_list.setOnClickListener(this);
        tv_flow_service.setOnClickListener(this);
        ll_ro_tab1.setOnClickListener(this);
        ll_ro_tab2.setOnClickListener(this);
        ll_ro_tab3.setOnClickListener(this);
        ll_ro_tab4.setOnClickListener(this);
        ll_ro_tab5.setOnClickListener(this);
        ll_ro_tab6.setOnClickListener(this);
        ll_charging_plan.setOnClickListener(this);
        carSettingText.setOnClickListener(this);
        backImage.setOnClickListener(this);
        charging_now_layout.setOnClickListener(this);
        charging_plan_one.setOnClickListener(this);
        charging_plan_two.setOnClickListener(this);
        tire_info_layout.setOnClickListener(this);
        ll_ro_more.setOnClickListener(this);
        iv_homepage_car.setOnClickListener(this);
        ivSystemMessageClose.setOnClickListener(this);

        //offRoad
        tv_offroad_hint = findViewById(R.id.tv_offroad_hint);
        tv_road_title = findViewById(R.id.tv_road_title);
        tv_road_time = findViewById(R.id.tv_road_time);
        tv_tilt = findViewById(R.id.tv_tilt);
        tv_pitch = findViewById(R.id.tv_pitch);
        tv_low_ele = findViewById(R.id.tv_low_ele);
        tv_high_ele = findViewById(R.id.tv_high_ele);
        cl_offRoad = findViewById(R.id.cl_offRoad);
        cl_off_road_detail = findViewById(R.id.cl_off_road_detail);
        img_offroad = findViewById(R.id.img_offroad);
        findViewById(R.id.cl_offRoad).setOnClickListener(this);
        //DriveAlert
        cl_drive_alert = findViewById(R.id.cl_drive_alert);
        ll_drive_alert_overspeed = findViewById(R.id.ll_drive_alert_overspeed);
        iv_overspeed_switch = findViewById(R.id.iv_overspeed_switch);
        ll_drive_alert_curfew = findViewById(R.id.ll_drive_alert_curfew);
        iv_curfew_switch = findViewById(R.id.iv_curfew_switch);
        ll_drive_alert_geofence = findViewById(R.id.ll_drive_alert_geofence);
        iv_geofence_switch = findViewById(R.id.iv_geofence_switch);
        ll_drive_alert_valet_parking = findViewById(R.id.ll_drive_alert_valet_parking);
        iv_valet_parking_switch = findViewById(R.id.iv_valet_parking_switch);
        tv_valet_parking_distance = findViewById(R.id.tv_valet_parking_distance);

        cl_drive_alert.setOnClickListener(this);
        ll_drive_alert_overspeed.setOnClickListener(this);
        ll_drive_alert_curfew.setOnClickListener(this);
        ll_drive_alert_geofence.setOnClickListener(this);
        ll_drive_alert_valet_parking.setOnClickListener(this);
        iv_valet_parking_switch.setOnClickListener(this);
        //TripReport
        cl_trip_report = findViewById(R.id.cl_trip_report);
        cl_trip_view = findViewById(R.id.cl_trip_view);
        tv_trip_date = findViewById(R.id.tv_trip_date);
        tv_trip_distance = findViewById(R.id.tv_trip_distance);
        tv_trip_distance_unit = findViewById(R.id.tv_trip_distance_unit);
        tv_trip_report_time_1 = findViewById(R.id.tv_trip_report_time_1);
        tv_trip_report_time_2 = findViewById(R.id.tv_trip_report_time_2);
        iv_trip_report = findViewById(R.id.iv_trip_report);
        hsv_cards = findViewById(R.id.hsv_cards);
        health_layout = findViewById(R.id.health_layout);
        tv_health_state = findViewById(R.id.tv_health_state);
        tv_report_hint = findViewById(R.id.tv_report_hint);
        img_health_state = findViewById(R.id.img_health_state);
        health_layout.setOnClickListener(this);
        cl_trip_report.setOnClickListener(this);
        cl_trip_view.setOnClickListener(this);

        // The image height is only known after layout, so the listener removes itself on its first
        // call, stores the height and only then attaches the scroll listener, which uses that
        // height.
        iv_homepage_car_bg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                iv_homepage_car_bg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = iv_homepage_car_bg.getHeight();
                scrollview.setScrollViewListener(HomepageActivity.this);
            }
        });

        /**
         * 定位初始化
          */
        initMap();
    }


    @Override
    public void initData() {
        String[] perms = PERMISSION_READ_LOCATION;
        // Location permissions are requested once at start with code 20000; the results come back
        // through onRequestPermissionsResult to EasyPermissions.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // Ask for both permissions
            EasyPermissions.requestPermissions(this, "无法获取位置信息，请授权应用程序使用", 20000, perms);
        }
    }


    private void cardLoding() {
        // Each call replaces the stored animators; a card that is hidden gets null and is skipped
        // by cardLoadingFinish.
        animatorOil = loadAnimat(iol_layout, null, imgOilLoading);
        animatorTire = loadAnimat(tire_info_layout, null, imgTireLoading);
        animatorHealth = loadAnimat(health_layout, null, imgHealthLoading);
        animatorTrip = loadAnimat(cl_trip_report, flTripLoading, imgTripLoading);
        animatorAlert = loadAnimat(cl_drive_alert, flAlertLoading, imgAlertLoading);
    }

    /**
     * view1 is the card, view2 an optional overlay and view3 the spinner icon. Only a visible card
     * gets an animator: one full turn from 0 to 359 degrees every 3000 ms, repeated without end at
     * constant speed. Hidden cards return null and show nothing.
     */
    private ObjectAnimator loadAnimat(View view1, View view2, View view3) {
        if (view1.getVisibility() == View.VISIBLE) {

            view3.setVisibility(View.VISIBLE);
            if (view2 != null) {
                view2.setVisibility(View.VISIBLE);
            }
            ObjectAnimator animator = ObjectAnimator.ofFloat(view3, "rotation", 0f, 359f);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setDuration(3000);
            //设置插值器
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
            return animator;
        }
        return null;
    }


    /**
     * Every animator is ended, set to null and its spinner or overlay hidden, so a second call is
     * a no-op. Several callbacks call this, and whichever arrives first stops every card.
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
            // For the trip and alert cards only the overlay holding the spinner is hidden.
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
        // The shared loading indicator is shown first; car-detail, capability and error callbacks
        // hide it.
        showLoading();


        // The d2c token is only copied into preferences here; nothing in this method depends on
        // it.
        d2ctoken = (String) DataRoute.getInstance().getData("d2ctoken");
        if (!TextUtils.isEmpty(d2ctoken)) {
            TXSharedPreferencesUtils.setValue("d2ctoken", d2ctoken);
        }

        vin = (String) DataRoute.getInstance().getData("vin");
        // A vin from DataRoute wins and is saved; otherwise the stored vin is used. With neither,
        // the screen closes, because every later request needs a vin.
        if (!TextUtils.isEmpty(vin)) {
            TXSharedPreferencesUtils.setValue("vin", vin);
            currentCarVin = vin;
        } else {//当新窗口进来没有获取到Vin的时候,使用缓存的vin

            if (!TextUtils.isEmpty(TXSharedPreferencesUtils.getValue("vin"))) {
                vin = TXSharedPreferencesUtils.getValue("vin");
                currentCarVin = vin;
            } else {
                finish();
                return;
            }
        }

        // Both token and userid are needed. If either is missing, a token is fetched first
        // (getTokenSuc continues with initUserData) and the car info cache is cleared; otherwise
        // the car info request goes out directly.
        token = (String) DataRoute.getInstance().getData("token");
        userid = (String) DataRoute.getInstance().getData("userid");
        Log.w("MyLog-info", "userid: " + userid);
        // Tokens are only logged as "empty" or masked, never in clear.
        Log.w("MyLog-info", "token: " + (TextUtils.isEmpty(token) ? "empty" : "***"));
        Log.w("MyLog-info", "d2ctoken: " + (TextUtils.isEmpty(d2ctoken) ? "empty" : "***"));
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
        // Asks for the car info of the resolved vin; getCarInfoSuc continues the chain and
        // getCarInfoErr stops the spinners.
        Log.i("MyLog-info:", " userid:  " + DataRoute.getInstance().getData("userid") + "  vin : " + vin);
        Map<String, String> params = new HashMap<>();
        params.put("vin", vin);
        mPresenter.getCarInfo(params);
    }


    protected void initMap() {
        // The search client is shared by the reseller geocoding and the car address lookup.
        mTencentSearch = new TencentSearch(this);

        mTencentMap = mMapView.getMap();
        mTencentMap.getUiSettings().setZoomControlsEnabled(false);


        // The map's blue dot is fed by PersonLocationSource, which also stores mLocation for
        // distance and route lookups.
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

                // The same custom layout is used as the info window of every marker, whatever the
                // marker.
                LinearLayout popup = (LinearLayout) View.inflate(HomepageActivity.this, R.layout.custome_marker_info_layout, null);

                return popup;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });




        // Tapping the map opens the vehicle-finding page unless a command is running. During a
        // location refresh (mControlType 6) the toast tells the user the locating command is in
        // progress; other commands get the generic busy text.
        mTencentMap.setOnMapClickListener(new TencentMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng tencentLatLng) {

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
        // Without a token nothing can load, so the screen closes after the toast.
        finish();
    }

    @Override
    public void onReportInfo(BaseResponse<ReportListBean> response) {
        if (response.getCode() == 0) {
            ReportListBean reportBean = response.getData();
            if (reportBean != null) {
                curTripId = reportBean.getTripId();
                if (reportBean.getStartTime() != 0) {
                    cl_trip_view.setVisibility(View.VISIBLE);
                    tv_report_hint.setVisibility(View.GONE);

                    // The date is the today label or yyyy/MM/dd. Start and end use a 12-hour h:mm
                    // with an upper-case AM or PM, and the distance keeps one decimal; example:
                    // 7.26 shows as "7.3".
                    boolean isToday = DateTimeUtils.isToday(reportBean.getStartTime());
                    String dateStr = isToday ? "今天" : DateTimeUtils.getDateTime(reportBean.getStartTime(), "yyyy/MM/dd");
                    String startTime = DateTimeUtils.getDateTime(reportBean.getStartTime(), "h:mm");
                    String endTime = DateTimeUtils.getDateTime(reportBean.getEndTime(), "h:mm");
                    String startAMPM = DateTimeUtils.amOrPm(reportBean.getStartTime()).toUpperCase();
                    String endAMPM = DateTimeUtils.amOrPm(reportBean.getEndTime()).toUpperCase();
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

    @Override
    public void getSystemMessage(SystemMessageResponse systemMessageResponse) {
        // Stored id and show flag of the last message seen for this car; they decide below whether
        // a repeat of that message is shown.
        String messageId = TXSharedPreferencesUtils.getValue("SYSTEM_MESSAGE_ID" + vin);
        boolean isShow = TXSharedPreferencesUtils.getBoolean("SYSTEM_MESSAGE_IS_SHOW" + vin);
        // No messages at all hides the popup.
        if (systemMessageResponse == null || systemMessageResponse.getDatas() == null || systemMessageResponse.getDatas().isEmpty()) {
            ll_system_msg_pop.setVisibility(View.GONE);
            return;
        }
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The first message that has status 1, the brand literal and a current show window decides
        // the popup, and the method returns. A new id is stored with the flag set to true and
        // shown; the same id is shown only while the stored flag is still true. If no message
        // matches, the popup is hidden.
        for (SystemMessageResponse.DatasBean data : systemMessageResponse.getDatas()) {
            try {
                long currentTime = System.currentTimeMillis();
                long showStartTime = simple.parse(data.getShowStartTime()).getTime();
                long showEndTime = simple.parse(data.getShowEndTime()).getTime();
                // The show window is half-open on the device clock: from showStartTime inclusive
                // to showEndTime exclusive. Example: start 10:00:00 and end 12:00:00 shows it at
                // 10:00:00 and hides it from 12:00:00.
                if (1 == data.getStatus() && "ALFA".equals(data.getBrand()) && currentTime >= showStartTime && currentTime < showEndTime) {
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
                // A time that cannot be parsed ends the loop instead of trying later messages, and
                // the popup is then hidden below.
                break;
            }
        }
        ll_system_msg_pop.setVisibility(View.GONE);
    }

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

    private void findCarIntent() {
        // The "from" extra 15 and the reseller bean are the only data passed; the bean may still
        // be null if geocoding has not finished.
        Intent intent = new Intent(this, VFActivity.class);
        intent.putExtra("from", 15);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("reseller_bean",mResellerBean);
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Ids are checked one by one without else. Back, the message icon and the call-center
        // button are handled before the busy check, so they work while a command runs; everything
        // after that check is refused during a command.
        int id = view.getId();
        if (id == R.id.back_image) {
            finish();
        }
        if (id == R.id.rl_msg) {
            // The class is loaded by name at runtime. Any failure (class absent, no public no-arg
            // constructor, no showMsgListPage method) is caught and only printed.
            try {

                // The class is looked up once and cached; each click creates a new instance and
                // calls showMsgListPage on it.
                if (connectivitySDK == null) {
                    connectivitySDK = Class.forName("com.d2c.uniplugin_module.ConnectivitySDK");
                }
                Object instance = connectivitySDK.newInstance();
                Method method = connectivitySDK.getMethod("showMsgListPage");
                method.invoke(instance);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (id == R.id.ll_call_user_center) {
            // Dialing needs CALL_PHONE. Without it the permission is requested with code 10000,
            // and onPermissionsGranted dials once it is granted.
            if (EasyPermissions.hasPermissions(this, PERMISSION_CALL_PHONE)) {
                if (!TextUtils.isEmpty(carCenterPhone)) {
                    callPhone();
                } else {
                    ToastUtils.showUpdateToastNew(this, "获取号码失败, 请稍后再试", 1);
                }
            } else {
                EasyPermissions.requestPermissions(this, "联系呼叫中心需要获取拨打电话权限",
                        10000, PERMISSION_CALL_PHONE);
            }
        }
        // The busy gate: mHomeControlComplete is false from a command send until its result is
        // handled. The toast names the locating command when mControlType is 6.
        if (!mHomeControlComplete) {
            if (mControlType == 6)
                ToastUtils.showUpdateToastNew(this, "查找车辆位置命令执行中, 请等待", 1);
            else
                ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.title_error_controling), 1);
            return;
        }
        /**
         * 跳转车辆详情页面
         */
        if (id == R.id.iv_homepage_car) {
            // The car image opens the detail page with the current din and availability status.
            Intent carIntent = new Intent(this, CarDetailActivity.class);
            carIntent.putExtra("din", mCurCarDin);
            carIntent.putExtra("status", curCarStatus);
            startActivity(carIntent);
        }
        /**
         * 流量服务跳转页面
         */
        if (id == R.id.tv_flow_service) {
            startActivity(new Intent(this, FlowCarListActivity.class));
        }

        /**
         * 跳转车辆信息页面
         */
        if (id == R.id.tire_info_layout || id == R.id.iol_layout) {
            // The tire and oil cards open the same condition page; the health card below adds
            // toHealth so that page can pick its health view.
            startActivity(new Intent(HomepageActivity.this, VehicleConditionInfoActivity.class));
        }
        /**
         * 跳转当前行程详情页面
         */
        if (id == R.id.cl_trip_view) {
            Intent driveIntent = new Intent(this, DriveReportActivity.class);
            driveIntent.putExtra("curTripId", curTripId);
            startActivity(driveIntent);
        }
        /**
         * 健康度信息
         */
        if (id == R.id.health_layout) {
            Intent intent = new Intent(this, VehicleConditionInfoActivity.class);
            intent.putExtra("toHealth", true);
            startActivity(intent);
        }
        /**
         * 跳转历史行程详情页
         */
        if (id == R.id.cl_trip_report) {
            Intent driveIntent = new Intent(this, DriveReportActivity.class);
            driveIntent.putExtra("curTripId", curTripId);
            startActivity(driveIntent);
        }
        /**
         * 车控快捷按钮: 1、2、12 先弹出提示框, 其余直接校验PIN
         */
        if (id == R.id.ll_ro_tab1) {
            // Each slot takes its roId from the same index in mTabBeanList and remembers its icon
            // for the spinner. Lock (1), unlock (2) and roId 12 are confirmed by showRoDialog
            // first; every other roId goes straight to the PIN check with code 101.
            mControlType = mTabBeanList.get(0).getRoId();
            mCurLoadingIV = iv_ro_tab1;
            if (mControlType == 1 || mControlType == 2 ||
                    mControlType == 12) {
                showRoDialog();
            } else {
                checkPin(101);
            }
        }
        if (id == R.id.ll_ro_tab2) {
            // Same flow as slot one, for list index 1.
            mControlType = mTabBeanList.get(1).getRoId();
            mCurLoadingIV = iv_ro_tab2;
            if (mControlType == 1 || mControlType == 2 ||
                    mControlType == 12) {
                showRoDialog();
            } else {
                checkPin(101);
            }
        }
        if (id == R.id.ll_ro_tab3) {
            // Same flow, for list index 2.
            mControlType = mTabBeanList.get(2).getRoId();
            mCurLoadingIV = iv_ro_tab3;
            if (mControlType == 1 || mControlType == 2 ||
                    mControlType == 12) {
                showRoDialog();
            } else {
                checkPin(101);
            }
        }
        if (id == R.id.ll_ro_tab4) {
            // Same flow, for list index 3.
            mControlType = mTabBeanList.get(3).getRoId();
            mCurLoadingIV = iv_ro_tab4;
            if (mControlType == 1 || mControlType == 2 ||
                    mControlType == 12) {
                showRoDialog();
            } else {
                checkPin(101);
            }
        }
        if (id == R.id.ll_ro_tab5) {
            // Same flow, for list index 4.
            mControlType = mTabBeanList.get(4).getRoId();
            mCurLoadingIV = iv_ro_tab5;
            if (mControlType == 1 || mControlType == 2 ||
                    mControlType == 12) {
                showRoDialog();
            } else {
                checkPin(101);
            }
        }
        if (id == R.id.ll_ro_tab6) {
            // Same flow, for list index 5; this slot is only visible when the list has six
            // entries.
            mControlType = mTabBeanList.get(5).getRoId();
            mCurLoadingIV = iv_ro_tab6;
            if (mControlType == 1 || mControlType == 2 ||
                    mControlType == 12) {
                showRoDialog();
            } else {
                checkPin(101);
            }
        }
        // The extended control page gets the vin and the stop-engine state. It returns with code
        // 100, and onActivityResult then redraws the tabs from the stored lists with
        // setRoView(false).
        if (id == R.id.ll_ro_more) {//进入更多车控界面
            Intent intent = new Intent(this, RoControlActivity.class);
            intent.putExtra("currentCarVin", currentCarVin);
            intent.putExtra("canClick", canClick);
            startActivityForResult(intent, 100);
        }
        if (id == R.id.charging_now_layout) {
            // chargingNow makes its own busy, data and plug checks before any PIN prompt.
            chargingNow();
        }
        if (id == R.id.ll_charging_plan || id == R.id.charging_plan_one || id == R.id.charging_plan_two) {
            Intent intent = new Intent(this, ChargingPlanActivity.class);
            intent.putExtra("data", chargingPlanDataBean);
            startActivity(intent);
        }
        if (id == R.id.ll_car_list) {
            startActivity(new Intent(this, CarListActivity.class));
        }
        if (id == R.id.car_setting_text) {
            Intent intent = new Intent(this, UserActivity.class);
            startActivity(intent);
        }
        if (id == R.id.ll_map_refresh) {
            // A location refresh is PIN-checked with code 103, which leads to
            // handleMapRefreshClick.
            checkPin(103);
        }
        if (id == R.id.ll_map_border) {
            // At this point the busy gate above has already passed, so this opens the
            // vehicle-finding page.
            if (mHomeControlComplete) {
                findCarIntent();
            } else {
                ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.title_error_controling), 1);
            }
        }
        if (id == R.id.cl_offRoad) {//越野页面入口
            Intent intent = new Intent(this, OffRoadPagesListActivity.class);
            startActivity(intent);
        }

        // 驾驶警报
        if (id == R.id.cl_drive_alert) {
            // Each drive-alert entry repeats the busy check and opens the drive-alert type page.
            if (!mHomeControlComplete) {
                ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.title_error_controling), 1);
                return;
            }
            Intent intent = new Intent(this, DriveAlterTypeActivity.class);
            startActivity(intent);
        }

        // 驾驶警报 - 超速提醒
        if (id == R.id.ll_drive_alert_overspeed) {
            if (!mHomeControlComplete) {
                ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.title_error_controling), 1);
                return;
            }
            Intent intent = new Intent(this, DriveAlterTypeActivity.class);
            startActivity(intent);
        }

        // 驾驶警报 - 行驶宵禁
        if (id == R.id.ll_drive_alert_curfew) {
            if (!mHomeControlComplete) {
                ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.title_error_controling), 1);
                return;
            }
            Intent intent = new Intent(this, DriveAlterTypeActivity.class);
            startActivity(intent);
        }

        // 驾驶警报 - 电子围栏
        if (id == R.id.ll_drive_alert_geofence) {
            if (!mHomeControlComplete) {
                ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.title_error_controling), 1);
                return;
            }
            Intent intent = new Intent(this, DriveAlterTypeActivity.class);
            startActivity(intent);
        }

        // 驾驶警报 - 代驾停车
        if (id == R.id.ll_drive_alert_valet_parking) {
            if (!mHomeControlComplete) {
                ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.title_error_controling), 1);
                return;
            }
            Intent intent = new Intent(this, DriveAlterTypeActivity.class);
            startActivity(intent);
        }

        // 驾驶警报 - 代驾停车设置
        if (id == R.id.iv_valet_parking_switch) {
            // The valet switch toggles directly only when a valet config exists; otherwise the
            // user is sent to the drive-alert page to set one up. The toggle runs after the PIN
            // check with code 105.
            if (!mHomeControlComplete) {
                ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.title_error_controling), 1);
                return;
            }

            if (valet == null) {
                Intent intent = new Intent(this, DriveAlterTypeActivity.class);
                startActivity(intent);
                return;
            }

            checkPin(105);
        }

    }

    /**
     * 立即充电: 已插充电枪且当前未在充电时校验PIN
     */
    private void chargingNow() {
        // The order of checks decides the message: busy first, then missing charging data, then
        // the plug state. A plugged car that is already charging gets neither a command nor a
        // toast.
        if (!mHomeControlComplete) {
            ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.title_error_controling), 1);
            return;
        }

        if (chargingPlanDataBean == null) {
            ToastUtils.showUpdateToastNew(this, "获取充电状态数据异常", 1);
            return;
        }

        if (isPluggedIn) {
            if (!TextUtils.equals(mChargeStatus, "CHARGING")) {
                checkPin(102);
            }
        } else
            ToastUtils.showUpdateToastNew(this, "未插充电枪", 1);
    }

    private void handleMapRefreshClick() {
        // Type 6 and the busy flag are set before the request, so taps during the refresh show the
        // locating toast and no second command can start.
        if (mHomeControlComplete) {
            mControlType = 6;
            mHomeControlComplete = false;
            sendCarLocationUpdateReqeuest();
        } else {
            ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.title_error_controling), 1);
        }
    }

    private void sendCarLocationUpdateReqeuest() {
        // Labels are reset to placeholders and the refresh overlay is shown; carPositonUpdateSuc
        // then starts polling with the returned request id.
        mRefreshingTV.setVisibility(View.VISIBLE);
        mFailLL.setVisibility(View.GONE);
        mRefreshingTV.setText(R.string.title_home_location_reload_loading);
        mCarAddressTV.setText("");
        mUpdateTimeTV.setText(" --");
        mWalkTimeTV.setText("--分钟");
        tv_drive_time.setText("--分钟");
        mMapRefreshV.setVisibility(View.VISIBLE);
        mPresenter.carPositonUpdate();
    }

    /**
     * 101: 车控操作
     * 102: 启动充电
     * 103: 地址定位
     * 105: 代驾停车
     *
     * @param controlType 控车类型
     */
    private void checkPin(int controlType) {
        // UIUtil.isCheckPin decides whether a PinCheckDialog is shown first; its callback runs the
        // action once the PIN is accepted. Both paths handle 103, 105 and 102 the same way.
        // Without the dialog, only 101 reaches the command; other codes do nothing there.
        if (UIUtil.isCheckPin()) {
            new PinCheckDialog(() -> {
                // 103 refreshes the location, 105 turns valet parking on and 102 sends the
                // immediate-charge command. Any other code in this branch animates mCurLoadingIV
                // and sends the vehicle command.
                if (controlType == 103) {
                    handleMapRefreshClick();
                } else if (controlType == 105) {
                    setValetParkingRequest(true);
                } else if (controlType == 102) {
                    sendImmediateCharge();
                } else {
                    loadingAnimation(mCurLoadingIV);
                    requestRoOperate();
                }
            }).
                    show(getFragmentManager(), "");
        } else {
            if (controlType == 103) {
                handleMapRefreshClick();
            } else if (controlType == 105) {
                setValetParkingRequest(true);
            } else if (controlType == 102) {
                sendImmediateCharge();
            } else {
                // Without a PIN check, 101 sends the vehicle command.
                if (controlType == 101) {
                    loadingAnimation(mCurLoadingIV);
                    requestRoOperate();
                    Log.i("HomepageActivity_TAG", "mControlType: click " + mControlType);
                }
            }
        }

    }

    private void sendImmediateCharge() {
        // The charge command uses its own control type, so polling and the result bar treat it
        // apart from the quick tabs. The busy flag is raised before the request.
        mControlType = RO_CHARGING_TYPE;
        mHomeControlComplete = false;
        loadingChargeAnimation(charging_now_image);
        mPresenter.immediateCharge();
    }

    private void showRoDialog() {
        // Lock gets the doors-closed warning, while unlock and roId 12 get the stay-near-the-car
        // warning. Any other type would show an empty dialog, but onClick only routes these three
        // here.
        String content;
        if (1 == mControlType) {
            content = "请务必在车门全部关闭的状态下执行上锁操作，以免造成财产损失。";
        } else if ((2 == mControlType) || (12 == mControlType)) {
            content = "请确保您在车辆附近，以免造成财产损失。";
        } else {
            content = "";
        }
        CustomeDialogUtils.showDialog("提示", content, "确定", "取消", new GeneralHintDialog.OnClickRightListener() {
                    @Override
                    public void onClickRightListener() {
                        // Confirming continues with the PIN check for a quick command; cancel does
                        // nothing.
                        checkPin(101);
                    }
                },
                new GeneralHintDialog.OnClickLeftListener() {
                    @Override
                    public void onClickLeftListener() {
                    }
                }
        ).
                show(getFragmentManager(), "");
    }

    /**
     * 展示tab按钮
     */
    private void setRoView(boolean isEnable) {
        // Three steps: pick the tab list (cached split or rebuilt), update the stop-engine entry
        // from the stored start time, then fill the slots. isEnable decides whether a rebuild for
        // a PARENT3 car writes the lists back to storage.
        Log.i("HomepageActivity_TAG", "进入setRoView()");
        // The "more" button exists only for PARENT3 cars; without it, the divider after the last
        // visible slot is hidden further down.
        ll_ro_more.setVisibility(CarInfoManager.isPARENT3 ? View.VISIBLE : View.GONE);

        // The same list object is reused and cleared, so every slot handler keeps reading the
        // current entries.
        if (mTabBeanList == null) {
            mTabBeanList = new ArrayList<>();
        }
        mTabBeanList.clear();
        Log.i("currentCarVin:", "  -  " + currentCarVin);
        //所有tab列表
        List<TabBean> all = DataOperateUtil.currentHomeRoList();

        //本地缓存列表
        List<TabBean> homeLocal = DataOperateUtil.getListData(this, currentCarVin + "HOME_RO", TabBean.class);
        // Both per-car stored lists must be non-empty, and together they must hold the same roIds
        // as the full list, for the stored home order to be used. Any other state rebuilds the
        // list through updateLocaltabs.
        List<TabBean> elseLocal = DataOperateUtil.getListData(this, currentCarVin + "ELSE_RO", TabBean.class);

        if (homeLocal != null && homeLocal.size() > 0 && elseLocal != null && elseLocal.size() > 0) { //缓存不空
            if (compareRoIds(homeLocal, elseLocal, all)) {//对比和结果相等
                mTabBeanList.addAll(homeLocal);
            } else {//对比和结果不相等
                updateLocaltabs(isEnable, all);
            }
        } else {
            updateLocaltabs(isEnable, all);

        }

        //远程关闭发动机tab(roId为5)：根据上次启动发动机时间设置是否可点击
        if (!mTabBeanList.isEmpty()) {
            // The stored value has the form "<start millis>-<vin>". The part before the first dash
            // is the start time; a start less than 15 minutes (900,000 ms) ago enables stop-engine
            // and restarts the countdown. Example: started 10 minutes ago gives 600,000 < 900,000,
            // so the tab is enabled with 300 s left. The "0-<vin>" written after a stop is always
            // outside the window.
            for (int i = 0; i < mTabBeanList.size(); i++) {
                if (mTabBeanList.get(i).getRoId() == 5) {
                    String lastStartEngine = TXSharedPreferencesUtils.getValue(currentCarVin + "-lastStartEngineTime");
                    if (!TextUtils.isEmpty(lastStartEngine) && lastStartEngine.contains("-")) {
                        String[] idAndVersionArr = lastStartEngine.split("-");
                        long lastTime = Long.parseLong(idAndVersionArr[0]);
                        String lastVersion = idAndVersionArr[1];
                        canClick = System.currentTimeMillis() - lastTime < 15 * 60 * 1000 ? true : false;
                        if (canClick) {
                            startTimeTask(lastTime);//开启计时
                            mTabBeanList.get(i).setImgId(R.mipmap.icon_ro_close_engine);
                            mTabBeanList.get(i).setCanClick(true);
                        } else {
                            mTabBeanList.get(i).setImgId(R.mipmap.icon_ro_cannot_close_engine);
                            mTabBeanList.get(i).setCanClick(false);
                        }
                    } else {
                        canClick = false;
                        mTabBeanList.get(i).setImgId(R.mipmap.icon_ro_cannot_close_engine);
                        mTabBeanList.get(i).setCanClick(false);
                    }
                }
            }

            // All dividers are shown first; each size branch then hides only the divider after its
            // last slot when there is no "more" button.
            line_tab1.setVisibility(View.VISIBLE);
            line_tab2.setVisibility(View.VISIBLE);
            line_tab3.setVisibility(View.VISIBLE);
            line_tab4.setVisibility(View.VISIBLE);
            line_tab5.setVisibility(View.VISIBLE);
            line_tab6.setVisibility(View.VISIBLE);
            // One branch per list size from 1 to 6: each fills the used slots with icon and text
            // and hides the rest. Six tabs use text size 10 instead of 12 so they fit. A size
            // outside 1 to 6 leaves the slots as they were.
            if (mTabBeanList.size() == 1) {
                iv_ro_tab1.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(0).getRoId(), true));
                tv_ro_tab1.setText(mTabBeanList.get(0).getText());
                tv_ro_tab1.setTextColor(getResources().getColor(R.color.white));
                tv_ro_tab1.setTextSize(12);

                ll_ro_tab2.setVisibility(View.GONE);
                ll_ro_tab3.setVisibility(View.GONE);
                ll_ro_tab4.setVisibility(View.GONE);
                ll_ro_tab5.setVisibility(View.GONE);
                ll_ro_tab6.setVisibility(View.GONE);

                // Each branch then restyles the slot holding roId 5 from canClick: enabled or not,
                // the close or cannot-close icon, and white or 80 % white text. The chain of
                // else-ifs styles only the first such slot.
                if (mTabBeanList.get(0).getRoId() == 5) {
                    ll_ro_tab1.setEnabled(canClick);
                    iv_ro_tab1.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab1.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                }

                // With one tab and no "more" button, the divider after slot one would have nothing
                // to its right.
                if (!CarInfoManager.isPARENT3) {
                    line_tab1.setVisibility(View.GONE);
                }

            } else if (mTabBeanList.size() == 2) {
                iv_ro_tab1.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(0).getRoId(), true));
                tv_ro_tab1.setText(mTabBeanList.get(0).getText());
                tv_ro_tab1.setTextColor(getResources().getColor(R.color.white));
                tv_ro_tab1.setTextSize(12);

                iv_ro_tab2.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(1).getRoId(), true));
                tv_ro_tab2.setText(mTabBeanList.get(1).getText());
                tv_ro_tab2.setTextColor(getResources().getColor(R.color.white));
                tv_ro_tab2.setTextSize(12);

                ll_ro_tab2.setVisibility(View.VISIBLE);
                ll_ro_tab3.setVisibility(View.GONE);
                ll_ro_tab4.setVisibility(View.GONE);
                ll_ro_tab5.setVisibility(View.GONE);
                ll_ro_tab6.setVisibility(View.GONE);

                if (mTabBeanList.get(0).getRoId() == 5) {
                    ll_ro_tab1.setEnabled(canClick);
                    iv_ro_tab1.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab1.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                } else if (mTabBeanList.get(1).getRoId() == 5) {
                    ll_ro_tab2.setEnabled(canClick);
                    iv_ro_tab2.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab2.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                }

                if (!CarInfoManager.isPARENT3) {
                    line_tab2.setVisibility(View.GONE);
                }

            } else if (mTabBeanList.size() == 3) {
                iv_ro_tab1.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(0).getRoId(), true));
                tv_ro_tab1.setText(mTabBeanList.get(0).getText());
                tv_ro_tab1.setTextColor(getResources().getColor(R.color.white));
                tv_ro_tab1.setTextSize(12);

                iv_ro_tab2.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(1).getRoId(), true));
                tv_ro_tab2.setText(mTabBeanList.get(1).getText());
                tv_ro_tab2.setTextColor(getResources().getColor(R.color.white));
                tv_ro_tab2.setTextSize(12);

                iv_ro_tab3.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(2).getRoId(), true));
                tv_ro_tab3.setText(mTabBeanList.get(2).getText());
                tv_ro_tab3.setTextColor(getResources().getColor(R.color.white));
                tv_ro_tab3.setTextSize(12);

                ll_ro_tab2.setVisibility(View.VISIBLE);
                ll_ro_tab3.setVisibility(View.VISIBLE);
                ll_ro_tab4.setVisibility(View.GONE);
                ll_ro_tab5.setVisibility(View.GONE);
                ll_ro_tab6.setVisibility(View.GONE);

                if (mTabBeanList.get(0).getRoId() == 5) {
                    ll_ro_tab1.setEnabled(canClick);
                    iv_ro_tab1.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab1.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                } else if (mTabBeanList.get(1).getRoId() == 5) {
                    ll_ro_tab2.setEnabled(canClick);
                    iv_ro_tab2.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab2.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                } else if (mTabBeanList.get(2).getRoId() == 5) {
                    ll_ro_tab3.setEnabled(canClick);
                    iv_ro_tab3.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab3.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                }

                if (!CarInfoManager.isPARENT3) {
                    line_tab3.setVisibility(View.GONE);
                }
            } else if (mTabBeanList.size() == 4) {
                iv_ro_tab1.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(0).getRoId(), true));
                tv_ro_tab1.setText(mTabBeanList.get(0).getText());
                tv_ro_tab1.setTextColor(getResources().getColor(R.color.white));
                tv_ro_tab1.setTextSize(12);

                iv_ro_tab2.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(1).getRoId(), true));
                tv_ro_tab2.setText(mTabBeanList.get(1).getText());
                tv_ro_tab2.setTextColor(getResources().getColor(R.color.white));
                tv_ro_tab2.setTextSize(12);

                iv_ro_tab3.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(2).getRoId(), true));
                tv_ro_tab3.setText(mTabBeanList.get(2).getText());
                tv_ro_tab3.setTextColor(getResources().getColor(R.color.white));
                tv_ro_tab3.setTextSize(12);

                iv_ro_tab4.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(3).getRoId(), true));
                tv_ro_tab4.setText(mTabBeanList.get(3).getText());
                tv_ro_tab4.setTextColor(getResources().getColor(R.color.white));
                tv_ro_tab4.setTextSize(12);

                ll_ro_tab2.setVisibility(View.VISIBLE);
                ll_ro_tab3.setVisibility(View.VISIBLE);
                ll_ro_tab4.setVisibility(View.VISIBLE);
                ll_ro_tab5.setVisibility(View.GONE);
                ll_ro_tab6.setVisibility(View.GONE);

                if (mTabBeanList.get(0).getRoId() == 5) {
                    ll_ro_tab1.setEnabled(canClick);
                    iv_ro_tab1.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab1.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                } else if (mTabBeanList.get(1).getRoId() == 5) {
                    ll_ro_tab2.setEnabled(canClick);
                    iv_ro_tab2.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab2.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                } else if (mTabBeanList.get(2).getRoId() == 5) {
                    ll_ro_tab3.setEnabled(canClick);
                    iv_ro_tab3.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab3.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                } else if (mTabBeanList.get(3).getRoId() == 5) {
                    ll_ro_tab4.setEnabled(canClick);
                    iv_ro_tab4.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab4.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                }

                if (!CarInfoManager.isPARENT3) {
                    line_tab4.setVisibility(View.GONE);
                }

            } else if (mTabBeanList.size() == 5) {
                iv_ro_tab1.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(0).getRoId(), true));
                tv_ro_tab1.setText(mTabBeanList.get(0).getText());
                tv_ro_tab1.setTextColor(getResources().getColor(R.color.white));
                tv_ro_tab1.setTextSize(12);

                iv_ro_tab2.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(1).getRoId(), true));
                tv_ro_tab2.setText(mTabBeanList.get(1).getText());
                tv_ro_tab2.setTextColor(getResources().getColor(R.color.white));
                tv_ro_tab2.setTextSize(12);

                iv_ro_tab3.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(2).getRoId(), true));
                tv_ro_tab3.setText(mTabBeanList.get(2).getText());
                tv_ro_tab3.setTextColor(getResources().getColor(R.color.white));
                tv_ro_tab3.setTextSize(12);

                iv_ro_tab4.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(3).getRoId(), true));
                tv_ro_tab4.setText(mTabBeanList.get(3).getText());
                tv_ro_tab4.setTextColor(getResources().getColor(R.color.white));
                tv_ro_tab4.setTextSize(12);

                iv_ro_tab5.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(4).getRoId(), true));
                tv_ro_tab5.setText(mTabBeanList.get(4).getText());
                tv_ro_tab5.setTextColor(getResources().getColor(R.color.white));
                tv_ro_tab5.setTextSize(12);

                ll_ro_tab2.setVisibility(View.VISIBLE);
                ll_ro_tab3.setVisibility(View.VISIBLE);
                ll_ro_tab4.setVisibility(View.VISIBLE);
                ll_ro_tab5.setVisibility(View.VISIBLE);
                ll_ro_tab6.setVisibility(View.GONE);

                if (mTabBeanList.get(0).getRoId() == 5) {
                    ll_ro_tab1.setEnabled(canClick);
                    iv_ro_tab1.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab1.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                } else if (mTabBeanList.get(1).getRoId() == 5) {
                    ll_ro_tab2.setEnabled(canClick);
                    iv_ro_tab2.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab2.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                } else if (mTabBeanList.get(2).getRoId() == 5) {
                    ll_ro_tab3.setEnabled(canClick);
                    iv_ro_tab3.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab3.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                } else if (mTabBeanList.get(3).getRoId() == 5) {
                    ll_ro_tab4.setEnabled(canClick);
                    iv_ro_tab4.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab4.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                } else if (mTabBeanList.get(4).getRoId() == 5) {
                    ll_ro_tab5.setEnabled(canClick);
                    iv_ro_tab5.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab5.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                }

                if (!CarInfoManager.isPARENT3) {
                    line_tab5.setVisibility(View.GONE);
                }
            } else if (mTabBeanList.size() == 6) {
                iv_ro_tab1.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(0).getRoId(), true));
                tv_ro_tab1.setText(mTabBeanList.get(0).getText());
                // The six-slot layout sets a smaller text size before the color; every other
                // branch uses 12.
                tv_ro_tab1.setTextSize(10);
                tv_ro_tab1.setTextColor(getResources().getColor(R.color.white));

                iv_ro_tab2.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(1).getRoId(), true));
                tv_ro_tab2.setText(mTabBeanList.get(1).getText());
                tv_ro_tab2.setTextSize(10);
                tv_ro_tab2.setTextColor(getResources().getColor(R.color.white));

                iv_ro_tab3.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(2).getRoId(), true));
                tv_ro_tab3.setText(mTabBeanList.get(2).getText());
                tv_ro_tab3.setTextSize(10);
                tv_ro_tab3.setTextColor(getResources().getColor(R.color.white));

                iv_ro_tab4.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(3).getRoId(), true));
                tv_ro_tab4.setText(mTabBeanList.get(3).getText());
                tv_ro_tab4.setTextSize(10);
                tv_ro_tab4.setTextColor(getResources().getColor(R.color.white));

                iv_ro_tab5.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(4).getRoId(), true));
                tv_ro_tab5.setText(mTabBeanList.get(4).getText());
                tv_ro_tab5.setTextSize(10);
                tv_ro_tab5.setTextColor(getResources().getColor(R.color.white));

                iv_ro_tab6.setImageResource(UIUtil.setRoImageResource(mTabBeanList.get(5).getRoId(), true));
                tv_ro_tab6.setText(mTabBeanList.get(5).getText());
                tv_ro_tab6.setTextSize(10);
                tv_ro_tab6.setTextColor(getResources().getColor(R.color.white));

                ll_ro_tab2.setVisibility(View.VISIBLE);
                ll_ro_tab3.setVisibility(View.VISIBLE);
                ll_ro_tab4.setVisibility(View.VISIBLE);
                ll_ro_tab5.setVisibility(View.VISIBLE);
                ll_ro_tab6.setVisibility(View.VISIBLE);

                // In the six-tab layout the slot holding roId 5 follows canClick.
                if (mTabBeanList.get(0).getRoId() == 5) {
                    // Same canClick styling as the smaller layouts, checked from slot one to slot
                    // six.
                    ll_ro_tab1.setEnabled(canClick);
                    iv_ro_tab1.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab1.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                } else if (mTabBeanList.get(1).getRoId() == 5) {
                    ll_ro_tab2.setEnabled(canClick);
                    iv_ro_tab2.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab2.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                } else if (mTabBeanList.get(2).getRoId() == 5) {
                    ll_ro_tab3.setEnabled(canClick);
                    iv_ro_tab3.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab3.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                } else if (mTabBeanList.get(3).getRoId() == 5) {
                    ll_ro_tab4.setEnabled(canClick);
                    iv_ro_tab4.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab4.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                } else if (mTabBeanList.get(4).getRoId() == 5) {
                    ll_ro_tab5.setEnabled(canClick);
                    iv_ro_tab5.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab5.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                } else if (mTabBeanList.get(5).getRoId() == 5) {
                    ll_ro_tab6.setEnabled(canClick);
                    iv_ro_tab6.setImageResource(canClick ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab6.setTextColor(canClick ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_80ffffff));
                }

                if (!CarInfoManager.isPARENT3) {
                    line_tab6.setVisibility(View.GONE);
                }
            }
        }
    }

    private boolean compareRoIds(List<TabBean> beanList1, List<TabBean> beanList2, List<TabBean> currentTabList) {
        // Compares roIds as sets: order and duplicates are ignored. Example: stored [1,2,3] and
        // [4,5] against all [1,2,3,4,5] gives true; if all also held 7, it gives false and the
        // tabs are rebuilt.
        List<Integer> mOriginDataList = new ArrayList<>();
        List<Integer> mCurrentDataList = new ArrayList<>();
        for (TabBean tabBean : beanList1) {
            mOriginDataList.add(tabBean.getRoId());
        }
        for (TabBean tabBean : beanList2) {
            mOriginDataList.add(tabBean.getRoId());
        }
        for (TabBean tabBean : currentTabList) {
            mCurrentDataList.add(tabBean.getRoId());
        }
        return mCurrentDataList.containsAll(mOriginDataList) && mOriginDataList.containsAll(mCurrentDataList);
    }

    private void updateLocaltabs(boolean updateLocal, List<TabBean> beanList) {
        // For PARENT3 cars with updateLocal, the full list is split and both parts stored per vin;
        // without updateLocal, the stored home list is loaded. Other cars show the full list and
        // nothing is stored.
        if (CarInfoManager.isPARENT3) {
            if (updateLocal) {
                if (beanList.isEmpty()) {
                    // An empty full list still writes an empty home list, and the other list is
                    // left as stored.
                    mTabBeanList.addAll(beanList);
                    DataOperateUtil.saveListData(this, currentCarVin + "HOME_RO", mTabBeanList);
                } else {
                    // first three tabs go to the home list, the next four to the other list
                    List<TabBean> mTabList = new ArrayList<>();
                    // Indexes 0–2 go to the home list and 3–6 to the other list; entries from
                    // index 7 on are in neither. Example: eight tabs store three and four, and the
                    // eighth is dropped.
                    for (int i = 0; i < beanList.size(); i++) {
                        if (i == 0) {
                            mTabBeanList.add(beanList.get(0));
                        } else if (i == 1) {
                            mTabBeanList.add(beanList.get(1));
                        } else if (i == 2) {
                            mTabBeanList.add(beanList.get(2));
                        } else if (i == 3) {
                            mTabList.add(beanList.get(3));
                        } else if (i == 4) {
                            mTabList.add(beanList.get(4));
                        } else if (i == 5) {
                            mTabList.add(beanList.get(5));
                        } else if (i == 6) {
                            mTabList.add(beanList.get(6));
                        }
                    }
                    DataOperateUtil.saveListData(this, currentCarVin + "HOME_RO", mTabBeanList);
                    DataOperateUtil.saveListData(this, currentCarVin + "ELSE_RO", mTabList);
                }
            } else {
                // Loads the home list stored for this car through DataOperateUtil.
                mTabBeanList.addAll(DataOperateUtil.homeRoList(this, currentCarVin));
            }
        } else {
            // Cars without PARENT3 always show the full list, unchanged by stored lists.
            mTabBeanList.addAll(beanList);
        }
    }

    private void handleCarListResponse(BaseResponse<CarListResponse> carListResponseBaseResponse) {
        // The vehicle list is saved through VehiclelInfoUtils before the current car is picked.
        CarListResponse data = carListResponseBaseResponse.getData();
        int numOfTotalCars = data.getNumOfTotalCars();
        VehiclelInfoUtils.getInstance().saveVehicleInfo(data);
        // With a single car, the current din comes from the response, and the first car gives the
        // engine type and vin. Its image URL and the behavior vin are only taken when
        // availableStatus is 2 or 3. An empty car list returns before BehaviorConstant.din is set.
        if (numOfTotalCars == 1) {
            mCurCarDin = carListResponseBaseResponse.getData().getIovCurrentVehicle();
            if (data.getCarList() == null || data.getCarList().size() == 0) {
                return;
            }
            CarListResponse.CarListBean carListBean = data.getCarList().get(0);
            ReportConstant.ENGINE_TYPE = carListResponseBaseResponse.getData().getCarList().get(0).getEngineType();
            this.currentCarVin = carListBean.getVin();
            int availableStatus = carListBean.getAvailableStatus();
            if (availableStatus == 2 || availableStatus == 3) {
                mCarImageUrl = carListBean.getCarTypeImageUrl();
                BehaviorConstant.vin = carListBean.getVin();
            }
        } else if (!TextUtils.isEmpty(mCurCarDin = data.getIovCurrentVehicle())) {
            List<CarListResponse.CarListBean> carListBeans = data.getCarList();
            for (int i = 0; i < carListBeans.size(); i++) {
                CarListResponse.CarListBean carListBean = carListBeans.get(i);
                if (carListBean.getDin().equals(mCurCarDin)) {
                    this.currentCarVin = carListBean.getVin();
                    this.mCarImageUrl = carListBean.getCarTypeImageUrl();
                    BehaviorConstant.vin = carListBean.getVin();
                    ReportConstant.ENGINE_TYPE = carListBean.getEngineType();
                }
            }
        }
        BehaviorConstant.din = mCurCarDin;
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The title background fades in with the scroll: alpha = 255 × y / imageHeight, clamped at
        // 0 and 255. Example: imageHeight 600 and y 150 give 63.75, cast to 63.
        if (y <= 0) {
            rl_title.setBackgroundColor(Color.argb((int) 0, 28, 31, 42));
        } else if (y > 0 && y <= imageHeight) {
            float scale = (float) y / imageHeight;
            float alpha = (255 * scale);
            rl_title.setBackgroundColor(Color.argb((int) alpha, 28, 31, 42));
        } else {
            rl_title.setBackgroundColor(Color.argb((int) 255, 28, 31, 42));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 returns from the extended control page, whose changes are read back from storage
        // without rewriting them.
        if (requestCode == 100) {
            setRoView(false);
        } else if (requestCode == 103) {
            // For 103 and 105, a cancelled result runs the location refresh or the valet toggle
            // directly.
            if (resultCode == RESULT_CANCELED) {
                handleMapRefreshClick();
            }
        } else if (requestCode == 105) {
            if (resultCode == RESULT_CANCELED) {
                setValetParkingRequest(true);
            }
        } else if (requestCode == 10086) {
            // RESULT_OK closes the screen; any other result requests the car detail below.
            if (resultCode == RESULT_OK) {
                // 10086 comes from the PIN setup page started in checkExistSuc. Success closes
                // this screen; any other result continues loading the car detail.
                finish();
                return;
            }
            String din = (String) DataRoute.getInstance().getData("din");
            mPresenter.getCarDetail(din);
        }

    }

    //设置代客泊车
    private void setValetParkingRequest(Boolean modeNotify) {
        // The new valet setting copies the stored entity. When modeNotify is true, a missing name,
        // zero radius or missing unit gets a default (the escaped name literal, 0.5 and
        // "KILOMETERS"). The active flag is always the opposite of the stored one, so each call
        // toggles it. setBehaviorStatus handles the answer.
        showLoading();
        BehaviorValetEntity valetEntity = new BehaviorValetEntity();
        if (modeNotify && TextUtils.isEmpty(BehaviorInfoManager.getInstance().getValetEntity().getName())) {
            valetEntity.setName("\u4ee3\u5ba2\u6cca\u8f66");
        } else {
            valetEntity.setName(BehaviorInfoManager.getInstance().getValetEntity().getName());
        }

        if (modeNotify && BehaviorInfoManager.getInstance().getValetEntity().getRadius() == 0) {
            valetEntity.setRadius(0.5f);
        } else {
            valetEntity.setRadius(BehaviorInfoManager.getInstance().getValetEntity().getRadius());
        }

        if (modeNotify && TextUtils.isEmpty(BehaviorInfoManager.getInstance().getValetEntity().getRadiusUnits())) {
            valetEntity.setRadiusUnits("KILOMETERS");
        } else {
            valetEntity.setRadiusUnits(BehaviorInfoManager.getInstance().getValetEntity().getRadiusUnits());

        }
        valetEntity.setActive(!BehaviorInfoManager.getInstance().getValetEntity().isActive());
        BehaviorSetEntity behaviorSetEntity = new BehaviorSetEntity();
        behaviorSetEntity.setValet(valetEntity);
        mPresenter.setBehaviorStatus(behaviorSetEntity);
    }

    @Override
    public void checkExistError() {
        Log.i("HomepageActivity_TAG", "checkExistError()");
        String din = (String) DataRoute.getInstance().getData("din");
        mPresenter.getCarDetail(din);
    }

    @Override
    public void getCarByDinSuccess(BaseResponse<CarCapacityResponse> carCapacityBaseResponse) {
        // Hidden first because every path below ends the loading state.
        hideLoading();
        if (carCapacityBaseResponse != null) {
            if ((carCapacityBaseResponse.getData() != null) && (carCapacityBaseResponse.getData().getVehicleModelServices() != null)) {
                CarCapacityResponse.VehicleModelServicesBean vehicleModelServices = carCapacityBaseResponse.getData().getVehicleModelServices();
                // Each capability is copied into a static CarInfoManager flag. A missing entry
                // sets the flag to false, so no flag keeps a value from an earlier car.
                if (vehicleModelServices.getPARENT3() != null) {
                    CarInfoManager.isPARENT3 = vehicleModelServices.getPARENT3().getEnable();
                } else {
                    CarInfoManager.isPARENT3 = false;
                }
                if (vehicleModelServices.getPHEV() != null) {
                    CarInfoManager.isPHEV = vehicleModelServices.getPHEV().getEnable();
                } else {
                    CarInfoManager.isPHEV = false;
                }
                if (vehicleModelServices.getPHEVR2() != null) {
                    CarInfoManager.isPHEVR2 = vehicleModelServices.getPHEVR2().getEnable();
                } else {
                    CarInfoManager.isPHEVR2 = false;
                }
                if (vehicleModelServices.getPHEV2() != null) {
                    CarInfoManager.isPHEV2 = vehicleModelServices.getPHEV2().getEnable();
                } else {
                    CarInfoManager.isPHEV2 = false;
                }
                if (vehicleModelServices.getPHEV3() != null) {
                    CarInfoManager.isPHEV3 = vehicleModelServices.getPHEV3().getEnable();
                } else {
                    CarInfoManager.isPHEV3 = false;
                }
                if (vehicleModelServices.getRVS() != null) {
                    CarInfoManager.isRVS = vehicleModelServices.getRVS().getEnable();
                } else {
                    CarInfoManager.isRVS = false;
                }
                if (vehicleModelServices.getVHR() != null) {
                    CarInfoManager.hasVHR = vehicleModelServices.getVHR().getEnable();
                } else {
                    CarInfoManager.hasVHR = false;
                }
                if (vehicleModelServices.getSQDF() != null) {
                    CarInfoManager.isSQDF = vehicleModelServices.getSQDF().getEnable();
                } else {
                    CarInfoManager.isSQDF = false;
                }
                if (vehicleModelServices.getADA_SQDF() != null) {
                    CarInfoManager.isADA_SQDF = vehicleModelServices.getADA_SQDF().getEnable();
                } else {
                    CarInfoManager.isADA_SQDF = false;
                }
                if (vehicleModelServices.getVF() != null) {
                    CarInfoManager.isVF = vehicleModelServices.getVF().getEnable();
                } else {
                    CarInfoManager.isVF = false;
                }
                if (vehicleModelServices.getTRIPREPORT() != null) {
                    CarInfoManager.isTRIPREPORT = vehicleModelServices.getTRIPREPORT().getEnable();
                } else {
                    CarInfoManager.isTRIPREPORT = false;
                }
                if (vehicleModelServices.getECOCOACHING20() != null) {
                    CarInfoManager.isECOCOACHING20 = vehicleModelServices.getECOCOACHING20().getEnable();
                } else {
                    CarInfoManager.isECOCOACHING20 = false;
                }
                if (vehicleModelServices.getORPPLUS() != null) {
                    CarInfoManager.isOFFROAD = vehicleModelServices.getORPPLUS().getEnable();
                } else {
                    CarInfoManager.isOFFROAD = false;
                }
                if (vehicleModelServices.getRES() != null) {
                    CarInfoManager.isRES = vehicleModelServices.getRES().getEnable();
                } else {
                    CarInfoManager.isRES = false;
                }
                if (vehicleModelServices.getRDL() != null) {
                    CarInfoManager.isRDL = vehicleModelServices.getRDL().getEnable();
                } else {
                    CarInfoManager.isRDL = false;
                }
                if (vehicleModelServices.getRHL() != null) {
                    CarInfoManager.isRHL = vehicleModelServices.getRHL().getEnable();
                } else {
                    CarInfoManager.isRHL = false;
                }
                if (vehicleModelServices.getROLIGHTS() != null) {
                    CarInfoManager.isROLIGHTS = vehicleModelServices.getROLIGHTS().getEnable();
                } else {
                    CarInfoManager.isROLIGHTS = false;
                }
                if (vehicleModelServices.getROTRUNKUNLOCK() != null) {
                    CarInfoManager.isROTRUNKUNLOCK = vehicleModelServices.getROTRUNKUNLOCK().getEnable();
                } else {
                    CarInfoManager.isROTRUNKUNLOCK = false;
                }
                // Engine type from the car detail goes to CarInfoManager after the flags are set.
                CarInfoManager.getInstance().engineStatus(mEngineType);
                // The new car's charging info replaces the previous car's; a refusal leaves none.
                ll_charging_plan.setVisibility(View.GONE);
                // Charging info is requested for every car; onChargingInfoSuccess shows the plan
                // card again.
                chargingPlanDataBean = null;
                mPresenter.getChargingInfo();
                //---------------------判断Parent3车辆---------------------------------
                if (vehicleModelServices.getPARENT3() != null && vehicleModelServices.getPARENT3().getEnable()) {
                    // For PARENT3 cars, VHR decides whether the horizontal health and condition
                    // cards load. The off-road and trip cards follow their own flags, and the
                    // drive-alert card always loads.
                    if (CarInfoManager.hasVHR) {
                        hsv_cards.setVisibility(View.VISIBLE);
                        mPresenter.getVRCHealth();
                        mPresenter.getVehicleCondition();
                    } else {
                        hsv_cards.setVisibility(View.GONE);
                    }
                    iol_layout.setVisibility(View.VISIBLE);
                    ll_ro.setVisibility(View.VISIBLE);
                    // Tabs are only redrawn when no command is running, so a spinning slot is not
                    // overwritten mid-command.
                    if (mHomeControlComplete) {
                        setRoView(true);
                    }
                    if (CarInfoManager.isVF) {
                        ll_vehicle_find.setVisibility(View.VISIBLE);
                    } else {
                        ll_vehicle_find.setVisibility(View.GONE);
                    }
                    if (CarInfoManager.isOFFROAD) {
                        cl_offRoad.setVisibility(View.VISIBLE);
                        mPresenter.getLatestOffRoad();
                    } else {
                        cl_offRoad.setVisibility(View.GONE);
                    }
                    if (CarInfoManager.isTRIPREPORT) {
                        cl_trip_report.setVisibility(View.VISIBLE);
                        cl_trip_view.setVisibility(View.VISIBLE);
                        mPresenter.getReportInfo();
                    } else {
                        cl_trip_report.setVisibility(View.GONE);
                    }
                    cl_drive_alert.setVisibility(View.VISIBLE);
                    mPresenter.getBehaviorInfo();
                } else {
                    // Cars without PARENT3 lose the extra cards but still get the quick-control
                    // tabs.
                    hsv_cards.setVisibility(View.GONE);
                    ll_vehicle_find.setVisibility(View.GONE);
                    cl_offRoad.setVisibility(View.GONE);
                    cl_trip_report.setVisibility(View.GONE);
                    cl_drive_alert.setVisibility(View.GONE);
                    ll_ro.setVisibility(View.VISIBLE);
                    if (mHomeControlComplete) {
                        setRoView(true);
                    }
                }
            } else {
                hideLoading();
            }
        }
    }

    @Override
    public void getCarByDinError(String msg) {
        hideLoading();
        Log.i("HomepageActivity_TAG", "onCarByDinError(): msg: " + msg);
    }

    @Override
    public void getVehicleConditionSuc(BaseResponse<VehicleConditionResponse> vehicleConditionResponseBaseResponse) {
        Log.i("HomepageActivity_TAG", "onVehicleConditionSuccess()");
        // Any condition answer, good or bad, stops all card spinners.
        cardLoadingFinish();
        // Values are only applied for a non-null body with code 0; anything else just greys the
        // oil arc.
        if (vehicleConditionResponseBaseResponse != null && vehicleConditionResponseBaseResponse.getData() != null && vehicleConditionResponseBaseResponse.getCode() == 0) {
            setOilView(vehicleConditionResponseBaseResponse.getData());
            if (vehicleConditionResponseBaseResponse.getData().getDashboardVehicleData() != null) {
                // The field keeps the last fuel level reported for the car.
                fuelLevel = vehicleConditionResponseBaseResponse.getData().getDashboardVehicleData().getFuelLevel();
            }
            setTireView(vehicleConditionResponseBaseResponse.getData());
        } else {
            total_oil_progress.setArcBgColor(ContextCompat.getColor(this, R.color.color_5e5f68));
        }
    }

    @Override
    public void getVRCHealth(BaseResponse<VehicleConditionResponse> healthBaseResponse) {
        // Health uses the same spinner reset as the other cards; a failed answer shows N/A with
        // the empty icon.
        cardLoadingFinish();
        if (healthBaseResponse.getCode() == 0 && healthBaseResponse.getData() != null) {
            setVHRHealth(healthBaseResponse.getData());
        } else {
            tv_health_state.setText("N/A");
            img_health_state.setImageResource(R.mipmap.icon_health_none);
        }
    }

    private void setVHRHealth(VehicleConditionResponse healthData) {
        // Health is a three-state Boolean: true normal, false abnormal, null N/A.
        if (healthData.getHealth() != null) {
            if (healthData.getHealth()) {
                tv_health_state.setText(R.string.normal);
                img_health_state.setImageResource(R.mipmap.icon_health_ok);
            } else {
                tv_health_state.setText(R.string.abnormal);
                img_health_state.setImageResource(R.mipmap.icon_health_error);
            }
        } else {
            tv_health_state.setText("N/A");
            img_health_state.setImageResource(R.mipmap.icon_health_none);
        }
    }

    @Override
    public void getVehicleConditionErr(String msg) {
        cardLoadingFinish();
        Log.i("HomepageActivity_TAG", "onVehicleConditionError(): msg: " + msg);
    }

    @Override
    public void onLatestOffRoadInfo(BaseResponse<LatestOffRoadResponse> latestOffRoadInfoBaseResponse) {
        // Code 0 with no data shows the empty hint; code 0 with data replaces the hint with the
        // detail block; any other code shows the unavailable hint.
        if (latestOffRoadInfoBaseResponse.getCode() == 0) {
            LatestOffRoadResponse offRoadInfo = latestOffRoadInfoBaseResponse.getData();
            if (offRoadInfo == null) {
                tv_offroad_hint.setText(R.string.off_road_empty_hint);
            } else {
                tv_offroad_hint.setVisibility(View.INVISIBLE);
                cl_off_road_detail.setVisibility(View.VISIBLE);
                tv_road_title.setText(offRoadInfo.getTripName());
                tv_road_time.setText(offRoadInfo.getStartTime());
                tv_tilt.setText(offRoadInfo.getMaxRoll());
                tv_pitch.setText(offRoadInfo.getMaxPitch());
                tv_low_ele.setText(offRoadInfo.getMinAltitude());
                tv_high_ele.setText(offRoadInfo.getMaxAltitude());
                ImageLoadUtils.loadImageView(this, offRoadInfo.getImg(), img_offroad);
            }
        } else {
            tv_offroad_hint.setText(R.string.unable_off_road_hint);
        }
    }

    @Override
    public void onRoOperateSuccess(BaseResponse<RoOperateResponse> roOperateResponseBaseResponse) {
        // A command answer is handled by controlCarResponse.
        controlCarResponse(roOperateResponseBaseResponse);
    }

    @Override
    public void onRoStateSuccess(BaseResponse<RoStateResponse> roStateResponseBaseResponse) {
        // A null poll answer ends the busy state without a result bar or a button reset.
        if (roStateResponseBaseResponse != null) {
            controlPollingResponse(roStateResponseBaseResponse);
        } else {
            roIsStop = true;
            mHomeControlComplete = true;
        }
    }

    /**
     * 远程控制相关组件_End
     */


    /**
     * 设置tire数据
     */
    private void setTireView(VehicleConditionResponse data){
        // Card status comes from CarInfoManager.get4TireStatus: 0 gives N/A with the default hint,
        // 1 normal, 2 abnormal, and 3 abnormal with the hint. Each wheel then shows a grey image
        // and its hint when its pressure is missing, the "big" image when its status is "NORMAL",
        // and the focus image otherwise. Any exception is printed and ends the update.
        try {
            if(data.getDashboardVehicleData()!=null && data.getDashboardVehicleData().getTirePressure() !=null) {
                VehicleConditionResponse.DashboardVehicleDataBean.TirePressureBean mTirePressureData = data.getDashboardVehicleData().getTirePressure();
                int status = CarInfoManager.getInstance().get4TireStatus(mTirePressureData);
                if(status == 0){
                    tire_info_layout.setVisibility(View.VISIBLE);
                    tire_pressure_state.setText("N/A");
                    tire_pressure_default.setVisibility(View.VISIBLE);
                }else if (status == 1){
                    tire_info_layout.setVisibility(View.VISIBLE);
                    tire_pressure_state.setText("正常");
                    tire_pressure_default.setVisibility(View.GONE);
                }else if (status == 2){
                    tire_info_layout.setVisibility(View.VISIBLE);
                    tire_pressure_state.setText("异常");
                    tire_pressure_default.setVisibility(View.GONE);
                }else if (status == 3){
                    tire_info_layout.setVisibility(View.VISIBLE);
                    tire_pressure_state.setText("异常");
                    tire_pressure_default.setVisibility(View.VISIBLE);
                }

                /**
                 * RL：左后胎
                 */
                if (mTirePressureData.getRlTirePressure() != null) {
                    tire_left_back_hint.setVisibility(View.INVISIBLE);
                    if (mTirePressureData.getRlTireSts() != null && mTirePressureData.getRlTireSts().equals("NORMAL")) {
                        tire_left_back_image.setBackgroundResource(R.mipmap.ic_codition_attention_back_big);
                    } else {
                        tire_left_back_image.setBackgroundResource(R.mipmap.ic_codition_attention_focus);
                    }
                } else {
                    tire_left_back_image.setBackgroundResource(R.mipmap.ic_codition_attention_back_gray);
                    tire_left_back_hint.setVisibility(View.VISIBLE);
                }

                /**
                 * RR：右后胎
                 */
                if (mTirePressureData.getRrTirePressure() != null) {
                    tire_right_back_hint.setVisibility(View.INVISIBLE);
                    if (mTirePressureData.getRrTireSts() != null && mTirePressureData.getRrTireSts().equals("NORMAL")) {
                        tire_right_back_image.setBackgroundResource(R.mipmap.ic_codition_attention_back_big);
                    } else {
                        tire_right_back_image.setBackgroundResource(R.mipmap.ic_codition_attention_focus);
                    }
                } else {
                    tire_right_back_image.setBackgroundResource(R.mipmap.ic_codition_attention_back_gray);
                    tire_right_back_hint.setVisibility(View.VISIBLE);
                }

                /**
                 * FL左前胎
                 */
                if (mTirePressureData.getFlTirePressure() != null) {
                    tire_left_front_hint.setVisibility(View.INVISIBLE);
                    if (mTirePressureData.getFlTireSts() != null && mTirePressureData.getFlTireSts().equals("NORMAL")) {
                        tire_left_front_image.setBackgroundResource(R.mipmap.ic_codition_attention_fornt_big);
                    } else {
                        tire_left_front_image.setBackgroundResource(R.mipmap.ic_codition_attention_fornt_focus_smart);
                    }
                } else {
                    tire_left_front_image.setBackgroundResource(R.mipmap.ic_codition_attention_fornt_gray);
                    tire_left_front_hint.setVisibility(View.VISIBLE);
                }

                /**
                 * FR右前胎
                 */
                if (mTirePressureData.getFrTirePressure() != null) {
                    tire_right_front_hint.setVisibility(View.INVISIBLE);
                    if (mTirePressureData.getFrTireSts() != null && mTirePressureData.getFrTireSts().equals("NORMAL")) {
                        tire_right_front_image.setBackgroundResource(R.mipmap.ic_codition_attention_fornt_big);
                    } else {
                        tire_right_front_image.setBackgroundResource(R.mipmap.ic_codition_attention_fornt_focus_smart);
                    }
                } else {
                    tire_right_front_image.setBackgroundResource(R.mipmap.ic_codition_attention_fornt_gray);
                    tire_right_front_hint.setVisibility(View.VISIBLE);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 设置油量
     */
    private void setOilView(VehicleConditionResponse vehicleConditionResponse){
        // A fuel range that is empty or "0" hides the odometer and shows the fuel percentage text;
        // otherwise the range is shown. The arc shows the percentage: 20 or below uses
        // color_fd6802, above uses color_179103. Example: range "0" and level "18" show "18%" with
        // the low color.
        try {
            VehicleConditionResponse.DashboardVehicleDataBean mDashboardVehicleData = vehicleConditionResponse.getDashboardVehicleData();
            if(mDashboardVehicleData!=null){
                total_oil_progress.setArcBgColor(ContextCompat.getColor(this,R.color.color_5e5f68));
                    String gasRange = vehicleConditionResponse.getDashboardVehicleData().getGasRange();
                    String fuelLevel = vehicleConditionResponse.getDashboardVehicleData().getFuelLevel(); //返回为百分数，如55表示55%
                    if(TextUtils.isEmpty(gasRange) || "0".equals(gasRange)){
                        ll_odometer.setVisibility(View.GONE);
                        tv_oil.setVisibility(View.VISIBLE);
                        if(!TextUtils.isEmpty(fuelLevel)){
                            tv_oil.setText(fuelLevel +"%");
                        }else{
                            tv_oil.setText("--%");
                        }
                    }else{
                        ll_odometer.setVisibility(View.VISIBLE);
                        tv_oil.setVisibility(View.GONE);
                        total_oil_range.setText(gasRange);
                    }
                    int fuelLevelInt = 0;
                    if(!TextUtils.isEmpty(fuelLevel)){
                        // Integer.parseInt accepts only whole numbers. A value such as "55.5"
                        // throws, and the catch below logs it after the text views are already
                        // set.
                        fuelLevelInt = Integer.parseInt(fuelLevel);
                    }
                    total_oil_progress.setProgress(fuelLevelInt);
                    if(fuelLevelInt<=20){
                        total_oil_progress.setProgressColor(ContextCompat.getColor(this,R.color.color_fd6802));
                    }else{
                        total_oil_progress.setProgressColor(ContextCompat.getColor(this,R.color.color_179103));
                    }

            }else{
                // No dashboard data: empty arc and placeholder text.
                ll_odometer.setVisibility(View.GONE);
                tv_oil.setVisibility(View.VISIBLE);
                total_oil_progress.setProgress(0f);
                tv_oil.setText("- -%");
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.i("HomepageActivity_TAG","setOilView()" + ": " + "e: " + e.getMessage());
        }
    }

    /**
     * 控制车辆返回结果
     */
    @Override
    public void controlCarResponse(BaseResponse<RoOperateResponse> homepageResponse) {
        // Codes 100000 to 110000 inclusive are rewritten to 0 and handled as success.
        if(homepageResponse.getCode()>=100000 && homepageResponse.getCode()<=110000){
            homepageResponse.setCode(0);
        }
        // Code 0 branches on status: ONGOING starts polling, SUCCESS finishes at once, and
        // anything else is an error shown with the server text. Codes 29057 and 29007 only show
        // the message and free the buttons. 29016 uses the response's own status for start-engine
        // and a generic error for other commands.
        if(homepageResponse.getCode() == 0){
            mPlatformResponseId = homepageResponse.getData().getPlatformResponseId();
            if(homepageResponse.getData().getStatus().equals(OperationStatusEnum.ONGOING.getStatus())){
                // 正在进行车辆控制，开始轮询控制结果
                roPollingCountDown();
            }else if(homepageResponse.getData().getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())){
                // A stop-engine success stores "0-<vin>", so any later setRoView finds the window
                // expired.
                if(mControlType == 5){
                    setFlameoutBtn(false);
                    canClick = false;
                    TXSharedPreferencesUtils.setValue(currentCarVin+"-lastStartEngineTime","0-"+currentCarVin);
                }else if(mControlType == 4){
                    setFlameoutBtn(true);
                    canClick = true;
                    TXSharedPreferencesUtils.setValue(currentCarVin+"-lastStartEngineTime",System.currentTimeMillis()+"-"+currentCarVin);
                    startTimeTask(System.currentTimeMillis());
                }
                handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
            }else{
                roErrorMsg = homepageResponse.getData().getCn();
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
            }
        }else if(homepageResponse.getCode() == 29057){
            ToastUtils.showUpdateToastNew(this, homepageResponse.getMsg(),1);
            resetState();
        }else if (homepageResponse.getCode() == 29007){
            ToastUtils.showUpdateToastNew(this, homepageResponse.getMsg(),1);
            resetState();
        }
        else if(homepageResponse.getCode() == 29016){
            if(mControlType == 4){
                roErrorMsg = homepageResponse.getData().getCn();
                handelControlComplete(homepageResponse.getData().getStatus());
            }else{
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
            }
        } else {
            // Any other code frees the buttons and shows the server message. 29012 reports
            // not-connected, and everything else a generic error.
            resetState();
            ToastUtils.showUpdateToastNew(this, homepageResponse.getMsg(),1);
            if(homepageResponse.getCode() == 29012){

                handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus());
                isVehicleNotConnected = true;
            } else {
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
            }
            // Code 11027 sends the same command again right away; requestRoOperate raises the busy
            // flag again.
            if (homepageResponse.getCode() == 11027) {
                 requestRoOperate();
            }
        }
    }

    //设置熄灭发动机图标UI
    private void setFlameoutBtn(boolean enable){
        // Every list entry with roId 5 is updated, both its stored flag and its slot by index. The
        // disabled text here is color_999999, while setRoView uses color_80ffffff.
        for(int i=0;i<mTabBeanList.size();i++){
            if(mTabBeanList.get(i).getRoId() == 5){
                mTabBeanList.get(i).setCanClick(enable);
                if(i==0){
                    ll_ro_tab1.setEnabled(enable);
                    iv_ro_tab1.setImageResource(enable ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab1.setTextColor(getResources().getColor(enable ? R.color.white: R.color.color_999999));
                }else if(i==1){
                    ll_ro_tab2.setEnabled(enable);
                    iv_ro_tab2.setImageResource(enable ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab2.setTextColor(getResources().getColor(enable ? R.color.white: R.color.color_999999));
                }else if(i==2){
                    ll_ro_tab3.setEnabled(enable);
                    iv_ro_tab3.setImageResource(enable ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab3.setTextColor(getResources().getColor(enable ? R.color.white: R.color.color_999999));
                }else if(i==3){
                    ll_ro_tab4.setEnabled(enable);
                    iv_ro_tab4.setImageResource(enable ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab4.setTextColor(getResources().getColor(enable ? R.color.white: R.color.color_999999));
                }else if(i==4){
                    ll_ro_tab5.setEnabled(enable);
                    iv_ro_tab5.setImageResource(enable ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab5.setTextColor(getResources().getColor(enable ? R.color.white: R.color.color_999999));
                }else if(i==5){
                    ll_ro_tab6.setEnabled(enable);
                    iv_ro_tab6.setImageResource(enable ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab6.setTextColor(getResources().getColor(enable ? R.color.white: R.color.color_999999));
                }
            }
        }

    }

    @Override
    public void controlPollingResponse(BaseResponse<RoStateResponse> homepageResponse) {
        // Same success-code rewrite as controlCarResponse: 100000 to 110000 count as 0.
        if(homepageResponse.getCode()>=100000 && homepageResponse.getCode()<=110000){
            homepageResponse.setCode(0);
        }
        // Code 0: ONGOING and FAIL_VEHICLE_NOT_CONNECTED keep polling, the latter only noting the
        // flag. SUCCESS, TIMEOUT and any other status stop polling and show the result. Success
        // also updates the stop-engine window exactly as in controlCarResponse.
        if(homepageResponse.getCode() == 0){
            if(homepageResponse.getData().getStatus().equals(OperationStatusEnum.ONGOING.getStatus())){
                // 正在进行车辆控制，继续拉取控制结果
                roIsStop = false;
            }else if(homepageResponse.getData().getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())){
                roIsStop = true;
                if(mControlPollingDisposable!=null){
                    mControlPollingDisposable.clear();
                }
                if(mControlType == 5){
                    canClick = false;
                    setFlameoutBtn(false);
                    TXSharedPreferencesUtils.setValue(currentCarVin+"-lastStartEngineTime","0-"+currentCarVin);
                }else if(mControlType == 4){
                    setFlameoutBtn(true);
                    canClick = true;
                    TXSharedPreferencesUtils.setValue(currentCarVin+"-lastStartEngineTime",System.currentTimeMillis()+"-"+currentCarVin);
                    startTimeTask(System.currentTimeMillis());
                }
                handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
            }else if(homepageResponse.getData().getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())){
                roIsStop = true;
                if(mControlPollingDisposable!=null){
                    mControlPollingDisposable.clear();
                }
                handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
            } else if (homepageResponse.getData().getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                isVehicleNotConnected = true;
                roIsStop = false;
            } else {
                roIsStop = true;
                roErrorMsg = homepageResponse.getData().getCn();
                if(mControlPollingDisposable!=null){
                    mControlPollingDisposable.clear();
                }
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
            }
        }else if(homepageResponse.getCode() == 29900){
             // 29900 stops polling and frees the buttons without a result bar, using a fallback
             // text when the message is empty.
             roIsStop = true;
            if(mControlPollingDisposable!=null){
                mControlPollingDisposable.clear();
            }
            resetState();
            if(TextUtils.isEmpty(homepageResponse.getMsg())) {
                ToastUtils.showUpdateToastNew(this, "错误码" + homepageResponse.getCode() + ",没有文案提示", 1);
            } else {
                ToastUtils.showUpdateToastNew(this, homepageResponse.getMsg(), 1);
            }
        }else if (homepageResponse.getCode() == 10) {
            // For code 10 the result bar and the network toast are only shown when a polling
            // composite exists.
            roIsStop = true;
            if(mControlPollingDisposable!=null){
                mControlPollingDisposable.clear();
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                ToastUtils.showUpdateToastNew(this, "网络请求失败，请连接后重试", 1);
            }
        } else if(homepageResponse.getCode() == 29016){
            if(mControlPollingDisposable!=null){
                mControlPollingDisposable.clear();
            }
            if(mControlType == 4){
                roErrorMsg = homepageResponse.getData().getCn();
                handelControlComplete(homepageResponse.getData().getStatus());
            }else{
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
            }
        } else if (homepageResponse.getData()!= null && !TextUtils.isEmpty(homepageResponse.getData().getStatus())) {
            if (homepageResponse.getData().getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                roIsStop = true;
                if(mControlPollingDisposable!=null){
                    mControlPollingDisposable.clear();
                }
                handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
            } else if (homepageResponse.getData().getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus()))   {
                roIsStop = true;
                if(mControlPollingDisposable!=null){
                    mControlPollingDisposable.clear();
                }
                handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
            } else if (homepageResponse.getData().getStatus().equals(OperationStatusEnum.ERROR.getStatus()))   {
                roIsStop = true;
                if(mControlPollingDisposable!=null){
                    mControlPollingDisposable.clear();
                }
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
            } else if (homepageResponse.getData().getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                roIsStop = false;
                isVehicleNotConnected = true;
            }
            else {
                roErrorMsg = homepageResponse.getData().getCn();
                if(mControlPollingDisposable!=null){
                    mControlPollingDisposable.clear();
                }
                handelControlComplete(homepageResponse.getData().getStatus());
            }
        } else {
            // No usable status: stop polling, free the buttons and show "code: message".
            roIsStop = true;
            if(mControlPollingDisposable!=null){
                mControlPollingDisposable.clear();
            }
            resetState();
            ToastUtils.showUpdateToastNew(this, homepageResponse.getCode()+": "+homepageResponse.getMsg(),1);
        }

    }

    private void handelControlComplete(String status){
        Log.i("HomepageActivity_TAG","mControlType: "+mControlType);
        // Buttons and the busy flag are reset before the bar is shown, so the bar reflects a
        // command that is over.
        resetState();
        showRoResultPop(mControlType,status);
    }

    /**
     * Polls the remote-control state every 2 seconds, 75 times at most, then reports a timeout.
     */
    private void roPollingCountDown() {
        // The composite is reused. The first poll fires at 0 s and the 75th at 148 s; completing
        // without a final status is reported as a timeout, or as not-connected if a poll reported
        // that.
        mControlPollingDisposable = mControlPollingDisposable == null ? new CompositeDisposable() : mControlPollingDisposable;

        mControlPollingDisposable.add(Observable.interval(0, 2, TimeUnit.SECONDS)
                .take(75)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {

                    @Override
                    public void onNext(Long aLong) {
                        roIsStop = false;

                        // remind the user at a few fixed ticks that the command takes a while
                        long tick = aLong.longValue();
                        // Ticks 15, 30, 45 and 70 fall at 30, 60, 90 and 140 s and show the
                        // "please wait" toast.
                        if (tick == 15L || tick == 30L || tick == 45L || tick == 70L) {
                            ToastUtils.showUpdateToastNew(HomepageActivity.this, "\u8fdc\u63a7\u547d\u4ee4\u6267\u884c\u9884\u8ba1\u9700\u89812-3\u5206\u949f\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\u3002", Toast.LENGTH_SHORT);
                        }

                        // A charge command is polled through its own status call; every other
                        // command uses getRoState with the same response id.
                        if (mControlType == RO_CHARGING_TYPE) {
                            mPresenter.getChargingCommandStatus(mPlatformResponseId);
                        } else {
                            mPresenter.getRoState(mPlatformResponseId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A stream error only frees the busy flag, without a bar or a button
                        // reset.
                        mHomeControlComplete = true;
                    }

                    @Override
                    public void onComplete() {
                        roIsStop = true;
                        if (mControlPollingDisposable != null)
                            mControlPollingDisposable.clear();
                        // Running out of ticks reports not-connected if any poll saw it, and the
                        // flag is cleared for the next command.
                        if (isVehicleNotConnected) {
                            handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus());
                            isVehicleNotConnected = false;
                        } else {
                            handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                        }
                    }
                }));
    }

    private void resetState() {
        // Frees the busy gate for new clicks and restores the tapped slot's icon.
        mHomeControlComplete = true;
        setControlBtn();
    }

    /**
     * Stops the loading animation and restores the control button image.
     */
    private void setControlBtn() {
        Log.i("HomepageActivity_TAG", "\u8fdb\u5165setControlBtn()");
        // The stop-engine icon follows canClick, while every other command gets its enabled icon
        // back. Nothing changes if no slot was tapped yet.
        if (mCurLoadingIV != null) {
            mCurLoadingIV.clearAnimation();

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
        // Swaps the slot icon for a spinner turning once every 3000 ms until setControlBtn or
        // notNet clears it.
        iv.setImageResource(R.mipmap.icon_refreshing_white);
        iv.startAnimation(AnimationUtils.getRotateAnimationByCenter(3000));
    }

    /**
     * Shows a rotating charging loading image.
     */
    private void loadingChargeAnimation(ImageView iv) {
        // Same spinner for the charge button, using the charging loading image.
        iv.setImageResource(R.mipmap.icon_charging_loading);
        iv.startAnimation(AnimationUtils.getRotateAnimationByCenter(3000));
    }

    /**
     * Shows the remote-control result bar and hides it again after a few seconds.
     */
    public void showRoResultPop(int controlType, String status) {
        // A result is only shown while the bar is hidden, so a second result that arrives while
        // the bar is up is dropped.
        if (ll_result_control.getVisibility() == View.GONE || ll_result_control.getVisibility() == View.INVISIBLE) {
            ll_result_control.setVisibility(View.VISIBLE);
            Log.i("HomepageActivity_TAG", "showRoResultPop(): mControlType: " + controlType + "  status: " + status);
            if (!TextUtils.isEmpty(status)) {
                // SUCCESS and TIMEOUT use UIUtil texts for the control type; FAIL uses a fixed
                // location-failure text. Every other status shows the fail icon, with a
                // not-connected text, the server text or UIUtil's fail text.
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

                if (controlType == 1001) {
                    // charging command: stop the loading and show the resulting charge icon
                    if (charging_now_image != null) {
                        // A charge result stops the charge spinner and shows the charging icon on
                        // success, or the charge-now icon otherwise.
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

            // The timer emits at 0, 1 and 2 s and completes right after the third tick, so the bar
            // stays about 2 s. On completion it hides the bar and also clears any leftover command
            // polling.
            roCompositeDisposable = roCompositeDisposable == null ? new CompositeDisposable() : roCompositeDisposable;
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
        // Maps the control type to a command name and target state. The climate and comfort types
        // (8–11) also send fixed values: Celsius and 10 for temperature, fan and timeouts. A type
        // not listed sends an empty command through getRoOperate.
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
        // The busy flag is raised before sending, so clicks are refused until the answer or
        // polling ends.
        mHomeControlComplete = false;

        // Only the trunk command goes through getRoOperate2.
        if (command.equals("trunk_hatch"))
            mPresenter.getRoOperate2(command, request);
        else
            mPresenter.getRoOperate(command, request);
    }

    @Override
    public void getCarList(BaseResponse<CarListResponse> response) {
        // A failed list answer only shows the server message; the current car is left unchanged.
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
        // The din from DataRoute starts four requests: set the current car (then the car list),
        // the PIN check (then the car detail), the message count, and the SVL poll.
        mCurCarDin = (String) DataRoute.getInstance().getData("din");

        GetCarDetailPostEntity entity = new GetCarDetailPostEntity();
        entity.setDin(mCurCarDin);
        mPresenter.setCurrentCar(entity);
        mPresenter.checkExist();
        mPresenter.getMsgCount((String) DataRoute.getInstance().getData("userid"));
        svlDisposable();
    }

    @Override
    public void setCurrentCar(BaseResponse response) {
        // The car list is fetched whether setting the current car succeeded or failed.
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
        // The chain stops here, so spinners and loading end without data.
        cardLoadingFinish();
        hideLoading();
        Log.i("HomepageActivity_TAG", "onGetDinError()");
    }

    @Override
    public void getMsgCountSuccess(String count) {
        // The badge caps at 99: "150" shows "99+", "7" shows "7". Parsing as a double means
        // "100.0" also gives "99+"; an empty count hides the badge.
        if (!TextUtils.isEmpty(count)) {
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
        // On success the car detail sets the model code, status and din. A non-empty engine type
        // triggers the capability request, the car image is loaded, and the reseller is geocoded.
        // Code 11004 opens certification.
        cardLoadingFinish();
        if (response.getCode() == 0) {
            if (response.getData() != null) {
                CarDetailEntity data = response.getData();
                CarDetailEntity.Reseller reseller = data.getReseller();
                CarInfoManager.modelCode = data.getModelCode();
                curCarStatus = data.getAvailableStatus();
                mCurCarDin = data.getDin();

                if (data != null && !TextUtils.isEmpty(data.getEngineType())) {
                    mEngineType = data.getEngineType();
                    mPresenter.getCarByDin();
                }
                if (data != null && !TextUtils.isEmpty(data.getCarTypeImageUrl())) {
                    ImageLoadUtils.loadImageView(this, data.getCarTypeImageUrl(), iv_homepage_car);
                }

                // these availability states need the certification flow first
                if (data.getAvailableStatus() == 0 || data.getAvailableStatus() == 1 || data.getAvailableStatus() == 4) {
                    // Availability states 0, 1 and 4 open certification while the rest of the
                    // detail still applies.
                    hideLoading();
                    startActivity(new Intent(this, CertificationFirstActivity.class));
                }
                if (reseller != null)
                    addressToLatLng(reseller);

            } else {
                // Code 0 without data only shows the message; the loading indicator is left to
                // other callbacks.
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
        // 11004 opens certification here too; other errors only end the loading.
        if (errorCode == 11004) {
            startActivity(new Intent(this, CertificationFirstActivity.class));
        }
    }

    /**
     * Geocodes the reseller's name into a position.
     */
    private void addressToLatLng(CarDetailEntity.Reseller resellerBean) {
        // The reseller name, not an address, is sent to the geocoder.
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
        // The bean is rebuilt from the geocode result, then completed with a reverse-geocoded
        // address once that call answers. Until then the address stays unset.
        mResellerBean = new ResellerBean();
        mResellerBean.setCity(resellerBean.getResellerCity());
        mResellerBean.setLat(object.result.latLng.latitude);
        mResellerBean.setLog(object.result.latLng.longitude);
        mResellerBean.setTitle(resellerBean.getResellerName());

        Geo2AddressParam param = new Geo2AddressParam(new LatLng(mResellerBean.getLat(), mResellerBean.getLog()));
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
        // The busy gate is freed on any answer. On code 0 with data, the location is cached as
        // JSON under this vin, the success bar shown and the map redrawn; any other answer shows
        // an error bar and the refresh failure.
        mHomeControlComplete = true;
        if (response.getCode() == 0) {
            CarLocationResponse location = response.getData();
            // cache the location per vin before refreshing the view
            if (location != null && location.getData() != null) {
                mCarLocation = location;
                TXSharedPreferencesUtils.setValue("carLocationInfo" + vin, GsonHelper.getGson().toJson(mCarLocation));
                Log.i("HomepageActivity_TAG", "getCarLocation : " + TXSharedPreferencesUtils.getValue("carLocationInfo" + vin));
                mMapRefreshV.setVisibility(View.GONE);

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
        // No PIN yet: the setup page starts with code 10086, and onActivityResult then closes the
        // screen or loads the car detail.
        if (!isExist) {
            hideLoading();
            startActivityForResult(new Intent(this, SetPinFirstActivity.class), 10086);
        } else {

            String din = (String) DataRoute.getInstance().getData("din");
            mPresenter.getCarDetail(din);
        }
    }

    @Override
    public void carPositonUpdateSuc(BaseResponse<CarPositionUpdateResponse> response) {
        // Code 0 keeps the response for its request id and starts polling; any other code frees
        // the gate and shows the refresh failure.
        if (response.getCode() == 0) {
            Log.e("mControlType: ", "carPositonUpdateSuc mControlType: " + mControlType);
            mCarPositionUpdateResponse = response.getData();

            carLocationPollingCountDown();
        } else {
            ToastUtils.showUpdateToastNew(this, response.getMsg(), Toast.LENGTH_LONG);
            mHomeControlComplete = true;
            handleRefreshFail();
        }
    }

    @Override
    public void carPositonUpdatePolling(BaseResponse<CarPositionUpdateResponse> carPositionUpdateResponseBaseResponse) {
        int mResponseCode = carPositionUpdateResponseBaseResponse.getCode();
        // ONGOING is ignored and polling continues. SUCCESS stops polling, fetches the location
        // and shows the bar. ERROR, TIMEOUT and not-connected show the failure and their bar.
        // Data-less answers and non-zero codes free the gate; a non-zero code with a status still
        // picks the bar from it.
        if (mResponseCode == 0) {
            if (carPositionUpdateResponseBaseResponse.getData() != null) {
                CarPositionUpdateResponse carPositionUpdateResponse = carPositionUpdateResponseBaseResponse.getData();
                if (!carPositionUpdateResponse.getStatus().equals(OperationStatusEnum.ONGOING.getStatus())) {
                    if (carPositionUpdateResponse.getStatus().equals(OperationStatusEnum.ERROR.getStatus())) {
                        handleRefreshFail();
                        handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                    } else if (carPositionUpdateResponse.getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                        if (mCarLocationPollingDisposable != null) {
                            mCarLocationPollingDisposable.clear();
                        }
                        mPresenter.getCarLocation();
                        // The bar for success is shown now; the later getCarLocationSuc success is
                        // dropped by showRoResultPop if the bar is still visible.
                        handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
                    } else if (carPositionUpdateResponse.getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                        handleRefreshFail();
                        handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                    } else if (carPositionUpdateResponse.getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                        handleRefreshFail();
                        handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus());
                    }

                }
            } else {
                mHomeControlComplete = true;
                handleRefreshFail();
            }
        } else {
            handleRefreshFail();
            mHomeControlComplete = true;
            CarPositionUpdateResponse carPositionUpdateResponse = carPositionUpdateResponseBaseResponse.getData();
            if (carPositionUpdateResponse != null) {
                if (carPositionUpdateResponse.getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                    handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
                } else if (carPositionUpdateResponse.getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                    handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                } else if (carPositionUpdateResponse.getStatus().equals(OperationStatusEnum.ERROR.getStatus())) {
                    handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                } else if (carPositionUpdateResponse.getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                    handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus());
                }

            }
        }
    }

    @Override
    public void getBehaviorInfo(BaseResponse<BehaviorInfoEntity> baseResponse) {
        // On code 0 with data, valet and the manager are updated even when config is missing; the
        // four switches need config, and every other outcome shows the default icons.
        if (baseResponse.getCode() == 0) {
            if (baseResponse.getData() != null) {
                valet = baseResponse.getData().getConfig() != null ? baseResponse.getData().getConfig().getValet() : null;
                BehaviorInfoManager.getInstance().setEntity(baseResponse);
                if (baseResponse.getData() != null && baseResponse.getData().getConfig() != null) {
                    setBoundaryView(baseResponse);
                    setSpeedView(baseResponse);
                    setCurfewView(baseResponse);
                    setValetView(baseResponse);
                } else {
                    showErrorView();
                }
            } else {
                showErrorView();
            }
        } else {
            showErrorView();
        }
    }

    @Override
    public void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> baseResponse) {
        // The first answer may already be final; otherwise its response id is polled.
        if (baseResponse.getCode() == 0) {
            if (BehaviorCheckUtils.checkSetResultIsSucceed(baseResponse
                    .getData().getStatus())) {
                handleSucceedResult();
            } else if (BehaviorCheckUtils
                    .checkSetResultIsFail(HomepageActivity.this, baseResponse.getData()
                            .getStatus())) {
                handleFailResult();
            } else {
                //轮询获取结果
                pollingGetBehaviorStatusResult(baseResponse.getData().getPlatformResponseId());
            }
        } else {
            handleFailResult(baseResponse.getMsg());
        }
    }

    @Override
    public void getBehaviorStatusResult(BaseResponse<BehaviorResultEntity> baseResponse) {
        // Success reloads the behavior info; failure ends loading. Any other status leaves the
        // poll running until a final status or timeout.
        if (baseResponse.getCode() == 0) {
            if (baseResponse.getCode() == 0) {
                if (BehaviorCheckUtils
                        .checkSetResultIsSucceed(baseResponse.getData()
                                .getStatus())) {
                    handleSucceedResult();
                } else if (BehaviorCheckUtils
                        .checkSetResultIsFail(HomepageActivity.this, baseResponse
                                .getData().getStatus())) {
                    handleFailResult();
                }
            } else if (baseResponse.getCode() == 29900) {
                handleFailResult(baseResponse.getMsg());
            } else {
                handleFailResult(baseResponse.getMsg());
            }
        } else {
            handleFailResult(baseResponse.getMsg());
        }
    }

    @Override
    public void getBehaviorStatusResultError() {
        // A polling error ends loading and shows the default switch icons.
        hideLoading();
        handleFailResult();
        showErrorView();
    }

    @Override
    public void getSvlMode(BaseResponse<SvlResponse> baseResponse) {
        // An active SVL mode replaces the car-function panel with the lost-alarm panel and fetches
        // the call-center number. A non-zero code leaves the panels as they are.
        if (baseResponse.getCode() == 0) {
            SvlResponse data = baseResponse.getData();
            if (null != data && data.isActive()) {
                isSvlMode = true;
                ll_lost_alarm.setVisibility(View.VISIBLE);
                ll_car_function.setVisibility(View.GONE);
                mPresenter.getSvlPhone();
            } else {
                isSvlMode = false;
                ll_lost_alarm.setVisibility(View.GONE);
                ll_car_function.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void getSvlPhone(BaseResponse<SvlPhoneResponse> baseResponse) {
        // Only a successful answer with data replaces the stored number.
        if (baseResponse.getCode() == 0 && baseResponse.getData() != null) {
            carCenterPhone = baseResponse.getData().getNumber();
        }
    }

    private void handleSucceedResult() {
        // Stops behavior polling, confirms with a toast and reloads the behavior info so the
        // switches show the new state.
        if (timeDisposable != null) {
            timeDisposable.dispose();
            timeDisposable = null;
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.behavior_hint), Toast.LENGTH_SHORT);
        mPresenter.getBehaviorInfo();
    }

    private void handleFailResult() {
        // Failure without server text only stops polling and loading.
        if (timeDisposable != null) {
            timeDisposable.dispose();
            timeDisposable = null;
        }
        hideLoading();
    }

    private void handleFailResult(String msg) {
        if (timeDisposable != null) {
            timeDisposable.dispose();
            timeDisposable = null;
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(this, msg, Toast.LENGTH_LONG);
    }

    private void handleTimeOutResult() {
        // Reached when all polls ran without a final status.
        if (timeDisposable != null) {
            timeDisposable.dispose();
            timeDisposable = null;
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(this, "请求超时", Toast.LENGTH_LONG);
    }

    /**
     * One query is sent directly before the interval starts; with tick 0 that makes two queries at
     * time 0.
     */
    private void pollingGetBehaviorStatusResult(final String statusId) {
        getBehaviorStatusResult(statusId);
        // The composite is reused, and every result handler disposes it and sets it to null.
        if (timeDisposable == null) {
            timeDisposable = new CompositeDisposable();
        }
        // Ticks come at 0, 10, …, 120 s, so there are 13 queries. The timeout fires after a 14th
        // tick at 130 s that queries nothing.
        timeDisposable.add(Observable.interval(0, 10, TimeUnit.SECONDS)
                .take(14)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // Queries stop after tick 12; tick 13 only waits before the timeout.
                        if (aLong < 13) {
                            getBehaviorStatusResult(statusId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        handleTimeOutResult();
                    }
                }));
    }

    //通过platformResponseId获取结果
    private void getBehaviorStatusResult(String statusId) {
        mPresenter.getBehaviorStatusResult(statusId);
    }

    /**
     * 超速相关
     *
     * @param baseResponse
     */
    private void setSpeedView(BaseResponse<BehaviorInfoEntity> baseResponse) {
        // On if any overspeed entry is active (the loop returns at the first one), off for none or
        // an empty list.
        if (baseResponse.getData().getConfig().getSpeed() != null && baseResponse.getData().getConfig().getSpeed().size() > 0) {
            for (BehaviorSpeedEntity entity : baseResponse.getData().getConfig().getSpeed()) {
                if (entity.isActive()) {
                    iv_overspeed_switch.setImageResource(R.mipmap.icon_drive_alter_on);
                    return;
                }
            }
            iv_overspeed_switch.setImageResource(R.mipmap.icon_drive_alter_off);
        } else {
            iv_overspeed_switch.setImageResource(R.mipmap.icon_drive_alter_off);

        }
    }

    /**
     * 电子围栏
     * @param baseResponse
     */
    private void setBoundaryView(BaseResponse<BehaviorInfoEntity> baseResponse) {
        // Same rule for geofence entries: any active entry turns the icon on.
        if (baseResponse.getData().getConfig().getBoundary() != null && baseResponse.getData().getConfig().getBoundary().size() > 0) {
            for (BehaviorBoundaryEntity entity : baseResponse.getData().getConfig().getBoundary()) {
                if (entity.isActive()) {
                    iv_geofence_switch.setImageResource(R.mipmap.icon_drive_alter_on);
                    return;
                }
            }
            iv_geofence_switch.setImageResource(R.mipmap.icon_drive_alter_off);
        } else {
            iv_geofence_switch.setImageResource(R.mipmap.icon_drive_alter_off);

        }
    }

    /**
     * 宵禁
     *
     * @param baseResponse
     */
    private void setCurfewView(BaseResponse<BehaviorInfoEntity> baseResponse) {
        // Same rule for curfew entries.
        if (baseResponse.getData().getConfig().getCurfew() != null && baseResponse.getData().getConfig().getCurfew().size() > 0) {
            for (BehaviorCurfewEntity entity : baseResponse.getData().getConfig().getCurfew()) {
                if (entity.isActive()) {
                    iv_curfew_switch.setImageResource(R.mipmap.icon_drive_alter_on);
                    return;
                }
            }
            iv_curfew_switch.setImageResource(R.mipmap.icon_drive_alter_off);
        } else {
            iv_curfew_switch.setImageResource(R.mipmap.icon_drive_alter_off);

        }
    }

    /**
     * 代客泊车
     *
     * @param baseResponse
     */
    private void setValetView(BaseResponse<BehaviorInfoEntity> baseResponse) {
        // The switch reflects the valet active flag, and the distance text uses the radius;
        // example: radius 0.5 gives "0.5 km " and the hint. Without a valet config the switch is
        // hidden and the distance reads "-- km".
        if (baseResponse.getData() != null && baseResponse.getData().getConfig() != null && baseResponse.getData().getConfig().getValet() != null) {
            BehaviorValetEntity entity = baseResponse.getData().getConfig().getValet();
            if (iv_valet_parking_switch != null) {
                iv_valet_parking_switch.setVisibility(View.VISIBLE);
                if (entity.isActive()) {
                    iv_valet_parking_switch.setImageResource(R.mipmap.icon_switch_open);
                } else {
                    iv_valet_parking_switch.setImageResource(R.mipmap.icon_switch_close);
                }
            }
            if (tv_valet_parking_distance != null) {
                tv_valet_parking_distance.setText(entity.getRadius() + " km " + getResources().getString(R.string.behavior_home_4_hint));
            }
        } else {
            if (iv_valet_parking_switch != null) {
                //隐藏
                iv_valet_parking_switch.setVisibility(View.GONE);
            }
            if (tv_valet_parking_distance != null) {
                tv_valet_parking_distance.setText("-- km " + getResources().getString(R.string.behavior_home_4_hint));
            }
        }
    }

    private void showErrorView() {
        // Used when behavior data is missing or a query failed; each view is null-checked before
        // use.
        if (iv_overspeed_switch != null) {
            iv_overspeed_switch.setImageResource(R.mipmap.icon_drive_alter_switch_default);
        }
        if (iv_curfew_switch != null) {
            iv_curfew_switch.setImageResource(R.mipmap.icon_drive_alter_switch_default);
        }
        if (iv_geofence_switch != null) {
            iv_geofence_switch.setImageResource(R.mipmap.icon_drive_alter_switch_default);
        }
        if (iv_valet_parking_switch != null) {
            iv_valet_parking_switch.setImageResource(R.mipmap.icon_drive_alter_switch_default);
        }
        if (tv_valet_parking_distance != null) {
            tv_valet_parking_distance.setText("-- km " + getResources().getString(R.string.behavior_home_4_hint));
        }
    }

    @Override
    public void onMessageData(String data) {
        Log.i("HomepageActivity_TAG", "onMessageData(): data: " + data);
        // The pushed JSON holds a "data" string parsed again. A type-7 message is handled only
        // while vfLooping. It stops location polling, then reads the nested object under
        // "type"+type+"data", for example "type7data". SUCCESS fetches the location; any other
        // status shows that status and the refresh failure. Parse errors are ignored.
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject jsonObjectData = new JSONObject(jsonObject.getString("data"));
            if (jsonObjectData.getInt("type") == 7 && vfLooping) {
                if (mCarLocationPollingDisposable != null) {
                    mCarLocationPollingDisposable.clear();
                }
                vfLooping = false;
                mControlType = 6;
                JSONObject jsonObjectControl = new JSONObject(jsonObjectData.getString("type" + jsonObjectData.getInt("type") + "data"));
                if (jsonObjectControl.getString("status").equals(OperationStatusEnum.SUCCESS.getStatus())) {
                    mPresenter.getCarLocation();
                } else {
                    handelControlComplete(jsonObjectControl.getString("status"));
                    handleRefreshFail();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onChargingInfoSuccess(BaseResponse<ChargingInfoResponse> response) {
        // The charging info is kept for chargingNow and the plan page, and the plan card is shown
        // again.
        chargingPlanDataBean = response.getData();
        isPluggedIn = chargingPlanDataBean.getPluggedIn();
        mChargeStatus = chargingPlanDataBean.getChargeStatus();
        ll_charging_plan.setVisibility(View.VISIBLE);
        // 计划1、计划2: PHEV2 / PHEV3 的编号计划，没有的计划显示默认项
        for (int i = 0; i < 2; i++) {
            // Each plan index takes the V2 schedule for PHEV2 cars, else the V3 schedule for PHEV3
            // cars, else the default view. Example: a PHEV2 car with one V2 schedule fills plan
            // one and shows the default for plan two.
            List<ChargingInfoResponse.ChargeSchedulesV2Bean> v2 = chargingPlanDataBean.getChargeSchedulesV2();
            List<ChargingInfoResponse.ChargeSchedulesV3Bean> v3 = chargingPlanDataBean.getChargeSchedulesV3();
            if (CarInfoManager.isPHEV2 && v2 != null && v2.size() > i) {
                setChargingPlanView(i, v2.get(i).getEnableScheduleType(), v2.get(i).getStartTime(), v2.get(i).getEndTime(),
                        v2.get(i).getChargeToFull(), v2PlanDays(v2.get(i).getScheduledDays()));
            } else if (CarInfoManager.isPHEV3 && v3 != null && v3.size() > i) {
                setChargingPlanView(i, v3.get(i).getEnableScheduleType(), v3.get(i).getStartTime(), v3.get(i).getEndTime(),
                        v3.get(i).getChargeToFull(), v3PlanDays(v3.get(i).getScheduledDays()));
            } else {
                (i == 0 ? default_plan_one : default_plan_two).setVisibility(View.VISIBLE);
                (i == 0 ? info_plan_one : info_plan_two).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 首页充电计划 (index 0: 计划1, 1: 计划2)
     */
    private void setChargingPlanView(int index, boolean enable, int startTime, int endTime, boolean chargeToFull, List<ChargingPlanDateBean> days) {
        (index == 0 ? default_plan_one : default_plan_two).setVisibility(View.GONE);
        (index == 0 ? info_plan_one : info_plan_two).setVisibility(View.VISIBLE);
        (index == 0 ? status_one : status_two).setText(enable ? "已开启" : "已关闭");
        (index == 0 ? iv_charging_plan_one : iv_charging_plan_two).setImageResource(enable ? R.mipmap.icon_switch_open : R.mipmap.icon_switch_close);
        (index == 0 ? time_one : time_two).setText(StringUtils.commonPlanDateText(startTime) + (chargeToFull ? "" : " - " + StringUtils.commonPlanDateText(endTime)));
        (index == 0 ? charging_full_one : charging_full_two).setText(chargeToFull ? "直到充满" : "");
        (index == 0 ? ll_charge_status_one : ll_charge_status_two).setVisibility(View.VISIBLE);
        // The lines above switch the slot from default to info view. A charge-to-full plan shows
        // only the start time plus the full text; otherwise it shows "start - end". A new
        // horizontal layout manager and adapter are set on every call.
        RecyclerView recyclerView = index == 0 ? plan_one_recyclerview : plan_two_recyclerview;
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new HomeChargePlanDaysAdapter(this, R.layout.item_charging_plan_date_layout, days, enable));
    }

    /**
     * 通用充电计划星期几
     * @param bean V2
     * @return
     */
    private List<ChargingPlanDateBean> v2PlanDays(ChargingInfoResponse.ChargeSchedulesV2Bean.ScheduledDaysBean bean) {
        // Builds seven day entries starting with Sunday; type 1 marks a scheduled day, 0 an
        // unscheduled one. A null bean gives an empty list.
        List<ChargingPlanDateBean> list = new ArrayList<>();
        if (bean == null) {
            return list;
        }
        ChargingPlanDateBean bean1;
        for (int i = 0; i < 7; i++) {
            bean1 = new ChargingPlanDateBean();
            if (i == 0) {
                bean1.setWeekDay("日");
                bean1.setType(bean.getSunday() ? 1 : 0);
            } else if (i == 1) {
                bean1.setWeekDay("一");
                bean1.setType(bean.getMonday() ? 1 : 0);
            } else if (i == 2) {
                bean1.setWeekDay("二");
                bean1.setType(bean.getTuesday() ? 1 : 0);
            } else if (i == 3) {
                bean1.setWeekDay("三");
                bean1.setType(bean.getWednesday() ? 1 : 0);
            } else if (i == 4) {
                bean1.setWeekDay("四");
                bean1.setType(bean.getThursday() ? 1 : 0);
            } else if (i == 5) {
                bean1.setWeekDay("五");
                bean1.setType(bean.getFriday() ? 1 : 0);
            } else {
                bean1.setWeekDay("六");
                bean1.setType(bean.getSaturday() ? 1 : 0);
            }
            list.add(bean1);
        }

        return list;
    }

    /**
     * 通用充电计划星期几
     * @param bean V3
     * @return
     */
    private List<ChargingPlanDateBean> v3PlanDays(ChargingInfoResponse.ChargeSchedulesV3Bean.ScheduledDaysBean bean) {
        // Same seven-day list for the V3 schedule's day bean; a null bean gives an empty list.
        List<ChargingPlanDateBean> list = new ArrayList<>();
        if (bean == null) {
            return list;
        }
        ChargingPlanDateBean bean1;
        for (int i = 0; i < 7; i++) {
            bean1 = new ChargingPlanDateBean();
            if (i == 0) {
                bean1.setWeekDay("日");
                bean1.setType(bean.getSunday() ? 1 : 0);
            } else if (i == 1) {
                bean1.setWeekDay("一");
                bean1.setType(bean.getMonday() ? 1 : 0);
            } else if (i == 2) {
                bean1.setWeekDay("二");
                bean1.setType(bean.getTuesday() ? 1 : 0);
            } else if (i == 3) {
                bean1.setWeekDay("三");
                bean1.setType(bean.getWednesday() ? 1 : 0);
            } else if (i == 4) {
                bean1.setWeekDay("四");
                bean1.setType(bean.getThursday() ? 1 : 0);
            } else if (i == 5) {
                bean1.setWeekDay("五");
                bean1.setType(bean.getFriday() ? 1 : 0);
            } else {
                bean1.setWeekDay("六");
                bean1.setType(bean.getSaturday() ? 1 : 0);
            }
            list.add(bean1);
        }

        return list;
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only the phone request is acted on: dial if a number is known, or toast if not.
        if (requestCode == 10000) {
            if (!TextUtils.isEmpty(carCenterPhone)) {
                callPhone();
            } else {
                ToastUtils.showUpdateToastNew(this, "获取呼叫中心号码失败", Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only permanent denials are handled: the phone request opens the library's settings
        // dialog, and location opens a custom dialog.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            if (requestCode == 10000) {
                showAppSettingsDialog("开启拨号服务", "无权限拨号，请授权应用程序使用");
            } else if (requestCode == 20000) {
                CustomeDialogUtils.showDialog(getString(R.string.location_header), getString(R.string.permission_rationale_location), "去设置", "取消", () -> {
                    // Opens this app's system details page; FLAG_ACTIVITY_NEW_TASK starts it as a
                    // new task.
                    Intent mIntent = new Intent();
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    mIntent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(mIntent);
                }, null).show(getFragmentManager(), "");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions needs the raw result to call onPermissionsGranted or
        // onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //将结果转发给EasyPermission
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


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
        // ACTION_CALL dials without user confirmation, which is why callers check CALL_PHONE
        // first.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + carCenterPhone));
        startActivity(intent);
    }

    private void moveMap2PersonCenter(LatLng latLng) {

        // Centers the map on the phone at zoom 16.
        CameraUpdate cameraSigma = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(latLng, 16f));
        mTencentMap.moveCamera(cameraSigma);
    }

    private void moveMapCenter(LatLng carlatLng) {
        // With a phone position, both points are fitted in view around the car with padding 100;
        // without one, the map zooms to 16 on the car.
        List<LatLng> latLngs = new ArrayList<>();
        if (mLocation != null) {
            LatLng personLatLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
            latLngs.add(personLatLng);
            latLngs.add(carlatLng);
            LatLngBounds bounds = new LatLngBounds.Builder()
                    .include(latLngs)
                    .build();
            mTencentMap.moveCamera(CameraUpdateFactory.newLatLngBoundsWithMapCenter(bounds, carlatLng, 100));

        } else {

            CameraUpdate cameraSigma = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(carlatLng, 16f));
            mTencentMap.moveCamera(cameraSigma);
        }

    }

    private void initCarDataToView(boolean isFirst, boolean isFailed) {
        // mCarLocation and its data must be non-null. isFailed shows the failure row; route times
        // and distance are only computed once a phone position is known. Otherwise
        // PersonLocationSource fetches them later, while the walk label still shows the
        // placeholder.
        if (mTencentSearch == null) {
            mTencentSearch = new TencentSearch(this);
        }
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
        // Uses the first returned walking route; a null result leaves the label unchanged.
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
        WalkingResultObject.Route route = driverObject.result.routes.get(0);
        String timeString = "";
        // A zero duration shows "--" and the unit; a distance under 100 shows the placeholder
        // whatever the route says.
        if (route.duration == 0) {
            timeString = "--" + getResources().getString(R.string.title_unit_time_min);
        } else {
            timeString = DateTimeUtils.minConvertDayHourMin((int) route.duration);
        }
        Log.e("HomeFlowView", "人" + mLocation.getLatitude() + "," + mLocation.getLongitude() +
                "车" + mCarLocation.getData().getLatitude() + "," + mCarLocation.getData().getLongitude()
                + "distance" + route.distance + "walkTimeString" + timeString);

        if (mJuDistince < 100) {
            mWalkTimeTV.setText("--分钟");
        } else {
            mWalkTimeTV.setText(timeString);
        }


    }

    private void setDrivingPlanToView(DrivingResultObject driverObject) {
        DrivingResultObject.Route route = driverObject.result.routes.get(0);
        String timeString = "";
        // Same rules as the walk label, applied to the first driving route.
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

        // Uses the car and phone positions from the moment of the call; a null result leaves the
        // label unchanged.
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
        // The old pin is removed first. Anchor (0.5, 1.0) puts the bottom center of the icon on
        // the car position, then the camera is moved.
        if (mCarMarker != null) {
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
        // The address label is only filled when the reverse geocode answers; a failure shows the
        // search error as a toast.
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
                ToastUtils.showUpdateToastNew(HomepageActivity.this, s, 1);
            }
        });
    }

    private void handleGeo2AddressResult(Geo2AddressResultObject result) {
        Geo2AddressResultObject.ReverseAddressResult addressResult = result.result;
        String address = addressResult.address;
        // The plain address is shown only when formatted addresses are present; otherwise the
        // label is cleared.
        if (addressResult.formatted_addresses != null) {
            String carAddress = addressResult.address;
            mCarAddressTV.setText(carAddress);
        } else {
            mCarAddressTV.setText("");
        }

    }

    /**
     * Feeds the map's location layer from TencentLocationManager. activate starts updates every
     * 2000 ms with direction, and deactivate stops them. Each fix also updates mLocation for
     * distances and routes.
     */
    private class PersonLocationSource implements LocationSource, TencentLocationListener {

        private OnLocationChangedListener mChangedListener;
        private TencentLocationRequest locationRequest;
        private TencentLocationManager locationManager;

        public PersonLocationSource(Context context) {
            this.locationManager = TencentLocationManager.getInstance(context);
            locationRequest = TencentLocationRequest.create();
            locationRequest.setInterval(2000);
            locationRequest.setRequestLevel(3);
            locationRequest.setAllowDirection(true);
        }

        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
            // Only error code 0 is used, and only while the map is listening.
            if (i == 0) {
                if (mChangedListener != null) {
                    Location location = new Location(tencentLocation.getProvider());//设置定位图标
                    // A latitude outside -90 to 90 is replaced by 0.
                    if (!TextUtils.isEmpty(String.valueOf(tencentLocation.getLatitude())) && Arith.compareSection(tencentLocation.getLatitude(), -90d, 90d)) {
                        location.setLatitude(tencentLocation.getLatitude());
                    } else {
                        location.setLatitude(0);
                    }
                    location.setLongitude(tencentLocation.getLongitude());
                    try {
                        double aDouble = tencentLocation.getExtra().getDouble("direction");
                        // The direction extra is applied as bearing unless it is NaN.
                        if (!String.valueOf(aDouble).equals(String.valueOf(Double.NaN))) {
                            location.setBearing((float) aDouble);
                        }
                        mChangedListener.onLocationChanged(location);
                        mLocation = tencentLocation;
                        // The first fix centers on the phone only when no car position exists yet.
                        if (!mIsCenter && mCarLocation == null) {
                            mIsCenter = true;
                            moveMap2PersonCenter(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
                        }
                        // Routes are fetched once a fix arrives while the walk label still shows
                        // the placeholder.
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

    private void carLocationPollingCountDown() {
        // Polls at 5, 10, 15 and 20 s; if none finished the refresh (vfLooping still true), it is
        // reported as a timeout. vfLooping also lets a pushed type-7 message end the refresh
        // early.
        if (mCarLocationPollingDisposable == null) {
            mCarLocationPollingDisposable = new CompositeDisposable();
        }
        vfLooping = true;
        // 每5秒轮询一次，共4次
        mCarLocationPollingDisposable.add(Observable.interval(5, 5, TimeUnit.SECONDS)
                .take(4)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long value) {
                        // Every poll uses the request id from the update response.
                        mPresenter.carPositonUpdatePolling(mCarPositionUpdateResponse.getRequestId());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        if (vfLooping) {
                            vfLooping = false;
                            handleRefreshFail();
                            handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                        }
                    }
                }));
    }

    private void startTimeTask(long loginTime) {
        // remainingTime = 900 − seconds since start. Example: started 5 minutes ago gives 900 −
        // 300 = 600. A start more than 15 minutes ago gives a negative value, and the first tick
        // disables the tab.
        remainingTime = 15 * 60 - (int) ((System.currentTimeMillis() - loginTime) / 1000);
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTask != null) {
            mTask.cancel();
        }
        mTask = new MyTask(remainingTime);
        // The previous task is cancelled first; the new one runs at once and then every 1000 ms on
        // the shared Timer.
        mTimer.schedule(mTask, 0, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the map and every poller, the result-bar timer and the countdown; the message poll
        // was already stopped in onStop.
        mMapView.onDestroy();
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

        // Treats a network loss as the end of any command: spinners stop, the busy gate is freed
        // and loading ends. A location refresh (type 6) shows its failure. The charge icon and the
        // tapped slot's icon are restored as in setControlBtn.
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

    private void handleRefreshFail() {
        // Stops location polling first. With no cached location, the failure row is shown. With
        // the same din as at the last onStop, or no earlier onStop, the cached position is redrawn
        // with the failure row. A different din drops the cached pin and position; example: "A"
        // before and "B" now clears them.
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
            if (!TextUtils.isEmpty(mPerDinString) && mPerDinString.equals(mCurCarDin)) {
                initCarDataToView(false, true);
            } else if (TextUtils.isEmpty(mPerDinString)) {
                initCarDataToView(false, true);
            } else {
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
