/*
 * Shows a trip report for one vehicle, either for its latest trip or totalled over a chosen day,
 * week or month, and lets the user switch the period, pick a date, open trip lists or trip detail,
 * or open the cost settings screen. initView reads the vehicle and user ids from DataRoute and the
 * trip id from the host activity's intent, then asks TripReportPresenter for the latest report and
 * the report settings. The presenter answers through the contract's view callbacks, which fill or
 * hide the layouts. mCurrentDateType, mStartTime, mEndTime and isTime hold the current selection
 * and are shared by the click handlers, the request helpers and those callbacks. hasOilPrice, set
 * by the settings callback, decides whether a cost figure or the edit link is shown.
 */
package com.d2c.d2c_alfa_sdk.ui.home.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.DateWheelBean;
import com.d2c.d2c_alfa_sdk.bean.ReportDetailListEntity;
import com.d2c.d2c_alfa_sdk.bean.TripDateSelectionEntity;
import com.d2c.d2c_alfa_sdk.constant.ReportConstant;
import com.d2c.d2c_alfa_sdk.ui.home.activity.TripDefaultSettingActivity;
import com.d2c.d2c_alfa_sdk.ui.home.activity.TripDetailActivity;
import com.d2c.d2c_alfa_sdk.ui.home.activity.TripListActivity;
import com.d2c.d2c_alfa_sdk.ui.home.contract.TripReportContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.TripReportPresenter;
import com.d2c.d2c_alfa_sdk.ui.home.respone.LatestReportResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ReportDetailListResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ReportSettingResponse;
import com.d2c.d2c_alfa_sdk.ui.home.widget.ReportWheelDialog;
import com.d2c.d2c_alfa_sdk.utils.CarInfoManager;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseFragment;
import com.d2c.d2c_alfa_sdk_library.utils.DateTimeUtils;
import com.google.gson.Gson;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the contract view so the presenter can deliver results here, and acts as the single
 * click listener for every tappable view, with onClick dispatching on the view id.
 */
public class TripReportFragment extends BaseFragment implements TripReportContract.view, View.OnClickListener {

    private final String TAG = "TripReportFragment";
    TripReportPresenter mPresenter;
    private int requestCode, resultCode;
    private String parmas;
    private Intent data;
    /**
     * Read once in initView from DataRoute; then passed to every presenter request and, except vin
     * in the settings call order, to the TripListActivity extras.
     */
    private String din, vin, userid;
    private TextView date_text;

    private ImageView error_image;
    private TextView date_text2;
    private LinearLayout info_layout;
    private LinearLayout data_error_layout;
    private ConstraintLayout date_layout;
    private TextView type_name_text;
    private ImageView setting_image;
    private TextView edit_text;
    private ImageView map_image;
    private TextView report_detail_number_text;
    private TextView total_mileage_text;
    private TextView total_time_text;
    private TextView average_speed_text;
    private TextView total_expend_text;
    private TextView total_trigger_number_text;
    private TextView average_oil_text;
    private RelativeLayout average_oil_layout;
    private TextView total_edit_text;
    private TextView check_all_text;
    private TextView check_all_default_text;


    /**
     * Wheel entries per period type, filled by getTripReportSelectedData. Once a list is
     * non-empty, choosing that type again reuses its first entry instead of requesting selection
     * data again.
     */
    private List<DateWheelBean> dayList = new ArrayList<>();
    private List<DateWheelBean> weekList = new ArrayList<>();
    private List<DateWheelBean> monthList = new ArrayList<>();
    /**
     * Last selection-data response; its first entry supplies the initial period bounds.
     */
    private List<TripDateSelectionEntity> datas;
    /**
     * Bounds of the period currently shown. They feed the date header, the TripListActivity extras
     * and the reload after settings change, and stay 0 until a period is chosen.
     */
    private long mStartTime, mEndTime;
    /**
     * One of "LATEST", "DAY", "WEEK" or "MONTH". It starts as LATEST to match the latest-report
     * request that initView sends.
     */
    private String mCurrentDateType = "LATEST";

