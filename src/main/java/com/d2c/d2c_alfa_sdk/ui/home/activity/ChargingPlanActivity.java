/*
 * Shows and edits up to two scheduled-charging plans for the current car, sends them to the
 * backend, then polls until the vehicle reports a final result. initData picks one of three
 * layouts from the CarInfoManager flags: weekday and weekend rows for PHEVR2, or two free plans
 * with chosen weekdays for PHEV2 and PHEV3, each kept both in a list and in per-slot beans.
 * Editing opens ChargingPlanScheduleActivity, and its 1101 reply updates the beans and rows in
 * onActivityResult. Close, open and save go through checkPin and come back as RESULT_OK under
 * request codes 101, 102, 107 or 109. Those build a ChargeScheduleRequest for the presenter; once
 * it is accepted, the command status is polled every 10 seconds until a final status or the time
 * limit, a toast reports the outcome, and the screen finishes only on success.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.d2c.d2c_alfa_sdk.MyEnum.OperationStatusEnum;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.ChargeScheduleRequest;
import com.d2c.d2c_alfa_sdk.bean.ChargeScheduleResponse;
import com.d2c.d2c_alfa_sdk.bean.ChargingPlanDateBean;
import com.d2c.d2c_alfa_sdk.bean.RoStateResponse;
import com.d2c.d2c_alfa_sdk.ui.home.contract.ChargingPlanContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.ChargingPlanPresenter;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ChargingInfoResponse;
import com.d2c.d2c_alfa_sdk.ui.user.SetingPinActivity;
import com.d2c.d2c_alfa_sdk.utils.CarInfoManager;
import com.d2c.d2c_alfa_sdk.utils.StringUtils;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk.utils.UIUtil;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.CustomeDialogUtils;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 充电计划
 */
public class ChargingPlanActivity extends BaseMvpActivity<ChargingPlanPresenter> implements ChargingPlanContract.view, View.OnClickListener {

    private final String TAG = "ChargingPlanActivity";


    private TextView closePlanText;
    private TextView startPlanText;
    private LinearLayout workdayRight;
    private LinearLayout weekendRight;
    private ImageView hintImage;

    private TextView weekday_text;
    private TextView weekend_text;

    private TextView plan_one_name;
    private TextView plan_one_day;
    private TextView plan_one_time;
    private TextView plan_one_edit;

    private TextView plan_two_name;
    private TextView plan_two_day;
    private TextView plan_two_time;
    private TextView plan_two_edit;

    private ImageView plan_one_switch;
    private ImageView plan_one_add;
    private ImageView plan_two_switch;
    private ImageView plan_two_add;
    private TextView save_text;
    private LinearLayout start_plan_layout;

    /**
     * Whole response read from the launching intent's "data" extra in initData and assigned
     * nowhere else; it is also forwarded unchanged as "allData" to every schedule editor opened
     * from this screen.
     */
    private ChargingInfoResponse dataBean;
    private String startDate;

    /**
     * Switch state of row one and row two. setWeekDayViewVP2, setWeekEndViewVP2 and the
     * setPlan*View methods reload them from the beans, and the switch clicks flip them. In the
     * not-VP2 PHEVR2 layout and for PHEV2/PHEV3, the save request sends these flags rather than
     * the enable value stored in the bean.
     */
    private boolean mIsEnableOne;
    private boolean mIsEnableTwo;

    /**
     * PHEVR2 weekday and weekend schedules. They stay null until loaded from dataBean or created
     * by the first 103/104 editor reply, and requestStartPlanPHEV refuses to send while both are
     * null.
     */
    private ChargingInfoResponse.ChargeScheduleMapBean.WEEKDAYBean mWeekdayBean;
    private ChargingInfoResponse.ChargeScheduleMapBean.WEEKENDBean mWeekendBean;
    /**
     * PHEV2 and PHEV3 plan lists, whose first two entries are mirrored in the One/Two fields
     * below. The save request is built from the One/Two fields, not from these lists;
     * onActivityResult keeps the lists in step by putting plan one at index 0 when plan two exists
     * and plan two at index 1.
     */
    private List<ChargingInfoResponse.ChargeSchedulesV2Bean> chargeSchedulesV2Beans;
    private List<ChargingInfoResponse.ChargeSchedulesV3Bean> chargeSchedulesV3Beans;
    /**
     * A non-null slot-one bean is what lets plan two be added, and requestStartPlanPHEV2 reads it
     * without a check for the first request entry.
     */
    private ChargingInfoResponse.ChargeSchedulesV2Bean chargeSchedulesV2BeanOne;

    private ChargingInfoResponse.ChargeSchedulesV2Bean chargeSchedulesV2BeanTwo;
    private ChargingInfoResponse.ChargeSchedulesV3Bean chargeSchedulesV3BeanOne;
    private ChargingInfoResponse.ChargeSchedulesV3Bean chargeSchedulesV3BeanTwo;


    /**
     * The presenter gets this activity as its view; chargeSchedule and chargingCommandState calls
     * go through it, and their outcomes are handled by commitPlanScheduleSuccess/Error,
     * onChargingCommandStateSuccess and notNet.
     */
    @Override
    protected ChargingPlanPresenter bindPresenter() {
        return new ChargingPlanPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_charging_plan;
    }


    /**
     * Record whether close or open was tapped last. They are read only to choose the wording of
     * the result and failure toasts; with both false the save wording is used.
     */
    private boolean isClosePlan = false;
    private boolean isStartPlan = false;


    @Override
    public void initView() {
        // The up arrow finishes without setting a result, so the caller gets RESULT_CANCELED
        // rather than the 101 set after a successful change.
        SystemUiUtils.showActionBar(this, getResources().getString(R.string.charging_plan))
                .setHomeAsUpListener(v -> {
                    finish();
                });

        closePlanText = findViewById(R.id.close_plan_text);
        startPlanText = findViewById(R.id.start_plan_text);
        workdayRight = findViewById(R.id.weekday_right);
        weekendRight = findViewById(R.id.weekend_right);
        hintImage = findViewById(R.id.hint_image);

        weekday_text = findViewById(R.id.weekday_text);
        weekend_text = findViewById(R.id.weekend_text);

        plan_one_name = findViewById(R.id.plan_one_name);
        plan_one_day = findViewById(R.id.plan_one_day);
        plan_one_time = findViewById(R.id.plan_one_time);
        plan_one_edit = findViewById(R.id.plan_one_edit);


        plan_two_name = findViewById(R.id.plan_two_name);
        plan_two_day = findViewById(R.id.plan_two_day);
        plan_two_time = findViewById(R.id.plan_two_time);
        plan_two_edit = findViewById(R.id.plan_two_edit);


        plan_one_switch = findViewById(R.id.plan_one_switch);
        plan_one_add = findViewById(R.id.plan_one_add);
        plan_two_switch = findViewById(R.id.plan_two_switch);
        plan_two_add = findViewById(R.id.plan_two_add);
        save_text = findViewById(R.id.save_text);
        start_plan_layout = findViewById(R.id.start_plan_layout);


        // All clickable views share this activity as listener; onClick routes each click by view
        // id.
        hintImage.setOnClickListener(this);
        closePlanText.setOnClickListener(this);
        startPlanText.setOnClickListener(this);
        workdayRight.setOnClickListener(this);
        weekendRight.setOnClickListener(this);
        save_text.setOnClickListener(this);

        plan_one_add.setOnClickListener(this);
        plan_two_switch.setOnClickListener(this);
        plan_two_add.setOnClickListener(this);
        plan_one_switch.setOnClickListener(this);
        plan_one_edit.setOnClickListener(this);
        plan_two_edit.setOnClickListener(this);

    }


