package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.ResellerBean;
import com.d2c.d2c_alfa_sdk.bean.TabBean;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorValetEntity;
import com.d2c.d2c_alfa_sdk.ui.home.contract.HomepageContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.HomepagePresenter;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CarLocationResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CarPositionUpdateResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ChargingInfoResponse;
import com.d2c.d2c_alfa_sdk.ui.home.widget.ColorArcProgressBar;
import com.d2c.d2c_alfa_sdk.utils.CarInfoManager;
import com.d2c.d2c_alfa_sdk.utils.GsonHelper;
import com.d2c.d2c_alfa_sdk.widget.FixedRatioImageView;
import com.d2c.d2c_alfa_sdk_library.pagelet.ObservableScrollView;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.TXSharedPreferencesUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Home screen of the SDK. It shows the car, its map position, charging, health and alert cards,
 * and polls several values on the main thread while visible.
 */
public class HomepageActivity extends BaseMvpActivity<HomepagePresenter> implements HomepageContract.view,
        View.OnClickListener, ObservableScrollView.ScrollViewListener, CarInfoManager.MessageCallbackListener,
        EasyPermissions.PermissionCallbacks {

    public static final int RO_CHARGING_TYPE = 1001;
    private static final String[] PERMISSION_READ_LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private static final String[] PERMISSION_CALL_PHONE = {Manifest.permission.CALL_PHONE};
    private final String TAG = "HomepageActivity_TAG";
    private final String SYSTEM_MESSAGE_ID = "SYSTEM_MESSAGE_ID";
    private final String SYSTEM_MESSAGE_IS_SHOW = "SYSTEM_MESSAGE_IS_SHOW";
    private final String MESSAGE_COUNT = "MESSAGE_COUNT";
    private ResellerBean mResellerBean;
    private String token;
    private String userid;

    private String mCurCarDin;
    private String d2ctoken;
    private String vin;
    private String currentCarVin;
    private String curTripId;
    private int curCarStatus;
    private String defaultCarImg;
    private CarLocationResponse mCarLocation;
    private String mEngineType;
    private String mCarImageUrl;
    private String mChargeStatus;

    private CompositeDisposable roCompositeDisposable;
    private boolean mHomeControlComplete = true;

    private LinearLayout ll_ro;
    private String roErrorMsg;
    private boolean roIsStop;

    private HorizontalScrollView hsv_cards;

    private double mJuDistince;

    private String fuelLevel;
    private boolean elcOilIsNormal;
    private int imageHeight;
    // status

    private ImageView iv_control_status;
    private TextView tv_control_categroy, tv_control_status;

    private TextView total_oil_range;
    private ColorArcProgressBar total_oil_progress;
    private TextView tv_flow_service;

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
    private ImageView iv_charging_plan_one, iv_charging_plan_two, charging_now_image, mCurLoadingIV;
    private ChargingInfoResponse chargingPlanDataBean;
    private boolean isPluggedIn;
    private View status_tag_one, status_tag_two;
    private LinearLayout charging_now_layout, charging_plan_one, charging_plan_two;

    private ImageView iv_overspeed_switch, iv_valet_parking_switch,
            iv_curfew_switch, iv_geofence_switch;
    private boolean hasPlanEnable;
    private Class connectivitySDK;
    private int remainingTime;
    private MyTask mTask;
    private Timer mTimer;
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
    private String mPerDinString ="";
    private String carCenterPhone;
    private TextView mCarAddressTV;
    private Boolean valetParkingOn = false;
    private String mPlatformResponseId;
    private List<TabBean> mTabBeanList;
    private boolean isSvlMode =false;
    private ObservableScrollView scrollview;
    private boolean canClick = false;
    private boolean clickCharge = false;
    private ImageView ivSystemMessage;
    private Disposable disposable;
    private ImageView ivSystemMessageClose;
    private TextView tvSystemMessageContent;
    private LinearLayout ll_system_msg_pop;
    private RelativeLayout rl_msg;
    private RelativeLayout rl_title;
    private TextView tv_msg_count;
    private boolean isVehicleNotConnected = false;
    /**
     * Bound to the main looper, so MyTask can post from the Timer thread and the UI changes still
     * run on the main thread. msg.what carries the countdown value.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // A positive count is only logged. Zero or below ends the countdown: the button is
            // disabled and the task and timer are cancelled.
            if (msg.what > 0) {
                Log.i("remainingTime msg  ", msg.what + "");
            } else {
                canClick = false;
                setFlameoutBtn(canClick);
                if (mTask != null) {
                    mTask.cancel();
                }
                // cancel() stops the timer thread and purge() drops the cancelled tasks. The field
                // is nulled because a cancelled Timer can't be scheduled again, so a new one is
                // needed next time.
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer.purge();
                    mTimer = null;
                }
            }
        }
    };
    private boolean vfLooping  = false;
    private ImageView iv_homepage_car_bg;
    private TextView carSettingText;
    private boolean mIsCenter;
    private Marker mCarMarker;
    private TencentSearch mTencentSearch;
    private TencentLocation mLocation;
    private MapView mMapView;
    private TencentMap mTencentMap;
    private BehaviorValetEntity valet;
    private CompositeDisposable timeDisposable;
    private ImageView imgTireLoading;
    private SmartRefreshLayout smartRefresh;
    private View mFailLL;
    private CompositeDisposable mControlPollingDisposable;
    private int mControlType;
    private CompositeDisposable mCarLocationPollingDisposable;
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
     * Countdown tick run on the Timer thread. Each run posts the current value and then decrements
     * it. Started with 3, it posts 3, 2, 1, 0, and the handler acts on the 0. Started with 0 or
     * below, the first tick already ends the countdown.
     */
    class MyTask extends TimerTask {
        private int mRemainingTime;

        public MyTask(int remainingTime) {
            this.mRemainingTime = remainingTime;
        }

        @Override
        public void run() {
            // A fresh Message is created per tick because each one is handed to the handler's
            // queue.
            Message message = new Message();
            message.what = this.mRemainingTime;
            this.mRemainingTime--;
            mHandler.sendMessage(message);
        }
    }

    @Override
    protected HomepagePresenter bindPresenter() {
        return new HomepagePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_homepage;
    }



    @Override
    protected void onStart() {
        super.onStart();
        mMapView.onStart();
    }


    /**
     * Lifecycle calls are forwarded to mMapView in each matching activity callback so the map view
     * follows the activity's state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();

        cardLoding();
        // Any SVL polling still subscribed is cleared before this screen is refreshed, so the
        // subscriptions don't stack.
        if (mSvlDisposable!=null){
            mSvlDisposable.clear();
        }
        // The cache key is built from the current vin. A null vin is concatenated as the text
        // "null", giving the key "carLocationInfonull".
        vin = (String) DataRoute.getInstance().getData("vin");
        String result = TXSharedPreferencesUtils.getValue("carLocationInfo"+vin);
        Log.i(TAG, "onresume : "+result );

        if (!TextUtils.isEmpty(result)) {
            Type carLocationType = new TypeToken<CarLocationResponse>() {}.getType();
            mCarLocation = GsonHelper.getGson().fromJson(result, carLocationType);
            // Parsed JSON can still be null, for example the literal "null". In that case the
            // cached view is left as it is.
            if (null != mCarLocation) {
                initCarDataToView(true, false);
            }
        }else {
            mUpdateTimeLL.setVisibility(View.VISIBLE);
            mRefreshingTV.setVisibility(View.VISIBLE);
            mRefreshingTV.setText(R.string.title_home_location_reload_loading_default);
            mCarAddressTV.setText("");
            ll_walk_and_drive.setVisibility(View.VISIBLE);

        }
        Log.i(TAG, "ro还未执行完"+mHomeControlComplete);

        // 请求车辆信息
        getAllData();

    }

    /**
     * Requests the system message right away, then every 30 seconds, with delivery on the main
     * thread. The handle saved in onSubscribe is what stopGetSystemMessage disposes.
     */
    private void startGetSystemMessage() {
        Observable.interval(0, 30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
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

    /**
     * Does nothing when polling was never started or is already disposed. It is called from
     * onStop.
     */
    private void stopGetSystemMessage() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Polls the SVL mode right away, then every 10 seconds. The subscription is added to
     * mSvlDisposable so onPause and onResume can clear it.
     */
    private void svlDisposable(){
        // The composite is created lazily and reused. clear() in onPause and onResume disposes its
        // members but keeps the container usable for later calls.
        if (mSvlDisposable == null) {
            mSvlDisposable = new CompositeDisposable();
        }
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
        // Keeps the DIN that was current when the screen went out of view.
        mPerDinString = mCurCarDin;
        stopGetSystemMessage();

    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Stops SVL polling whenever the screen is not in the foreground.
        if (mSvlDisposable!=null){
            mSvlDisposable.clear();
        }
    }

}
