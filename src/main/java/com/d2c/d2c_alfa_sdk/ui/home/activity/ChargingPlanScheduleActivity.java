/*
 * Lets the user create or edit one of two charging schedules and submit it, then polls the command
 * status until a final result arrives. Intent extras pick the slot ("1" or "2"), the edit flags,
 * the schedule being edited and the full charging data. initData copies a loaded schedule into the
 * start and end labels, the full-charge switch and the seven-entry day list. Done validates the
 * form, asks for confirmation when the window crosses midnight, and builds a request shaped by the
 * CarInfoManager flags, copying the untouched slot from allData. After the presenter accepts it, a
 * ten-second interval queries the status up to twelve times, and success returns the edited values
 * with result code 1101.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d2c.d2c_alfa_sdk.MyEnum.OperationStatusEnum;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.ChargeScheduleRequest;
import com.d2c.d2c_alfa_sdk.bean.ChargeScheduleResponse;
import com.d2c.d2c_alfa_sdk.bean.ChargingPlanDateBean;
import com.d2c.d2c_alfa_sdk.bean.RoStateResponse;
import com.d2c.d2c_alfa_sdk.ui.home.contract.ChargingPlanSaveContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.ChargingPlanSavePresenter;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ChargingInfoResponse;
import com.d2c.d2c_alfa_sdk.utils.CarInfoManager;
import com.d2c.d2c_alfa_sdk.utils.StringUtils;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.pagelet.GeneralHintDialog;
import com.d2c.d2c_alfa_sdk_library.pagelet.IovToolbar;
import com.d2c.d2c_alfa_sdk_library.pagelet.TimeWheelDialog;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.CustomeDialogUtils;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 充电计划-设置/编辑充电计划
 */
public class ChargingPlanScheduleActivity extends BaseMvpActivity<ChargingPlanSavePresenter> implements ChargingPlanSaveContract.view, View.OnClickListener {

    private final String TAG = ChargingPlanScheduleActivity.class.getSimpleName();
    private LinearLayout endDateLayout;
    private TextView scheduleName;
    /**
     * Compared against "1" and "2". When isPHEVR2 is set, "1" is the WEEKDAY schedule and "2" is
     * the WEEKEND schedule; otherwise they are list positions 0 and 1. The save builders treat any
     * value other than "1" as the second slot.
     */
    private String type;//计划1还是计划2
    /**
     * Works with isStartPlan to set the enable flag that is sent. A new schedule (isEdit false) is
     * always sent enabled. An edited one is sent enabled only when isStartPlan is true.
     */
    private boolean isEdit;//是编辑还是添加
    private TextView startDateText;//开始时间
    private TextView endDateText;//结束时间
    /**
     * Supplies the picker interval and the stored schedules that the save builders copy, so the
     * request also carries the slot that is not being edited. May be null; saves then contain only
     * the edited schedule.
     */
    private ChargingInfoResponse allData;//全部数据集合
    /**
     * Holds the "data" extra for V2 and is only used to fill the form. Save requests are rebuilt
     * from allData, not from this bean.
     */
    private ChargingInfoResponse.ChargeSchedulesV2Bean chargeSchedulesV2Bean;//PHEV2计划类型数据(计划1和计划2使用同类型)
    /**
     * Assigned from entry 0 of allData's V2 list each time a V2 request is built. It is copied
     * unchanged into the request when slot 2 is being edited.
     */
    private ChargingInfoResponse.ChargeSchedulesV2Bean chargeSchedulesV2BeanOne;//PHEV2类型计划1
    /**
     * Assigned from entry 1 only when the stored V2 list has more than one entry. With a single
     * stored plan it stays null, so editing slot 1 sends just the edited plan.
     */
    private ChargingInfoResponse.ChargeSchedulesV2Bean chargeSchedulesV2BeanTwo;//PHEV2类型计划2
    private ChargingInfoResponse.ChargeSchedulesV3Bean chargeSchedulesV3Bean;//PHEV3计划类型数据(计划1和计划2使用同类型)
    /**
     * V3 counterpart of chargeSchedulesV2BeanOne, assigned from entry 0 of allData's V3 list while
     * building a V3 request.
     */
    private ChargingInfoResponse.ChargeSchedulesV3Bean chargeSchedulesV3BeanOne;//PHEV3类型计划1
    /**
     * Assigned only when the stored V3 list has at least two entries; null means no second plan is
     * copied.
     */
    private ChargingInfoResponse.ChargeSchedulesV3Bean chargeSchedulesV3BeanTwo;//PHEV3类型计划2
    //R2实体类返回
    private ChargingInfoResponse.ChargeScheduleMapBean.WEEKDAYBean weekdayBean;
    /**
     * initData reads only one of weekdayBean and weekendBean from "data", depending on type. The
     * save path copies the other schedule from allData's map instead of from these fields.
     */
    private ChargingInfoResponse.ChargeScheduleMapBean.WEEKENDBean weekendBean;
    /**
     * Read from the intent only when isEdit is true, so it stays false for new schedules. New
     * schedules are enabled anyway.
     */
    private boolean isStartPlan;
    private LinearLayout startDateLayout;
    /**
     * Start time in the string form used by StringUtils, either loaded or picked. An empty value
     * blocks Done, and planStringToDate converts it back to an int for the request and the
     * cross-midnight check.
     */
    private String mStartDate;
    /**
     * End time string. It may stay empty when the full-charge switch is on, because Done then
     * skips the end-time check.
     */
    private String mEndDate;
    /**
     * Raw times from a loaded R2, V2 or V3 schedule. curEndTime is also updated when an end time is
     * picked, and it decides the AM/PM suffix when the switch is turned off.
     */
    private int curStartTime;
    private int curEndTime;
    /**
     * State of the charge-to-full switch. When true, the end-time row is disabled and no end time
     * is required. It is sent as chargeToFull or chargeUntilFull and returned to the caller as
     * "isFull".
     */
    private boolean mIsOpen;
    private ImageView switchImage;
    private RecyclerView weekRecyclerView;
    private LinearLayout plan_week_list_layout;//周选择
    private ChargingPlanDateAdapter mChargingPlanDateAdapter;
    /**
     * Seven entries in order: index 0 Sunday through index 6 Saturday, matching setDataInfoView
     * and dayString. getType() 1 marks a selected day and 0 an unselected one. The adapter
     * displays this list, and the save builders read the indexes directly.
     */
    private List<ChargingPlanDateBean> mDateList = new ArrayList<>();
    /**
     * Kept in a field so the confirm listener can dismiss the dialog it belongs to before saving.
     */
    private GeneralHintDialog dialog;
    /**
     * Minute step passed to every TimeWheelDialog. It is allData's interval when that value is
     * positive, otherwise 1.
     */
    private int period;
    private LinearLayout start_date_layout;
    private LinearLayout end_date_layout;
    private View line_starttime;
    private View line_endtime;
    private TextView tv_starttime_warning;
    private TextView tv_endtime_warning;
    private TextView tv_weekday_warning;
    /**
     * Recomputed on each Done tap. It is reset to false before the scan so an earlier result
     * cannot carry over.
     */
    private boolean hasSelectWeekday = false;

    /**
     * 进行订阅
     */
    private CompositeDisposable mControlPollingDisposable;

    /**
     * Creates the presenter that sends both the save request and the status queries; this
     * activity, as the contract view, receives their results through the overrides below.
     */
    @Override
    protected ChargingPlanSavePresenter bindPresenter() {
        return new ChargingPlanSavePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_plan_schedule;
    }