    @Override
    public void initData() {
        // Everything runs inside one try block. A missing extras bundle makes getExtras() return
        // null, so the cast line throws; like any other exception this is printed, and the views
        // keep their layout defaults.
        try {
            // The extra must be a serialized ChargingInfoResponse, otherwise the cast throws and
            // the catch below takes over; the Gson line only logs it.
            dataBean = (ChargingInfoResponse) getIntent().getExtras().getSerializable("data");
            Log.i(TAG, "chargeScheduleMapBean: " + new Gson().toJson(dataBean));
            // PHEVR2 uses fixed weekday and weekend rows. With isVP2() the plans appear as text
            // with arrows that open the editor, plus the separate open/close layout; with
            // isNotVP2() each row gets its own switch and edit link and a save button.
            if (CarInfoManager.isPHEVR2) {
                plan_one_name.setText("工作日");
                plan_two_name.setText("周末");
                if (CarInfoManager.isVP2()) {
                    start_plan_layout.setVisibility(View.VISIBLE);
                    workdayRight.setVisibility(View.VISIBLE);
                    weekendRight.setVisibility(View.VISIBLE);
                    plan_one_day.setText("周一至周五");
                    plan_two_day.setText("周六、周日");
                    plan_one_day.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                    plan_two_day.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                    if (dataBean != null) {
                        // Each schedule is loaded only when the map and its entry exist; a missing
                        // one leaves its bean null and its text at the layout default.
                        if (dataBean.getChargeScheduleMap() != null && dataBean.getChargeScheduleMap().getWEEKDAY() != null) {
                            mWeekdayBean = dataBean.getChargeScheduleMap().getWEEKDAY();
                            setWeekDayView();
                        }
                        if (dataBean.getChargeScheduleMap() != null && dataBean.getChargeScheduleMap().getWEEKEND() != null) {
                            mWeekendBean = dataBean.getChargeScheduleMap().getWEEKEND();
                            setWeekEndView();
                        }
                    }
                }
                if (CarInfoManager.isNotVP2()) {
                    plan_one_switch.setVisibility(View.VISIBLE);
                    plan_two_switch.setVisibility(View.VISIBLE);
                    plan_one_edit.setVisibility(View.VISIBLE);
                    plan_two_edit.setVisibility(View.VISIBLE);
                    save_text.setVisibility(View.VISIBLE);
                    // A missing weekday schedule shows "Monday to Friday  not set" in grey with
                    // the switch icon off, and mIsEnableOne keeps its default false until the user
                    // creates a schedule.
                    if (dataBean != null && dataBean.getChargeScheduleMap() != null && dataBean.getChargeScheduleMap().getWEEKDAY() != null) {
                        mWeekdayBean = dataBean.getChargeScheduleMap().getWEEKDAY();
                        setWeekDayViewVP2();
                    } else {
                        plan_one_day.setText("周一至周五" + "  " + "未设置");
                        plan_one_day.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                        plan_one_switch.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_switch_close));
                    }
                    if (dataBean != null && dataBean.getChargeScheduleMap() != null && dataBean.getChargeScheduleMap().getWEEKEND() != null) {
                        mWeekendBean = dataBean.getChargeScheduleMap().getWEEKEND();
                        setWeekEndViewVP2();
                    } else {
                        plan_two_day.setText("周六、周日" + "  " + "未设置");
                        plan_two_day.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                        plan_two_switch.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_switch_close));
                    }
                }
            } else if (CarInfoManager.isPHEV2) {
                // Only the first two list entries are read. Example: one entry fills plan one and
                // shows the add button for plan two; three entries also show the plan-two add
                // button, because the size must be exactly 2 for plan two to be read.
                plan_one_name.setText("计划1");
                plan_two_name.setText("计划2");
                save_text.setVisibility(View.VISIBLE);
                if (dataBean != null && dataBean.getChargeSchedulesV2() != null && !dataBean.getChargeSchedulesV2().isEmpty()) {
                    chargeSchedulesV2Beans = dataBean.getChargeSchedulesV2();
                    chargeSchedulesV2BeanOne = chargeSchedulesV2Beans.get(0);
                    setPlanOneViewPHEV2();
                    // With exactly two entries, index 1 becomes plan two; plan_two_day is hidden
                    // otherwise so that only the add button remains.
                    if (chargeSchedulesV2Beans.size() == 2) {
                        chargeSchedulesV2BeanTwo = chargeSchedulesV2Beans.get(1);
                        setPlanTwoViewPHEV2();
                    } else {
                        plan_two_day.setVisibility(View.GONE);
                        plan_two_add.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With no plans, both rows are reduced to their add buttons and the day texts
                    // are hidden.
                    plan_one_add.setVisibility(View.VISIBLE);
                    plan_two_add.setVisibility(View.VISIBLE);
                    plan_one_day.setVisibility(View.GONE);
                    plan_two_day.setVisibility(View.GONE);
                }
            } else if (CarInfoManager.isPHEV3) {
                // PHEV3 follows the same rules as PHEV2 but reads getChargeSchedulesV3 and the V3
                // beans.
                plan_one_name.setText("计划1");
                plan_two_name.setText("计划2");
                save_text.setVisibility(View.VISIBLE);
                if (dataBean != null && dataBean.getChargeSchedulesV3() != null && !dataBean.getChargeSchedulesV3().isEmpty()) {
                    chargeSchedulesV3Beans = dataBean.getChargeSchedulesV3();
                    chargeSchedulesV3BeanOne = chargeSchedulesV3Beans.get(0);
                    setPlanOneViewPHEV3();
                    if (chargeSchedulesV3Beans.size() == 2) {
                        chargeSchedulesV3BeanTwo = chargeSchedulesV3Beans.get(1);
                        setPlanTwoViewPHEV3();
                    } else {
                        plan_two_day.setVisibility(View.GONE);
                        plan_two_add.setVisibility(View.VISIBLE);
                    }
                } else {
                    plan_one_add.setVisibility(View.VISIBLE);
                    plan_two_add.setVisibility(View.VISIBLE);
                    plan_one_day.setVisibility(View.GONE);
                    plan_two_day.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Close and open set the wording flags before checkPin, since the toast shown after the
        // request is chosen from them; request codes 101 and 102 then come back to
        // onActivityResult as RESULT_OK.
        if (view.getId() == R.id.close_plan_text) {
            isClosePlan = true;
            isStartPlan = false;
            checkPin(101);
        } else if (view.getId() == R.id.start_plan_text) {
            isStartPlan = true;
            isClosePlan = false;
            checkPin(102);
        } else if (view.getId() == R.id.weekday_right) {
            // The weekday and weekend arrows open the editor with isEdit false under 103 and 104,
            // even when a schedule already exists; the existing bean is still passed as "data".
            toChargePlanSchedule(1, 103, false);
        } else if (view.getId() == R.id.weekend_right) {
            toChargePlanSchedule(2, 104, false);
        } else if (view.getId() == R.id.hint_image) {
            // Information dialog only; both callbacks are empty, so closing it changes no state.
            CustomeDialogUtils.showDialog("温馨提示", "如需预约充电，请确保车辆可在预约充电\n期间正常接收供电。", "我知道了", null,
                    () -> {
                    }, () -> {
                    }).show(getFragmentManager(), "a");
        } else if (view.getId() == R.id.plan_one_switch) {
            // The switches change only mIsEnableOne/mIsEnableTwo and the icon; nothing is sent
            // until save. On PHEVR2 a switch cannot be turned on before its schedule exists, while
            // turning it off is always allowed.
            if (mIsEnableOne) {
                mIsEnableOne = false;
                plan_one_switch.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_switch_close));
            } else {
                if (CarInfoManager.isPHEVR2 && mWeekdayBean == null) {
                    ToastUtils.showUpdateToastNew(this, "请先设置充电计划", 1); //Please set a charging schedule first.
                    return;
                }
                mIsEnableOne = true;
                plan_one_switch.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_switch_open));
            }
        } else if (view.getId() == R.id.plan_two_switch) {
            if (mIsEnableTwo) {
                mIsEnableTwo = false;
                plan_two_switch.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_switch_close));
            } else {
                if (CarInfoManager.isPHEVR2 && mWeekendBean == null) {
                    ToastUtils.showUpdateToastNew(this, "请先设置充电计划", 1); //Please set a charging schedule first.
                    return;
                }
                mIsEnableTwo = true;
                plan_two_switch.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_switch_open));
            }
        }else if (view.getId() == R.id.plan_one_add) {
            // Any car where isPHEV2 is false opens the PHEV3 editor here; both editors use request
            // code 105 for plan one.
            if (CarInfoManager.isPHEV2) {
                toChargePlanSchedulePHEV2(1, 105, false);
            } else {
                toChargePlanSchedulePHEV3(1, 105, false);
            }
        }else if (view.getId() == R.id.plan_two_add) {
            // Plan two can be added only once plan one exists; otherwise a toast asks for plan 1
            // first and nothing opens. This ensures the list already holds plan one when the 106
            // reply inserts plan two at index 1.
            if (CarInfoManager.isPHEV2) {
                if (chargeSchedulesV2BeanOne == null) {
                    ToastUtils.showUpdateToastNew(this, "请先设置计划1", 1);
                    return;
                }
            } else {
                if (chargeSchedulesV3BeanOne == null) {
                    ToastUtils.showUpdateToastNew(this, "请先设置计划1", 1);
                    return;
                }
            }

            if (CarInfoManager.isPHEV2) {
                toChargePlanSchedulePHEV2(2, 106, false);
            } else {
                toChargePlanSchedulePHEV3(2, 106, false);
            }

        }
        else if (view.getId() == R.id.plan_one_edit) {
            // Edit routes by car type: PHEVR2 uses the weekday/weekend editor with 103/104, PHEV2
            // the V2 editor, and anything else the V3 editor, all with isEdit true.
            if (CarInfoManager.isPHEVR2) {
                toChargePlanSchedule(1, 103, true);
            } else if (CarInfoManager.isPHEV2) {
                toChargePlanSchedulePHEV2(1, 105, true);
            } else {
                toChargePlanSchedulePHEV3(1, 105, true);
            }
        } else if (view.getId() == R.id.plan_two_edit) {
            if (CarInfoManager.isPHEVR2) {
                toChargePlanSchedule(2, 104, true);
            } else if (CarInfoManager.isPHEV2) {
                toChargePlanSchedulePHEV2(2, 106, true);
            } else {
                toChargePlanSchedulePHEV3(2, 106, true);
            }
        } else if (view.getId() == R.id.save_text) {
            // Save goes through request code 107, which sends the weekday/weekend request, when
            // isNotVP2() holds, and through 109, which sends the plan-list request, otherwise.
            if (CarInfoManager.isNotVP2()) {
                checkPin(107);
            }else{
                checkPin(109);
            }
        }
    }


    /**
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two kinds of result are handled: 1101 from the schedule editor with the edited times,
        // and RESULT_OK from the PIN screen or straight from checkPin. Any other result code, such
        // as a cancelled editor, is only logged.
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult(): requestCode: " + requestCode + "  resultCode: " + resultCode);
        if (resultCode == 1101) {
            if (data == null) return;
            String type = data.getStringExtra("type");
            // startDate and endDate are strings that StringUtils.planStringToDate turns into the
            // bean's time values; isFull falls back to false when the extra is absent.
            startDate = data.getStringExtra("startDate");
            String endDate = data.getStringExtra("endDate");
            boolean isFull = data.getBooleanExtra("isFull", false);
            Log.i(TAG, "onActivityResult(): isFull: " + isFull + "  startDate: " + startDate + "  endDate: " + endDate);
            // The weekday bean is created on the first reply and always tagged WEEKDAY, which
            // requestStartPlanPHEV checks before sending it.
            if (requestCode == 103) { //工作日
                if (mWeekdayBean == null) {
                    mWeekdayBean = new ChargingInfoResponse.ChargeScheduleMapBean.WEEKDAYBean();
                }
                mWeekdayBean.setChargeUntilFull(isFull);
                mWeekdayBean.setScheduleType("WEEKDAY");
                mWeekdayBean.setScheduleStartTime(StringUtils.planStringToDate(startDate));
                mWeekdayBean.setScheduleEndTime(StringUtils.planStringToDate(endDate));
                // In the not-VP2 layout the current switch state is written into the bean first,
                // because setWeekDayViewVP2 reloads mIsEnableOne from the bean; a newly created
                // bean has no enable value, so without this step the switch would flip to off.
                if (CarInfoManager.isPHEVR2) {
                    if (CarInfoManager.isVP2()) {
                        setWeekDayView();
                    } else {
                        mWeekdayBean.setEnableChargeSchedule(mIsEnableOne ? "ENABLE_SCHEDULE" : "DISABLE_SCHEDULE");
                        setWeekDayViewVP2();
                    }
                }
            } else if (requestCode == 104) { //周末
                // The weekend bean goes through the same steps for request 104, tagged WEEKEND and
                // taking mIsEnableTwo in the not-VP2 layout.
                if (mWeekendBean == null) {
                    mWeekendBean = new ChargingInfoResponse.ChargeScheduleMapBean.WEEKENDBean();
                }
                mWeekendBean.setChargeUntilFull(isFull);
                mWeekendBean.setScheduleType("WEEKEND");
                mWeekendBean.setScheduleStartTime(StringUtils.planStringToDate(startDate));
                mWeekendBean.setScheduleEndTime(StringUtils.planStringToDate(endDate));
                if (CarInfoManager.isPHEVR2) {
                    if (CarInfoManager.isVP2()) {
                        setWeekEndView();
                    } else {
                        mWeekendBean.setEnableChargeSchedule(mIsEnableTwo ? "ENABLE_SCHEDULE" : "DISABLE_SCHEDULE");
                        setWeekEndViewVP2();
                    }
                }
            }else if (requestCode==105) {//计划1
                // The extra may be absent; the result is then ignored.
                List<ChargingPlanDateBean> scheduledDaysList = (List<ChargingPlanDateBean>) data.getSerializableExtra("scheduledDays");
                Log.i(TAG, new Gson().toJson(scheduledDaysList));
                if (scheduledDaysList == null || scheduledDaysList.isEmpty()) return;
                // A new plan one gets fixed defaults, while an existing one keeps its type, cabin
                // priority, repeat and enable flags. Either way it then takes the new full-charge
                // flag, start and end times, and the days mapped by daysV2Bean.
                if (CarInfoManager.isPHEV2) {
                    if (chargeSchedulesV2BeanOne == null){
                        chargeSchedulesV2BeanOne = new ChargingInfoResponse.ChargeSchedulesV2Bean();
                        // A new plan starts as a repeating CHARGE plan with cabin priority and
                        // scheduling on, as the schedule screen saved it.
                        chargeSchedulesV2BeanOne.setScheduleType("CHARGE");
                        chargeSchedulesV2BeanOne.setCabinPriority(true);
                        chargeSchedulesV2BeanOne.setRepeatSchedule(true);
                        chargeSchedulesV2BeanOne.setEnableScheduleType(true);
                    }else{
                        chargeSchedulesV2BeanOne.setScheduleType(chargeSchedulesV2BeanOne.getScheduleType());
                        chargeSchedulesV2BeanOne.setCabinPriority(chargeSchedulesV2BeanOne.getCabinPriority());
                        chargeSchedulesV2BeanOne.setRepeatSchedule(chargeSchedulesV2BeanOne.getRepeatSchedule());
                        chargeSchedulesV2BeanOne.setEnableScheduleType(chargeSchedulesV2BeanOne.getEnableScheduleType());
                    }
                    chargeSchedulesV2BeanOne.setChargeToFull(isFull);
                    chargeSchedulesV2BeanOne.setStartTime(StringUtils.planStringToDate(startDate));
                    chargeSchedulesV2BeanOne.setEndTime(StringUtils.planStringToDate(endDate));
                    chargeSchedulesV2BeanOne.setScheduledDays(daysV2Bean(scheduledDaysList));
                    // A plan created when the server sent none has no list yet, so one is made
                    // here before the bean is placed in it.
                    if (chargeSchedulesV2Beans == null){
                        chargeSchedulesV2Beans=new ArrayList<>();
                    }
                    // contains uses the bean's equals, so an edited plan already in the list stays
                    // where it is. Otherwise plan one is appended when there is no plan two, or
                    // placed at index 0 ahead of it. Example: [] becomes [one], and [two] becomes
                    // [one, two].
                    if (chargeSchedulesV2Beans.contains(chargeSchedulesV2BeanOne)){
                        // already in the list
                    }else if (chargeSchedulesV2BeanTwo==null){
                        chargeSchedulesV2Beans.add(chargeSchedulesV2BeanOne);
                    }else{
                        chargeSchedulesV2Beans.add(0,chargeSchedulesV2BeanOne);
                    }
                    // The refresh redraws row one and reloads mIsEnableOne from the bean's enable
                    // flag.
                    setPlanOneViewPHEV2();
                }else{
                    // Any car where isPHEV2 is false takes this V3 branch, which repeats the V2
                    // steps with V3 beans, daysV3Bean and setPlanOneViewPHEV3.
                    if (chargeSchedulesV3BeanOne == null){
                        chargeSchedulesV3BeanOne = new ChargingInfoResponse.ChargeSchedulesV3Bean();
                        chargeSchedulesV3BeanOne.setScheduleType("CHARGE");
                        chargeSchedulesV3BeanOne.setCabinPriority(true);
                        chargeSchedulesV3BeanOne.setRepeatSchedule(true);
                        chargeSchedulesV3BeanOne.setEnableScheduleType(true);
                    }else{
                        chargeSchedulesV3BeanOne.setScheduleType(chargeSchedulesV3BeanOne.getScheduleType());
                        chargeSchedulesV3BeanOne.setCabinPriority(chargeSchedulesV3BeanOne.getCabinPriority());
                        chargeSchedulesV3BeanOne.setRepeatSchedule(chargeSchedulesV3BeanOne.getRepeatSchedule());
                        chargeSchedulesV3BeanOne.setEnableScheduleType(chargeSchedulesV3BeanOne.getEnableScheduleType());
                    }
                    chargeSchedulesV3BeanOne.setChargeToFull(isFull);
                    chargeSchedulesV3BeanOne.setStartTime(StringUtils.planStringToDate(startDate));
                    chargeSchedulesV3BeanOne.setEndTime(StringUtils.planStringToDate(endDate));
                    chargeSchedulesV3BeanOne.setScheduledDays(daysV3Bean(scheduledDaysList));
                    if (chargeSchedulesV3Beans == null){
                        chargeSchedulesV3Beans=new ArrayList<>();
                    }
                    if (chargeSchedulesV3Beans.contains(chargeSchedulesV3BeanOne)){
                        // already in the list
                    }else if (chargeSchedulesV3BeanTwo==null){
                        chargeSchedulesV3Beans.add(chargeSchedulesV3BeanOne);
                    }else{
                        chargeSchedulesV3Beans.add(0,chargeSchedulesV3BeanOne);
                    }
                    setPlanOneViewPHEV3();
                }
            }
            else if (requestCode == 106) { //计划2
                // Plan two always ends up at index 1 of the list; the same empty-list check as for
                // plan one applies first.
                List<ChargingPlanDateBean> scheduledDaysList = (List<ChargingPlanDateBean>) data.getSerializableExtra("scheduledDays");
                Log.i(TAG, new Gson().toJson(scheduledDaysList));
                if (scheduledDaysList == null || scheduledDaysList.isEmpty()) return;
                if (CarInfoManager.isPHEV2) {
                        if (chargeSchedulesV2BeanTwo == null){
                            chargeSchedulesV2BeanTwo = new ChargingInfoResponse.ChargeSchedulesV2Bean();
                            chargeSchedulesV2BeanTwo.setScheduleType("CHARGE");
                            chargeSchedulesV2BeanTwo.setCabinPriority(true);
                            chargeSchedulesV2BeanTwo.setRepeatSchedule(true);
                            chargeSchedulesV2BeanTwo.setEnableScheduleType(true);
                            chargeSchedulesV2BeanTwo.setChargeToFull(isFull);
                            chargeSchedulesV2BeanTwo.setStartTime(StringUtils.planStringToDate(startDate));
                            chargeSchedulesV2BeanTwo.setEndTime(StringUtils.planStringToDate(endDate));
                            chargeSchedulesV2BeanTwo.setScheduledDays(daysV2Bean(scheduledDaysList));
                        }else{
                            chargeSchedulesV2BeanTwo.setScheduleType(chargeSchedulesV2BeanTwo.getScheduleType());
                            chargeSchedulesV2BeanTwo.setCabinPriority(chargeSchedulesV2BeanTwo.getCabinPriority());
                            chargeSchedulesV2BeanTwo.setRepeatSchedule(chargeSchedulesV2BeanTwo.getRepeatSchedule());
                            chargeSchedulesV2BeanTwo.setEnableScheduleType(chargeSchedulesV2BeanTwo.getEnableScheduleType());
                            chargeSchedulesV2BeanTwo.setChargeToFull(isFull);
                            chargeSchedulesV2BeanTwo.setStartTime(StringUtils.planStringToDate(startDate));
                            chargeSchedulesV2BeanTwo.setEndTime(StringUtils.planStringToDate(endDate));
                            chargeSchedulesV2BeanTwo.setScheduledDays(daysV2Bean(scheduledDaysList));
                            // An edited plan two is taken out of index 1 so the add below can put
                            // it back at the same position. Example: [one, two] becomes [one] and
                            // then [one, two] again.
                            chargeSchedulesV2Beans.remove(1);
                        }
                        // For a new plan two this turns [one] into [one, two]; index 1 is valid
                        // because plan two can only be added once plan one is in the list.
                        chargeSchedulesV2Beans.add(1,chargeSchedulesV2BeanTwo);
                        setPlanTwoViewPHEV2();
                } else {
                    if (chargeSchedulesV3BeanTwo == null){
                        chargeSchedulesV3BeanTwo = new ChargingInfoResponse.ChargeSchedulesV3Bean();
                        chargeSchedulesV3BeanTwo.setScheduleType("CHARGE");
                        chargeSchedulesV3BeanTwo.setCabinPriority(true);
                        chargeSchedulesV3BeanTwo.setRepeatSchedule(true);
                        chargeSchedulesV3BeanTwo.setEnableScheduleType(true);
                        chargeSchedulesV3BeanTwo.setChargeToFull(isFull);
                        chargeSchedulesV3BeanTwo.setStartTime(StringUtils.planStringToDate(startDate));
                        chargeSchedulesV3BeanTwo.setEndTime(StringUtils.planStringToDate(endDate));
                        chargeSchedulesV3BeanTwo.setScheduledDays(daysV3Bean(scheduledDaysList));
                    }else{
                        chargeSchedulesV3BeanTwo.setScheduleType(chargeSchedulesV3BeanTwo.getScheduleType());
                        chargeSchedulesV3BeanTwo.setCabinPriority(chargeSchedulesV3BeanTwo.getCabinPriority());
                        chargeSchedulesV3BeanTwo.setRepeatSchedule(chargeSchedulesV3BeanTwo.getRepeatSchedule());
                        chargeSchedulesV3BeanTwo.setEnableScheduleType(chargeSchedulesV3BeanTwo.getEnableScheduleType());
                        chargeSchedulesV3BeanTwo.setChargeToFull(isFull);
                        chargeSchedulesV3BeanTwo.setStartTime(StringUtils.planStringToDate(startDate));
                        chargeSchedulesV3BeanTwo.setEndTime(StringUtils.planStringToDate(endDate));
                        chargeSchedulesV3BeanTwo.setScheduledDays(daysV3Bean(scheduledDaysList));
                        chargeSchedulesV3Beans.remove(1);
                    }
                    chargeSchedulesV3Beans.add(1,chargeSchedulesV3BeanTwo);
                    setPlanTwoViewPHEV3();
                }
            }

        } else if (resultCode == RESULT_OK) { //未设置PIN|操作成功
            // Codes 101, 102 and 107 all send the weekday/weekend request; planType, passed as 0,
            // 1 or 2, decides the enable value only in the VP2 layout.
            if (requestCode == 101) { //关闭充电计划
                planType = 0;
                requestStartPlanPHEV(0);
            } else if (requestCode == 102) { //开启充电计划
                planType = 1;
                requestStartPlanPHEV(1);
            } else if (requestCode == 107) { //保存充电计划
                planType = 2;
                requestStartPlanPHEV(2);
            } else if (requestCode == 109) { //保存充电计划
                // 109 passes no planType because the plan-list request takes its enable values
                // from the row switches.
                requestStartPlanPHEV2();
            }
        }
    }


    /**
     * Maps the editor's day list to the V2 days bean by position: index 0 is Sunday and index 6 is
     * Saturday, and a day counts as chosen when its type is 1. The list must hold at least seven
     * entries, or get throws. Example: types 0,1,1,1,1,1,0 select Monday to Friday. Null or empty
     * input returns null.
     */
    private ChargingInfoResponse.ChargeSchedulesV2Bean.ScheduledDaysBean daysV2Bean(List<ChargingPlanDateBean> scheduledDays) {
        if (scheduledDays == null || scheduledDays.isEmpty()) return null;
        ChargingInfoResponse.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDaysBean = new ChargingInfoResponse.ChargeSchedulesV2Bean.ScheduledDaysBean();
        scheduledDaysBean.setSunday(scheduledDays.get(0).getType() == 1);
        scheduledDaysBean.setMonday(scheduledDays.get(1).getType() == 1);
        scheduledDaysBean.setTuesday(scheduledDays.get(2).getType() == 1);
        scheduledDaysBean.setWednesday(scheduledDays.get(3).getType() == 1);
        scheduledDaysBean.setThursday(scheduledDays.get(4).getType() == 1);
        scheduledDaysBean.setFriday(scheduledDays.get(5).getType() == 1);
        scheduledDaysBean.setSaturday(scheduledDays.get(6).getType() == 1);
         return scheduledDaysBean;
    }

    /**
     * Same positional mapping as daysV2Bean, Sunday at index 0 through Saturday at index 6 and
     * type 1 meaning chosen, but producing the V3 days bean.
     */
    private ChargingInfoResponse.ChargeSchedulesV3Bean.ScheduledDaysBean daysV3Bean(List<ChargingPlanDateBean> scheduledDays) {
        if (scheduledDays == null || scheduledDays.isEmpty()) return null;
        ChargingInfoResponse.ChargeSchedulesV3Bean.ScheduledDaysBean scheduledDaysBean = new ChargingInfoResponse.ChargeSchedulesV3Bean.ScheduledDaysBean();
        scheduledDaysBean.setSunday(scheduledDays.get(0).getType() == 1);
        scheduledDaysBean.setMonday(scheduledDays.get(1).getType() == 1);
        scheduledDaysBean.setTuesday(scheduledDays.get(2).getType() == 1);
        scheduledDaysBean.setWednesday(scheduledDays.get(3).getType() == 1);
        scheduledDaysBean.setThursday(scheduledDays.get(4).getType() == 1);
        scheduledDaysBean.setFriday(scheduledDays.get(5).getType() == 1);
        scheduledDaysBean.setSaturday(scheduledDays.get(6).getType() == 1);
         return scheduledDaysBean;
    }

    /**
     * 充电计划操作类型：0-关闭，1-开启，2-保存
     */
    private int planType;


    /**
     * 校验PIN是否已经设置了
     */
    private void checkPin(int requestCode) {
        // UIUtil.isCheckPin decides whether SetingPinActivity is shown first; a RESULT_OK answer
        // from it is handled in onActivityResult under the same requestCode, so close, open and
        // save run only after that step.
        if (UIUtil.isCheckPin()) {
            startActivityForResult(new Intent(this, SetingPinActivity.class), requestCode);
        } else {
            // When no PIN check is needed, the result is handed straight back with RESULT_OK
            // and null data. The RESULT_OK branch must therefore never read data.
            onActivityResult(requestCode, RESULT_OK, null);
        }
    }


    /**
     * Builds the PHEVR2 request with one entry per existing weekday or weekend bean. In the VP2
     * layout the enable value comes from planType (0 disables, any other value enables); in the
     * not-VP2 layout it comes from the row switches; for other cars it is left unset. At least one
     * bean must exist, or a toast asks for a plan and nothing is sent.
     */
    private void requestStartPlanPHEV(int planType) {
        if (mWeekdayBean == null && mWeekendBean == null) {
            ToastUtils.showUpdateToastNew(this, "请先设置充电计划", 1);
            return;
        }
        ChargeScheduleRequest request = new ChargeScheduleRequest();
        List<ChargeScheduleRequest.ChargeSchedulesBean> chargeSchedulesBeans = new ArrayList<>();
        // The type check skips a bean whose scheduleType is not WEEKDAY; beans filled in
        // onActivityResult always pass it.
        if (mWeekdayBean != null && TextUtils.equals(mWeekdayBean.getScheduleType(), "WEEKDAY")) {
            ChargeScheduleRequest.ChargeSchedulesBean weekDayBean = new ChargeScheduleRequest.ChargeSchedulesBean();
            weekDayBean.setChargeUntilFull(mWeekdayBean.getChargeUntilFull());
            weekDayBean.setScheduleType("WEEKDAY");
            weekDayBean.setScheduleStartTime(mWeekdayBean.getScheduleStartTime());
            weekDayBean.setScheduleEndTime(mWeekdayBean.getScheduleEndTime());
            if (CarInfoManager.isPHEVR2) {
                if (CarInfoManager.isVP2()) {
                    // Example: close (planType 0) sends DISABLE_SCHEDULE for every entry, and open
                    // (planType 1) sends ENABLE_SCHEDULE for every entry, whatever the beans held
                    // before.
                    weekDayBean.setEnableChargeSchedule(planType == 0 ? "DISABLE_SCHEDULE" : "ENABLE_SCHEDULE");
                } else {
                    weekDayBean.setEnableChargeSchedule(mIsEnableOne ? "ENABLE_SCHEDULE" : "DISABLE_SCHEDULE");
                }
            }
            chargeSchedulesBeans.add(weekDayBean);
        }
        if (mWeekendBean != null && TextUtils.equals(mWeekendBean.getScheduleType(), "WEEKEND")) {
            ChargeScheduleRequest.ChargeSchedulesBean weekEndBean = new ChargeScheduleRequest.ChargeSchedulesBean();
            weekEndBean.setChargeUntilFull(mWeekendBean.getChargeUntilFull());
            weekEndBean.setScheduleType("WEEKEND");
            weekEndBean.setScheduleStartTime(mWeekendBean.getScheduleStartTime());
            weekEndBean.setScheduleEndTime(mWeekendBean.getScheduleEndTime());
            if (CarInfoManager.isPHEVR2) {
                if (CarInfoManager.isVP2()) {
                    weekEndBean.setEnableChargeSchedule(planType == 0 ? "DISABLE_SCHEDULE" : "ENABLE_SCHEDULE");
                } else {
                    weekEndBean.setEnableChargeSchedule(mIsEnableTwo ? "ENABLE_SCHEDULE" : "DISABLE_SCHEDULE");
                }
            }
            chargeSchedulesBeans.add(weekEndBean);
        }
        request.setChargeSchedules(chargeSchedulesBeans);
        // Loading stays visible through the presenter call and the polling that follows; the
        // result handlers hide it.
        showLoading();
        mPresenter.chargeSchedule(request);
    }

    //点击保存请求
    private void requestStartPlanPHEV2() {
        // Builds the PHEV2 or PHEV3 request from the One/Two beans. The row switches supply the
        // enable flags, the schedule type is always CHARGE, and the days are copied field by field
        // into the request's own days type. Plan one is read without a check, so it must exist
        // whenever plan two does, which the plan-two add button enforces.
        if (CarInfoManager.isPHEV2) {
            if (chargeSchedulesV2BeanOne == null && chargeSchedulesV2BeanTwo == null) {
                ToastUtils.showUpdateToastNew(this, "请先设置充电计划", 1);
                return;
            }
        } else {
            if (chargeSchedulesV3BeanOne == null && chargeSchedulesV3BeanTwo == null) {
                ToastUtils.showUpdateToastNew(this, "请先设置充电计划", 1);
                return;
            }
        }
        ChargeScheduleRequest request = new ChargeScheduleRequest();
        List<ChargeScheduleRequest.ChargeSchedulesV2Bean> chargeSchedulesV2BeanList = new ArrayList<>();
        // Only the list for the current car type is filled; the other list is still set below, but
        // empty.
        if (CarInfoManager.isPHEV2) {
            ChargeScheduleRequest.ChargeSchedulesV2Bean planOne = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
            planOne.setChargeToFull(chargeSchedulesV2BeanOne.getChargeToFull());
            planOne.setRepeatSchedule(chargeSchedulesV2BeanOne.getRepeatSchedule());
            planOne.setCabinPriority(chargeSchedulesV2BeanOne.getCabinPriority());
            // The enable flag comes from the row switch, so a switch change made after loading is
            // sent even when the bean still holds the earlier value.
            planOne.setEnableScheduleType(mIsEnableOne);
            planOne.setStartTime(chargeSchedulesV2BeanOne.getStartTime());
            planOne.setEndTime(chargeSchedulesV2BeanOne.getEndTime());
            planOne.setScheduleType("CHARGE");

            ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDaysBean = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
            scheduledDaysBean.setTuesday(chargeSchedulesV2BeanOne.getScheduledDays().getTuesday());
            scheduledDaysBean.setFriday(chargeSchedulesV2BeanOne.getScheduledDays().getFriday());
            scheduledDaysBean.setMonday(chargeSchedulesV2BeanOne.getScheduledDays().getMonday());
            scheduledDaysBean.setSaturday(chargeSchedulesV2BeanOne.getScheduledDays().getSaturday());
            scheduledDaysBean.setSunday(chargeSchedulesV2BeanOne.getScheduledDays().getSunday());
            scheduledDaysBean.setWednesday(chargeSchedulesV2BeanOne.getScheduledDays().getWednesday());
            scheduledDaysBean.setThursday(chargeSchedulesV2BeanOne.getScheduledDays().getThursday());
            planOne.setScheduledDays(scheduledDaysBean);
            chargeSchedulesV2BeanList.add(planOne);
            // Plan two is optional; without it the request carries a single entry.
            if (chargeSchedulesV2BeanTwo != null) {
                ChargeScheduleRequest.ChargeSchedulesV2Bean planTwo = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                planTwo.setChargeToFull(chargeSchedulesV2BeanTwo.getChargeToFull());
                planTwo.setRepeatSchedule(chargeSchedulesV2BeanTwo.getRepeatSchedule());
                planTwo.setCabinPriority(chargeSchedulesV2BeanTwo.getCabinPriority());
                planTwo.setEnableScheduleType(mIsEnableTwo);
                planTwo.setStartTime(chargeSchedulesV2BeanTwo.getStartTime());
                planTwo.setEndTime(chargeSchedulesV2BeanTwo.getEndTime());
                planTwo.setScheduleType("CHARGE");

                ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDaysTwoBean = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                scheduledDaysTwoBean.setTuesday(chargeSchedulesV2BeanTwo.getScheduledDays().getTuesday());
                scheduledDaysTwoBean.setFriday(chargeSchedulesV2BeanTwo.getScheduledDays().getFriday());
                scheduledDaysTwoBean.setMonday(chargeSchedulesV2BeanTwo.getScheduledDays().getMonday());
                scheduledDaysTwoBean.setSaturday(chargeSchedulesV2BeanTwo.getScheduledDays().getSaturday());
                scheduledDaysTwoBean.setSunday(chargeSchedulesV2BeanTwo.getScheduledDays().getSunday());
                scheduledDaysTwoBean.setWednesday(chargeSchedulesV2BeanTwo.getScheduledDays().getWednesday());
                scheduledDaysTwoBean.setThursday(chargeSchedulesV2BeanTwo.getScheduledDays().getThursday());
                planTwo.setScheduledDays(scheduledDaysTwoBean);
                chargeSchedulesV2BeanList.add(planTwo);
            }
        }
        // Both the V2 and V3 lists are always set, one of them empty for the current car.
        request.setChargeSchedulesV2(chargeSchedulesV2BeanList);

        List<ChargeScheduleRequest.ChargeSchedulesV3Bean> chargeSchedulesV3BeanList = new ArrayList<>();
        if (CarInfoManager.isPHEV3) {
            ChargeScheduleRequest.ChargeSchedulesV3Bean planOne = new ChargeScheduleRequest.ChargeSchedulesV3Bean();
            planOne.setChargeToFull(chargeSchedulesV3BeanOne.getChargeToFull());
            planOne.setRepeatSchedule(chargeSchedulesV3BeanOne.getRepeatSchedule());
            planOne.setCabinPriority(chargeSchedulesV3BeanOne.getCabinPriority());
            planOne.setEnableScheduleType(mIsEnableOne);
            planOne.setStartTime(chargeSchedulesV3BeanOne.getStartTime());
            planOne.setEndTime(chargeSchedulesV3BeanOne.getEndTime());
            planOne.setScheduleType("CHARGE");

            ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean scheduledDaysV3Bean = new ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean();
            scheduledDaysV3Bean.setTuesday(chargeSchedulesV3BeanOne.getScheduledDays().getTuesday());
            scheduledDaysV3Bean.setFriday(chargeSchedulesV3BeanOne.getScheduledDays().getFriday());
            scheduledDaysV3Bean.setMonday(chargeSchedulesV3BeanOne.getScheduledDays().getMonday());
            scheduledDaysV3Bean.setSaturday(chargeSchedulesV3BeanOne.getScheduledDays().getSaturday());
            scheduledDaysV3Bean.setSunday(chargeSchedulesV3BeanOne.getScheduledDays().getSunday());
            scheduledDaysV3Bean.setWednesday(chargeSchedulesV3BeanOne.getScheduledDays().getWednesday());
            scheduledDaysV3Bean.setThursday(chargeSchedulesV3BeanOne.getScheduledDays().getThursday());
            planOne.setScheduledDays(scheduledDaysV3Bean);
            chargeSchedulesV3BeanList.add(planOne);
            if (chargeSchedulesV3BeanTwo != null) {
                ChargeScheduleRequest.ChargeSchedulesV3Bean planTwo = new ChargeScheduleRequest.ChargeSchedulesV3Bean();
                planTwo.setChargeToFull(chargeSchedulesV3BeanTwo.getChargeToFull());
                planTwo.setRepeatSchedule(chargeSchedulesV3BeanTwo.getRepeatSchedule());
                planTwo.setCabinPriority(chargeSchedulesV3BeanTwo.getCabinPriority());
                planTwo.setEnableScheduleType(mIsEnableTwo);
                planTwo.setStartTime(chargeSchedulesV3BeanTwo.getStartTime());
                planTwo.setEndTime(chargeSchedulesV3BeanTwo.getEndTime());
                planTwo.setScheduleType("CHARGE");

                ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean scheduledDaysTwoBean = new ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean();
                scheduledDaysTwoBean.setTuesday(chargeSchedulesV3BeanTwo.getScheduledDays().getTuesday());
                scheduledDaysTwoBean.setFriday(chargeSchedulesV3BeanTwo.getScheduledDays().getFriday());
                scheduledDaysTwoBean.setMonday(chargeSchedulesV3BeanTwo.getScheduledDays().getMonday());
                scheduledDaysTwoBean.setSaturday(chargeSchedulesV3BeanTwo.getScheduledDays().getSaturday());
                scheduledDaysTwoBean.setSunday(chargeSchedulesV3BeanTwo.getScheduledDays().getSunday());
                scheduledDaysTwoBean.setWednesday(chargeSchedulesV3BeanTwo.getScheduledDays().getWednesday());
                scheduledDaysTwoBean.setThursday(chargeSchedulesV3BeanTwo.getScheduledDays().getThursday());
                planTwo.setScheduledDays(scheduledDaysTwoBean);
                chargeSchedulesV3BeanList.add(planTwo);
            }
        }
        request.setChargeSchedulesV3(chargeSchedulesV3BeanList);
        // The weekday/weekend list is sent as an empty list rather than left unset.
        request.setChargeSchedules(new ArrayList<>());
        showLoading();
        mPresenter.chargeSchedule(request);
    }

    /**
     * 充电计划预约充电OK
     **/
    @Override
    public void commitPlanScheduleSuccess(BaseResponse<ChargeScheduleResponse> data) {
        // Code 0 with data means only that the command was accepted. The outcome is learned by
        // polling with the returned platformResponseId, and loading stays visible meanwhile. Any
        // other code hides loading and shows the close, open or save failure toast; a null
        // response hides loading with no toast.
        if (data != null) {
            if (data.getCode() == 0 && data.getData() != null) {
                controlPollingCountDown(data.getData().getPlatformResponseId());
            } else {
                hideLoading();
                if (isClosePlan) {
                    ToastUtils.showUpdateToastNew(this , "充电计划关闭失败，请重试" + "", -1);
                } else if (isStartPlan) {
                    ToastUtils.showUpdateToastNew(this, "充电计划开启失败，请重试" + "", -1);
                } else {
                    ToastUtils.showUpdateToastNew(this , "充电计划保存失败，请重试", -1);
                }
            }
        } else {
            hideLoading();
        }
    }

    /**
     * 充电计划预约充电ERROR
     **/
    @Override
    public void commitPlanScheduleError(String msg) {
        // A failed send always uses the save wording, even after close or open.
        Log.i(TAG, "commitPlanScheduleError(): msg: " + msg);
        hideLoading();
        ToastUtils.showUpdateToastNew(this , "充电计划保存失败，请重试" + "", -1);
    }

    /**
     * One status query per polling tick; the answer is handled by onChargingCommandStateSuccess.
     */
    private void requestChargingCommandStatus(String serialNumber) {
        mPresenter.chargingCommandState(serialNumber);
    }

    /**
     * Opens the editor for the weekday (type 1) or weekend (type 2) bean, which may be null for a
     * new schedule. When editing, isStartPlan tells the editor whether that schedule is
     * ENABLE_SCHEDULE; type is sent as the string "1" or "2". onActivityResult handles the 1101
     * reply under requestCode 103 or 104.
     */
    private void toChargePlanSchedule(int type, int requestCode, boolean isEdit) {
        Intent intent = new Intent(this, ChargingPlanScheduleActivity.class);
        if (type == 1) {
            intent.putExtra("data", mWeekdayBean);
        } else {
            intent.putExtra("data", mWeekendBean);
        }
        intent.putExtra("isEdit", isEdit);
        if (isEdit) {
            if (type == 1) {
                intent.putExtra("isStartPlan", mWeekdayBean != null && TextUtils.equals(mWeekdayBean.getEnableChargeSchedule(), "ENABLE_SCHEDULE"));
            } else {
                intent.putExtra("isStartPlan", mWeekendBean != null && TextUtils.equals(mWeekendBean.getEnableChargeSchedule(), "ENABLE_SCHEDULE"));
            }
        }
        intent.putExtra("type", String.valueOf(type));
        intent.putExtra("allData", dataBean);
        startActivityFromChild(this, intent, requestCode);
    }


    /**
     * "data" is added only when both the list and the chosen bean exist, so a new plan opens the
     * editor without it. setPlanOneViewPHEV2 and setPlanTwoViewPHEV2 show the edit buttons once
     * their bean is set.
     */
    private void toChargePlanSchedulePHEV2(int type, int requestCode, boolean isEdit) {
        Intent intent = new Intent(this, ChargingPlanScheduleActivity.class);
        if (type == 1) {
            if (chargeSchedulesV2Beans!=null && chargeSchedulesV2BeanOne!=null){
                intent.putExtra("data", chargeSchedulesV2BeanOne);
            }
        } else {
            if (chargeSchedulesV2Beans!=null && chargeSchedulesV2BeanTwo!=null){
                intent.putExtra("data", chargeSchedulesV2BeanTwo);
            }
        }
        intent.putExtra("isEdit", isEdit);
        if (isEdit) {
            // In edit mode the chosen bean is read without a null check to pass its enable flag as
            // isStartPlan.
            intent.putExtra("isStartPlan", type == 1 ? chargeSchedulesV2BeanOne.getEnableScheduleType() : chargeSchedulesV2BeanTwo.getEnableScheduleType());
        }
        intent.putExtra("type", String.valueOf(type));
        intent.putExtra("allData", dataBean);
        startActivityFromChild(this, intent, requestCode);
    }

    /**
     * Works like toChargePlanSchedulePHEV2 with V3 beans, and also sends an enableChargeSchedule
     * boolean from the bean whenever "data" is sent.
     */
    private void toChargePlanSchedulePHEV3(int type, int requestCode, boolean isEdit) {
        Intent intent = new Intent(this, ChargingPlanScheduleActivity.class);
        if (type == 1) {
            if (chargeSchedulesV3Beans!=null && chargeSchedulesV3BeanOne!=null){
                intent.putExtra("data", chargeSchedulesV3BeanOne);
                intent.putExtra("enableChargeSchedule",chargeSchedulesV3BeanOne.getEnableScheduleType());
            }
        } else {
            if (chargeSchedulesV3Beans!=null && chargeSchedulesV3BeanTwo!=null){
                intent.putExtra("data", chargeSchedulesV3BeanTwo);
                intent.putExtra("enableChargeSchedule",chargeSchedulesV3BeanTwo.getEnableScheduleType());
            }
        }
        intent.putExtra("isEdit", isEdit);
        if (isEdit) {
            intent.putExtra("isStartPlan", type == 1 ? chargeSchedulesV3BeanOne.getEnableScheduleType() : chargeSchedulesV3BeanTwo.getEnableScheduleType());
        }
        intent.putExtra("type", String.valueOf(type));
        intent.putExtra("allData", dataBean);
        startActivityFromChild(this, intent, requestCode);
    }


    /**
     * updateUi
     */
    private void setWeekDayView() {
        // Shows the start time, then either " - until full" or " - " and the end time, all
        // formatted by StringUtils.commonPlanDateText; the text turns white once a schedule is
        // shown. mWeekdayBean must be non-null here.
        weekday_text.setText(StringUtils.commonPlanDateText(mWeekdayBean.getScheduleStartTime())
                + (mWeekdayBean.getChargeUntilFull() ? " - 直到充满" : " - " + StringUtils.commonPlanDateText(mWeekdayBean.getScheduleEndTime())));
        weekday_text.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    /**
     * Weekend version of setWeekDayView, writing to weekend_text; mWeekendBean must be non-null.
     */
    private void setWeekEndView() {
        weekend_text.setText(StringUtils.commonPlanDateText(mWeekendBean.getScheduleStartTime())
                + (mWeekendBean.getChargeUntilFull() ? " - 直到充满" : " - " + StringUtils.commonPlanDateText(mWeekendBean.getScheduleEndTime())));
        weekend_text.setTextColor(ContextCompat.getColor(this, R.color.white));
    }


    /**
     * Row refresh for the not-VP2 layout: mIsEnableOne is reloaded from the bean, where
     * ENABLE_SCHEDULE means on and any other value, null included, means off; then the row text
     * and switch icon are redrawn.
     */
    private void setWeekDayViewVP2() {
        mIsEnableOne = TextUtils.equals(mWeekdayBean.getEnableChargeSchedule(), "ENABLE_SCHEDULE");
        plan_one_day.setText(StringUtils.commonPlanDateText(mWeekdayBean.getScheduleStartTime())
                + (mWeekdayBean.getChargeUntilFull() ? " - 直到充满" : " - " + StringUtils.commonPlanDateText(mWeekdayBean.getScheduleEndTime())));
        plan_one_day.setTextColor(ContextCompat.getColor(this, R.color.white));
        plan_one_switch.setImageDrawable(ContextCompat.getDrawable(this, mIsEnableOne ? R.mipmap.icon_switch_open : R.mipmap.icon_switch_close));
    }

    /**
     * Weekend row refresh with the same rules as setWeekDayViewVP2, updating mIsEnableTwo,
     * plan_two_day and plan_two_switch.
     */
    private void setWeekEndViewVP2() {
        mIsEnableTwo = TextUtils.equals(mWeekendBean.getEnableChargeSchedule(), "ENABLE_SCHEDULE");
        plan_two_day.setText(StringUtils.commonPlanDateText(mWeekendBean.getScheduleStartTime())
                + (mWeekendBean.getChargeUntilFull() ? " - 直到充满" : " - " + StringUtils.commonPlanDateText(mWeekendBean.getScheduleEndTime())));
        plan_two_day.setTextColor(ContextCompat.getColor(this, R.color.white));
        plan_two_switch.setImageDrawable(ContextCompat.getDrawable(this, mIsEnableTwo ? R.mipmap.icon_switch_open : R.mipmap.icon_switch_close));
    }


    /**
     * PHEV2
     */
    private void setPlanOneViewPHEV2() {
        // With a plan, the add button is hidden and the day list, time range, switch and edit link
        // are shown, and mIsEnableOne is reloaded from the bean's enable flag. Without a plan only
        // the add button is made visible, and the other views keep their current state.
        if (chargeSchedulesV2BeanOne != null) {
            plan_one_add.setVisibility(View.GONE);
            plan_one_time.setVisibility(View.VISIBLE);
            plan_one_switch.setVisibility(View.VISIBLE);
            plan_one_day.setVisibility(View.VISIBLE);
            mIsEnableOne = chargeSchedulesV2BeanOne.getEnableScheduleType();
            plan_one_day.setText(weekDayString(chargeSchedulesV2BeanOne.getScheduledDays()));
            plan_one_time.setText(StringUtils.commonPlanDateText(chargeSchedulesV2BeanOne.getStartTime())
                    + (chargeSchedulesV2BeanOne.getChargeToFull() ? " - 直到充满" : " - " + StringUtils.commonPlanDateText(chargeSchedulesV2BeanOne.getEndTime())));
            plan_one_switch.setImageDrawable(ContextCompat.getDrawable(this, mIsEnableOne ? R.mipmap.icon_switch_open : R.mipmap.icon_switch_close));
            plan_one_edit.setVisibility(View.VISIBLE);
        } else {
            plan_one_add.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Row-two twin of setPlanOneViewPHEV2, updating mIsEnableTwo and the plan_two_* views from
     * chargeSchedulesV2BeanTwo.
     */
    private void setPlanTwoViewPHEV2() {
        if (chargeSchedulesV2BeanTwo != null) {
            plan_two_add.setVisibility(View.GONE);
            plan_two_time.setVisibility(View.VISIBLE);
            plan_two_switch.setVisibility(View.VISIBLE);
            plan_two_day.setVisibility(View.VISIBLE);
            mIsEnableTwo = chargeSchedulesV2BeanTwo.getEnableScheduleType();
            plan_two_day.setText(weekDayString(chargeSchedulesV2BeanTwo.getScheduledDays()));
            plan_two_time.setText(StringUtils.commonPlanDateText(chargeSchedulesV2BeanTwo.getStartTime())
                    + (chargeSchedulesV2BeanTwo.getChargeToFull() ? " - 直到充满" : " - " + StringUtils.commonPlanDateText(chargeSchedulesV2BeanTwo.getEndTime())));
            plan_two_switch.setImageDrawable(ContextCompat.getDrawable(this, mIsEnableTwo ? R.mipmap.icon_switch_open : R.mipmap.icon_switch_close));
            plan_two_edit.setVisibility(View.VISIBLE);
        } else {
            plan_two_add.setVisibility(View.VISIBLE);
        }
    }


    /**
     * PHEV3
     */
    private void setPlanOneViewPHEV3() {
        // PHEV3 version of setPlanOneViewPHEV2 reading the V3 bean; the day text comes from the V3
        // overload of weekDayString.
        if (chargeSchedulesV3BeanOne != null) {
            plan_one_add.setVisibility(View.GONE);
            plan_one_time.setVisibility(View.VISIBLE);
            plan_one_switch.setVisibility(View.VISIBLE);
            plan_one_day.setVisibility(View.VISIBLE);
            mIsEnableOne = chargeSchedulesV3BeanOne.getEnableScheduleType();
            plan_one_day.setText(weekDayString(chargeSchedulesV3BeanOne.getScheduledDays()));
            plan_one_time.setText(StringUtils.commonPlanDateText(chargeSchedulesV3BeanOne.getStartTime())
                    + (chargeSchedulesV3BeanOne.getChargeToFull() ? " - 直到充满" : " - " + StringUtils.commonPlanDateText(chargeSchedulesV3BeanOne.getEndTime())));
            plan_one_switch.setImageDrawable(ContextCompat.getDrawable(this, mIsEnableOne ? R.mipmap.icon_switch_open : R.mipmap.icon_switch_close));
            plan_one_edit.setVisibility(View.VISIBLE);
        } else {
            plan_one_add.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Row-two twin of setPlanOneViewPHEV3, updating mIsEnableTwo and the plan_two_* views from
     * chargeSchedulesV3BeanTwo.
     */
    private void setPlanTwoViewPHEV3() {
        if (chargeSchedulesV3BeanTwo != null) {
            plan_two_add.setVisibility(View.GONE);
            plan_two_time.setVisibility(View.VISIBLE);
            plan_two_switch.setVisibility(View.VISIBLE);
            plan_two_day.setVisibility(View.VISIBLE);
            mIsEnableTwo = chargeSchedulesV3BeanTwo.getEnableScheduleType();
            plan_two_day.setText(weekDayString(chargeSchedulesV3BeanTwo.getScheduledDays()));
            plan_two_time.setText(StringUtils.commonPlanDateText(chargeSchedulesV3BeanTwo.getStartTime())
                    + (chargeSchedulesV3BeanTwo.getChargeToFull() ? " - 直到充满" : " - " + StringUtils.commonPlanDateText(chargeSchedulesV3BeanTwo.getEndTime())));
            plan_two_switch.setImageDrawable(ContextCompat.getDrawable(this, mIsEnableTwo ? R.mipmap.icon_switch_open : R.mipmap.icon_switch_close));
            plan_two_edit.setVisibility(View.VISIBLE);
        } else {
            plan_two_add.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Joins the chosen days from Sunday to Saturday, with a comma before every day except Sunday,
     * then cuts a leading comma, which appears whenever Sunday is off. Example: Monday and
     * Wednesday give ",周一,周三", returned as "周一,周三"; Sunday and Monday give "周日,周一"; no days give
     * an empty string. The days bean must not be null.
     */
    private String weekDayString(ChargingInfoResponse.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDaysBean) {
        StringBuilder builderWeek = new StringBuilder();
        if (scheduledDaysBean.getSunday()) {
            builderWeek.append("周日");
        }
        if (scheduledDaysBean.getMonday()) {
            builderWeek.append(",").append("周一");
        }
        if (scheduledDaysBean.getTuesday()) {
            builderWeek.append(",").append("周二");
        }
        if (scheduledDaysBean.getWednesday()) {
            builderWeek.append(",").append("周三");
        }
        if (scheduledDaysBean.getThursday()) {
            builderWeek.append(",").append("周四");
        }
        if (scheduledDaysBean.getFriday()) {
            builderWeek.append(",").append("周五");
        }
        if (scheduledDaysBean.getSaturday()) {
            builderWeek.append(",").append("周六");
        }
        String s = builderWeek.toString();
        if (!TextUtils.isEmpty(s) && TextUtils.equals(s.substring(0, 1), ",")) {
            return s.substring(1);
        } else {
            return builderWeek.toString();
        }
    }
    /**
     * V3 overload with the same order, comma rule and output as the V2 version.
     */
    private String weekDayString(ChargingInfoResponse.ChargeSchedulesV3Bean.ScheduledDaysBean scheduledDaysBean) {
        StringBuilder builderWeek = new StringBuilder();
        if (scheduledDaysBean.getSunday()) {
            builderWeek.append("周日");
        }
        if (scheduledDaysBean.getMonday()) {
            builderWeek.append(",").append("周一");
        }
        if (scheduledDaysBean.getTuesday()) {
            builderWeek.append(",").append("周二");
        }
        if (scheduledDaysBean.getWednesday()) {
            builderWeek.append(",").append("周三");
        }
        if (scheduledDaysBean.getThursday()) {
            builderWeek.append(",").append("周四");
        }
        if (scheduledDaysBean.getFriday()) {
            builderWeek.append(",").append("周五");
        }
        if (scheduledDaysBean.getSaturday()) {
            builderWeek.append(",").append("周六");
        }
        String s = builderWeek.toString();
        if (!TextUtils.isEmpty(s) && TextUtils.equals(s.substring(0, 1), ",")) {
            return s.substring(1);
        } else {
            return builderWeek.toString();
        }
    }


    /**
     * Clearing the polling composite stops further ticks, so no status query, timeout report or
     * toast follows once the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mControlPollingDisposable != null) {
            mControlPollingDisposable.clear();
        }
    }

    /**
     * Holds the polling subscription. It is created lazily and cleared rather than disposed, which
     * leaves the composite usable for a later save on the same screen.
     */
    private CompositeDisposable mControlPollingDisposable;

    /**
     * Starts polling the command status for serialNumber; the ticks are observed on the main
     * thread, so the presenter calls and the completion toast run there.
     */
    private void controlPollingCountDown(final String serialNumber) {
        if (mControlPollingDisposable == null) {
            // Lazy creation lets one composite serve every save made on this screen; onDestroy
            // clears it.
            mControlPollingDisposable = new CompositeDisposable();
        }

        // This polls every 10 seconds, starting at once, 12 times, so requests go out at 0, 10, …,
        // 110 s. A thirteenth tick at 120 s sends nothing, and take(13) then completes, so the
        // timeout path leaves the last request 10 s to answer.
        mControlPollingDisposable.add(
                Observable.interval(0, 10, TimeUnit.SECONDS)
                        .take(13)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Long>() {
                            @Override
                            public void onNext(Long aLong) {
                                Log.e("controlPollingCountDown", "along" + aLong);
                                if (aLong < 12) {
                                    requestChargingCommandStatus(serialNumber);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                                if (mControlPollingDisposable != null) {
                                    mControlPollingDisposable.clear();
                                }
                                // Reaching the last tick without a final status reports TIMEOUT,
                                // which shows a retry toast and keeps the screen open.
                                handelControlComplete(OperationStatusEnum.TIMEOUT.name());
                            }
                        })
        );
    }


    /**
     * 远程控制状态成功
     **/
    @Override
    public void onChargingCommandStateSuccess(BaseResponse<RoStateResponse> roStateResponseBaseResponse) {
        // A null response only hides loading; polling is not stopped, so a later tick can still
        // report a final status.
        if (roStateResponseBaseResponse != null) {
            controlPollingResponse(roStateResponseBaseResponse);
        } else {
            hideLoading();
        }
    }

    /**
     * Turns one status answer into a final outcome or lets polling continue. With code 0 and a
     * status, ONGOING waits for the next tick; SUCCESS, TIMEOUT and FAIL_VEHICLE_NOT_CONNECTED are
     * reported as they are; any other status is reported as ERROR. Final outcomes clear polling
     * before they are reported.
     */
    public void controlPollingResponse(BaseResponse<RoStateResponse> callbackWrapper) {
        // Example: code 100500 is rewritten to 0 and then judged by its status like code 0.
        if (callbackWrapper.getCode() >= 100000 && callbackWrapper.getCode() <= 110000) { //该区间的码按成功处理
            callbackWrapper.setCode(0);
        }

        if (callbackWrapper.getCode() == 0 && callbackWrapper.getData() != null && callbackWrapper.getData().getStatus() != null) {
            if (callbackWrapper.getData().getStatus().equals(OperationStatusEnum.ONGOING.name())) {
                //continue Polling
            } else if (callbackWrapper.getData().getStatus().equals(OperationStatusEnum.SUCCESS.name())) {
                if (mControlPollingDisposable != null) {
                    // Clearing disposes the interval, so onComplete does not run afterwards and no
                    // extra TIMEOUT is reported after this result.
                    mControlPollingDisposable.clear();
                }
                handelControlComplete(OperationStatusEnum.SUCCESS.name());
            } else if (callbackWrapper.getData().getStatus().equals(OperationStatusEnum.TIMEOUT.name())) {
                if (mControlPollingDisposable != null) {
                    mControlPollingDisposable.clear();
                }
                handelControlComplete(OperationStatusEnum.TIMEOUT.name());
            }
            else if(callbackWrapper.getData().getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name())){
                if (mControlPollingDisposable != null) {
                    mControlPollingDisposable.clear();
                }
                handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name());
            }
            else {
                if (mControlPollingDisposable != null) {
                    mControlPollingDisposable.clear();
                }
                handelControlComplete(OperationStatusEnum.ERROR.name());
            }
        } else if (callbackWrapper.getCode() == 29900) {
            // 29900 stops polling and shows the server message, or, when that is empty, a fallback
            // naming the code and saying no message text was given.
            hideLoading();
            if (mControlPollingDisposable != null) {
                mControlPollingDisposable.clear();
            }
            if (TextUtils.isEmpty(callbackWrapper.getMsg())) {
                ToastUtils.showUpdateToastNew(this, "错误码" + callbackWrapper.getCode() + ",没有文案提示", 1);
            } else {
                ToastUtils.showUpdateToastNew(this, callbackWrapper.getMsg(), 1);
            }
        } else if (callbackWrapper.getCode() == 10) {
            // Code 10 reports ERROR plus a network-failure toast; both sit inside the null check,
            // so they run only while a polling composite exists.
            if (mControlPollingDisposable != null) {
                mControlPollingDisposable.clear();
                handelControlComplete(OperationStatusEnum.ERROR.name());
                ToastUtils.showUpdateToastNew(this, "网络请求失败，请连接后重试", 1);
            }
        } else {
            // Any other code stops polling but still reports a recognised status; with no status
            // it shows the code and message. Example: code 0 with null data reaches this branch
            // and shows "0: " followed by the message.
            if (mControlPollingDisposable != null) {
                mControlPollingDisposable.clear();
            }
            if (callbackWrapper.getData() != null && !TextUtils.isEmpty(callbackWrapper.getData().getStatus())) {
                if (callbackWrapper.getData().getStatus().equals(OperationStatusEnum.SUCCESS.name())) {
                    handelControlComplete(OperationStatusEnum.SUCCESS.name());
                } else if (callbackWrapper.getData().getStatus().equals(OperationStatusEnum.TIMEOUT.name())) {
                    handelControlComplete(OperationStatusEnum.TIMEOUT.name());
                } else if (callbackWrapper.getData().getStatus().equals(OperationStatusEnum.ERROR.name())) {
                    handelControlComplete(OperationStatusEnum.ERROR.name());
                } else if(callbackWrapper.getData().getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name())){
                    handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name());
                }
            } else {
                hideLoading();
                ToastUtils.showUpdateToastNew(this, callbackWrapper.getCode()+": "+callbackWrapper.getMsg(), 1);
            }
        }

    }

    /**
     * 结果展示
     */
    private void handelControlComplete(String status) {
        // Hides loading first, then toasts by status and by the close/open flags. Only SUCCESS
        // sets result 101 with an empty intent and finishes; TIMEOUT, vehicle not connected and
        // every other status keep the screen open for another try. An empty status only hides
        // loading.
        hideLoading();
        Log.i(TAG, "showRoResultPop():" + "   status: " + status);
        if (!TextUtils.isEmpty(status)) {
            if (status.equals(OperationStatusEnum.SUCCESS.name())) {
                if (isClosePlan) {
                    ToastUtils.showUpdateToastNew(this , "充电计划关闭成功，您设置的计划将不再生效", 0);
                } else if (isStartPlan) {
                    ToastUtils.showUpdateToastNew(this , "充电计划开启成功，将按照设置的计划执行充电", 0);
                } else {
                    ToastUtils.showUpdateToastNew(this, "充电计划保存成功", 0);
                }
                setResult(101, new Intent());
                finish();
            } else if (status.equals(OperationStatusEnum.TIMEOUT.name())) {
                if (isClosePlan) {
                    ToastUtils.showUpdateToastNew(this , "充电计划关闭超时，请重试", 1);
                } else if (isStartPlan) {
                    ToastUtils.showUpdateToastNew(this , "充电计划开启超时，请重试", 1);
                } else {
                    ToastUtils.showUpdateToastNew(this, "充电计划保存超时", 1);
                }
            } else if(status.equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name())){
                ToastUtils.showUpdateToastNew(this, "车辆未连接", 1);
            }
            else {
                if (isClosePlan) {
                    ToastUtils.showUpdateToastNew(this , "充电计划关闭失败，请重试", 1);
                } else if (isStartPlan) {
                    ToastUtils.showUpdateToastNew(this , "充电计划开启失败，请重试", 1);
                } else {
                    ToastUtils.showUpdateToastNew(this, "充电计划保存失败，请重试", 1);
                }
            }
        }
    }


    @Override
    public void notNet() {
        // A network failure shows a toast and hides loading but does not stop polling.
        ToastUtils.showUpdateToastNew(this, "网络请求失败,请连接后重试", 2);
        hideLoading();
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }


}
