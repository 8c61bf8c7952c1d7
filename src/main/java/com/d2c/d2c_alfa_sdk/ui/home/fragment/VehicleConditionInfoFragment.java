/*
 * Shows a vehicle's condition screen: fuel level and range, oil life, odometer and the pressure of
 * four tires, with fuel and tire sections that can be collapsed. On view creation it builds a
 * VehicleConditionInfoPresenter and asks it for vehicle condition and health info. The presenter
 * answers through the contract callbacks, which fill or hide views and reset the tire refresh
 * control. Pull-to-refresh and the tire refresh button re-request vehicle condition only. The
 * static CarInfoManager.SQDFStatus picks the fuel section title and whether the fuel block shows.
 * A health callback tells an optional HealthInfoListener whether the report timestamp differs from
 * the one stored in shared preferences.
 */
package com.d2c.d2c_alfa_sdk.ui.home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.VehicleConditionResponse;
import com.d2c.d2c_alfa_sdk.ui.home.contract.VehicleConditionInfoContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.VehicleConditionInfoPresenter;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ChargingInfoResponse;
import com.d2c.d2c_alfa_sdk.ui.home.widget.ColorArcProgressBar;
import com.d2c.d2c_alfa_sdk.utils.CarInfoManager;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseFragment;
import com.d2c.d2c_alfa_sdk_library.utils.AnimationUtils;
import com.d2c.d2c_alfa_sdk_library.utils.DateTimeUtils;
import com.d2c.d2c_alfa_sdk_library.utils.TXSharedPreferencesUtils;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 车况信息
 */
public class VehicleConditionInfoFragment extends BaseFragment implements View.OnClickListener, VehicleConditionInfoContract.view {
    /**
     * Created in initView, so it exists only once the view has been inflated; both request helpers
     * dereference it.
     */
    VehicleConditionInfoPresenter mPresenter;
    private SmartRefreshLayout smartRefresh;
    private LinearLayout ll_tire_pressure;
    private LinearLayout oil_life_layout;
    private ProgressBar oil_life_progress;
    private ColorArcProgressBar total_oil_progress;

    private ImageView imgTireOrienTation;
    private ImageView imgOilOrienTation;
    private ImageView tire_right_back_image;//右后胎
    private ImageView tire_left_front_image;//左前胎
    private ImageView tire_left_back_image;//左后胎
    private ImageView tire_right_front_image;//右前胎

    private TextView oil_life_text;
    private TextView total_rang_text;
    private TextView total_distance_text;

    private ImageView tire_image;
    private ImageView oil_state_image;

    private TextView oil_title_text;
    private LinearLayout oil_layout;
    private TextView tv_oil;
    private TextView tire_state_text;
    private TextView oil_state_text;
    private TextView oil_update_text;

    private TextView tire_left_back_hint;//左后胎提示信息
    private TextView tire_right_back_hint;//右后胎提示信息
    private TextView tire_left_front_hint;//左前胎提示信息
    private TextView tire_right_front_hint;//右前胎提示信息

    private TextView tire_pressure_default;//轮胎胎压提示
    private LinearLayout ll_tire_pressure_refresh;
    private ImageView iv_tire_pressure_refresh;
    private TextView tv_tire_pressure_refresh;

    /**
     * Read from the fragment arguments in onCreateView. When true, the success toast after a
     * condition update is not shown.
     */
    private boolean toHealth;

    private LinearLayout ll_odometer;
    private LinearLayout ll_power_top_layout;
    private LinearLayout ll_power_bottom_layout;
    private LinearLayout ll_tire_top_layout;
    private View view_power_line;
    private View view_tire_line;
    private boolean elcOilIsNormal;
    private View llDistance;
    private View llTire;

    private TextView tv_no_oil_data;
    /**
     * Cached from the dashboard data of the last successful condition response; it keeps its old
     * value when that data is absent.
     */
    private String fuelLevel;