    /**
     * Sets up the toolbar and its Done handler, fills the day list before the adapter is created
     * over it, looks up the views and attaches the click listeners.
     */
    @Override
    public void initView() {
        IovToolbar iovToolbar = SystemUiUtils.showActionBar(this, getResources().getString(R.string.charging_plan));
        // Back leaves without calling setResult, so the caller gets no schedule data.
        iovToolbar.setHomeAsUpListener(v -> finish());
        iovToolbar.setMenuText("完成");
        // Checks run in order and stop at the first failure: start time, then end time unless
        // full-charge is on, then at least one day on V2 or V3. Each failure turns the matching
        // underline red or shows a warning, and nothing is sent.
        iovToolbar.setMenuClickListener(v -> {
            if(TextUtils.isEmpty(mStartDate)){
                line_starttime.setBackgroundColor(getResources().getColor(R.color.color_d50000));
                tv_starttime_warning.setVisibility(View.VISIBLE);
                return;
            }
            //如果充满开关是关闭的 && 结束时间为空
            if(!mIsOpen && TextUtils.isEmpty(mEndDate)){
                line_endtime.setBackgroundColor(getResources().getColor(R.color.color_d50000));
                tv_endtime_warning.setVisibility(View.VISIBLE);
                return;
            }
            //PHEV类型车型需要选择周
            if(!CarInfoManager.isPHEVR2) {
                if (CarInfoManager.isPHEV2 || CarInfoManager.isPHEV3) {
                    hasSelectWeekday = false;
                    for (int i = 0; i < mDateList.size(); i++) {
                        if (mDateList.get(i).getType() == 1) {
                            hasSelectWeekday = true;
                        }
                    }
                    if (!hasSelectWeekday) {
                        tv_weekday_warning.setVisibility(View.VISIBLE);
                        return;
                    }
                }
            }
            //判断是否跨天
            if (StringUtils.planStringToDate(mStartDate) > StringUtils.planStringToDate(mEndDate)) {
                // Only the right button has a listener. Confirming dismisses the dialog and saves;
                // closing it any other way sends nothing.
                dialog = CustomeDialogUtils.showDialog("", "设置的时间存在跨天,点击确认按钮保存充电计划", "确定", new GeneralHintDialog.OnClickRightListener() {
                    @Override
                    public void onClickRightListener() {
                        dialog.dismissDialog();
                        saveChargePlan();
                    }
                });
                dialog.show(getFragmentManager(), "");
            } else {
                saveChargePlan();
            }

        });

        // Position -1 matches no index and the list is still empty, so this produces seven
        // unselected days. It must run before setDataInfoView, which writes indexes 0 to 6, and
        // before the adapter is created over mDateList.
        getPlanDateList(-1, 0);
        endDateLayout = findViewById(R.id.end_date_layout);
        startDateText = findViewById(R.id.start_date_text);
        start_date_layout = findViewById(R.id.start_date_layout);
        end_date_layout = findViewById(R.id.end_date_layout);
        startDateLayout = findViewById(R.id.start_date_layout);
        endDateText = findViewById(R.id.end_date_text);
        scheduleName = findViewById(R.id.schedule_name);
        switchImage = findViewById(R.id.switch_image);
        weekRecyclerView = findViewById(R.id.week_recyclerview);
        plan_week_list_layout = findViewById(R.id.plan_week_list_layout);

        line_starttime = (View) findViewById(R.id.line_starttime);
        line_endtime = (View) findViewById(R.id.line_endtime);
        tv_starttime_warning = (TextView) findViewById(R.id.tv_starttime_warning);
        tv_endtime_warning = (TextView) findViewById(R.id.tv_endtime_warning);
        tv_weekday_warning = (TextView) findViewById(R.id.tv_weekday_warning);

        startDateLayout.setOnClickListener(this);
        endDateLayout.setOnClickListener(this);
        switchImage.setOnClickListener(this);

        // The adapter receives the mDateList object. Later rebuilds refill that same object, so
        // notifyDataSetChanged shows the new state.
        mChargingPlanDateAdapter = new ChargingPlanDateAdapter(this, R.layout.item_charging_plan_date_layout, mDateList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        weekRecyclerView.setLayoutManager(layoutManager);
        weekRecyclerView.setAdapter(mChargingPlanDateAdapter);
        // Tapping a day hides the warning and rebuilds the list with that index flipped. For
        // example, tapping position 3 while its type is 0 sets index 3 to 1 and copies the other
        // six types as they were.
        mChargingPlanDateAdapter.setOnItemClickListener((adapter, view, position) -> {
            tv_weekday_warning.setVisibility(View.GONE);
            getPlanDateList(position, mDateList.get(position).getType() == 0 ? 1 : 0);
            mChargingPlanDateAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Reads the extras and fills the form. Slot "1" is the weekday schedule on R2 and plan 1
     * otherwise; slot "2" is the weekend schedule or plan 2. V2 data goes through setDataInfoView,
     * V3 data through setDataInfoViewV3, and R2 passes null days so the day list is left alone.
     * Any exception is printed, and the form keeps whatever was set before it.
     */
    @Override
    public void initData() {
        try {
            type = getIntent().getStringExtra("type");
            // allData may legitimately be null; the period fallback and the save builders both
            // check for it.
            allData = (ChargingInfoResponse) getIntent().getExtras().getSerializable("allData");
            // Example: an interval of 15 gives a picker step of 15; an interval of 0, a negative
            // value or a missing allData gives 1.
            if (allData != null && allData.getChargeScheduleInterval() > 0) {
                period = allData.getChargeScheduleInterval();
            } else {
                period = 1;
            }
            isEdit = getIntent().getBooleanExtra("isEdit", false);
            // For a new schedule isStartPlan is not read. It stays false, which does not matter
            // because new schedules are sent enabled.
            if (isEdit) {
                isStartPlan = getIntent().getBooleanExtra("isStartPlan", false);
            }
            if (TextUtils.equals(type, "1")) {
                if (CarInfoManager.isPHEVR2) {
                    scheduleName.setText("工作日日程");
                    weekdayBean = (ChargingInfoResponse.ChargeScheduleMapBean.WEEKDAYBean) getIntent().getExtras().getSerializable("data");
                    if (weekdayBean != null) {
                        setDataInfoView(weekdayBean.getScheduleStartTime(), weekdayBean.getScheduleEndTime(), weekdayBean.getChargeUntilFull(), null);
                    }
                } else {
                    scheduleName.setText("计划1");
                    // The day picker row is shown only for non-R2 vehicles, which are also the
                    // only ones whose requests carry scheduled days.
                    plan_week_list_layout.setVisibility(View.VISIBLE);
                    if (CarInfoManager.isPHEV2) {
                        chargeSchedulesV2Bean = (ChargingInfoResponse.ChargeSchedulesV2Bean) getIntent().getExtras().getSerializable("data");
                        if (chargeSchedulesV2Bean != null) {
                            setDataInfoView(chargeSchedulesV2Bean.getStartTime(), chargeSchedulesV2Bean.getEndTime(),
                                    chargeSchedulesV2Bean.getChargeToFull(), chargeSchedulesV2Bean.getScheduledDays());
                        }
                    } else {
                        // In initData, any non-R2 vehicle without isPHEV2 is read as V3. The save
                        // path builds a V3 list only when isPHEV3 is set.
                        chargeSchedulesV3Bean = (ChargingInfoResponse.ChargeSchedulesV3Bean) getIntent().getExtras().getSerializable("data");
                        if (chargeSchedulesV3Bean != null) {
                            setDataInfoViewV3(chargeSchedulesV3Bean.getStartTime(), chargeSchedulesV3Bean.getEndTime(),
                                    chargeSchedulesV3Bean.getChargeToFull(), chargeSchedulesV3Bean.getScheduledDays());
                        }
                    }
                }
            } else if (TextUtils.equals(type, "2")) {
                if (CarInfoManager.isPHEVR2) {
                    scheduleName.setText("周末日程");
                    weekendBean = (ChargingInfoResponse.ChargeScheduleMapBean.WEEKENDBean) getIntent().getExtras().getSerializable("data");
                    if (weekendBean != null) {
                        setDataInfoView(weekendBean.getScheduleStartTime(), weekendBean.getScheduleEndTime(), weekendBean.getChargeUntilFull(), null);
                    }
                } else {
                    plan_week_list_layout.setVisibility(View.VISIBLE);
                    scheduleName.setText("计划2");
                    if (CarInfoManager.isPHEV2) {
                        chargeSchedulesV2Bean = (ChargingInfoResponse.ChargeSchedulesV2Bean) getIntent().getExtras().getSerializable("data");
                        if (chargeSchedulesV2Bean != null) {
                            setDataInfoView(chargeSchedulesV2Bean.getStartTime(), chargeSchedulesV2Bean.getEndTime(),
                                    chargeSchedulesV2Bean.getChargeToFull(), chargeSchedulesV2Bean.getScheduledDays());
                        }
                    } else {
                        chargeSchedulesV3Bean = (ChargingInfoResponse.ChargeSchedulesV3Bean) getIntent().getExtras().getSerializable("data");
                        if (chargeSchedulesV3Bean != null) {
                            setDataInfoViewV3(chargeSchedulesV3Bean.getStartTime(), chargeSchedulesV3Bean.getEndTime(),
                                    chargeSchedulesV3Bean.getChargeToFull(), chargeSchedulesV3Bean.getScheduledDays());
                        }
                    }
                }
            }

            // Runs after loading, so the icon matches a loaded chargeToFull value. With no data,
            // mIsOpen keeps its default of false and the closed icon is shown.
            switchImage.setImageDrawable(ContextCompat.getDrawable(this, mIsOpen ? R.mipmap.icon_switch_open : R.mipmap.icon_switch_close));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Fills the form from a loaded R2 or V2 schedule. The int times are converted to strings with
     * planDateToString and also kept raw for the AM/PM suffix: values up to 1200 get "AM", so 1200
     * gives "AM" and 1330 gives "PM". With chargeToFull, the end label shows "未设置" in grey, but
     * mEndDate still holds the loaded end time, so switching full-charge off shows it again.
     * Requires mDateList to already hold seven entries.
     */
    private void setDataInfoView(int startTime, int endTime, boolean chargeToFull, ChargingInfoResponse.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDaysBean) {
        mStartDate = StringUtils.planDateToString(startTime);
        mEndDate = StringUtils.planDateToString(endTime);
        curStartTime = startTime;
        curEndTime = endTime;
        mIsOpen = chargeToFull;
        if (chargeToFull) {
            endDateText.setText("未设置");
            endDateText.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
            end_date_layout.setEnabled(false);
        } else {
            end_date_layout.setEnabled(true);
            // The end time is shown only when full-charge is off; the suffix uses the same 1200
            // threshold as the start time.
            endDateText.setText(mEndDate + " " + (endTime <= 1200 ? "AM" : "PM"));
            endDateText.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
        startDateText.setText(mStartDate + " " + (startTime <= 1200 ? "AM" : "PM"));
        startDateText.setTextColor(ContextCompat.getColor(this, R.color.white));
        // R2 callers pass null, which leaves the day selection from getPlanDateList untouched.
        if (scheduledDaysBean != null) {
            // Each boolean becomes type 1 or 0 at its fixed index: Sunday at 0, then Monday
            // through Saturday at 1 to 6.
            mDateList.get(0).setType(scheduledDaysBean.getSunday() ? 1 : 0);
            mDateList.get(1).setType(scheduledDaysBean.getMonday() ? 1 : 0);
            mDateList.get(2).setType(scheduledDaysBean.getTuesday() ? 1 : 0);
            mDateList.get(3).setType(scheduledDaysBean.getWednesday() ? 1 : 0);
            mDateList.get(4).setType(scheduledDaysBean.getThursday() ? 1 : 0);
            mDateList.get(5).setType(scheduledDaysBean.getFriday() ? 1 : 0);
            mDateList.get(6).setType(scheduledDaysBean.getSaturday() ? 1 : 0);
            mChargingPlanDateAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Same as setDataInfoView, but for V3 beans. One difference: the end label always shows the
     * end time in white with its suffix, even when chargeToFull is true. Only the row's enabled
     * state follows the switch.
     */
    private void setDataInfoViewV3(int startTime, int endTime, boolean chargeToFull, ChargingInfoResponse.ChargeSchedulesV3Bean.ScheduledDaysBean scheduledDaysBean) {
        mStartDate = StringUtils.planDateToString(startTime);
        mEndDate = StringUtils.planDateToString(endTime);
        curStartTime = startTime;
        curEndTime = endTime;
        mIsOpen = chargeToFull;
        if (chargeToFull) {
            end_date_layout.setEnabled(false);
        } else {
            end_date_layout.setEnabled(true);
        }
        startDateText.setText(mStartDate + " " + (startTime <= 1200 ? "AM" : "PM"));
        endDateText.setText(mEndDate + " " + (endTime <= 1200 ? "AM" : "PM"));
        startDateText.setTextColor(ContextCompat.getColor(this, R.color.white));
        endDateText.setTextColor(ContextCompat.getColor(this, R.color.white));
        if (scheduledDaysBean != null) {
            mDateList.get(0).setType(scheduledDaysBean.getSunday() ? 1 : 0);
            mDateList.get(1).setType(scheduledDaysBean.getMonday() ? 1 : 0);
            mDateList.get(2).setType(scheduledDaysBean.getTuesday() ? 1 : 0);
            mDateList.get(3).setType(scheduledDaysBean.getWednesday() ? 1 : 0);
            mDateList.get(4).setType(scheduledDaysBean.getThursday() ? 1 : 0);
            mDateList.get(5).setType(scheduledDaysBean.getFriday() ? 1 : 0);
            mDateList.get(6).setType(scheduledDaysBean.getSaturday() ? 1 : 0);
            mChargingPlanDateAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles the three clickable views. The start and end rows open the time picker, and the
     * switch toggles full-charge mode along with the end row's state and label.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.start_date_layout) {//选择开始时间
            setDateView(mStartDate, 0, "起始时间");
        } else if (v.getId() == R.id.end_date_layout) {//选择结束时间
            setDateView(mEndDate, 1, "结束时间");
        } else if (v.getId() == R.id.switch_image) {//自动充电至满电量的开关
            // Any end-time warning is cleared whenever the switch is tapped. Done shows it again
            // if an end time is still missing.
            line_endtime.setBackgroundColor(getResources().getColor(R.color.color_24000000));
            tv_endtime_warning.setVisibility(View.GONE);
            if (mIsOpen) {
                mIsOpen = false;
                end_date_layout.setEnabled(true);
                switchImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_switch_close));
                // Switching off shows the end time kept in mEndDate. Its suffix comes from
                // curEndTime, so a loaded or picked 1800 gives "PM". If no end time was ever set,
                // the label reads "未设置".
                if (!TextUtils.isEmpty(mEndDate)) {
                    endDateText.setText(mEndDate + " " + (curEndTime > 1200 ? "PM" : "AM"));
                } else {
                    endDateText.setText("未设置");
                }
                endDateText.setTextColor(ContextCompat.getColor(this, R.color.white));
            } else {
                // Switching on disables the end row but keeps mEndDate. The saved request still
                // converts mEndDate, while Done no longer requires it.
                mIsOpen = true;
                end_date_layout.setEnabled(false);
                switchImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_switch_open));
                endDateText.setText("未设置");
                endDateText.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
            }
        }
    }

    /**
     * Opens a new time picker each time, using the shared period as its step. The callback stores
     * the chosen string in the start field when type is 0, otherwise in the end field. It adds the
     * amOrPm suffix and clears that field's red underline and warning.
     */
    private void setDateView(String mDate, int type, String title) {
        TimeWheelDialog mTimeWheelDialog = new TimeWheelDialog(title, this, period);
        mTimeWheelDialog.setOnListener((date, week) -> {
            if (type == 0) {
                mStartDate = date;
                startDateText.setText(mStartDate + " " + StringUtils.amOrPm(mStartDate));
                startDateText.setTextColor(ContextCompat.getColor(this, R.color.white));
                line_starttime.setBackgroundColor(getResources().getColor(R.color.color_24000000));
                tv_starttime_warning.setVisibility(View.GONE);
            } else {
                mEndDate = date;
                // The picked end time is also kept as an int, so a later switch-off uses the right
                // AM/PM suffix.
                curEndTime = StringUtils.planStringToDate(mEndDate);
                endDateText.setText(mEndDate + " " + StringUtils.amOrPm(mEndDate));
                endDateText.setTextColor(ContextCompat.getColor(this, R.color.white));
                line_endtime.setBackgroundColor(getResources().getColor(R.color.color_24000000));
                tv_endtime_warning.setVisibility(View.GONE);
            }
        });
        mTimeWheelDialog.show();
    }

    /**
     * Reached from Done or from the cross-midnight confirmation, after validation has passed. R2
     * vehicles use the weekday/weekend format; all others use the V2/V3 lists.
     */
    private void saveChargePlan() {
        if (CarInfoManager.isPHEVR2) {
            setPHEVR2PlanRequest();
        } else {
            setPHEV2_3PlanRequest();
        }
    }

    //PHEVR2车型的日程设置
    private void setPHEVR2PlanRequest() {
        // Builds the R2 request. The edited schedule takes its times from the form via
        // planStringToDate, chargeUntilFull from mIsOpen, and an ENABLE_SCHEDULE or
        // DISABLE_SCHEDULE flag. The other schedule is copied field by field from allData's map
        // when present, keeping its own enable flag. WEEKDAY always comes before WEEKEND in the
        // list.
        ChargeScheduleRequest chargeScheduleRequest = new ChargeScheduleRequest();
        List<ChargeScheduleRequest.ChargeSchedulesBean> mBeanList = new ArrayList<>();
        // Without allData or its schedule map, only the edited schedule is sent.
        if (allData != null && allData.getChargeScheduleMap() != null) {
            ChargingInfoResponse.ChargeScheduleMapBean.WEEKDAYBean weekday = allData.getChargeScheduleMap().getWEEKDAY();
            ChargingInfoResponse.ChargeScheduleMapBean.WEEKENDBean weekend = allData.getChargeScheduleMap().getWEEKEND();
            if (type.equals("1")) {
                ChargeScheduleRequest.ChargeSchedulesBean workingSchedule = new ChargeScheduleRequest.ChargeSchedulesBean();
                workingSchedule.setChargeUntilFull(mIsOpen);
                workingSchedule.setScheduleType("WEEKDAY");
                workingSchedule.setScheduleStartTime(StringUtils.planStringToDate(mStartDate));
                workingSchedule.setScheduleEndTime(StringUtils.planStringToDate(mEndDate));
                // Example: a new schedule (isEdit false) gives ENABLE_SCHEDULE; editing with
                // isStartPlan false gives DISABLE_SCHEDULE; editing with isStartPlan true gives
                // ENABLE_SCHEDULE.
                workingSchedule.setEnableChargeSchedule(!isEdit || isStartPlan ? "ENABLE_SCHEDULE" : "DISABLE_SCHEDULE");
                mBeanList.add(workingSchedule);

                // A missing stored weekend schedule is simply left out, so the request then holds
                // one entry.
                if (weekend != null) {
                    ChargeScheduleRequest.ChargeSchedulesBean workingSchedule1 = new ChargeScheduleRequest.ChargeSchedulesBean();
                    workingSchedule1.setChargeUntilFull(weekend.getChargeUntilFull());
                    workingSchedule1.setScheduleType("WEEKEND");
                    workingSchedule1.setScheduleStartTime(weekend.getScheduleStartTime());
                    workingSchedule1.setScheduleEndTime(weekend.getScheduleEndTime());
                    workingSchedule1.setEnableChargeSchedule(weekend.getEnableChargeSchedule());
                    mBeanList.add(workingSchedule1);
                }
                chargeScheduleRequest.setChargeSchedules(mBeanList);
            } else {
                // The stored weekday schedule goes first when editing the weekend slot, keeping
                // the WEEKDAY-then-WEEKEND order.
                if (weekday != null) {
                    ChargeScheduleRequest.ChargeSchedulesBean workingSchedule = new ChargeScheduleRequest.ChargeSchedulesBean();
                    workingSchedule.setChargeUntilFull(weekday.getChargeUntilFull());
                    workingSchedule.setScheduleType("WEEKDAY");
                    workingSchedule.setScheduleStartTime(weekday.getScheduleStartTime());
                    workingSchedule.setScheduleEndTime(weekday.getScheduleEndTime());
                    workingSchedule.setEnableChargeSchedule(weekday.getEnableChargeSchedule());
                    mBeanList.add(workingSchedule);
                }

                ChargeScheduleRequest.ChargeSchedulesBean workingSchedule1 = new ChargeScheduleRequest.ChargeSchedulesBean();
                workingSchedule1.setChargeUntilFull(mIsOpen);
                workingSchedule1.setScheduleType("WEEKEND");
                workingSchedule1.setScheduleStartTime(StringUtils.planStringToDate(mStartDate));
                workingSchedule1.setScheduleEndTime(StringUtils.planStringToDate(mEndDate));
                workingSchedule1.setEnableChargeSchedule(!isEdit || isStartPlan ? "ENABLE_SCHEDULE" : "DISABLE_SCHEDULE");
                mBeanList.add(workingSchedule1);
                chargeScheduleRequest.setChargeSchedules(mBeanList);
            }
        } else {
            if (type.equals("1")) {
                ChargeScheduleRequest.ChargeSchedulesBean workingSchedule = new ChargeScheduleRequest.ChargeSchedulesBean();
                workingSchedule.setChargeUntilFull(mIsOpen);
                workingSchedule.setScheduleType("WEEKDAY");
                workingSchedule.setScheduleStartTime(StringUtils.planStringToDate(mStartDate));
                workingSchedule.setScheduleEndTime(StringUtils.planStringToDate(mEndDate));
                workingSchedule.setEnableChargeSchedule(!isEdit || isStartPlan ? "ENABLE_SCHEDULE" : "DISABLE_SCHEDULE");
                mBeanList.add(workingSchedule);
                chargeScheduleRequest.setChargeSchedules(mBeanList);
            } else {
                ChargeScheduleRequest.ChargeSchedulesBean workingSchedule1 = new ChargeScheduleRequest.ChargeSchedulesBean();
                workingSchedule1.setChargeUntilFull(mIsOpen);
                workingSchedule1.setScheduleType("WEEKEND");
                workingSchedule1.setScheduleStartTime(StringUtils.planStringToDate(mStartDate));
                workingSchedule1.setScheduleEndTime(StringUtils.planStringToDate(mEndDate));
                workingSchedule1.setEnableChargeSchedule(!isEdit || isStartPlan ? "ENABLE_SCHEDULE" : "DISABLE_SCHEDULE");
                mBeanList.add(workingSchedule1);
                chargeScheduleRequest.setChargeSchedules(mBeanList);
            }
        }
        // The loading indicator stays up until commitPlanScheduleSuccess fails or a polling
        // outcome calls hideLoading.
        showLoading();
        mPresenter.chargeSchedule(chargeScheduleRequest);
    }

    //PHEV2和PHEV3车型的日程设置
    private void setPHEV2_3PlanRequest() {
        // Builds the V2 list only when isPHEV2 is set and the V3 list only when isPHEV3 is set;
        // the other list stays empty, and the R2 list is always empty. Position 0 is plan 1 and
        // position 1 is plan 2. The edited plan is placed at its slot with repeatSchedule and
        // cabinPriority true, and the other plan is copied from allData. Example: stored [A, B]
        // and editing slot 2 gives [copy of A, edited]; editing slot 1 gives [edited, copy of B].
        ChargeScheduleRequest chargeScheduleRequest = new ChargeScheduleRequest();

        List<ChargeScheduleRequest.ChargeSchedulesV2Bean> mBeanListV2 = new ArrayList<>();

        if (CarInfoManager.isPHEV2) {
            if (allData != null && allData.getChargeSchedulesV2() != null) {
                //获取v2版本数据
                List<ChargingInfoResponse.ChargeSchedulesV2Bean> beanList = allData.getChargeSchedulesV2();
                if (beanList != null && beanList.size() > 0) {
                    // Refreshed on every save so the copy reflects the data passed into this
                    // screen.
                    chargeSchedulesV2BeanOne = beanList.get(0);
                    if (beanList.size() > 1) {
                        chargeSchedulesV2BeanTwo = beanList.get(1);
                    }
                    if (type.equals("1")) {
                        ChargeScheduleRequest.ChargeSchedulesV2Bean workingSchedule = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                        workingSchedule.setChargeToFull(mIsOpen);
                        workingSchedule.setRepeatSchedule(true);
                        workingSchedule.setCabinPriority(true);
                        // Same enable rule as the R2 path, as a boolean: true for a new plan or
                        // when isStartPlan is set.
                        workingSchedule.setEnableScheduleType(!isEdit || isStartPlan ? true : false);
                        workingSchedule.setStartTime(StringUtils.planStringToDate(mStartDate));
                        workingSchedule.setEndTime(StringUtils.planStringToDate(mEndDate));
                        workingSchedule.setScheduleType("CHARGE");
                        ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean daysBean = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                        // Days are read back from the fixed indexes: 0 Sunday, 1 Monday and so on
                        // to 6 Saturday. The order of the setter calls does not matter.
                        daysBean.setTuesday(mDateList.get(2).getType() == 1);
                        daysBean.setFriday(mDateList.get(5).getType() == 1);
                        daysBean.setMonday(mDateList.get(1).getType() == 1);
                        daysBean.setSaturday(mDateList.get(6).getType() == 1);
                        daysBean.setSunday(mDateList.get(0).getType() == 1);
                        daysBean.setWednesday(mDateList.get(3).getType() == 1);
                        daysBean.setThursday(mDateList.get(4).getType() == 1);
                        workingSchedule.setScheduledDays(daysBean);
                        mBeanListV2.add(workingSchedule);

                        // The copied plan 2 keeps its own times, days, flags and enable state.
                        // Only scheduleType is forced to "CHARGE".
                        if (chargeSchedulesV2BeanTwo != null) {
                            {
                                ChargeScheduleRequest.ChargeSchedulesV2Bean workingSchedule1 = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                                workingSchedule1.setChargeToFull(chargeSchedulesV2BeanTwo.getChargeToFull());
                                workingSchedule1.setRepeatSchedule(chargeSchedulesV2BeanTwo.getRepeatSchedule());
                                workingSchedule1.setCabinPriority(chargeSchedulesV2BeanTwo.getCabinPriority());
                                workingSchedule1.setEnableScheduleType(chargeSchedulesV2BeanTwo.getEnableScheduleType());
                                workingSchedule1.setStartTime(chargeSchedulesV2BeanTwo.getStartTime());
                                workingSchedule1.setEndTime(chargeSchedulesV2BeanTwo.getEndTime());
                                workingSchedule1.setScheduleType("CHARGE");
                                ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean daysBean1 = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                                daysBean1.setTuesday(chargeSchedulesV2BeanTwo.getScheduledDays().getTuesday());
                                daysBean1.setFriday(chargeSchedulesV2BeanTwo.getScheduledDays().getFriday());
                                daysBean1.setMonday(chargeSchedulesV2BeanTwo.getScheduledDays().getMonday());
                                daysBean1.setSaturday(chargeSchedulesV2BeanTwo.getScheduledDays().getSaturday());
                                daysBean1.setSunday(chargeSchedulesV2BeanTwo.getScheduledDays().getSunday());
                                daysBean1.setWednesday(chargeSchedulesV2BeanTwo.getScheduledDays().getWednesday());
                                daysBean1.setThursday(chargeSchedulesV2BeanTwo.getScheduledDays().getThursday());
                                workingSchedule1.setScheduledDays(daysBean1);
                                mBeanListV2.add(workingSchedule1);
                            }
                        }
                    } else {
                        {
                            // When editing slot 2, the stored plan 1 is added first so the new
                            // plan ends up at position 1.
                            ChargeScheduleRequest.ChargeSchedulesV2Bean workingSchedule = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                            workingSchedule.setChargeToFull(chargeSchedulesV2BeanOne.getChargeToFull());
                            workingSchedule.setRepeatSchedule(chargeSchedulesV2BeanOne.getRepeatSchedule());
                            workingSchedule.setCabinPriority(chargeSchedulesV2BeanOne.getCabinPriority());
                            workingSchedule.setEnableScheduleType(chargeSchedulesV2BeanOne.getEnableScheduleType());
                            workingSchedule.setStartTime(chargeSchedulesV2BeanOne.getStartTime());
                            workingSchedule.setEndTime(chargeSchedulesV2BeanOne.getEndTime());
                            workingSchedule.setScheduleType("CHARGE");
                            ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean daysBean = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                            daysBean.setTuesday(chargeSchedulesV2BeanOne.getScheduledDays().getTuesday());
                            daysBean.setFriday(chargeSchedulesV2BeanOne.getScheduledDays().getFriday());
                            daysBean.setMonday(chargeSchedulesV2BeanOne.getScheduledDays().getMonday());
                            daysBean.setSaturday(chargeSchedulesV2BeanOne.getScheduledDays().getSaturday());
                            daysBean.setSunday(chargeSchedulesV2BeanOne.getScheduledDays().getSunday());
                            daysBean.setWednesday(chargeSchedulesV2BeanOne.getScheduledDays().getWednesday());
                            daysBean.setThursday(chargeSchedulesV2BeanOne.getScheduledDays().getThursday());
                            workingSchedule.setScheduledDays(daysBean);
                            mBeanListV2.add(workingSchedule);
                        }
                        {
                            // The edited plan 2 takes its values from the form, like the slot 1
                            // branch.
                            ChargeScheduleRequest.ChargeSchedulesV2Bean workingSchedule1 = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                            workingSchedule1.setChargeToFull(mIsOpen);
                            workingSchedule1.setRepeatSchedule(true);
                            workingSchedule1.setCabinPriority(true);
                            workingSchedule1.setEnableScheduleType(!isEdit || isStartPlan ? true : false);
                            workingSchedule1.setStartTime(StringUtils.planStringToDate(mStartDate));
                            workingSchedule1.setEndTime(StringUtils.planStringToDate(mEndDate));
                            workingSchedule1.setScheduleType("CHARGE");
                            ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean daysBean1 = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                            daysBean1.setTuesday(mDateList.get(2).getType() == 1);
                            daysBean1.setFriday(mDateList.get(5).getType() == 1);
                            daysBean1.setMonday(mDateList.get(1).getType() == 1);
                            daysBean1.setSaturday(mDateList.get(6).getType() == 1);
                            daysBean1.setSunday(mDateList.get(0).getType() == 1);
                            daysBean1.setWednesday(mDateList.get(3).getType() == 1);
                            daysBean1.setThursday(mDateList.get(4).getType() == 1);
                            workingSchedule1.setScheduledDays(daysBean1);
                            mBeanListV2.add(workingSchedule1);
                        }
                    }
                } else {//没有数据

                    // With an empty stored list, only the edited plan is sent, whichever slot was
                    // chosen, so it lands at position 0.
                    ChargeScheduleRequest.ChargeSchedulesV2Bean workingSchedule = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                    workingSchedule.setChargeToFull(mIsOpen);
                    workingSchedule.setRepeatSchedule(true);
                    workingSchedule.setCabinPriority(true);
                    workingSchedule.setEnableScheduleType(!isEdit || isStartPlan ? true : false);
                    workingSchedule.setStartTime(StringUtils.planStringToDate(mStartDate));
                    workingSchedule.setEndTime(StringUtils.planStringToDate(mEndDate));
                    workingSchedule.setScheduleType("CHARGE");
                    ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean daysBean = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                    daysBean.setTuesday(mDateList.get(2).getType() == 1);
                    daysBean.setFriday(mDateList.get(5).getType() == 1);
                    daysBean.setMonday(mDateList.get(1).getType() == 1);
                    daysBean.setSaturday(mDateList.get(6).getType() == 1);
                    daysBean.setSunday(mDateList.get(0).getType() == 1);
                    daysBean.setWednesday(mDateList.get(3).getType() == 1);
                    daysBean.setThursday(mDateList.get(4).getType() == 1);
                    workingSchedule.setScheduledDays(daysBean);
                    mBeanListV2.add(workingSchedule);

                }
            } else {//没有数据

                // Same single-plan request when allData or its V2 list is missing.
                ChargeScheduleRequest.ChargeSchedulesV2Bean workingSchedule = new ChargeScheduleRequest.ChargeSchedulesV2Bean();
                workingSchedule.setChargeToFull(mIsOpen);
                workingSchedule.setRepeatSchedule(true);
                workingSchedule.setCabinPriority(true);
                workingSchedule.setEnableScheduleType(!isEdit || isStartPlan ? true : false);
                workingSchedule.setStartTime(StringUtils.planStringToDate(mStartDate));
                workingSchedule.setEndTime(StringUtils.planStringToDate(mEndDate));
                workingSchedule.setScheduleType("CHARGE");
                ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean daysBean = new ChargeScheduleRequest.ChargeSchedulesV2Bean.ScheduledDaysBean();
                daysBean.setTuesday(mDateList.get(2).getType() == 1);
                daysBean.setFriday(mDateList.get(5).getType() == 1);
                daysBean.setMonday(mDateList.get(1).getType() == 1);
                daysBean.setSaturday(mDateList.get(6).getType() == 1);
                daysBean.setSunday(mDateList.get(0).getType() == 1);
                daysBean.setWednesday(mDateList.get(3).getType() == 1);
                daysBean.setThursday(mDateList.get(4).getType() == 1);
                workingSchedule.setScheduledDays(daysBean);
                mBeanListV2.add(workingSchedule);

            }
        }
        // Set even when empty; non-V2 vehicles send an empty V2 list.
        chargeScheduleRequest.setChargeSchedulesV2(mBeanListV2);
        List<ChargeScheduleRequest.ChargeSchedulesV3Bean> mBeanListV3 = new ArrayList<>();
        // Mirrors the V2 block using the V3 bean types, with the same slot order, copy rules and
        // enable flag.
        if (CarInfoManager.isPHEV3) {
            if (allData != null && allData.getChargeSchedulesV3() != null) {
                //获取v3版本数据
                List<ChargingInfoResponse.ChargeSchedulesV3Bean> beanList = allData.getChargeSchedulesV3();
                if (beanList != null && beanList.size() > 0) {
                    chargeSchedulesV3BeanOne = beanList.get(0);
                    if (beanList.size() > 1) {
                        chargeSchedulesV3BeanTwo = beanList.get(1);
                    }
                    if (type.equals("1")) {
                        ChargeScheduleRequest.ChargeSchedulesV3Bean workingSchedule = new ChargeScheduleRequest.ChargeSchedulesV3Bean();
                        workingSchedule.setChargeToFull(mIsOpen);
                        workingSchedule.setRepeatSchedule(true);
                        workingSchedule.setCabinPriority(true);
                        workingSchedule.setEnableScheduleType(!isEdit || isStartPlan ? true : false);
                        workingSchedule.setStartTime(StringUtils.planStringToDate(mStartDate));
                        workingSchedule.setEndTime(StringUtils.planStringToDate(mEndDate));
                        workingSchedule.setScheduleType("CHARGE");
                        ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean daysBean = new ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean();
                        daysBean.setTuesday(mDateList.get(2).getType() == 1);
                        daysBean.setFriday(mDateList.get(5).getType() == 1);
                        daysBean.setMonday(mDateList.get(1).getType() == 1);
                        daysBean.setSaturday(mDateList.get(6).getType() == 1);
                        daysBean.setSunday(mDateList.get(0).getType() == 1);
                        daysBean.setWednesday(mDateList.get(3).getType() == 1);
                        daysBean.setThursday(mDateList.get(4).getType() == 1);
                        workingSchedule.setScheduledDays(daysBean);
                        mBeanListV3.add(workingSchedule);

                        // Present only when the stored V3 list had a second entry.
                        if (chargeSchedulesV3BeanTwo != null) {
                            {
                                ChargeScheduleRequest.ChargeSchedulesV3Bean workingSchedule1 = new ChargeScheduleRequest.ChargeSchedulesV3Bean();
                                workingSchedule1.setChargeToFull(chargeSchedulesV3BeanTwo.getChargeToFull());
                                workingSchedule1.setRepeatSchedule(chargeSchedulesV3BeanTwo.getRepeatSchedule());
                                workingSchedule1.setCabinPriority(chargeSchedulesV3BeanTwo.getCabinPriority());
                                workingSchedule1.setEnableScheduleType(chargeSchedulesV3BeanTwo.getEnableScheduleType());
                                workingSchedule1.setStartTime(chargeSchedulesV3BeanTwo.getStartTime());
                                workingSchedule1.setEndTime(chargeSchedulesV3BeanTwo.getEndTime());
                                workingSchedule1.setScheduleType("CHARGE");
                                ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean daysBean1 = new ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean();
                                daysBean1.setTuesday(chargeSchedulesV3BeanTwo.getScheduledDays().getTuesday());
                                daysBean1.setFriday(chargeSchedulesV3BeanTwo.getScheduledDays().getFriday());
                                daysBean1.setMonday(chargeSchedulesV3BeanTwo.getScheduledDays().getMonday());
                                daysBean1.setSaturday(chargeSchedulesV3BeanTwo.getScheduledDays().getSaturday());
                                daysBean1.setSunday(chargeSchedulesV3BeanTwo.getScheduledDays().getSunday());
                                daysBean1.setWednesday(chargeSchedulesV3BeanTwo.getScheduledDays().getWednesday());
                                daysBean1.setThursday(chargeSchedulesV3BeanTwo.getScheduledDays().getThursday());
                                workingSchedule1.setScheduledDays(daysBean1);
                                mBeanListV3.add(workingSchedule1);
                            }
                        }
                    } else {
                        {
                            // Stored plan 1 is copied first when slot 2 is edited.
                            ChargeScheduleRequest.ChargeSchedulesV3Bean workingSchedule = new ChargeScheduleRequest.ChargeSchedulesV3Bean();
                            workingSchedule.setChargeToFull(chargeSchedulesV3BeanOne.getChargeToFull());
                            workingSchedule.setRepeatSchedule(chargeSchedulesV3BeanOne.getRepeatSchedule());
                            workingSchedule.setCabinPriority(chargeSchedulesV3BeanOne.getCabinPriority());
                            workingSchedule.setEnableScheduleType(chargeSchedulesV3BeanOne.getEnableScheduleType());
                            workingSchedule.setStartTime(chargeSchedulesV3BeanOne.getStartTime());
                            workingSchedule.setEndTime(chargeSchedulesV3BeanOne.getEndTime());
                            workingSchedule.setScheduleType("CHARGE");
                            ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean daysBean = new ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean();
                            daysBean.setTuesday(chargeSchedulesV3BeanOne.getScheduledDays().getTuesday());
                            daysBean.setFriday(chargeSchedulesV3BeanOne.getScheduledDays().getFriday());
                            daysBean.setMonday(chargeSchedulesV3BeanOne.getScheduledDays().getMonday());
                            daysBean.setSaturday(chargeSchedulesV3BeanOne.getScheduledDays().getSaturday());
                            daysBean.setSunday(chargeSchedulesV3BeanOne.getScheduledDays().getSunday());
                            daysBean.setWednesday(chargeSchedulesV3BeanOne.getScheduledDays().getWednesday());
                            daysBean.setThursday(chargeSchedulesV3BeanOne.getScheduledDays().getThursday());
                            workingSchedule.setScheduledDays(daysBean);
                            mBeanListV3.add(workingSchedule);
                        }
                        {
                            ChargeScheduleRequest.ChargeSchedulesV3Bean workingSchedule1 = new ChargeScheduleRequest.ChargeSchedulesV3Bean();
                            workingSchedule1.setChargeToFull(mIsOpen);
                            workingSchedule1.setRepeatSchedule(true);
                            workingSchedule1.setCabinPriority(true);
                            workingSchedule1.setEnableScheduleType(!isEdit || isStartPlan ? true : false);
                            workingSchedule1.setStartTime(StringUtils.planStringToDate(mStartDate));
                            workingSchedule1.setEndTime(StringUtils.planStringToDate(mEndDate));
                            workingSchedule1.setScheduleType("CHARGE");
                            ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean daysBean1 = new ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean();
                            daysBean1.setTuesday(mDateList.get(2).getType() == 1);
                            daysBean1.setFriday(mDateList.get(5).getType() == 1);
                            daysBean1.setMonday(mDateList.get(1).getType() == 1);
                            daysBean1.setSaturday(mDateList.get(6).getType() == 1);
                            daysBean1.setSunday(mDateList.get(0).getType() == 1);
                            daysBean1.setWednesday(mDateList.get(3).getType() == 1);
                            daysBean1.setThursday(mDateList.get(4).getType() == 1);
                            workingSchedule1.setScheduledDays(daysBean1);
                            mBeanListV3.add(workingSchedule1);
                        }

                    }
                } else {//没有数据
                    // Empty stored V3 list: only the edited plan is sent, at position 0.
                    ChargeScheduleRequest.ChargeSchedulesV3Bean workingSchedule = new ChargeScheduleRequest.ChargeSchedulesV3Bean();
                    workingSchedule.setChargeToFull(mIsOpen);
                    workingSchedule.setRepeatSchedule(true);
                    workingSchedule.setCabinPriority(true);
                    workingSchedule.setEnableScheduleType(!isEdit || isStartPlan ? true : false);
                    workingSchedule.setStartTime(StringUtils.planStringToDate(mStartDate));
                    workingSchedule.setEndTime(StringUtils.planStringToDate(mEndDate));
                    workingSchedule.setScheduleType("CHARGE");
                    ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean daysBean = new ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean();
                    daysBean.setTuesday(mDateList.get(2).getType() == 1);
                    daysBean.setFriday(mDateList.get(5).getType() == 1);
                    daysBean.setMonday(mDateList.get(1).getType() == 1);
                    daysBean.setSaturday(mDateList.get(6).getType() == 1);
                    daysBean.setSunday(mDateList.get(0).getType() == 1);
                    daysBean.setWednesday(mDateList.get(3).getType() == 1);
                    daysBean.setThursday(mDateList.get(4).getType() == 1);
                    workingSchedule.setScheduledDays(daysBean);
                    mBeanListV3.add(workingSchedule);

                }
            } else {//没有数据
                // No allData or no V3 list: the request holds only the edited plan.
                ChargeScheduleRequest.ChargeSchedulesV3Bean workingSchedule = new ChargeScheduleRequest.ChargeSchedulesV3Bean();
                workingSchedule.setChargeToFull(mIsOpen);
                workingSchedule.setRepeatSchedule(true);
                workingSchedule.setCabinPriority(true);
                workingSchedule.setEnableScheduleType(!isEdit || isStartPlan ? true : false);
                workingSchedule.setStartTime(StringUtils.planStringToDate(mStartDate));
                workingSchedule.setEndTime(StringUtils.planStringToDate(mEndDate));
                workingSchedule.setScheduleType("CHARGE");
                ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean daysBean = new ChargeScheduleRequest.ChargeSchedulesV3Bean.ScheduledDaysBean();
                daysBean.setTuesday(mDateList.get(2).getType() == 1);
                daysBean.setFriday(mDateList.get(5).getType() == 1);
                daysBean.setMonday(mDateList.get(1).getType() == 1);
                daysBean.setSaturday(mDateList.get(6).getType() == 1);
                daysBean.setSunday(mDateList.get(0).getType() == 1);
                daysBean.setWednesday(mDateList.get(3).getType() == 1);
                daysBean.setThursday(mDateList.get(4).getType() == 1);
                workingSchedule.setScheduledDays(daysBean);
                mBeanListV3.add(workingSchedule);

            }
        }
        chargeScheduleRequest.setChargeSchedulesV3(mBeanListV3);
        // The R2 field is sent as an empty list for V2 and V3 vehicles.
        chargeScheduleRequest.setChargeSchedules(new ArrayList<>());
        showLoading();
        mPresenter.chargeSchedule(chargeScheduleRequest);
    }

    /**
     * Acceptance only starts polling with the returned platformResponseId, and the loading
     * indicator stays up. A non-zero code or missing data hides the indicator and shows the
     * save-failure toast.
     */
    @Override
    public void commitPlanScheduleSuccess(BaseResponse<ChargeScheduleResponse> baseResponse) {
        if (baseResponse.getCode() == 0 && baseResponse.getData() != null) {
            controlPollingCountDown(baseResponse.getData().getPlatformResponseId());
        } else {
            hideLoading();
            ToastUtils.showUpdateToastNew(this, "充电计划保存失败，请重试", 1);
        }
    }

    /**
     * Only shows a network toast; polling state and the loading indicator are left as they are.
     */
    @Override
    public void notNet() {
        ToastUtils.showUpdateToastNew(this, "网络请求失败,请连接后重试", 2);
    }

    /**
     * Rebuilds seven new entries. The entry at position gets dateType; every other entry copies
     * its type from the current list, or 0 when that list is empty. Position -1 matches nothing.
     * Example: position 5 with dateType 1 marks Friday and keeps the rest. clear and addAll refill
     * the existing object so the adapter keeps showing mDateList.
     */
    private void getPlanDateList(int position, int dateType) {
        List<ChargingPlanDateBean> planDateList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            ChargingPlanDateBean mBean = new ChargingPlanDateBean();
            mBean.setWeekDay(dayString(i));
            if (position == i) {
                mBean.setType(dateType);
            } else {
                if (mDateList.isEmpty()) {
                    mBean.setType(0);
                } else {
                    mBean.setType(mDateList.get(i).getType());
                }
            }
            planDateList.add(mBean);
        }
        mDateList.clear();
        mDateList.addAll(planDateList);
    }

    /**
     * Label for indexes 0 to 6 starting from Sunday; any other index gives "".
     */
    private String dayString(int i) {
        return i == 0 ? "日" : i == 1 ? "一" : i == 2 ? "二" : i == 3 ? "三" : i == 4 ? "四" : i == 5 ? "五" : i == 6 ? "六" : "";
    }

    /**
     * interval(0, 10 s) emits at once and then every ten seconds; take(12) keeps ticks 0 to 11, at
     * 0, 10, and so on up to 110 seconds. Each tick sends one status query. take completes right
     * after the twelfth tick, so onComplete reports TIMEOUT about 110 seconds in, unless a final
     * status has cleared the composite first; clearing disposes the observer and stops both ticks
     * and completion. The composite is created lazily and reused.
     */
    private void controlPollingCountDown(String responseId) {
        if (mControlPollingDisposable == null) {
            mControlPollingDisposable = new CompositeDisposable();
        }
        mControlPollingDisposable.add(Observable.interval(0, 10, TimeUnit.SECONDS)
                .take(12L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long along) {
                        // Logs the tick index, which runs from 0 to 11.
                        Log.e("controlPollingCountDown", "along" + along);
                        requestChargingCommandStatus(responseId);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Polling is cleared before the timeout is reported, so no further ticks
                        // arrive.
                        if (mControlPollingDisposable != null) {
                            mControlPollingDisposable.clear();
                        }
                        handelControlComplete(OperationStatusEnum.TIMEOUT.name());
                    }
                }));
    }

    /**
     * 获取远控指令状态
     */
    private void requestChargingCommandStatus(String responseId) {
        // One status query per tick, keyed by the id from the save response; the result arrives in
        // onChargingCommandStateSuccess.
        mPresenter.chargingCommandState(responseId);
    }

    @Override
    public void onChargingCommandStateSuccess(BaseResponse<RoStateResponse> baseResponse) {
        // A null response hides the spinner without clearing the poll, so later ticks keep
        // querying. Every other response is handled by controlPollingResponse.
        if (baseResponse == null) {
            hideLoading();
            return;
        }
        controlPollingResponse(baseResponse);
    }

    /**
     * Maps a status response to an outcome. Codes 100000 to 110000 inclusive are first treated as
     * 0; for example, 100500 becomes 0. With code 0, ONGOING does nothing and the next tick polls
     * again. Any other status stops polling and is reported as SUCCESS, TIMEOUT,
     * FAIL_VEHICLE_NOT_CONNECTED, or ERROR for anything else. Codes 29900 and 10, and all other
     * codes, have their own branches below.
     */
    public void controlPollingResponse(BaseResponse<RoStateResponse> baseResponse) {
        // The code is rewritten on the response object itself, so the checks below see 0.
        if (baseResponse.getCode() >= 100000 && baseResponse.getCode() <= 110000) {
            baseResponse.setCode(0);
        }
        if (baseResponse.getCode() == 0) {
            // ONGOING leaves polling running. The interval's own completion ends it if no final
            // status arrives.
            if (!baseResponse.getData().getStatus().equals(OperationStatusEnum.ONGOING.name())) {
                if (baseResponse.getData().getStatus().equals(OperationStatusEnum.SUCCESS.name())) {
                    if (mControlPollingDisposable != null) {
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(OperationStatusEnum.SUCCESS.name());
                } else if (baseResponse.getData().getStatus().equals(OperationStatusEnum.TIMEOUT.name())) {
                    if (mControlPollingDisposable != null) {
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(OperationStatusEnum.TIMEOUT.name());
                } else if (baseResponse.getData().getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name())) {
                    if (mControlPollingDisposable != null) {
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name());
                } else {
                    if (mControlPollingDisposable != null) {
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(OperationStatusEnum.ERROR.name());
                }
            }
        } else if (baseResponse.getCode() == 29900) {
            // Code 29900 stops polling and shows the server message, or a code-only message when
            // the message is empty. handelControlComplete is not called, so no result toast is
            // shown.
            hideLoading();
            if (mControlPollingDisposable != null) {
                mControlPollingDisposable.clear();
            }
            if (TextUtils.isEmpty(baseResponse.getMsg())) {
                ToastUtils.showUpdateToastNew(this, "错误码" + baseResponse.getCode() + ",没有文案提示", 1);
            } else {
                ToastUtils.showUpdateToastNew(this, baseResponse.getMsg(), 1);
            }
        } else {
            // Code 10 stops polling and reports ERROR only when the composite exists. The network
            // toast is then shown after the save-failure toast.
            if (baseResponse.getCode() == 10) {//网络请求失败
                if (mControlPollingDisposable != null) {
                    mControlPollingDisposable.clear();
                    handelControlComplete(OperationStatusEnum.ERROR.name());
                    ToastUtils.showUpdateToastNew(this, "网络请求失败，请连接后重试", 1);
                }
            } else {
                // Any other code stops polling. A known status in the data is still reported. A
                // non-empty status outside those four leads to no call, and a missing status shows
                // the code and message instead.
                if (mControlPollingDisposable != null) {
                    mControlPollingDisposable.clear();
                }
                if (baseResponse.getData() != null && !TextUtils.isEmpty(baseResponse.getData().getStatus())) {
                    if (baseResponse.getData().getStatus().equals(OperationStatusEnum.SUCCESS.name())) {
                        handelControlComplete(OperationStatusEnum.SUCCESS.name());
                    } else if (baseResponse.getData().getStatus().equals(OperationStatusEnum.TIMEOUT.name())) {
                        handelControlComplete(OperationStatusEnum.TIMEOUT.name());
                    } else if (baseResponse.getData().getStatus().equals(OperationStatusEnum.ERROR.name())) {
                        handelControlComplete(OperationStatusEnum.ERROR.name());
                    } else if (baseResponse.getData().getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name())) {
                        handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name());
                    }
                } else {
                    ToastUtils.showUpdateToastNew(this, baseResponse.getCode() + ": " + baseResponse.getMsg(), 1);
                }
            }
        }
    }

    /**
     * Hides the loading indicator and shows a toast for the outcome; an empty status does nothing
     * more. Only SUCCESS returns a result and closes the screen. Other outcomes keep the form as
     * it is, so Done can be tapped again.
     */
    private void handelControlComplete(String status) {
        hideLoading();
        if (!TextUtils.isEmpty(status)) {
            if (status.equals(OperationStatusEnum.SUCCESS.name())) {
                ToastUtils.showUpdateToastNew(this, "充电计划保存成功", 0);
                Intent intent = new Intent();
                intent.putExtra("isFull",mIsOpen);
                intent.putExtra("type",type);
                intent.putExtra("startDate",mStartDate);
                intent.putExtra("endDate",mEndDate);
                // mDateList is created as an ArrayList, so the cast to Serializable holds. The
                // caller receives the seven day entries in their Sunday-first order.
                intent.putExtra("scheduledDays", (Serializable) mDateList);
                // The caller tells this result apart by code 1101 and reads "isFull", "type",
                // "startDate", "endDate" and "scheduledDays".
                setResult(1101, intent);
                finish();
            } else if (status.equals(OperationStatusEnum.TIMEOUT.name())) {
                ToastUtils.showUpdateToastNew(this, "充电计划保存超时", 1);
            } else if (status.equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name())) {
                ToastUtils.showUpdateToastNew(this, "车辆未连接", 1);
            } else {
                ToastUtils.showUpdateToastNew(this, "充电计划保存失败，请重试", 1);
            }
        }
    }


    /**
     * Draws each day as a circle. Static, so it holds no outer-activity reference beyond the
     * context passed in. Type 0 is drawn with white text on the normal background; any other type
     * uses black text on the selected background.
     */
    private static class ChargingPlanDateAdapter extends BaseQuickAdapter<ChargingPlanDateBean, BaseViewHolder> {

        /**
         * Used only to resolve colors and drawables in convert.
         */
        private Context mContext;

        public ChargingPlanDateAdapter(Context mContext, int layoutResId, List<ChargingPlanDateBean> mDateList) {
            super(layoutResId, mDateList);
            this.mContext = mContext;
        }

        /**
         * Called per visible item; the look depends only on getType(), so a rebind after
         * notifyDataSetChanged reflects the new selection.
         */
        @Override
        protected void convert(BaseViewHolder helper, ChargingPlanDateBean item) {
            TextView weekDay = helper.getView(R.id.week_day);
            weekDay.setText(item.getWeekDay());
            if (item.getType() == 0) {
                weekDay.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                weekDay.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_charging_date_circle_normal));
            } else {
                weekDay.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                weekDay.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_charging_date_circle_select));
            }
        }
    }

    /**
     * dispose stops any running poll, so no tick calls the presenter after the screen is gone.
     * Unlike clear, it leaves the composite unusable, which is acceptable because the activity is
     * ending.
     */
    @Override
    protected void onDestroy() {
        if (mControlPollingDisposable != null) {
            mControlPollingDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * 当前上下文
     */
    @Override
    public BaseActivity getCurrentContext() {
        // Returns this activity as the context the base MVP classes ask for.
        return this;
    }
}
