/*
 * Shows a vehicle health report in four groups: power train, brakes and suspension, oil and
 * fluids, and safety. A request goes to the presenter on each resume and on each pull-down
 * refresh, and the answer arrives in onVehicleHealthInfo. For each group that callback sets the
 * group icon, shows only the item rows whose field is non-empty, and colours each item. While
 * colouring it counts red and yellow items in two shared lists, then derives the summary text and
 * whether the item panel starts open from those counts. The lists must be cleared before each
 * group. Tapping an item opens a detail screen and skips the reload on the next resume.
 */
package com.d2c.d2c_alfa_sdk.ui.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.HealthDeatilBean;
import com.d2c.d2c_alfa_sdk.bean.VehicleConditionResponse;
import com.d2c.d2c_alfa_sdk.ui.home.activity.VehicleHealthDetailActivity;
import com.d2c.d2c_alfa_sdk.ui.home.contract.HealthContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.HealthPresnter;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseFragment;
import com.d2c.d2c_alfa_sdk_library.utils.DateTimeUtils;
import com.d2c.d2c_alfa_sdk_library.utils.TXSharedPreferencesUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 车辆状态页
 */
public class VehicleHealthFragment extends BaseFragment implements HealthContract.view, View.OnClickListener {
    /**
     * Group-level status icon per group, set from the group's health value by formatState.
     */
    private ImageView img_power_state, img_break_state, img_oil_state, img_safe_state;
    /**
     * Per-group summary text, filled by suggestion with either a normal label or a count of items
     * to check.
     */
    private TextView tv_power_statue, tv_break_statue, tv_oil_statue, tv_safe_statue;
    private TextView total_distance_text;
    /**
     * Per-item status icons, one for each field the report can flag, coloured by formatSubState.
     */
    private ImageView img_power_charge, img_power_control, img_power_engine, img_power_temp, img_brea_lamp, img_break_abs, img_low_engine_oil, img_engine_oil, img_air_bag, img_tire_pressure, img_bsa_absa;
    /**
     * Arrow icons beside each group header: rotation 0 while the item panel is open, 180 while it
     * is hidden.
     */
    private ImageView img_power_open,img_break_open,img_oil_open,img_safe_open;
    /**
     * Each pair is a group container whose visibility follows its item rows, plus the group's
     * collapsible item panel.
     */
    private View ll_power,ll_power_sub;
    private View ll_break,ll_break_sub;
    private View ll_oil,ll_oil_sub;
    private View ll_safe,ll_safe_sub;

    private SmartRefreshLayout mRefreshLayout;
    private RelativeLayout rl_empty;
    private LinearLayout ll_car_health;
    /**
     * Item rows; each is shown only when its report field is a non-empty string, and each opens
     * the detail screen when tapped.
     */
    private View cl_power_charg,cl_power_control,cl_power_engine,cl_power_temp;
    private View cl_break_warn,cl_break_abs;
    private View cl_oil_low_engine,cl_oil_engine;
    private View cl_safe_air_bag,cl_safe_tire_pressure,cl_safe_bsa_absa;
    /**
     * Only the sizes of these two lists are read, as running counts of red and yellow items in the
     * group being processed; the entries themselves are empty placeholders.
     */
    private final List<String> redList = new ArrayList<>();
    private final List<String> yellowList = new ArrayList<>();

    /**
     * Factory that sets the listener directly on the new instance before returning it.
     */
    public static VehicleHealthFragment getInstance(HealthInfoListener listener) {
        VehicleHealthFragment fragment = new VehicleHealthFragment();
        fragment.setHealthInfoListener(listener);
        return fragment;
    }

