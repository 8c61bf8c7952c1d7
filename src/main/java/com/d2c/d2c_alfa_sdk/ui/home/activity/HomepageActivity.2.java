package com.d2c.d2c_alfa_sdk.ui.home.activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.home.contract.HomepageContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.HomepagePresenter;
import com.d2c.d2c_alfa_sdk.ui.home.widget.ColorArcProgressBar;
import com.d2c.d2c_alfa_sdk.utils.CarInfoManager;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk.widget.FixedRatioImageView;
import com.d2c.d2c_alfa_sdk_library.pagelet.ObservableScrollView;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.StatusBarUtils;
import com.d2c.d2c_alfa_sdk_library.utils.TXSharedPreferencesUtils;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 首页
 */
public class HomepageActivity extends BaseMvpActivity<HomepagePresenter> implements HomepageContract.view, View.OnClickListener, ObservableScrollView.ScrollViewListener,
        CarInfoManager.MessageCallbackListener, EasyPermissions.PermissionCallbacks {
    
    private ObservableScrollView scrollview;

    private TextView tire_pressure_state,  total_oil_range,tire_pressure_default;

    private TextView tire_left_back_hint, tire_right_back_hint, tire_left_front_hint, tire_right_front_hint;

    private ImageView tire_left_back_image, tire_right_back_image, tire_left_front_image, tire_right_front_image;

    private LinearLayout tire_info_layout;

    private LinearLayout info_plan_one, charging_plan_one, default_plan_one, charging_plan_two, default_plan_two, info_plan_two, ll_vehicle_find;

    private TextView default_plan_one_title, default_plan_two_title, time_one, charging_full_one, time_two, charging_full_two, status_one, status_two, tv_low_ele, tv_high_ele;

    private LinearLayout ll_car_list;

    private LinearLayout ll_charge_status_one, ll_charge_status_two;

    private View status_tag_one, status_tag_two, cl_offRoad, cl_off_road_detail;

    private LinearLayout ll_charging_plan;
    private ImageView iv_charging_plan_one, iv_charging_plan_two;

    private TextView carSettingText, charging_now_text;

    private RelativeLayout rl_title, rl_msg;

    private TextView tv_flow_service;

    private LinearLayout iol_layout;

    private LinearLayout ll_car_function, ll_lost_alarm, ll_result_control, ll_odometer, ll_ro, ll_walk_and_drive;

    private ImageView backImage, ivSystemMessage, ivSystemMessageClose, iv_control_status;

    private TextView tv_control_status, tv_control_categroy;

    private LinearLayout ll_call_user_center;

    private ImageView elc_image, oil_image;

    private ProgressBar elc_progress;

    private ColorArcProgressBar total_oil_progress;

    private LinearLayout ll_ro_tab1, ll_ro_tab2, ll_ro_tab3, ll_ro_tab4, ll_ro_tab5, ll_ro_tab6, ll_ro_more;

    private ImageView iv_ro_tab1, iv_ro_tab2, iv_ro_tab3, iv_ro_tab4, iv_ro_tab5, iv_ro_tab6;

    private View line_tab1, line_tab2, line_tab3, line_tab4, line_tab5, line_tab6;

    private TextView tv_drive_time;

    private LinearLayout charging_now_layout;

    private ImageView charging_now_image, iv_homepage_car_bg;

    private FixedRatioImageView iv_homepage_car;

    private SmartRefreshLayout smartRefresh;

    private RecyclerView plan_one_recyclerview, plan_two_recyclerview;

    private LinearLayout ll_system_msg_pop;

    /**
     * Height in pixels of iv_homepage_car_bg. It stays 0 until the first global layout pass sets
     * it.
     */
    private int imageHeight;

    private MapView mMapView;
    private FrameLayout mMapRefreshV;
    private View mFailLL;
    private TextView mCarAddressTV;
    private TextView mUpdateTimeTV;
    private TextView mRefreshingTV;
    private TextView mWalkTimeTV;

    private LinearLayout mRefreshLL;
    private LinearLayout mMapBorder;
    private LinearLayout mUpdateTimeLL;

    private TextView tv_health_state;
    private ConstraintLayout cl_drive_alert, cl_trip_view;
    private LinearLayout ll_drive_alert_overspeed, ll_drive_alert_curfew, ll_drive_alert_geofence, ll_drive_alert_valet_parking;
    private ImageView iv_overspeed_switch, iv_curfew_switch, iv_geofence_switch, iv_valet_parking_switch, img_health_state, img_offroad, iv_trip_report;
    private View cl_trip_report, health_layout;
    private HorizontalScrollView hsv_cards;
    private View flTripLoading, flAlertLoading;
    private ImageView imgOilLoading, imgHealthLoading, imgTireLoading, imgTripLoading, imgAlertLoading;

    /**
     * Binds every view, sets up pull to refresh and click handling, and clears the cached car
     * location for the current vin. Map setup starts only at the end.
     */
    @Override
    public void initView() {
        // This must run before the preference removal and read below, which call the utility
        // statically.
        TXSharedPreferencesUtils.init(this);
        // This activity receives CarInfoManager messages through the MessageCallbackListener it
        // implements.
        CarInfoManager.getInstance().setCallbackListener(this);
        StatusBarUtils.setTransparentStatusBarTextColorLight(this);
        // The vin is cast from DataRoute without a null check. A missing value makes the key below
        // "carLocationInfonull", and a non-String value throws ClassCastException.
        vin = (String) DataRoute.getInstance().getData("vin");
        // Each initView starts with no stored car location for this vin. The key is per vehicle,
        // so vin ABC123 maps to carLocationInfoABC123.
        TXSharedPreferencesUtils.remove("carLocationInfo" + vin);
        // Logs the entry right after it was removed.
        Log.i("HomepageActivity_TAG", "onCreat : " + TXSharedPreferencesUtils.getValue("carLocationInfo" + vin));
        smartRefresh = findViewById(R.id.smartRefresh);
        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        // Hides the last-refresh time line in the pull header.
        classicsHeader.setEnableLastTime(false);
        smartRefresh.setRefreshHeader(classicsHeader);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // While a vehicle control is still in progress, a pull to refresh only shows the
                // error toast and reloads nothing.
                if (!mHomeControlComplete) {
                    ToastUtils.showUpdateToastNew(HomepageActivity.this, getResources().getString(R.string.title_error_controling), 1);
                } else {
                    cardLoding();
                    getAllData();
                }
                // This runs on both branches, and right after the reload is started rather than
                // when data arrive. The header therefore closes at once and never keeps spinning
                // when a refresh is refused.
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
        int mScreenWidth = dm2.widthPixels;  //获取屏幕宽度
        int mScreenHeight = dm2.heightPixels;  //获取屏幕高度
        // The car image is 80% of the screen width, truncated to int. A 1080 px screen gives 864,
        // and 1081 px also gives 864 because 864.8 is cut down.
        iv_homepage_car.getLayoutParams().width = (int) (mScreenWidth * 0.8);
        // The layout params were changed in place, so a new layout pass is requested for the width
        // to take effect.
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
        // Clicks on every view registered with this go to the activity's single onClick.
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
        // This registers the same view already stored in cl_offRoad above.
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

        // The car background's height is only known after the first layout pass, so it is read
        // here. Reading it right after findViewById would still give 0.
        iv_homepage_car_bg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this body run once. Otherwise every later
                // layout pass would re-read the height and attach the scroll listener again.
                iv_homepage_car_bg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = iv_homepage_car_bg.getHeight();
                // The scroll listener is attached only after imageHeight is set, so every scroll
                // callback runs with a measured height rather than the initial 0.
                scrollview.setScrollViewListener(HomepageActivity.this);
            }
        });

        /**
         * 定位初始化
          */
        initMap();
    }
    private TextView tvSystemMessageContent;
}