    /**
     * Returns a new instance with no arguments, so toHealth stays false unless arguments are set
     * on it before it is attached.
     */
    public static VehicleConditionInfoFragment getInstance() {
        return new VehicleConditionInfoFragment();
    }

    @Override
    public BaseActivity getCurrentContext() {
        // The cast requires the hosting activity to be a BaseActivity; getActivity() returns null
        // once the fragment is detached.
        return (BaseActivity) getActivity();
    }

    /**
     * Tag for the Log.i traces in the presenter callbacks.
     */
    private final String TAG = "VehicleCondition";

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When there are no arguments, toHealth keeps its false default.
        Bundle mBundle = this.getArguments();
        if (mBundle != null) {
            toHealth = mBundle.getBoolean("toHealth");
        }

        View view = inflater.inflate(R.layout.fragment_vehicle_condition_info, container, false);
        // initView has to run before the two requests, because it creates mPresenter and binds
        // every view that the callbacks write to.
        initView(view);
        // Both requests run each time the view is created, including when the fragment's view is
        // rebuilt later.
        requestVehicleCondition();
        requestVehicleHealth();
        Log.e("fragment", "onCreateView");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("fragment", "onViewCreated");
        initData();
    }

    @SuppressLint("SetTextI18n")
    private void initView(View view) {
        // The presenter receives this fragment as its contract view, and its results come back
        // through the on... callbacks below.
        mPresenter = new VehicleConditionInfoPresenter(this);

        iv_tire_pressure_refresh = view.findViewById(R.id.iv_tire_pressure_refresh);
        tv_tire_pressure_refresh = view.findViewById(R.id.tv_tire_pressure_refresh);
        ll_tire_pressure_refresh = view.findViewById(R.id.ll_tire_pressure_refresh);
        ll_power_top_layout = view.findViewById(R.id.ll_power_top_layout);
        view_power_line = view.findViewById(R.id.view_power_line);
        ll_power_bottom_layout = view.findViewById(R.id.ll_power_bottom_layout);
        ll_tire_top_layout = view.findViewById(R.id.ll_tire_top_layout);
        ll_tire_pressure = view.findViewById(R.id.ll_tire_pressure);
        view_tire_line = view.findViewById(R.id.view_tire_line);
        tv_no_oil_data = view.findViewById(R.id.tv_no_oil_data);

        oil_update_text = view.findViewById(R.id.oil_update_text);
        oil_state_image = view.findViewById(R.id.oil_state_image);
        tire_image = view.findViewById(R.id.tire_image);
        oil_layout = view.findViewById(R.id.oil_layout);
        oil_life_progress = view.findViewById(R.id.oil_life_progress);
        total_oil_progress = view.findViewById(R.id.total_oil_progress);
        oil_life_layout = view.findViewById(R.id.oil_life_layout);
        imgTireOrienTation = view.findViewById(R.id.imgTireOrienTation);
        imgOilOrienTation = view.findViewById(R.id.imgOilOrienTation);
        tire_right_back_image = view.findViewById(R.id.tire_right_back_image);
        tire_left_front_image = view.findViewById(R.id.tire_left_front_image);
        tire_left_back_image = view.findViewById(R.id.tire_left_back_image);
        tire_right_front_image = view.findViewById(R.id.tire_right_front_image);
        oil_title_text = view.findViewById(R.id.oil_title_text);
        oil_state_text = view.findViewById(R.id.oil_state_text);
        ll_odometer = view.findViewById(R.id.ll_odometer);
        total_rang_text = view.findViewById(R.id.total_rang_text);
        tv_oil = view.findViewById(R.id.tv_oil);
        tire_state_text = view.findViewById(R.id.tire_state_text);
        oil_life_text = view.findViewById(R.id.oil_life_text);
        total_distance_text = view.findViewById(R.id.total_distance_text);

        tire_left_back_hint = view.findViewById(R.id.tire_left_back_hint);
        tire_right_back_hint = view.findViewById(R.id.tire_right_back_hint);
        tire_left_front_hint = view.findViewById(R.id.tire_left_front_hint);
        tire_right_front_hint = view.findViewById(R.id.tire_right_front_hint);
        tire_pressure_default = view.findViewById(R.id.tire_pressure_default);
        llDistance = view.findViewById(R.id.llDistance);
        llTire = view.findViewById(R.id.llTire);

        // The arc's background colour and stroke width are set once here; setOilView later changes
        // only the arc's progress value and colour.
        total_oil_progress.setArcBgColor(ContextCompat.getColor(getContext(), R.color.color_5e5f68));
        total_oil_progress.setStrokeWidth(8);

        // Field initializers run before onCreateView, so on first creation powerIsOpen is true and
        // the fuel details start expanded. A rebuilt view in the same instance reuses the last
        // toggled state.
        if (powerIsOpen) {
            view_power_line.setVisibility(View.VISIBLE);
            ll_power_bottom_layout.setVisibility(View.VISIBLE);
        } else {
            view_power_line.setVisibility(View.GONE);
            ll_power_bottom_layout.setVisibility(View.GONE);
        }

        // All three click targets are handled in onClick, which dispatches by view id.
        ll_power_top_layout.setOnClickListener(this);
        ll_tire_pressure_refresh.setOnClickListener(this);
        ll_tire_top_layout.setOnClickListener(this);

        smartRefresh = view.findViewById(R.id.smartRefresh);
        // The MaterialHeader is only the pull gesture's indicator; the listener below dismisses it
        // straight away.
        smartRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        // The header is dismissed immediately, and the fragment's own loading indicator takes over
        // until a vehicle condition callback hides it. Only vehicle condition is re-requested, not
        // health info.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            smartRefresh.finishRefresh();
            showLoading();
            requestVehicleCondition();
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View view) {
        // Dispatches on the clicked id. Ids other than the three registered in initView fall
        // through and do nothing.
        int id = view.getId();
        if (id == R.id.ll_tire_pressure_refresh) {
            // The spinning icon and the "refreshing" label are the only feedback for this path; no
            // loading overlay is shown. The animation stops when a condition callback calls
            // clearAnimation.
            RotateAnimation animation = AnimationUtils.getRotateAnimationByCenter(3000);
            iv_tire_pressure_refresh.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_refreshing_white));
            iv_tire_pressure_refresh.setAnimation(animation);
            tv_tire_pressure_refresh.setText(getString(R.string.refreshing));
            requestVehicleCondition();
        } else if (id == R.id.ll_power_top_layout) {
            // Toggles the fuel details: the divider and the bottom layout are hidden or shown
            // together, and the flag tracks the new state.
            if (powerIsOpen) {
                powerIsOpen = false;
                view_power_line.setVisibility(View.GONE);
                ll_power_bottom_layout.setVisibility(View.GONE);
            } else {
                powerIsOpen = true;
                view_power_line.setVisibility(View.VISIBLE);
                ll_power_bottom_layout.setVisibility(View.VISIBLE);
            }
            // The arrow points up (180 degrees) while expanded and down (0) while collapsed.
            imgOilOrienTation.setRotation(powerIsOpen ? 180 : 0);
        } else if (id == R.id.ll_tire_top_layout) {
            // Same toggle for the tire pressure panel and its divider, driven by tireIsOpen.
            if (tireIsOpen) {
                tireIsOpen = false;
                view_tire_line.setVisibility(View.GONE);
                ll_tire_pressure.setVisibility(View.GONE);
            } else {
                tireIsOpen = true;
                view_tire_line.setVisibility(View.VISIBLE);
                ll_tire_pressure.setVisibility(View.VISIBLE);
            }
            imgTireOrienTation.setRotation(tireIsOpen ? 180 : 0);
        }
    }

    /**
     * Expansion flags for the fuel and tire sections. Both start true and live on the fragment
     * instance, so they survive view recreation.
     */
    private boolean powerIsOpen = true;
    private boolean tireIsOpen = true;

    @SuppressLint("SetTextI18n")
    @Override
    public void onVehicleConditionSuccess(BaseResponse<VehicleConditionResponse> data) {
        // hideLoading runs first, so the overlay shown by pull-to-refresh is dismissed whatever
        // the response holds.
        hideLoading();
        Log.i(TAG, "onVehicleConditionSuccess()");
        if (data != null) {
            // Any response object hides the no-data hint that onVehicleConditionError shows.
            tv_no_oil_data.setVisibility(View.GONE);
            // A non-zero code or missing payload hides oil life and distance, restores the refresh
            // icon and label, and returns early, so the tire section and the success toast are not
            // updated.
            if (data.getData() == null || data.getCode() != 0) {
                oil_life_layout.setVisibility(View.GONE);
                llDistance.setVisibility(View.GONE);
                iv_tire_pressure_refresh.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_refresh_white));
                iv_tire_pressure_refresh.clearAnimation();
                tv_tire_pressure_refresh.setText("数据刷新失败");
                return;
            }
            // Formats the report timestamp in a Chinese date pattern, e.g. 2024年03月05日 14:07:09
            // style.
            oil_update_text.setText("更新时间：" + DateTimeUtils.getDateTime(data.getData().getReportTimeStamp(), "yyyy年MM月dd日 HH:mm:ss"));
            // Only status 2 shows the fuel block and fills it through setOilView. Statuses 1 and 3
            // hide it and change only the title. Any other value hides it and leaves the previous
            // title in place.
            if (CarInfoManager.SQDFStatus == 1) {
                oil_layout.setVisibility(View.GONE);
                oil_title_text.setText("电量&燃油液位");
            } else if (CarInfoManager.SQDFStatus == 2) {
                oil_layout.setVisibility(View.VISIBLE);
                oil_title_text.setText("燃油液位");
                setOilView(data.getData());
            } else if (CarInfoManager.SQDFStatus == 3) {
                oil_layout.setVisibility(View.GONE);
                oil_title_text.setText("电量");
            } else {
                oil_layout.setVisibility(View.GONE);
            }
            if (data.getData().getDashboardVehicleData() != null) {
                // A null or empty value hides the oil life row. Otherwise the text is used both as
                // the label ("85" shows "85%") and, parsed as an int, as the progress value.
                if (!TextUtils.isEmpty(data.getData().getDashboardVehicleData().getOilLifeLeft())) {
                    oil_life_text.setText(data.getData().getDashboardVehicleData().getOilLifeLeft() + "%");
                    oil_life_progress.setProgress(Integer.parseInt(data.getData().getDashboardVehicleData().getOilLifeLeft()));
                    oil_life_layout.setVisibility(View.VISIBLE);
                } else {
                    oil_life_layout.setVisibility(View.GONE);
                }
                // A null odometer hides the distance row. For example, 12345 shows "12345公里" and 0
                // shows "0米", because only a zero value switches the unit.
                if (data.getData().getDashboardVehicleData().getODO() == null) {
                    llDistance.setVisibility(View.GONE);
                } else {
                    llDistance.setVisibility(View.VISIBLE);
                    int ODO = data.getData().getDashboardVehicleData().getODO();
                    total_distance_text.setText(ODO + (ODO != 0 ? "公里" : "米"));
                }
                fuelLevel = data.getData().getDashboardVehicleData().getFuelLevel();
            } else {
                // Without dashboard data, oil life and distance are hidden. setTireView, called
                // next, also sees the missing data and leaves the tire section unchanged.
                oil_life_layout.setVisibility(View.GONE);
                llDistance.setVisibility(View.GONE);
            }
            // The tire section is refreshed on every successful response, regardless of
            // SQDFStatus.
            setTireView(data.getData());
            // Skipped when the fragment was opened with toHealth set.
            if (!toHealth) {
                ToastUtils.showUpdateToastNew(getActivity(), "数据更新成功", 0);
            }
            // The label is reset, the static icon restored and the rotation cleared.
            iv_tire_pressure_refresh.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_refresh_white));
            iv_tire_pressure_refresh.clearAnimation();
            tv_tire_pressure_refresh.setText(getString(R.string.click_to_refresh));
        } else {
            // A null response hides oil life and distance and leaves the refresh icon, label and
            // animation as they were.
            oil_life_layout.setVisibility(View.GONE);
            llDistance.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVehicleConditionError(String errorMsg) {
        // Dismisses the pull-to-refresh overlay, as the success path does.
        hideLoading();
        Log.i(TAG, "onVehicleConditionError(): msg: " + errorMsg);
        ToastUtils.showUpdateToastNew(getActivity(), "数据更新失败，请重试刷新信息", 1);
        // The static icon, the failure label and cleared rotation match the failed-code branch of
        // onVehicleConditionSuccess.
        iv_tire_pressure_refresh.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_refresh_white));
        tv_tire_pressure_refresh.setText("数据刷新失败");
        iv_tire_pressure_refresh.clearAnimation();
        // Shows the no-data hint until the next non-null condition response hides it.
        tv_no_oil_data.setVisibility(View.VISIBLE);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onChargingInfoSuccess(BaseResponse<ChargingInfoResponse> data) {
        // Updates only the fuel section title, its visibility and the update time. Unlike the
        // condition callbacks, it does not call hideLoading.
        Log.i(TAG, "onChargingInfoSuccess()");
        if (data != null) {
            // Any exception raised while reading or formatting the response is printed and
            // swallowed, and views not yet updated keep their values.
            try {
                if (data.getData() == null || data.getCode() != 0) {
                    // A null payload or a non-zero code toasts the server's message as it is.
                    ToastUtils.showUpdateToastNew(getActivity(), data.getMsg(), 1);
                } else {
                    // Uses the same SQDFStatus mapping as onVehicleConditionSuccess, but never
                    // calls setOilView, so fuel values are not filled here.
                    if (CarInfoManager.SQDFStatus == 1) {
                        oil_layout.setVisibility(View.GONE);
                        oil_title_text.setText("电量&燃油液位");
                    } else if (CarInfoManager.SQDFStatus == 2) {
                        oil_layout.setVisibility(View.VISIBLE);
                        oil_title_text.setText("燃油液位");
                    } else if (CarInfoManager.SQDFStatus == 3) {
                        oil_layout.setVisibility(View.GONE);
                        oil_title_text.setText("电量");
                    } else {
                        oil_layout.setVisibility(View.GONE);
                    }

                    if (CarInfoManager.SQDFStatus != 1) {
                        int type = CarInfoManager.SQDFStatus;
                    }
                    // Overwrites the update time set by the condition callback, so whichever
                    // response arrives last decides the text shown.
                    oil_update_text.setText("更新时间：" + DateTimeUtils.getDateTime(data.getData().getUpdateTime(), "yyyy年MM月dd日 HH:mm:ss"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onChargingInfoError(String errorMsg) {
        // The error text is logged and then toasted unchanged.
        Log.i(TAG, "onChargingInfoError(): msg: " + errorMsg);
        ToastUtils.showUpdateToastNew(getActivity(), errorMsg, 1);
    }

    /**
     * 设置胎压的样式
     *
     * @param vehicleConditionResponse
     */
    private void setTireView(VehicleConditionResponse vehicleConditionResponse) {
        // Does nothing when dashboard data or tire pressure is missing, so tire values from an
        // earlier response stay on screen.
        if (vehicleConditionResponse.getDashboardVehicleData() != null &&
                vehicleConditionResponse.getDashboardVehicleData().getTirePressure() != null) {
            llTire.setVisibility(View.VISIBLE);
            VehicleConditionResponse.DashboardVehicleDataBean.TirePressureBean tirePressureBean = vehicleConditionResponse.getDashboardVehicleData().getTirePressure();
            // get4TireStatus reduces the four tires to one code. The branches below handle 0 to 3;
            // any other code leaves the summary text, icon and footnote as they were.
            int tireState = CarInfoManager.getInstance().get4TireStatus(tirePressureBean);
            // State 0 shows "N/A*" together with a visible "*N/A" footnote.
            if (tireState == 0) {//不支持
                llTire.setVisibility(View.VISIBLE);
                tire_state_text.setText("N/A*");
                tire_pressure_default.setVisibility(View.VISIBLE);
                tire_pressure_default.setText("*N/A");
                tire_image.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_warning_gray));
            } else if (tireState == 1) {//正常
                llTire.setVisibility(View.VISIBLE);
                tire_state_text.setText("正常");
                tire_pressure_default.setVisibility(View.INVISIBLE);
                tire_image.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_normal_green));
            } else if (tireState == 2) {//注意
                llTire.setVisibility(View.VISIBLE);
                tire_state_text.setText("建议检查");
                tire_pressure_default.setVisibility(View.INVISIBLE);
                tire_pressure_default.setText("*此时轮胎压力无法获取");
                tire_image.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_warning));
            } else if (tireState == 3) {
                llTire.setVisibility(View.VISIBLE);
                tire_state_text.setText("建议检查");
                tire_pressure_default.setVisibility(View.VISIBLE);
                tire_pressure_default.setText("*此时轮胎压力无法获取");
                tire_image.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_warning));
            }
            // Each tire follows the same rule. A pressure whose status is exactly "NORMAL"
            // (case-sensitive) gets the normal image and light text. A pressure with any other or
            // null status gets the focus image and orange text. A missing pressure gets the gray
            // image and "*" in state 0, or "N/A*" otherwise.
            if (tirePressureBean.getRlTirePressure() != null) {
                if (tirePressureBean.getRlTireSts() != null && tirePressureBean.getRlTireSts().equals("NORMAL")) {
                    tire_left_back_image.setBackgroundResource(R.mipmap.ic_codition_attention_back_big);
                    // The pressure is converted through tireValue. For example, a reading of 32 is
                    // shown as "2.2 Bar".
                    tire_left_back_hint.setText(tireValue(tirePressureBean.getRlTirePressure()) + " Bar");
                    tire_left_back_hint.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_dddddd));
                } else {
                    tire_left_back_image.setBackgroundResource(R.mipmap.ic_codition_attention_focus);
                    tire_left_back_hint.setText(tireValue(tirePressureBean.getRlTirePressure()) + " Bar");
                    tire_left_back_hint.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_fd6802));
                }
            } else {
                tire_left_back_image.setBackgroundResource(R.mipmap.ic_codition_attention_back_gray);
                if (tireState == 0) {//不支持
                    tire_left_back_hint.setText("*");
                } else {
                    tire_left_back_hint.setText("N/A*");
                }
                tire_left_back_hint.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
            }
            // Right rear tire, using the same rule and the rear image set as the left rear.
            if (tirePressureBean.getRrTirePressure() != null) {
                if (tirePressureBean.getRrTireSts() != null && tirePressureBean.getRrTireSts().equals("NORMAL")) {
                    tire_right_back_image.setBackgroundResource(R.mipmap.ic_codition_attention_back_big);
                    tire_right_back_hint.setText(tireValue(tirePressureBean.getRrTirePressure()) + " Bar");
                    tire_right_back_hint.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_dddddd));
                } else {
                    tire_right_back_image.setBackgroundResource(R.mipmap.ic_codition_attention_focus);
                    tire_right_back_hint.setText(tireValue(tirePressureBean.getRrTirePressure()) + " Bar");
                    tire_right_back_hint.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_fd6802));
                }
            } else {
                tire_right_back_image.setBackgroundResource(R.mipmap.ic_codition_attention_back_gray);
                if (tireState == 0) {//不支持
                    tire_right_back_hint.setText("*");
                } else {
                    tire_right_back_hint.setText("N/A*");
                }
                tire_right_back_hint.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
            }
            // Front tires use the "fornt" image set; their colours and texts match the rear tires.
            if (tirePressureBean.getFlTirePressure() != null) {
                if (tirePressureBean.getFlTireSts() != null && tirePressureBean.getFlTireSts().equals("NORMAL")) {
                    tire_left_front_image.setBackgroundResource(R.mipmap.ic_codition_attention_fornt_big);
                    tire_left_front_hint.setText(tireValue(tirePressureBean.getFlTirePressure()) + " Bar");
                    tire_left_front_hint.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_dddddd));
                } else {
                    tire_left_front_image.setBackgroundResource(R.mipmap.ic_codition_attention_fornt_focus);
                    tire_left_front_hint.setText(tireValue(tirePressureBean.getFlTirePressure()) + " Bar");
                    tire_left_front_hint.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_fd6802));
                }
            } else {
                tire_left_front_image.setBackgroundResource(R.mipmap.ic_codition_attention_fornt_gray);
                if (tireState == 0) {//不支持
                    tire_left_front_hint.setText("*");
                } else {
                    tire_left_front_hint.setText("N/A*");
                }
                tire_left_front_hint.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
            }
            // Right front tire, handled like the left front.
            if (tirePressureBean.getFrTirePressure() != null) {
                if (tirePressureBean.getFrTireSts() != null && tirePressureBean.getFrTireSts().equals("NORMAL")) {
                    tire_right_front_image.setBackgroundResource(R.mipmap.ic_codition_attention_fornt_big);
                    tire_right_front_hint.setText(tireValue(tirePressureBean.getFrTirePressure()) + " Bar");
                    tire_right_front_hint.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_dddddd));
                } else {
                    tire_right_front_image.setBackgroundResource(R.mipmap.ic_codition_attention_fornt_focus);
                    tire_right_front_hint.setText(tireValue(tirePressureBean.getFrTirePressure()) + " Bar");
                    tire_right_front_hint.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_fd6802));
                }
            } else {
                tire_right_front_image.setBackgroundResource(R.mipmap.ic_codition_attention_fornt_gray);
                if (tireState == 0) {//不支持
                    tire_right_front_hint.setText("*");
                } else {
                    tire_right_front_hint.setText("N/A*");
                }
                tire_right_front_hint.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
            }
        }
    }


    //处理psi到bar的转换
    private String tireValue(double value) {
        // Divides psi by 14.5 to get bar.
        double bar = value / 14.5;
        try {
            // The pattern "0.0" with RoundingMode.DOWN truncates to one decimal and never rounds
            // up. For example, 32 gives 2.2069, shown as "2.2", and 36.2 gives 2.4965, shown as
            // "2.4". The decimal separator follows the default locale.
            DecimalFormat df = new DecimalFormat("0.0");
            df.setRoundingMode(RoundingMode.DOWN);
            String valueStr = df.format(bar);
            return valueStr;
        } catch (Exception e) {
            // On failure an empty string is returned, and the callers then display just " Bar".
            e.printStackTrace();
            return "";
        }
    }

    @SuppressLint("SetTextI18n")
    private void setOilView(VehicleConditionResponse data) {
        try {
            // Without dashboard data, the fuel views keep whatever an earlier response set.
            if (data.getDashboardVehicleData() == null) return;
            String fuelLevel = data.getDashboardVehicleData().getFuelLevel();
            String gasRange = data.getDashboardVehicleData().getGasRange();
            // A null, empty or "0" range hides the range row and shows the fuel percent instead.
            // For example, fuelLevel "45" shows "45%" and an empty level shows "--%".
            if (TextUtils.isEmpty(gasRange) || "0".equals(gasRange)) {
                ll_odometer.setVisibility(View.GONE);
                tv_oil.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(fuelLevel)) {
                    tv_oil.setText(fuelLevel + "%");
                } else {
                    tv_oil.setText("--%");
                }
            } else {
                // Any other range shows the range row with the raw range text and hides the
                // percent label.
                ll_odometer.setVisibility(View.VISIBLE);
                tv_oil.setVisibility(View.GONE);
                total_rang_text.setText(String.valueOf(gasRange));
            }
            // The arc and the fuel state change only for a whole-number level from 0 to 100. An
            // out-of-range level returns early, and non-numeric text throws and is caught below;
            // both cases keep the previous arc and state.
            if (!TextUtils.isEmpty(fuelLevel)) {
                int level = Integer.parseInt(fuelLevel);
                if (level < 0 || level > 100) return;
                total_oil_progress.setProgress(level);
                // A level above 20 is shown as normal in green. A level of 20 or below, including
                // 0, shows the low-fuel warning in orange.
                if (level > 20) {
                    total_oil_progress.setProgressColor(ContextCompat.getColor(getContext(), R.color.color_179103));
                    oil_state_text.setText("正常");
                    oil_state_image.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_normal_green));
                } else {
                    total_oil_progress.setProgressColor(ContextCompat.getColor(getContext(), R.color.color_fd6802));
                    oil_state_text.setText("注意油量");
                    oil_state_image.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_warning));
                }
            }
        } catch (Exception e) {
            // Parse or view errors end up here and are printed and logged instead of being
            // propagated.
            e.printStackTrace();
            Log.i(TAG, "setOilView(): e: " + e.getMessage());
        }
    }

    /**
     * Turns a total in minutes into a label. For example, 135 gives h=2 and min=15, producing "预计
     * 2h15min 充满", while 45 gives "预计 45min 充满", with the hour part dropped when it is zero.
     */
    private String getChargingTime(int chargingTime) {
        StringBuilder time = new StringBuilder();
        int h = chargingTime / 60;
        int min = chargingTime % 60;
        time.append("预计 ");
        if (h > 0) {
            time.append(h).append("h");
        }
        time.append(min).append("min 充满");
        return time.toString();
    }

    private void initData() {
    }

    /**
     * The result arrives in onVehicleConditionSuccess or onVehicleConditionError.
     */
    private void requestVehicleCondition() {
        mPresenter.getVehicleCondition();
    }

    /**
     * 获取车辆健康信息
     */
    private void requestVehicleHealth() {
        // The result arrives in onVehicleHealthInfo.
        mPresenter.getHealthInfo();
    }


    @Override
    public void onVehicleHealthInfo(BaseResponse<VehicleConditionResponse> response) {
        // The listener is reached only for a zero code with a non-null payload while a listener is
        // registered; in every other case nothing happens.
        if (response.getCode() == 0) {
            if (response.getData() != null && mHealthInfoListener != null) {
                Log.i("reportTimeStamp:", "reportTimeStamp: " + response.getData().getReportTimeStamp());
                Log.i("reportTimeStamp:", "spTime: " + TXSharedPreferencesUtils.getLongValue("healthTimeStamp"));
                // Passes true when the response's report timestamp does not equal the value stored
                // under "healthTimeStamp", and false when they match.
                mHealthInfoListener.healthInfo(!response.getData().getReportTimeStamp().equals(TXSharedPreferencesUtils.getLongValue("healthTimeStamp")));
            }
        }
    }

    /**
     * The listener must be registered before the health response arrives; otherwise that result is
     * dropped.
     */
    public void setHealthInfoListener(HealthInfoListener l) {
        mHealthInfoListener = l;
    }

    private HealthInfoListener mHealthInfoListener;

    /**
     * The callback receives true when the latest health report's timestamp differs from the stored
     * one.
     */
    public interface HealthInfoListener {
        void healthInfo(boolean isRed);
    }
}