    /**
     * Created in initView, so it exists before onResume first uses it, because onCreateView runs
     * earlier in the fragment lifecycle.
     */
    HealthPresnter infoPresenter;
    /**
     * Last successful report. The click handlers read its timestamp and group beans to build the
     * detail screen's extras.
     */
    private VehicleConditionResponse healthResponse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_vehicle_health_info, container, false);
        initView(view);
        Log.e("fragment", "onCreateView");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("fragment", "onViewCreated");
        initData();
    }

    private void initData() {

    }

    /**
     * Starts true and is reset to true after every resume, so a false value set by toHealthDetail
     * suppresses exactly one reload: the one when returning from the detail screen.
     */
    private boolean needRefresh = true;

    @Override
    public void onResume() {
        super.onResume();
        if(needRefresh){
            infoPresenter.getHealthInfo();
        }
        needRefresh = true;
    }

    /**
     * Binds all views, wires clicks for the four group headers and all eleven item rows, and sets
     * up pull-down refresh; it must run before onResume or onVehicleHealthInfo touch any of these
     * fields.
     */
    private void initView(View view) {
        infoPresenter = new HealthPresnter(this);
        rl_empty = view.findViewById(R.id.rl_empty);
        ll_car_health = view.findViewById(R.id.ll_car_health);

        ll_power = view.findViewById(R.id.ll_power);
        ll_break = view.findViewById(R.id.ll_break);
        ll_oil = view.findViewById(R.id.ll_oil);
        ll_safe = view.findViewById(R.id.ll_safe);

        img_power_state = view.findViewById(R.id.img_power_state);
        img_break_state = view.findViewById(R.id.img_break_state);
        img_oil_state = view.findViewById(R.id.img_oil_state);
        img_safe_state = view.findViewById(R.id.img_safe_state);

        tv_power_statue = view.findViewById(R.id.tv_power_statue);
        tv_break_statue = view.findViewById(R.id.tv_break_statue);
        tv_oil_statue = view.findViewById(R.id.tv_oil_statue);
        tv_safe_statue = view.findViewById(R.id.tv_safe_statue);

        total_distance_text = view.findViewById(R.id.total_distance_text);


        img_power_charge = view.findViewById(R.id.img_power_charge);
        img_power_control = view.findViewById(R.id.img_power_control);
        img_power_engine = view.findViewById(R.id.img_power_engine);
        img_power_temp = view.findViewById(R.id.img_power_temp);


        img_brea_lamp = view.findViewById(R.id.img_brea_lamp);
        img_break_abs = view.findViewById(R.id.img_break_abs);


        img_low_engine_oil = view.findViewById(R.id.img_low_engine_oil);
        img_engine_oil = view.findViewById(R.id.img_engine_oil);


        img_air_bag = view.findViewById(R.id.img_air_bag);
        img_tire_pressure = view.findViewById(R.id.img_tire_pressure);
        img_bsa_absa = view.findViewById(R.id.img_bsa_absa);

        img_power_open = view.findViewById(R.id.img_power_open);
        img_break_open = view.findViewById(R.id.img_break_open);
        img_oil_open = view.findViewById(R.id.img_oil_open);
        img_safe_open = view.findViewById(R.id.img_safe_open);

        ll_power_sub = view.findViewById(R.id.ll_power_sub);
        ll_break_sub = view.findViewById(R.id.ll_break_sub);
        ll_oil_sub = view.findViewById(R.id.ll_oil_sub);
        ll_safe_sub = view.findViewById(R.id.ll_safe_sub);

        cl_power_charg = view.findViewById(R.id.cl_power_charg);
        cl_power_control = view.findViewById(R.id.cl_power_control);
        cl_power_engine = view.findViewById(R.id.cl_power_engine);
        cl_power_temp = view.findViewById(R.id.cl_power_temp);

        cl_break_warn = view.findViewById(R.id.cl_break_warn);
        cl_break_abs = view.findViewById(R.id.cl_break_abs);

        cl_oil_low_engine = view.findViewById(R.id.cl_oil_low_engine);
        cl_oil_engine = view.findViewById(R.id.cl_oil_engine);

        cl_safe_air_bag = view.findViewById(R.id.cl_safe_air_bag);
        cl_safe_tire_pressure = view.findViewById(R.id.cl_safe_tire_pressure);
        cl_safe_bsa_absa = view.findViewById(R.id.cl_safe_bsa_absa);


        view.findViewById(R.id.cl_power).setOnClickListener(this);
        view.findViewById(R.id.cl_break).setOnClickListener(this);
        view.findViewById(R.id.cl_oil).setOnClickListener(this);
        view.findViewById(R.id.cl_safe).setOnClickListener(this);

        view.findViewById(R.id.cl_power_charg).setOnClickListener(this);
        view.findViewById(R.id.cl_power_control).setOnClickListener(this);
        view.findViewById(R.id.cl_power_engine).setOnClickListener(this);
        view.findViewById(R.id.cl_power_temp).setOnClickListener(this);
        view.findViewById(R.id.cl_break_warn).setOnClickListener(this);
        view.findViewById(R.id.cl_break_abs).setOnClickListener(this);
        view.findViewById(R.id.cl_oil_low_engine).setOnClickListener(this);
        view.findViewById(R.id.cl_oil_engine).setOnClickListener(this);
        view.findViewById(R.id.cl_safe_air_bag).setOnClickListener(this);
        view.findViewById(R.id.cl_safe_tire_pressure).setOnClickListener(this);
        view.findViewById(R.id.cl_safe_bsa_absa).setOnClickListener(this);

        mRefreshLayout = view.findViewById(R.id.refreshlayout);
        // The refresh header and footer are built with the host activity from getCurrentContext,
        // so the host must be a BaseActivity.
        mRefreshLayout.setRefreshHeader(new MaterialHeader(getCurrentContext()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getCurrentContext()));
        //下拉刷新
        mRefreshLayout.setEnableLoadMore(false);
        // A pull-down clears the counters and asks for a fresh report; the spinner is stopped by
        // the finishRefresh call at the start of onVehicleHealthInfo.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                redList.clear();
                yellowList.clear();
                infoPresenter.getHealthInfo();
            }
        });

    }

    @Override
    public void onVehicleHealthInfo(BaseResponse<VehicleConditionResponse> response) {
        // Stops the spinner first so it ends on both the success and failure paths.
        mRefreshLayout.finishRefresh();
        // Success needs both a zero code and non-null data; anything else goes to the failure
        // branch, which shows the empty view and tells the listener false.
        if (response.getCode() == 0 && response.getData() != null) {
            //请求成功
            ToastUtils.showUpdateToastNew(getActivity(), "车辆健康报告更新成功", 0);
            if (mHealthInfoListener != null) {
                mHealthInfoListener.healthInfo(true);
            }
            // Clears counts left over from an earlier report so the power train group starts from
            // zero.
            redList.clear();
            yellowList.clear();
            rl_empty.setVisibility(View.GONE);
            ll_car_health.setVisibility(View.VISIBLE);
            healthResponse = response.getData();
            // Formats the report timestamp with the year-month-day hour:minute:second pattern and
            // shows it after the update-time label.
            total_distance_text.setText("更新时间：" + DateTimeUtils.getDateTime(healthResponse.getReportTimeStamp(), "yyyy年MM月dd日 HH:mm:ss"));
            // Stores the same timestamp in shared preferences under the key "healthTimeStamp".
            TXSharedPreferencesUtils.setLongValue("healthTimeStamp",healthResponse.getReportTimeStamp());
            //动力系统
            VehicleConditionResponse.PowerTrainBean powerTrain = healthResponse.getPowerTrain();
            if (powerTrain != null) {
                formatState(img_power_state, powerTrain.getHealth());

                // An empty or null field hides the row. Because an empty string is never "red" or
                // "yellow", hidden rows never add to the counts below.
                cl_power_charg.setVisibility(TextUtils.isEmpty(powerTrain.getIsChrgSystemFail()) ? View.GONE : View.VISIBLE);
                cl_power_control.setVisibility(TextUtils.isEmpty(powerTrain.getEtcLmpIndSts()) ? View.GONE : View.VISIBLE);
                cl_power_engine.setVisibility(TextUtils.isEmpty(powerTrain.getIsMILOnRq()) ? View.GONE : View.VISIBLE);
                cl_power_temp.setVisibility(TextUtils.isEmpty(powerTrain.getTxTemp_Excess()) ? View.GONE : View.VISIBLE);

                // The group container is shown if at least one item row is visible, whatever
                // colour those items are; with all four fields empty the whole group is hidden.
                if (cl_power_charg.getVisibility() == View.VISIBLE ||
                        cl_power_control.getVisibility() == View.VISIBLE ||
                        cl_power_engine.getVisibility() == View.VISIBLE ||
                        cl_power_temp.getVisibility() == View.VISIBLE) {
                    ll_power.setVisibility(View.VISIBLE);
                } else {
                    ll_power.setVisibility(View.GONE);
                }

                // These calls fill the counters that suggestion and configureSubShow read next, so
                // they must come before both.
                formatSubState(img_power_charge, powerTrain.getIsChrgSystemFail());
                formatSubState(img_power_control, powerTrain.getEtcLmpIndSts());
                formatSubState(img_power_engine, powerTrain.getIsMILOnRq());
                formatSubState(img_power_temp, powerTrain.getTxTemp_Excess());

                suggestion(tv_power_statue, powerTrain.getHealth());
            } else {
                // With no power train bean the counters stay empty, so configureSubShow below
                // hides the item panel as well.
                ll_power.setVisibility(View.GONE);
            }
            // Opens the item panel only when this group has at least one red or yellow item, and
            // sets the arrow to match.
            configureSubShow(ll_power_sub, img_power_open);



            // Reset between groups; without it the brake group's summary and panel would also
            // count power train items.
            redList.clear();
            yellowList.clear();
            //刹车和悬挂
            VehicleConditionResponse.BrakesAndSuspensionBean brakesAndSuspension = healthResponse.getBrakesAndSuspension();
            // Same steps as the power train group, for the brake lamp and ABS lamp fields.
            if (brakesAndSuspension != null) {
                formatState(img_break_state, brakesAndSuspension.getHealth());

                cl_break_warn.setVisibility(TextUtils.isEmpty(brakesAndSuspension.getBrakeLampIndicatorSts()) ? View.GONE : View.VISIBLE);
                cl_break_abs.setVisibility(TextUtils.isEmpty(brakesAndSuspension.getAbsLampSts()) ? View.GONE : View.VISIBLE);

                if (cl_break_warn.getVisibility() == View.VISIBLE ||
                        cl_break_abs.getVisibility() == View.VISIBLE) {
                    ll_break.setVisibility(View.VISIBLE);
                } else {
                    ll_break.setVisibility(View.GONE);
                }
                formatSubState(img_brea_lamp, brakesAndSuspension.getBrakeLampIndicatorSts());
                formatSubState(img_break_abs, brakesAndSuspension.getAbsLampSts());
                suggestion(tv_break_statue, brakesAndSuspension.getHealth());
            } else {
                ll_break.setVisibility(View.GONE);
            }
            configureSubShow(ll_break_sub, img_break_open);


            redList.clear();
            yellowList.clear();
            //油和液体
            VehicleConditionResponse.OilAndFluidsBean oilAndFluids = healthResponse.getOilAndFluids();
            // Same steps, for the engine oil lamp and oil temperature fields.
            if (oilAndFluids != null) {
                formatState(img_oil_state, oilAndFluids.getHealth());

                cl_oil_low_engine.setVisibility(TextUtils.isEmpty(oilAndFluids.getIsEngineOilLampOn()) ? View.GONE : View.VISIBLE);
                cl_oil_engine.setVisibility(TextUtils.isEmpty(oilAndFluids.getOilTempIndicatorRq()) ? View.GONE : View.VISIBLE);

                if (cl_oil_low_engine.getVisibility() == View.VISIBLE ||
                        cl_oil_engine.getVisibility() == View.VISIBLE) {
                    ll_oil.setVisibility(View.VISIBLE);
                } else {
                    ll_oil.setVisibility(View.GONE);
                }
                formatSubState(img_low_engine_oil, oilAndFluids.getIsEngineOilLampOn());
                formatSubState(img_engine_oil, oilAndFluids.getOilTempIndicatorRq());
                suggestion(tv_oil_statue, oilAndFluids.getHealth());
            } else {
                ll_oil.setVisibility(View.GONE);
            }
            configureSubShow(ll_oil_sub, img_oil_open);


            redList.clear();
            yellowList.clear();
            //行车安全
            VehicleConditionResponse.SafetyBean safety = healthResponse.getSafety();
            // Same steps, for the airbag, tire pressure and blind-spot service fields.
            if (safety != null) {
                formatState(img_safe_state, safety.getHealth());

                cl_safe_air_bag.setVisibility(TextUtils.isEmpty(safety.getSrsIndLmpSts()) ? View.GONE : View.VISIBLE);
                cl_safe_tire_pressure.setVisibility(TextUtils.isEmpty(safety.getIsTPMIndLmpOnRq()) ? View.GONE : View.VISIBLE);
                cl_safe_bsa_absa.setVisibility(TextUtils.isEmpty(safety.getIsBSMServiceReqOn()) ? View.GONE : View.VISIBLE);

                if (cl_safe_air_bag.getVisibility() == View.VISIBLE ||
                        cl_safe_tire_pressure.getVisibility() == View.VISIBLE ||
                        cl_safe_bsa_absa.getVisibility() == View.VISIBLE) {
                    ll_safe.setVisibility(View.VISIBLE);
                } else {
                    ll_safe.setVisibility(View.GONE);
                }
                formatSubState(img_air_bag, safety.getSrsIndLmpSts());
                formatSubState(img_tire_pressure, safety.getIsTPMIndLmpOnRq());
                formatSubState(img_bsa_absa, safety.getIsBSMServiceReqOn());
                suggestion(tv_safe_statue, safety.getHealth());
            } else {
                ll_safe.setVisibility(View.GONE);
            }
            configureSubShow(ll_safe_sub, img_safe_open);

        } else {
            //请求失败
            rl_empty.setVisibility(View.VISIBLE);
            ll_car_health.setVisibility(View.GONE);
            ToastUtils.showUpdateToastNew(getActivity(), "车辆健康报告更新失败，请重试", 1);
            if (mHealthInfoListener != null) {
                mHealthInfoListener.healthInfo(false);
            }
        }
    }

    @Override
    public void onVehicleHealthDetail(BaseResponse<HealthDeatilBean> healthDeatilBeanBaseResponse) {

    }

    @Override
    public void notNet() {
        // With no network the report area is hidden and the empty view shown.
        rl_empty.setVisibility(View.VISIBLE);
        ll_car_health.setVisibility(View.GONE);
    }

    @Override
    public BaseActivity getCurrentContext() {
        // Casts the host activity; callers that need a BaseActivity rely on the fragment being
        // hosted by one.
        return (BaseActivity) getActivity();
    }

    /**
     * "red" gives the error icon and "yellow" the warning icon; any other value, including null,
     * gives the green normal icon, because equals is called on the literal.
     */
    private void formatState(ImageView imageView, String state) {
        imageView.setImageResource("red".equals(state) ? R.mipmap.icon_health_err : ("yellow".equals(state) ? R.mipmap.icon_warning : R.mipmap.icon_normal_green));
    }

    /**
     * Besides picking the icon, records each red or yellow item in the shared counters; other
     * values, including null, count as OK and add nothing.
     */
    private void formatSubState(ImageView imageView, String state) {
        if ("red".equals(state)) {
            imageView.setImageResource(R.drawable.health_state_err);
            redList.add("");
        } else if ("yellow".equals(state)) {
            yellowList.add("");
            imageView.setImageResource(R.drawable.health_state_war);
        } else {
            imageView.setImageResource(R.drawable.health_state_ok);
        }
    }

    /**
     * The icon follows the group's own health value, but the text follows the item counters filled
     * by formatSubState, so the two can differ.
     */
    private void suggestion(TextView textView, String state) {
        if ("red".equals(state)) {
            textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.health_state_err), null, null, null);
        } else if ("yellow".equals(state)) {
            textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.health_state_war), null, null, null);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.health_state_ok), null, null, null);
        }
        if (redList.size() == 0 && yellowList.size() == 0) {
            textView.setText("正常");
        } else {
            int count;
            // Red count wins when there is any red. For example, one red and two yellow items show
            // "1项建议检查", and zero red with two yellow show "2项建议检查".
            if (redList.size() == 0) {
                count = yellowList.size();
            } else {
                count = redList.size();
            }
            textView.setText(count + "项建议检查");
        }
    }


    /**
     * Reads the counters left by the current group: a total of zero hides the panel with the arrow
     * at 180, and any red or yellow item shows it with the arrow at 0.
     */
    private void configureSubShow(View view, ImageView imageView0) {
        int allow = redList.size() + yellowList.size();
        view.setVisibility(allow == 0 ? View.GONE : View.VISIBLE);
        imageView0.setRotation(view.getVisibility() == View.VISIBLE ? 0 : 180);
        return;
    }

    /**
     * Header taps toggle their group's item panel; item taps open the detail screen with that
     * item's report field and labels.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.cl_power) {
            // GONE is read as closed, so a tap opens it; any other visibility is treated as open
            // and the tap hides it.
            boolean show = ll_power_sub.getVisibility() == View.GONE;
            ll_power_sub.setVisibility(show ? View.VISIBLE : View.GONE);
            img_power_open.setRotation(show ? 0 : 180);
            return;
        } else if (i == R.id.cl_break) {
            boolean show = ll_break_sub.getVisibility() == View.GONE;
            ll_break_sub.setVisibility(show ? View.VISIBLE : View.GONE);
            img_break_open.setRotation(show ? 0 : 180);
            return;
        } else if (i == R.id.cl_oil) {
            boolean show = ll_oil_sub.getVisibility() == View.GONE;
            ll_oil_sub.setVisibility(show ? View.VISIBLE : View.GONE);
            img_oil_open.setRotation(show ? 0 : 180);
            return;
        } else if (i == R.id.cl_safe) {
            boolean show = ll_safe_sub.getVisibility() == View.GONE;
            ll_safe_sub.setVisibility(show ? View.VISIBLE : View.GONE);
            img_safe_open.setRotation(show ? 0 : 180);
            return;
        } else if (i == R.id.cl_power_charg) {
            // The report timestamp is passed as its decimal string form. The other arguments are
            // the raw item status, the group label, the field key and the localized item
            // description.
            toHealthDetail(healthResponse.getReportTimeStamp() + "", healthResponse.getPowerTrain().getIsChrgSystemFail(), "动力系统", "isChrgSystemFail", getString(R.string.charge_syetem_state));
            return;
        } else if (i == R.id.cl_power_control) {
            //电子系统控制
            toHealthDetail(healthResponse.getReportTimeStamp() + "", healthResponse.getPowerTrain().getEtcLmpIndSts(), "动力系统", "etcLmpIndSts", getString(R.string.etc_lmp_ind));
            return;
        } else if (i == R.id.cl_power_engine) {
            toHealthDetail(healthResponse.getReportTimeStamp() + "", healthResponse.getPowerTrain().getIsMILOnRq(), "动力系统", "isMILOnRq", getString(R.string.mil_on_rq));
            return;
        } else if (i == R.id.cl_power_temp) {
            toHealthDetail(healthResponse.getReportTimeStamp() + "", healthResponse.getPowerTrain().getTxTemp_Excess(), "动力系统", "txTemp_Excess", getString(R.string.tx_temp_excess));
            return;
        } else if (i == R.id.cl_break_warn) {
            //刹车系统
            toHealthDetail(healthResponse.getReportTimeStamp() + "", healthResponse.getBrakesAndSuspension().getBrakeLampIndicatorSts(), "刹车和悬挂", "brakeLampIndicatorSts", getString(R.string.break_lamp));
            return;
        } else if (i == R.id.cl_break_abs) {
            //防抱死系统
            toHealthDetail(healthResponse.getReportTimeStamp() + "", healthResponse.getBrakesAndSuspension().getAbsLampSts(), "刹车和悬挂", "absLampSts", getString(R.string.abs_lamp));
            return;
        } else if (i == R.id.cl_oil_low_engine) {
            toHealthDetail(healthResponse.getReportTimeStamp() + "", healthResponse.getOilAndFluids().getIsEngineOilLampOn(), "油和液体", "isEngineOilLampOn", getString(R.string.low_engine_oil));
            return;
        } else if (i == R.id.cl_oil_engine) {
            toHealthDetail(healthResponse.getReportTimeStamp() + "", healthResponse.getOilAndFluids().getOilTempIndicatorRq(), "油和液体", "oilTempIndicatorRq", getString(R.string.engine_oil_temp));
            return;
        } else if (i == R.id.cl_safe_air_bag) {
            toHealthDetail(healthResponse.getReportTimeStamp() + "", healthResponse.getSafety().getSrsIndLmpSts(), "安全系统", "srsIndLmpSts", getString(R.string.air_bag_warning));
            return;
        } else if (i == R.id.cl_safe_tire_pressure) {
            toHealthDetail(healthResponse.getReportTimeStamp() + "", healthResponse.getSafety().getIsTPMIndLmpOnRq(), "安全系统", "isTPMIndLmpOnRq", getString(R.string.tire_pressure_light));
            return;
        } else if (i == R.id.cl_safe_bsa_absa) {
            toHealthDetail(healthResponse.getReportTimeStamp() + "", healthResponse.getSafety().getIsBSMServiceReqOn(), "安全系统", "isBSMServiceReqOn", getString(R.string.bsa_absa));
            return;
        }
    }

    /**
     * Opening a detail screen pauses this fragment; clearing needRefresh keeps the next onResume
     * from requesting the report again.
     */
    private void toHealthDetail(String time, String status, String module, String sign, String stateDesc) {
        startActivity(VehicleHealthDetailActivity.newInstance(getContext(), module, status, sign, stateDesc,time));
        needRefresh = false;
    }

    /**
     * Tells the host whether the last report request succeeded: true on a successful report, false
     * on the failure branch. notNet does not call it.
     */
    public interface HealthInfoListener {
        void healthInfo(boolean isSucess);
    }

    /**
     * May be null; every call site checks for null before notifying.
     */
    private VehicleHealthFragment.HealthInfoListener mHealthInfoListener;

    public void setHealthInfoListener(VehicleHealthFragment.HealthInfoListener mHealthInfoListener) {
        this.mHealthInfoListener = mHealthInfoListener;
    }
}