    /**
     * Trip id from the host intent extra "curTripId"; when it is empty the whole report is
     * replaced by the no-trip state.
     */
    private String mTripId;

    private ReportWheelDialog reportWheelDialog;
    private String reportType;
    /**
     * Trip id returned with the latest report; the map image opens TripDetailActivity with it
     * while in LATEST mode, and it stays null until that response arrives.
     */
    private String latestTripId;
    private int tripSize = 0;
    /**
     * False when the period came from the type wheel (detail requested with 0 bounds), true when
     * it was picked in the date dialog (detail requested with its real bounds).
     */
    private boolean isTime = false;
    /**
     * Formatted cost of the latest trip, kept because the settings response may arrive after the
     * latest report and then needs this value to show the cost.
     */
    private String newestTripcost;

    /**
     * Set true only by getReportSettingData when a positive cost per litre is returned; nothing in
     * this class sets it back to false.
     */
    private boolean hasOilPrice = false;

    @Override
    public BaseActivity getCurrentContext() {
        // The host activity must be a BaseActivity, otherwise this cast throws ClassCastException.
        return (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_trip_report, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(View view) {
        // The presenter must exist before the requests at the end of this method are sent.
        mPresenter = new TripReportPresenter(this);
        din = (String) DataRoute.getInstance().getData("din");
        vin = (String) DataRoute.getInstance().getData("vin");
        userid = (String) DataRoute.getInstance().getData("userid");
        mTripId = getActivity().getIntent().getStringExtra("curTripId");
        date_text = view.findViewById(R.id.date_text);
        date_text2 = view.findViewById(R.id.date_text2);
        edit_text = view.findViewById(R.id.edit_text);
        type_name_text = view.findViewById(R.id.type_name_text);
        setting_image = view.findViewById(R.id.setting_image);
        report_detail_number_text = view.findViewById(R.id.report_detail_number_text);
        map_image = view.findViewById(R.id.map_image);
        check_all_text = view.findViewById(R.id.check_all_text);
        check_all_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        total_mileage_text = view.findViewById(R.id.total_mileage_text);
        total_time_text = view.findViewById(R.id.total_time_text);
        average_speed_text = view.findViewById(R.id.average_speed_text);
        total_expend_text = view.findViewById(R.id.total_expend_text);
        total_trigger_number_text = view.findViewById(R.id.total_trigger_number_text);
        average_oil_text = view.findViewById(R.id.average_oil_text);
        average_oil_layout = view.findViewById(R.id.average_oil_layout);
        total_edit_text = view.findViewById(R.id.total_edit_text);
        info_layout = view.findViewById(R.id.info_layout);
        check_all_default_text = view.findViewById(R.id.check_all_default_text);
        error_image = view.findViewById(R.id.error_image);
        date_layout = view.findViewById(R.id.date_layout);
        data_error_layout = view.findViewById(R.id.data_error_layout);
        // With no trip id, no click listeners are registered and no request is sent, so the screen
        // only shows the no-trip image.
        if (TextUtils.isEmpty(mTripId)) {
            date_layout.setVisibility(View.GONE);
            info_layout.setVisibility(View.GONE);
            data_error_layout.setVisibility(View.VISIBLE);
            check_all_default_text.setVisibility(View.INVISIBLE);
            error_image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_triplist_no_trip));
        } else {
            setting_image.setOnClickListener(this);
            map_image.setOnClickListener(this);
            check_all_text.setOnClickListener(this);
            check_all_default_text.setOnClickListener(this);
            edit_text.setOnClickListener(this);
            total_edit_text.setOnClickListener(this);
            // The average fuel row is shown only when CarInfoManager.isOli is set; otherwise it
            // keeps its layout visibility.
            if (CarInfoManager.isOli) {
                average_oil_layout.setVisibility(View.VISIBLE);
            }
            type_name_text.setText(ReportConstant.STRING_LATEST());
            edit_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            edit_text.getPaint().setAntiAlias(true);//抗锯齿
            // Both requests go out together and their replies can arrive in either order; only the
            // latest-report callback calls hideLoading.
            showLoading();
            mPresenter.requestLatestReport(vin, mTripId);
            mPresenter.getReportSettingData(mTripId, vin, userid);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.setting_image) {
            // The type dialog is built lazily on first tap and kept, so its listener is attached
            // only once.
            if (reportWheelDialog == null) {
                reportWheelDialog = new ReportWheelDialog(getActivity(),
                        ReportConstant.reportTypeList(),
                        ReportConstant.currentPosition(mCurrentDateType));
                reportWheelDialog.setOnListener(new ReportWheelDialog.OnListener() {
                    @Override
                    public void onConfirm(String text) {
                        edit_text.setVisibility(View.INVISIBLE);
                        showLoading();
                        Log.i(TAG, "onConfirm(): " + text);
                        // For a period type with no cached dates, selection data is fetched first
                        // and its callback sets the bounds and loads the detail; otherwise the
                        // first cached entry sets the bounds and the detail is requested with
                        // isTime false and zero bounds.
                        if (TextUtils.equals(text, ReportConstant.STRING_DAY())) {
                            mCurrentDateType = "DAY";
                            isTime = false;
                            if (dayList.isEmpty()) {
                                requestTripReportSelectedData(mCurrentDateType);
                            } else {
                                mStartTime = dayList.get(0).getStartTime();
                                mEndTime = dayList.get(0).getEndTime();
                                requestReportDetailListData(mCurrentDateType, isTime, 0, 0);
                            }
                        } else if (TextUtils.equals(text, ReportConstant.STRING_WEEK())) {
                            mCurrentDateType = "WEEK";
                            isTime = false;
                            if (weekList.isEmpty()) {
                                requestTripReportSelectedData(mCurrentDateType);
                            } else {
                                mStartTime = weekList.get(0).getStartTime();
                                mEndTime = weekList.get(0).getEndTime();
                                requestReportDetailListData(mCurrentDateType, isTime, 0, 0);
                            }
                        } else if (TextUtils.equals(text, ReportConstant.STRING_MONTH())) {
                            mCurrentDateType = "MONTH";
                            isTime = false;
                            if (monthList.isEmpty()) {
                                requestTripReportSelectedData(mCurrentDateType);
                            } else {
                                mStartTime = monthList.get(0).getStartTime();
                                mEndTime = monthList.get(0).getEndTime();
                                requestReportDetailListData(mCurrentDateType, isTime, 0, 0);
                            }
                        } else if (TextUtils.equals(text, ReportConstant.STRING_LATEST())) {
                            // LATEST needs no date list; it simply reloads the latest report,
                            // whose callback hides the loading shown above.
                            date_text2.setVisibility(View.GONE);
                            edit_text.setVisibility(View.INVISIBLE);
                            mCurrentDateType = "LATEST";
                            mPresenter.requestLatestReport(vin, mTripId);
                        }
                        type_name_text.setText(text);
                        // Runs after every branch, so for LATEST the edit link becomes GONE
                        // (overriding the INVISIBLE set earlier) and for the periods it becomes
                        // VISIBLE.
                        edit_text.setVisibility(TextUtils.equals(mCurrentDateType, "LATEST") ? View.GONE : View.VISIBLE);
                        report_detail_number_text.setVisibility(TextUtils.equals(mCurrentDateType, "LATEST") ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onDateSelect(DateWheelBean dateWheelBean) {

                    }
                });
            }
            // The wheel position is set again every time the dialog opens, because the dialog is
            // built once and reused. Positions follow reportTypeList: LATEST 0, DAY 1, WEEK 2, MONTH 3.
            reportWheelDialog.toItem(ReportConstant.currentPosition(mCurrentDateType));
            reportWheelDialog.show();
        } else if (view.getId() == R.id.edit_text) {
            // The dialog works on a copy of the cached list for the current type; in LATEST mode
            // there is no date list and the tap is ignored.
            List<DateWheelBean> theDateList = new ArrayList<>();
            if (TextUtils.equals(mCurrentDateType, "DAY")) {
                theDateList.addAll(dayList);
            } else if (TextUtils.equals(mCurrentDateType, "WEEK")) {
                theDateList.addAll(weekList);
            } else if (TextUtils.equals(mCurrentDateType, "MONTH")) {
                theDateList.addAll(monthList);
            } else {
                return;
            }
            // With no cached dates a toast is shown and no dialog opens.
            if (theDateList.isEmpty()) {
                ToastUtils.showUpdateToastNew(getActivity(), "无行程记记录可选择", 1);
                return;
            }
            // A fresh date dialog is built on each tap and always starts at its first item.
            ReportWheelDialog datePickDialog = new ReportWheelDialog(getActivity(), theDateList);
            datePickDialog.setTitle("选择日期");
            datePickDialog.setOnListener(new ReportWheelDialog.OnListener() {
                @Override
                public void onConfirm(String text) {

                }

                @Override
                public void onDateSelect(DateWheelBean dateWheelBean) {
                    Log.i(TAG, "onDateSelect(): " + new Gson().toJson(dateWheelBean));
                    // A picked date replaces the bounds, switches isTime to true and requests the
                    // detail with those explicit bounds.
                    if (dateWheelBean != null) {
                        mStartTime = dateWheelBean.getStartTime();
                        mEndTime = dateWheelBean.getEndTime();
                        isTime = true;
                        requestReportDetailListData(mCurrentDateType, isTime, dateWheelBean.getStartTime(), dateWheelBean.getEndTime());
                    }
                }
            });
            datePickDialog.toItem(0);
            datePickDialog.show();
        } else if (view.getId() == R.id.map_image) {

            // Period code sent to TripListActivity: DAY 1, WEEK 2, MONTH 3. LATEST keeps the
            // default "1" but takes the else branch below instead.
            String type = "1";
            if (TextUtils.equals("DAY", mCurrentDateType)) {
                type = "1";
            } else if (TextUtils.equals("WEEK", mCurrentDateType)) {
                type = "2";
            } else if (TextUtils.equals("MONTH", mCurrentDateType)) {
                type = "3";
            }
            if (!TextUtils.equals("LATEST", mCurrentDateType)) {
                Intent intent = new Intent(getActivity(), TripListActivity.class);
                intent.putExtra("din", din);
                intent.putExtra("uid", userid);
                intent.putExtra("type", type);
                intent.putExtra("vin", vin);
                intent.putExtra("starttime", mStartTime);
                intent.putExtra("endtime", mEndTime);
                getActivity().startActivity(intent);
            } else {
                Intent intent = new Intent(getCurrentContext(), TripDetailActivity.class);
                intent.putExtra("tripId", latestTripId);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.check_all_text || view.getId() == R.id.check_all_default_text) {
            // Both "check all" links open the trip list with type "4" and the current bounds,
            // which are still 0 if no period has been chosen yet.
            Intent intent = new Intent(getActivity(), TripListActivity.class);
            intent.putExtra("din", din);
            intent.putExtra("uid", userid);
            intent.putExtra("type", "4");
            intent.putExtra("vin", vin);
            intent.putExtra("starttime", mStartTime);
            intent.putExtra("endtime", mEndTime);
            getActivity().startActivity(intent);
        } else if (view.getId() == R.id.total_edit_text) {
            // The request code 101 is not checked on return; onActivityResult reacts only to
            // result code 100.
            Intent intent = new Intent(getActivity(), TripDefaultSettingActivity.class);
            intent.putExtra("tripId", mTripId);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 101);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the settings screen reports 100, the settings and the current view are reloaded; a
        // period reload reuses isTime and the stored bounds so a date picked in the dialog stays
        // selected.
        if (resultCode == 100) {
            mPresenter.getReportSettingData(mTripId, vin, userid);
            if (mCurrentDateType.equals("LATEST")) {
                mPresenter.requestLatestReport(vin, mTripId);
            } else {
                Log.e("OkHttpMessage", " type: " + mCurrentDateType + "   startTime: " + mStartTime + "   endTime: " + mEndTime);
                requestReportDetailListData(mCurrentDateType, isTime, mStartTime, mEndTime);
            }
        }
    }

    /**
     * Fills the summary figures; the cost area follows hasOilPrice: a real cost is shown as "¥"
     * plus the value, otherwise LATEST shows the edit link to set a price and periods show "--".
     */
    private void setReportInfoView(String dis, String duration, String averSpeed, String oil, String triggerCount, String averageOil, String energyEfficiency) {
        total_mileage_text.setText(dis);
        // duration must be a decimal string of milliseconds. An empty value is shown as "--"; a
        // non-numeric value makes Long.parseLong throw NumberFormatException.
        total_time_text.setText(TextUtils.isEmpty(duration) ? new SpannableString("--") : getGapTime(Long.parseLong(duration)));
        average_speed_text.setText(averSpeed);
        // "--" is the placeholder the callbacks use for an empty cost, so it counts as no cost
        // here.
        if (hasOilPrice && !TextUtils.isEmpty(oil) && !"--".equals(oil)) {
            total_edit_text.setVisibility(View.GONE);
            total_expend_text.setVisibility(View.VISIBLE);
            total_expend_text.setText("¥" + oil);
        } else {
            if (mCurrentDateType == "LATEST") {
                total_edit_text.setVisibility(View.VISIBLE);
                total_expend_text.setVisibility(View.GONE);
            } else {
                total_edit_text.setVisibility(View.GONE);
                total_expend_text.setVisibility(View.VISIBLE);
                total_expend_text.setText("--");
            }
        }
        total_trigger_number_text.setText(triggerCount);
        average_oil_text.setText(averageOil);
    }

    /**
     * The first value is whole hours and the second the remaining minutes. For example, 5,400,000
     * gives 1 and 30, so the text is "1 h 30 min ". Anything under one minute gives an empty
     * string, and a zero unit is left out.
     */
    public SpannableString getGapTime(long times) {
        long day = times / (60 * 60 * 1000);
        long hour = (times % (60 * 60 * 1000) / (60 * 1000));
        long minute = (times % (60 * 1000) / 1000);

        StringBuffer time = new StringBuffer();
        if (day > 0) {
            time.append(day + " h ");
        }
        if (hour > 0) {
            time.append(hour + " min ");
        }

        String value = time.toString();

        SpannableString stringSpan = new SpannableString(value);
        // The unit letters get a colour and a 50 px size span. In "1 h 30 min " the "h" span
        // covers index 2 to 3 and the "min" span covers 7 to 10, found with indexOf and
        // lastIndexOf("n").
        if (value.contains("h")) {
            ForegroundColorSpan numSpan = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_bfffffff));
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(50);
            stringSpan.setSpan(numSpan, time.indexOf("h"), time.indexOf("h") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            stringSpan.setSpan(sizeSpan, time.indexOf("h"), time.indexOf("h") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        if (value.contains("min")) {
            ForegroundColorSpan numSpan = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_bfffffff));
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(50);
            stringSpan.setSpan(numSpan, time.indexOf("min"), time.lastIndexOf("n") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            stringSpan.setSpan(sizeSpan, time.indexOf("min"), time.lastIndexOf("n") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return stringSpan;
    }

    /**
     * Fetches the selectable periods of the given type; the reply arrives in
     * getTripReportSelectedData.
     */
    private void requestTripReportSelectedData(String type) {
        mPresenter.getTripReportSelectedData(type, vin);
    }

    /**
     * The date header is built from the stored mStartTime and mEndTime, not from the parameters,
     * because the parameters are 0 when isTime is false. DAY shows one date, WEEK a start-to-end
     * range and MONTH only year and month.
     */
    private void requestReportDetailListData(String type, boolean isTime, long startTime, long endTime) {
        report_detail_number_text.setText("");
        showLoading();
        if (TextUtils.equals(mCurrentDateType, "DAY")) {
            date_text.setText(DateTimeUtils.getDateTime(mStartTime, "yyyy/MM/dd"));
            date_text2.setVisibility(View.GONE);
        } else if (TextUtils.equals(mCurrentDateType, "WEEK")) {
            date_text.setText(DateTimeUtils.getDateTime(mStartTime, "yyyy/MM/dd"));
            date_text2.setVisibility(View.VISIBLE);
            date_text2.setText(" - " + DateTimeUtils.getDateTime(mEndTime, "yyyy/MM/dd"));
        } else if (TextUtils.equals(mCurrentDateType, "MONTH")) {
            date_text.setText(DateTimeUtils.getDateTime(mStartTime, "yyyy/MM"));
            date_text2.setVisibility(View.GONE);
        }
        mPresenter.getReportDetailListData(type, isTime, startTime, endTime, vin, userid);
    }


    @Override
    public void requestLatestReport(BaseResponse<LatestReportResponse> response) {
        hideLoading();
        // Code 0 with data fills the report; code 0 without data shows the same no-trip state as
        // an empty trip id; any other code shows the error image.
        if (response.getCode() == 0) {
            if (response.getData() != null) {
                LatestReportResponse obj = response.getData();
                latestTripId = obj.getTripId();
                date_layout.setVisibility(View.VISIBLE);
                info_layout.setVisibility(View.VISIBLE);
                data_error_layout.setVisibility(View.GONE);
                // Uses a 12-hour clock, with the am/pm marker appended by DateTimeUtils.amOrPm.
                date_text.setText(DateTimeUtils.getDateTime(obj.getStartTime(), "yyyy/MM/dd h:mm") + DateTimeUtils.amOrPm(obj.getStartTime()));
                // One decimal place for distance, cost and efficiencies and a whole number for
                // speed, both rounding half up: "12.36" becomes "12.4" and a speed of "45.5"
                // becomes "46". A non-numeric value makes Double.parseDouble throw
                // NumberFormatException.
                DecimalFormat df = new DecimalFormat("0.0");
                DecimalFormat df2 = new DecimalFormat("0");
                df2.setRoundingMode(RoundingMode.HALF_UP);
                df.setRoundingMode(RoundingMode.HALF_UP);//四舍五入

                String dis = TextUtils.isEmpty(response.getData().getDistance()) ? "--" : df.format(Double.parseDouble(response.getData().getDistance()));
                String averSpeed = TextUtils.isEmpty(response.getData().getAverageSpeed()) ? "--" : df2.format(Double.parseDouble(response.getData().getAverageSpeed()));
                String fuelCost = TextUtils.isEmpty(response.getData().getCost()) ? "--" : df.format(Double.parseDouble(response.getData().getCost()));
                // Saved for getReportSettingData, which may run later and show this cost.
                newestTripcost = fuelCost;
                String fuelEfficiency = TextUtils.isEmpty(response.getData().getFuelEfficiency()) ? "--" : df.format(Double.parseDouble(response.getData().getFuelEfficiency()));
                String energyEfficiency = TextUtils.isEmpty(response.getData().getEnergyEfficiency()) ? "--" : df.format(Double.parseDouble(response.getData().getEnergyEfficiency()));

                // Duration is passed unformatted; setReportInfoView turns it into hours and
                // minutes.
                setReportInfoView(dis, response.getData().getDuration(), averSpeed, fuelCost, response.getData().getNumTriggers(), fuelEfficiency, energyEfficiency);
            } else {
                date_layout.setVisibility(View.GONE);
                info_layout.setVisibility(View.GONE);
                data_error_layout.setVisibility(View.VISIBLE);
                check_all_default_text.setVisibility(View.INVISIBLE);
                error_image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_triplist_no_trip));
            }
        } else {
            date_layout.setVisibility(View.GONE);
            info_layout.setVisibility(View.GONE);
            data_error_layout.setVisibility(View.VISIBLE);
            error_image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_trip_report_error));
        }
    }

    @Override
    public void getReportSettingData(BaseResponse<ReportSettingResponse> responce) {
        // Only a cost per litre greater than 0 changes anything. An empty, zero or negative value
        // leaves the cost area as it is, and a non-numeric value throws NumberFormatException.
        if (responce.getCode() == 0 && responce.getData() != null) {
            if (!TextUtils.isEmpty(responce.getData().getCostPerLiter())) {
                if (Double.parseDouble(responce.getData().getCostPerLiter()) > 0) {
                    hasOilPrice = true;
                    // Repeats the cost rule of setReportInfoView, because this reply can arrive
                    // after the report was already drawn with hasOilPrice still false.
                    if (!TextUtils.isEmpty(newestTripcost) && !"--".equals(newestTripcost)) {
                        total_edit_text.setVisibility(View.GONE);
                        total_expend_text.setVisibility(View.VISIBLE);
                        total_expend_text.setText("¥" + newestTripcost);
                    } else {
                        if (mCurrentDateType == "LATEST") {
                            total_edit_text.setVisibility(View.VISIBLE);
                            total_expend_text.setVisibility(View.GONE);
                        } else {
                            total_edit_text.setVisibility(View.GONE);
                            total_expend_text.setVisibility(View.VISIBLE);
                            total_expend_text.setText("--");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void getTripReportSelectedData(BaseResponse<List<TripDateSelectionEntity>> response) {
        // hideLoading runs first, and requestReportDetailListData below shows loading again when a
        // detail request follows.
        hideLoading();
        if (response.getCode() == 0 && response.getData() != null) {
            datas = response.getData();
            // An empty list clears the date header and shows the no-data image instead of the
            // figures.
            if (datas.isEmpty()) {
                date_text.setText("");
                date_text2.setText("");
                date_layout.setVisibility(View.VISIBLE);
                info_layout.setVisibility(View.GONE);
                data_error_layout.setVisibility(View.VISIBLE);
                error_image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_trips_select_date_no_datas));
            } else {
                // The first entry becomes the current period and the detail is requested with zero
                // bounds, since isTime was set false when the type was chosen.
                mStartTime = datas.get(0).getStartTime();
                mEndTime = datas.get(0).getEndTime();
                requestReportDetailListData(mCurrentDateType, isTime, 0, 0);
                date_layout.setVisibility(View.VISIBLE);
                info_layout.setVisibility(View.VISIBLE);
                data_error_layout.setVisibility(View.GONE);
            }
            // Each entry becomes a wheel item appended to the list of the type that is current
            // when this reply arrives; type 1, 2 or 3 marks day, week or month, and the label is a
            // date, a date range or a year and month.
            for (int i = 0; i < datas.size(); i++) {
                DateWheelBean dateWheelBean = new DateWheelBean();
                if (TextUtils.equals(mCurrentDateType, "DAY")) {
                    dateWheelBean.setStartTime(datas.get(i).getStartTime());
                    dateWheelBean.setEndTime(datas.get(i).getEndTime());
                    dateWheelBean.setContent(DateTimeUtils.getDateTime(datas.get(i).getStartTime(), "yyyy/MM/dd"));
                    dateWheelBean.setType(1);
                    dayList.add(dateWheelBean);
                }
                if (TextUtils.equals(mCurrentDateType, "WEEK")) {
                    dateWheelBean.setStartTime(datas.get(i).getStartTime());
                    dateWheelBean.setEndTime(datas.get(i).getEndTime());
                    dateWheelBean.setContent(DateTimeUtils.getDateTime(datas.get(i).getStartTime(), "yyyy/MM/dd") + "  -  " +
                            DateTimeUtils.getDateTime(datas.get(i).getEndTime(), "yyyy/MM/dd"));
                    dateWheelBean.setType(2);
                    weekList.add(dateWheelBean);
                }
                if (TextUtils.equals(mCurrentDateType, "MONTH")) {
                    dateWheelBean.setStartTime(datas.get(i).getStartTime());
                    dateWheelBean.setEndTime(datas.get(i).getEndTime());
                    dateWheelBean.setContent(DateTimeUtils.getDateTime(datas.get(i).getStartTime(), "yyyy/MM"));
                    dateWheelBean.setType(3);
                    monthList.add(dateWheelBean);
                }
            }
        }
    }

    @Override
    public void getReportDetailListData(BaseResponse<ReportDetailListResponse> response) {
        hideLoading();
        // Only the first element of the returned list is shown. An empty result shows the no-data
        // image, and a non-zero code shows the unavailable image plus a toast with the server
        // message.
        if (response.getCode() == 0) {
            if (response.getData() != null && response.getData().getData() != null
                    && !response.getData().getData().isEmpty()) {
                List<ReportDetailListEntity> list = response.getData().getData();
                info_layout.setVisibility(View.VISIBLE);
                data_error_layout.setVisibility(View.GONE);
                ReportDetailListEntity obj = list.get(0);
                DecimalFormat df = new DecimalFormat("0.0");
                DecimalFormat df2 = new DecimalFormat("0");//avg speed整数
                df2.setRoundingMode(RoundingMode.HALF_UP);
                df.setRoundingMode(RoundingMode.HALF_UP);//四舍五入

                String dis = TextUtils.isEmpty(obj.getDistance()) ? "--" : df.format(Double.parseDouble(obj.getDistance()));
                String averSpeed = TextUtils.isEmpty(obj.getAverageSpeed()) ? "--" : df2.format(Double.parseDouble(obj.getAverageSpeed()));
                String fuelEfficiency = TextUtils.isEmpty(obj.getFuelConsumptionRate()) ? "--" : df.format(Double.parseDouble(obj.getFuelConsumptionRate())); //油耗率
                String energyEfficiency = TextUtils.isEmpty(obj.getEnergyConsumptionRate()) ? "--" : df.format(Double.parseDouble(obj.getEnergyConsumptionRate())); //能耗率
                // The cost is read from the CNY amount of the trips cost; a missing cost object or
                // an empty amount gives "--".
                String fuelCost = (obj.getTripsCost() == null || TextUtils.isEmpty(obj.getTripsCost().getCNY())) ? "--" : df.format(Double.parseDouble(obj.getTripsCost().getCNY()));

                setReportInfoView(dis, obj.getDuration(), averSpeed,
                        fuelCost, obj.getNumTriggers(), fuelEfficiency, energyEfficiency);
                // The trip count label is the count plus a fixed suffix, with "0" used when the
                // count is empty.
                report_detail_number_text.setText(TextUtils.isEmpty(obj.getNumTrips()) ? "0个行程" : obj.getNumTrips() + "个行程");
            } else {
                info_layout.setVisibility(View.GONE);
                data_error_layout.setVisibility(View.VISIBLE);
                error_image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_trips_select_date_no_datas));
            }
        } else {
            info_layout.setVisibility(View.GONE);
            data_error_layout.setVisibility(View.VISIBLE);
            error_image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_trips_data_cant_use));
            ToastUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }

    @Override
    public void getReportDetailListDataError(String msg) {
        Log.i("接口失败", msg);
        hideLoading();
        info_layout.setVisibility(View.GONE);
        data_error_layout.setVisibility(View.VISIBLE);
        error_image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_trips_data_cant_use));
    }
}
