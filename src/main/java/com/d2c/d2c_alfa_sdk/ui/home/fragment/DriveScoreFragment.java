/*
 * Runs a driving-score screen. On creation it binds the views, sets up the three arc gauges and
 * the horizontal trip list, and then asks DrivingScorePresenter for the latest trip and the best
 * score. Results come back through the DrivingScoreView callbacks, which fill the score, distance,
 * time, speed, CO2, fuel and electric-share fields through initInfoData. mCurrentDateType is the
 * shared state. The type dialog switches it among LATEST, DAY, WEEK and MONTH. A date type first
 * fetches its available ranges, caches them as wheel entries and requests the report for the first
 * range. The date picker then re-requests a report for any cached range.
 */
package com.d2c.d2c_alfa_sdk.ui.home.fragment;

import android.annotation.SuppressLint;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.DateWheelBean;
import com.d2c.d2c_alfa_sdk.bean.DrivingScoreDayResponse;
import com.d2c.d2c_alfa_sdk.bean.LastTripResponse;
import com.d2c.d2c_alfa_sdk.bean.TripDateSelectionResponse;
import com.d2c.d2c_alfa_sdk.bean.TripHighScoreResponse;
import com.d2c.d2c_alfa_sdk.bean.TripReportScoreBean;
import com.d2c.d2c_alfa_sdk.bean.TripSuggestResponse;
import com.d2c.d2c_alfa_sdk.constant.ReportConstant;
import com.d2c.d2c_alfa_sdk.ui.home.activity.DriveReportActivity;
import com.d2c.d2c_alfa_sdk.ui.home.activity.DrivingAdviceActivity;
import com.d2c.d2c_alfa_sdk.ui.home.activity.IndexAdviceActivity;
import com.d2c.d2c_alfa_sdk.ui.home.adapter.TripScoreParentAdapter;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.DrivingScorePresenter;
import com.d2c.d2c_alfa_sdk.ui.home.widget.ColorArcProgressBar;
import com.d2c.d2c_alfa_sdk.ui.home.widget.CommonPageStateView;
import com.d2c.d2c_alfa_sdk.ui.home.widget.ReportWheelDialog;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.ui.BaseFragment;
import com.d2c.d2c_alfa_sdk_library.utils.DateTimeUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾驶评分
 */
public class DriveScoreFragment extends BaseFragment implements View.OnClickListener, DrivingScorePresenter.DrivingScoreView {

    private TextView total_score_text, suggest_content_text, date_text, suggest_title_text, mileage_text, driving_time_text
            , average_speed_text, highest_score_text, co2_text;
    private RelativeLayout suggest_layout, speed_up_layout, speed_down_layout, speed_layout, braking_layout, shift_layout;
    private TextView type_name_text, edit_text, update_text;
    private ImageView setting_image, score_cancel;
    /**
     * Bars for the five sub-scores. setProgressState sets both their value and their red, yellow
     * or green drawable.
     */
    private ProgressBar speed_up_progress, speed_down_progress, speed_progress, braking_progress, shift_progress;
    /**
     * Three gauges, all full circles that start at 90 degrees once initData has run: the current
     * report's score, the best score, and the score of the trip tapped in the list.
     */
    private ColorArcProgressBar total_score_progress, highest_score_progress, trip_score_progress;
    private LinearLayout trip_layout;
    private RelativeLayout trip_score_layout;
    private RecyclerView score_recyclerview;
    private TextView trip_score_text, trip_date_text, oil_text, eco_text;
    /**
     * partPlace stands in for the content area when a date-based report comes back empty;
     * pageState shows the empty or error state of the latest-trip request.
     */
    private CommonPageStateView partPlace, pageState;
    private DrivingScorePresenter drivingScorePresenter;
    private View ll_content;
    private TextView tv_best_score;

    private final String TAG = "DrivingScoreFragment";
    private ReportWheelDialog reportWheelDialog;

    /**
     * Wheel entries per report type, built by setReportWheelDateList. That method appends, so the
     * type dialog clears the matching cache before refetching. The date picker reads the cache
     * that matches mCurrentDateType.
     */
    private List<DateWheelBean> dayList = new ArrayList<>(), weekList = new ArrayList<>(), monthList = new ArrayList<>();
    /**
     * Trip groups shown by mTripScoreParentAdapter. The adapter holds this same list object, so it
     * is refilled in place with clear and addAll and then notified, never reassigned.
     */
    private List<List<DrivingScoreDayResponse.EcoTripScoreListBean>> mScoreList = new ArrayList<>();
    private TripScoreParentAdapter mTripScoreParentAdapter;
    /**
     * mCurrentDateType starts as LATEST to match the requests sent from onCreateView. weekSplit
     * joins the two dates of a week label and is turned into a line break whenever that label is
     * shown in date_text.
     */
    private String mCurrentDateType = "LATEST", weekSplit = "  -  ";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drive_score, container, false);
        // initView must run first, because it creates the presenter and registers this fragment as
        // its view before the two requests below are sent.
        initView(view);
        initData();
        // 获取最新行程
        drivingScorePresenter.getLastTrip();
        // 获取最高评分
        drivingScorePresenter.getHighScore();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 监听页面切换
        if (isVisibleToUser) {
            // Casts the host to DriveReportActivity, so hosting this fragment in any other
            // activity throws ClassCastException here. When detached, an empty string is logged
            // instead.
            Log.i("fragmentParams", "isVisibleToUser " + (getActivity() != null ? ((DriveReportActivity) getActivity()).getparams() : ""));

        }
    }

    /**
     * Creates the presenter, looks up every view and routes the clicks of the eight tappable views
     * to onClick. Everything later in the class assumes these fields are set.
     */
    private void initView(View view) {
        drivingScorePresenter = new DrivingScorePresenter();
        drivingScorePresenter.setDrivingScoreView(this);
        ll_content = view.findViewById(R.id.ll_content);
        partPlace = view.findViewById(R.id.partPlace);
        date_text = view.findViewById(R.id.date_text);
        edit_text = view.findViewById(R.id.edit_text);
        type_name_text = view.findViewById(R.id.type_name_text);
        update_text = view.findViewById(R.id.update_text);
        suggest_title_text = view.findViewById(R.id.suggest_title_text);
        suggest_content_text = view.findViewById(R.id.suggest_content_text);
        mileage_text = view.findViewById(R.id.mileage_text);
        driving_time_text = view.findViewById(R.id.driving_time_text);
        average_speed_text = view.findViewById(R.id.average_speed_text);
        co2_text = view.findViewById(R.id.co2_text);

        suggest_layout = view.findViewById(R.id.suggest_layout);
        speed_up_layout = view.findViewById(R.id.speed_up_layout);
        speed_down_layout = view.findViewById(R.id.speed_down_layout);
        speed_layout = view.findViewById(R.id.speed_layout);
        braking_layout = view.findViewById(R.id.braking_layout);
        shift_layout = view.findViewById(R.id.shift_layout);

        speed_up_progress = view.findViewById(R.id.speed_up_progress);
        speed_down_progress = view.findViewById(R.id.speed_down_progress);
        speed_progress = view.findViewById(R.id.speed_progress);
        braking_progress = view.findViewById(R.id.braking_progress);

        setting_image = view.findViewById(R.id.setting_image);
        total_score_progress = view.findViewById(R.id.total_score_progress);
        highest_score_progress = view.findViewById(R.id.highest_score_progress);
        total_score_text = view.findViewById(R.id.total_score_text);
        highest_score_text = view.findViewById(R.id.highest_score_text);
        score_cancel = view.findViewById(R.id.score_cancel);

        trip_layout = view.findViewById(R.id.trip_layout);
        trip_score_layout = view.findViewById(R.id.trip_score_layout);
        score_recyclerview = view.findViewById(R.id.score_recyclerview);
        trip_date_text = view.findViewById(R.id.trip_date_text);
        trip_score_text = view.findViewById(R.id.trip_score_text);
        trip_score_progress = view.findViewById(R.id.trip_score_progress);

        pageState = view.findViewById(R.id.pageState);
        oil_text = view.findViewById(R.id.oil_text);
        eco_text = view.findViewById(R.id.eco_text);
        shift_progress = view.findViewById(R.id.shift_progress);
        tv_best_score = view.findViewById(R.id.tv_best_score);

        // 圆形进度条默认灰色底色
        total_score_progress.setArcBgColor(ContextCompat.getColor(getContext(), R.color.color_dddddd));
        highest_score_progress.setArcBgColor(ContextCompat.getColor(getContext(), R.color.color_dddddd));
        trip_score_progress.setArcBgColor(ContextCompat.getColor(getContext(), R.color.color_dddddd));

        // Every listener is this fragment; onClick tells the views apart by id.
        setting_image.setOnClickListener(this);
        edit_text.setOnClickListener(this);
        suggest_layout.setOnClickListener(this);
        speed_up_layout.setOnClickListener(this);
        speed_down_layout.setOnClickListener(this);
        speed_layout.setOnClickListener(this);
        braking_layout.setOnClickListener(this);
        shift_layout.setOnClickListener(this);
        score_cancel.setOnClickListener(this);

    }

    @SuppressLint("WrongConstant")
    private void initData() {
        // An angle of 360 with a start of 90 makes each gauge a closed ring; the best and trip
        // gauges also get a thinner stroke of 3.
        total_score_progress.setAngleSize(360);
        total_score_progress.setStartAngle(90);
        highest_score_progress.setAngleSize(360);
        highest_score_progress.setStartAngle(90);
        highest_score_progress.setStrokeWidth(3);

        trip_score_progress.setAngleSize(360);
        trip_score_progress.setStartAngle(90);
        trip_score_progress.setStrokeWidth(3);

        // Uses reportTypeName, so the first label is the LATEST one.
        type_name_text.setText(reportTypeName(mCurrentDateType));
        edit_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        edit_text.getPaint().setAntiAlias(true);

        // The adapter receives mScoreList itself, which is why later updates mutate that list
        // instead of replacing it.
        mTripScoreParentAdapter = new TripScoreParentAdapter(R.layout.item_trip_score_parent_layout, mScoreList);
        // The first value reported by the item click is passed to setScoreDetailView as the score
        // and the second as the trip time. That call opens the trip detail, and the adapter is
        // then refreshed so the list redraws.
        mTripScoreParentAdapter.setOnItemClickListener((id, time) -> {
            setScoreDetailView(id, time);

            mTripScoreParentAdapter.notifyDataSetChanged();
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Horizontal so that trip groups scroll sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        score_recyclerview.setLayoutManager(linearLayoutManager);
        score_recyclerview.setAdapter(mTripScoreParentAdapter);


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.suggest_layout) {
            // 报告建议
            Intent intent = new Intent(getActivity(), DrivingAdviceActivity.class);
            // Hands over the tip text currently on screen and the active type, so the advice page
            // matches what is displayed.
            intent.putExtra("tips", suggest_title_text.getText());
            intent.putExtra("dateType", mCurrentDateType);
            startActivity(intent);
        } else if (v.getId() == R.id.speed_up_layout) {
            // -----加速-----
            startIndexAdvice(1);
        } else if (v.getId() == R.id.speed_down_layout) {
            // -----减速-----
            startIndexAdvice(2);
        } else if (v.getId() == R.id.speed_layout) {
            // -----速度-----
            startIndexAdvice(3);
        } else if (v.getId() == R.id.braking_layout) {
            // -----再生制动-----
            startIndexAdvice(4);
        } else if (v.getId() == R.id.shift_layout) {
            // -----换挡-----
            startIndexAdvice(5);
        } else if (v.getId() == R.id.setting_image) {
            // 设置
            if (reportWheelDialog == null) {
                // Built once and reused. Its entries come from reportTypeList, so onConfirm
                // receives one of those four labels, and an unmatched text changes only the labels
                // below.
                reportWheelDialog = new ReportWheelDialog(getActivity(), reportTypeList());
                reportWheelDialog.setOnListener(new ReportWheelDialog.OnListener() {
                    @Override
                    public void onConfirm(String msg) {
                        // Loading is hidden again in the success and error callbacks of whichever
                        // request this branch sends.
                        showLoading();
                        Log.i(TAG, "onConfirm(): " + msg);
                        if (TextUtils.equals(msg, "日报")) {
                            mCurrentDateType = "DAY";
                            // The cache is cleared before refetching; without this,
                            // setReportWheelDateList would append a second copy of every range.
                            dayList.clear();
                            requestTripDateSelectionData();
                        } else if (TextUtils.equals(msg, "周报")) {
                            mCurrentDateType = "WEEK";
                            weekList.clear();
                            requestTripDateSelectionData();
                        } else if (TextUtils.equals(msg, "月报")) {
                            mCurrentDateType = "MONTH";
                            monthList.clear();
                            requestTripDateSelectionData();
                        } else if (TextUtils.equals(msg, "最新行程")) {
                            mCurrentDateType = "LATEST";
                            drivingScorePresenter.getLastTrip();
                            // The trip list and trip detail are filled only by
                            // onDayDrivingScoreTripSuccess, so they are hidden when going back to
                            // the latest-trip view.
                            trip_layout.setVisibility(View.GONE);
                            trip_score_layout.setVisibility(View.GONE);
                            drivingScorePresenter.getLastTrip();
                        }
                        type_name_text.setText(msg);
                        // The date picker is hidden for LATEST because no ranges are cached for
                        // that type.
                        edit_text.setVisibility(TextUtils.equals(mCurrentDateType, "LATEST") ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onDateSelect(DateWheelBean dateWheelBean) {

                    }
                });
            }

            // 参考类型当前位置
            int getItem = mCurrentDateType.equals("LATEST") ? 0 : mCurrentDateType.equals("DAY") ? 1 : mCurrentDateType.equals("WEEK") ? 2 : 3;
            reportWheelDialog.toItem(getItem);
            reportWheelDialog.show();
        } else if (v.getId() == R.id.edit_text) {
            // A new dialog is built each time from a copy of the active cache. LATEST returns
            // without opening one, and an empty cache (ranges not yet received or failed) shows a
            // toast instead.
            List<DateWheelBean> dateList = new ArrayList<>();
            String title = "";
            if (TextUtils.equals(mCurrentDateType, "DAY")) {
                title = "日报";
                dateList.addAll(dayList);
            } else if (TextUtils.equals(mCurrentDateType, "WEEK")) {
                title = "周报";
                dateList.addAll(weekList);
            } else if (TextUtils.equals(mCurrentDateType, "MONTH")) {
                title = "月报";
                dateList.addAll(monthList);
            } else {
                return;
            }
            if (dateList.isEmpty()) {
                ToastUtils.showUpdateToastNew(getActivity(), "获取日期数据错误", 1);
                return;
            }
            ReportWheelDialog dialog = new ReportWheelDialog(getActivity(), dateList);
            dialog.setTitle(title);
            dialog.setOnListener(new ReportWheelDialog.OnListener() {

                @Override
                public void onConfirm(String msg) {

                }

                @Override
                public void onDateSelect(DateWheelBean dateWheelBean) {
                    Log.i(TAG, "onDateSelect(): " + new Gson().toJson(dateWheelBean));
                    // 请求列表数据
                    if (dateWheelBean != null) {
                        showLoading();
                        // 设置顶部日期
                        if (dateWheelBean.getContent().contains(weekSplit)) {
                            String content = dateWheelBean.getContent().replace(weekSplit, "\n");
                            date_text.setText(content);
                        } else {
                            date_text.setText(dateWheelBean.getContent());
                        }
                        // Requests the report for the chosen range using the current type, the
                        // same way onTripDateSelectionSuccess does for the first range.
                        requestReportData(dateWheelBean.getStartTime(), dateWheelBean.getEndTime());
                    }
                }
            });
            dialog.show();
        } else if (v.getId() == R.id.score_cancel) {
            // 关闭评分
            trip_score_layout.setVisibility(View.GONE);
            mTripScoreParentAdapter.isDefault();
        }
    }

    /**
     * 初始化数据
     */
    private void initInfoData(String tips, int ecoScore, long travelDate, double distanceTravelled, int elapsedTime, double averageSpeed, double quantityofCO2Saved,
                              int accelerationScore, int decelerationScore, int speedScore, int regenerationScore, int shiftingScore,
                              double fuelConsumption, double percentDrivenElectricOnly) {
        // 保存各项评分
        ReportConstant.AccelerationScore = accelerationScore;
        // The five sub-scores go into static fields of ReportConstant, which outlive this
        // fragment. The rest of the method only writes views.
        ReportConstant.DecelerationScore = decelerationScore;
        ReportConstant.SpeedScore = speedScore;
        ReportConstant.RegenerationScore = regenerationScore;
        ReportConstant.ShiftScore = shiftingScore;
        // 提示
        suggest_title_text.setText(TextUtils.isEmpty(tips) ? "开始驾驶，体验Eco Coaching" : tips);
        // 评分
        setCircleProgress(ecoScore, total_score_progress);
        // Decimal values below are formatted with %.0f, which rounds: 12.6 shows as "13". The
        // electric share gets a "%" appended.
        total_score_text.setText(String.valueOf(ecoScore));
        // 行驶里程
        mileage_text.setText(String.format("%.0f", distanceTravelled));
        // 行驶时间
        driving_time_text.setText(getGapTime(elapsedTime));
        // 平均速度
        average_speed_text.setText(String.format("%.0f", averageSpeed));
        // 省了CO₂
        co2_text.setText(String.format("%.0f", quantityofCO2Saved));
        // 油耗
        oil_text.setText(String.format("%.0f", fuelConsumption));
        // 电动行驶占比
        eco_text.setText(String.format("%.0f", percentDrivenElectricOnly) + "%");
        // 星级评分
        setProgressState(accelerationScore, speed_up_progress);
        // Each sub-score bar uses the same thresholds as the gauges.
        setProgressState(decelerationScore, speed_down_progress);
        setProgressState(speedScore, speed_progress);
        setProgressState(regenerationScore, braking_progress);
        setProgressState(shiftingScore, shift_progress);
        // 更新时间
        if (travelDate > 0) {
            // Only a positive time updates the "received" line. The date-report path passes 0, so
            // the last latest-trip timestamp stays on screen.
            update_text.setText("数据接收于" + DateTimeUtils.getDateTime(travelDate, "yyyy/MM/dd HH:mm:ss") + DateTimeUtils.amOrPm(travelDate).toLowerCase());
        }
    }

    /**
     * 星级评分
     */
    private void setProgressState(int score, ProgressBar progressBar) {
        // The progress value is set first, then the drawable is chosen. A score of 39 is red, 40
        // to 69 is yellow, and 70 or more is green.
        progressBar.setProgress(score);
        // 阈值为40分以下差, 40-70分良, 70-100分优
        int badError = 40;
        int good = 70;
        if (score < badError) {
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_shape_horizontal_red_bg));
        } else if (badError <= score && score < good) {
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_shape_horizontal_yellow_bg));
        } else {
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_shape_horizontal_green_bg));
        }
    }


    /**
     * 设置圆形进度条
     */
    private void setCircleProgress(int score, ColorArcProgressBar arcProgressBar) {
        // Same thresholds as setProgressState, applied as a color: 39 is red, 55 is amber, 70 is
        // green.
        arcProgressBar.setProgress(score);
        // 阈值为40分以下差, 40-70分良, 70-100分优
        int badError = 40;
        int good = 70;
        if (score < badError) {
            arcProgressBar.setProgressColor(ContextCompat.getColor(getActivity(), R.color.color_d50000));
        } else if (badError <= score && score < good) {
            arcProgressBar.setProgressColor(ContextCompat.getColor(getActivity(), R.color.color_ffba00));
        } else {
            arcProgressBar.setProgressColor(ContextCompat.getColor(getActivity(), R.color.color_179103));
        }
    }

    /**
     * 行程细节
     */
    public void setScoreDetailView(int ecoScore, long travelDate) {
        // 日期
        trip_score_layout.setVisibility(View.VISIBLE);
        // Shows the trip detail panel. The date is shown to the minute, followed by the lowercased
        // am/pm marker from DateTimeUtils.
        trip_date_text.setText(DateTimeUtils.getDateTime(travelDate, "yyyy/MM/dd HH:mm ") + DateTimeUtils.amOrPm(travelDate).toLowerCase());
        // 评分
        setCircleProgress(ecoScore, trip_score_progress);
        trip_score_text.setText(String.valueOf(ecoScore));
    }

    /**
     * 获取行程时间日期成功
     */
    @Override
    public void onTripDateSelectionSuccess(List<TripDateSelectionResponse> list) {
        // The response order matters: its first range is the one requested and labelled, while the
        // full list fills the date picker's cache.
        Log.i(TAG, "onTripDateSelectionSuccess()");
        hideLoading();
        if (list != null && !list.isEmpty()) {
            // 存储数据
            setReportWheelDateList(list);
            // 请求列表数据
            requestReportData(list.get(0).getStartTime(), list.get(0).getEndTime());

            // Content is shown here, before the report for that range has arrived; a null or empty
            // range list shows the empty placeholder instead.
            ll_content.setVisibility(View.VISIBLE);
            partPlace.hide();
        } else {
            ll_content.setVisibility(View.GONE);
            partPlace.showEmpty("所选时间内无行程记录，请重新选择时间");
        }
    }


    @Override
    public void onTripDateSelectionError(String msgStr) {
        // The message is shown as a toast, and the current content is left as it was.
        hideLoading();
        ToastUtils.showUpdateToastNew(getActivity(), msgStr, 1);
        Log.i(TAG, "onTripDateSelectionError(): msg: " + msgStr);
    }

    /**
     * 获取行程建议成功
     */
    @Override
    public void onTripSuggestSuccess(TripSuggestResponse tripSuggestResponse) {

    }

    /**
     * 获取行程建议失败
     */
    @Override
    public void onTripSuggestError(String msgStr) {
        // Shows the message as a toast and logs it.
        ToastUtils.showUpdateToastNew(getActivity(), msgStr, 1);
        Log.i(TAG, "onTripSuggestError(): msg: " + msgStr);
    }


    /**
     * 获取最新行程成功
     */
    @Override
    public void onLastTripSuccess(LastTripResponse lastTripResponse) {
        hideLoading();
        Log.i(TAG, "onLastTripSuccess()");

        // A non-null response hides both placeholders and fills every field from the single latest
        // trip.
        if (lastTripResponse != null) {
            ll_content.setVisibility(View.VISIBLE);
            partPlace.hide();
            pageState.hide();
            // Header date to the minute plus the am/pm marker, which is not lowercased here,
            // unlike in setScoreDetailView.
            date_text.setText(DateTimeUtils.getDateTime(lastTripResponse.getTravelDate(), "yyyy/MM/dd HH:mm ") + (DateTimeUtils.amOrPm(lastTripResponse.getTravelDate())));
            // Fuel consumption is read from a nested object of the response, not from a field of
            // the response itself.
            initInfoData(lastTripResponse.getTips(), lastTripResponse.getEcoScore(), lastTripResponse.getTravelDate(),
                    lastTripResponse.getDistanceTravelled(), lastTripResponse.getElapsedTime(),
                    lastTripResponse.getAverageSpeed(), lastTripResponse.getQuantityofCO2Saved(),
                    lastTripResponse.getAccelerationScore(), lastTripResponse.getDecelerationScore(), lastTripResponse.getSpeedScore(),
                    lastTripResponse.getRegenerationScore(), lastTripResponse.getShiftingScore(),
                    lastTripResponse.getFuelConsumptionRateObject().getFuelConsumption(), lastTripResponse.getPercentDrivenElectricOnly());
        } else {


            // A null response leaves the content as it was and shows the empty state with a blank
            // message.
            pageState.showEmpty("");
        }
    }

    /**
     * 获取行程最新行程失败
     */
    @Override
    public void onLastTripError(String msgStr) {
        hideLoading();
        ToastUtils.showUpdateToastNew(getActivity(), msgStr, 1);
        Log.i(TAG, "onLastTripError(): msg: " + msgStr);
        // Besides the toast, pageState switches to its error state with a blank message.
        pageState.showError("");
    }

    /**
     * 最高分成功
     */
    @Override
    public void onHighScoreSuccess(TripHighScoreResponse tripHighScoreResponse) {
        Log.i(TAG, "onHighScoreSuccess()");
        // The best score sets both the number and the gauge color; a null response changes
        // nothing.
        if (tripHighScoreResponse != null) {
            int ecoScore = tripHighScoreResponse.getEcoScore();
            tv_best_score.setText(ecoScore + "");
            setCircleProgress(ecoScore, highest_score_progress);
        }
    }

    /**
     * 最高分失败
     */
    @Override
    public void onHighScoreError(String msgStr) {

    }


    /**
     * 日报请求
     */
    @Override
    public void onDayDrivingScoreTripSuccess(DrivingScoreDayResponse drivingScoreDayResponse) {
        hideLoading();
        Log.i(TAG, "onDayDrivingScoreTripSuccess()");
        // A non-null response fills the shared fields from its summary and rebuilds the trip list.
        if (drivingScoreDayResponse != null) {
            ll_content.setVisibility(View.VISIBLE);
            partPlace.hide();
            DrivingScoreDayResponse.SummaryBean summary = drivingScoreDayResponse.getSummary();
            // A travel date of 0 leaves update_text untouched. Speed, CO2 and electric share are
            // truncated with intValue before the %.0f formatting, so 59.9 shows as "59", not "60".
            initInfoData(drivingScoreDayResponse.getTips(), summary.getEcoScore(), 0,
                    summary.getDistanceTravelled(), summary.getElapsedTime(),
                    summary.getAverageSpeed().intValue(), summary.getQuantityofCO2Saved().intValue(),
                    summary.getAccelerationScore(), summary.getDecelerationScore(), summary.getSpeedScore(),
                    summary.getRegenerationScore(), summary.getShiftingScore(),
                    summary.getFuelConsumptionRateObject().getFuelConsumption(), summary.getPercentDrivenElectricOnly().intValue());
            // Ids are numbered from 0 across all groups, so each trip is unique even in different
            // groups. For example, groups of 3 and 2 trips get ids 0 to 4. If the list is missing
            // or empty, mScoreList is cleared and trip_layout is hidden.
            if (drivingScoreDayResponse.getEcoTripScoreList() != null && !drivingScoreDayResponse.getEcoTripScoreList().isEmpty()) {
                trip_layout.setVisibility(View.VISIBLE);
                int id = 0;
                mScoreList.clear();
                // The new groups replace the old ones in the list the adapter holds.
                mScoreList.addAll(drivingScoreDayResponse.getEcoTripScoreList());
                for (List<DrivingScoreDayResponse.EcoTripScoreListBean> tripScoreList : mScoreList) {
                    for (DrivingScoreDayResponse.EcoTripScoreListBean ecoTripScoreListBean : tripScoreList) {
                        ecoTripScoreListBean.setId(id);
                        id++;
                    }
                }
                // Notified after the id loop, so the adapter draws items with their final ids.
                mTripScoreParentAdapter.notifyDataSetChanged();
            } else {
                mScoreList.clear();
                mTripScoreParentAdapter.notifyDataSetChanged();
                trip_layout.setVisibility(View.GONE);
            }
        } else {
            // A null response hides the content and shows the same empty message as an empty range
            // list.
            ll_content.setVisibility(View.GONE);
            partPlace.showEmpty("所选时间内无行程记录，请重新选择时间");
        }
    }


    /**
     * 日报请求失败
     */
    @Override
    public void onDayDrivingScoreTripError(String msgStr) {
        // A failed report is shown as an empty period, and the error message itself is not
        // displayed.
        hideLoading();
        ll_content.setVisibility(View.GONE);
        partPlace.showEmpty("所选时间内无行程记录，请重新选择时间");
    }

    /**
     * Appends one wheel entry per range to the cache of the current type. Type codes are 1 for
     * day, 2 for week and 3 for month, while report-type entries use 4. The header shows the text
     * of the first element, the range whose report is requested. A null list changes nothing.
     */
    private void setReportWheelDateList(List<TripDateSelectionResponse> list) {
        if (list != null) {
            String selectDateText = null;
            // Only the branch matching mCurrentDateType runs for each element. For LATEST nothing
            // is cached, and selectDateText stays null, so the header is not changed.
            for (int i = 0; i < list.size(); i++) {
                DateWheelBean dateWheelBean = new DateWheelBean();
                if (TextUtils.equals(mCurrentDateType, "DAY")) {
                    dateWheelBean.setStartTime(list.get(i).getStartTime());
                    dateWheelBean.setEndTime(list.get(i).getEndTime());
                    String text = DateTimeUtils.getDateTime(list.get(i).getStartTime(), "yyyy/MM/dd");
                    dateWheelBean.setContent(text);
                    dateWheelBean.setType(1);
                    dayList.add(dateWheelBean);
                    if (i == 0) selectDateText = text;
                }
                if (TextUtils.equals(mCurrentDateType, "WEEK")) {
                    dateWheelBean.setStartTime(list.get(i).getStartTime());
                    dateWheelBean.setEndTime(list.get(i).getEndTime());
                    // The end date is formatted first and placed inside the pattern given for the
                    // start date, so the label carries both dates joined by weekSplit. The header
                    // and the picker later split it on weekSplit.
                    String text = DateTimeUtils.getDateTime(list.get(i).getStartTime(), "yyyy/MM/dd" + weekSplit + DateTimeUtils.getDateTime(list.get(i).getEndTime(), "yyyy/MM/dd"));
                    dateWheelBean.setContent(text);
                    dateWheelBean.setType(2);
                    weekList.add(dateWheelBean);
                    if (i == 0) selectDateText = text;
                }
                if (TextUtils.equals(mCurrentDateType, "MONTH")) {
                    dateWheelBean.setStartTime(list.get(i).getStartTime());
                    dateWheelBean.setEndTime(list.get(i).getEndTime());
                    String text = DateTimeUtils.getDateTime(list.get(i).getStartTime(), "yyyy/MM");
                    dateWheelBean.setContent(text);
                    dateWheelBean.setType(3);
                    monthList.add(dateWheelBean);
                    if (i == 0) selectDateText = text;
                }
            }
            // 设置所选日期
            if (!TextUtils.isEmpty(selectDateText)) {
                // 设置顶部日期
                if (selectDateText.contains(weekSplit)) {
                    // Same split as in the date picker: a week label is shown on two lines.
                    String content = selectDateText.replace(weekSplit, "\n");
                    date_text.setText(content);
                } else {
                    date_text.setText(selectDateText);
                }
            }
        }
    }


    /**
     * 跳转指标建议页
     */
    private void startIndexAdvice(int type) {
        // type is 1 to 5, as chosen in onClick: acceleration, deceleration, speed, regeneration
        // and shifting.
        Intent intent = new Intent(getActivity(), IndexAdviceActivity.class);
        intent.putExtra("dateType", mCurrentDateType);
        intent.putExtra("type", type);
        intent.putExtra("tips", suggest_title_text.getText());
        startActivity(intent);
    }

    /**
     * 请求行程选择时间列表
     */
    private void requestTripDateSelectionData() {
        // Uses mCurrentDateType as it stands when called. onTripDateSelectionSuccess caches the
        // ranges under the type that is current when the answer arrives.
        drivingScorePresenter.getTripDateSelection(mCurrentDateType);
    }

    /**
     * 请求行程选择时间报告数据
     */
    private void requestReportData(Long startTime, Long endTime) {
        // The report request is tagged with the current type, so a report for a range cached under
        // one type belongs to that type.
        drivingScorePresenter.getDrivingScoreTrip(mCurrentDateType, startTime, endTime);
    }

    /**
     * Inverse of the labels matched in onConfirm; any unknown type returns an empty string.
     */
    private String reportTypeName(String dateType) {
        if (TextUtils.equals(dateType, "DAY")) {
            return "日报";
        } else if (TextUtils.equals(dateType, "WEEK")) {
            return "周报";
        } else if (TextUtils.equals(dateType, "MONTH")) {
            return "月报";
        } else if (TextUtils.equals(dateType, "LATEST")) {
            return "最新行程";
        } else {
            return "";
        }
    }

    private List<List<TripReportScoreBean.EcoTripScoreListBean>> scoreList() {

        List<List<TripReportScoreBean.EcoTripScoreListBean>> tripScore = new ArrayList<>();

        for (int i = 0; i < 3; i++) {
            List<TripReportScoreBean.EcoTripScoreListBean> scores = new ArrayList<>();
            for (int j = 0; j < 4; j++) {
                TripReportScoreBean.EcoTripScoreListBean score = new TripReportScoreBean.EcoTripScoreListBean();
                score.setEcoScore(8 + 20 * j);
                score.setTravelDate(1676257434000L);
                scores.add(score);
            }

            tripScore.add(scores);
        }

        Log.i(TAG, "scoreList(): " + new Gson().toJson(tripScore));
        return tripScore;
    }

    /**
     * The four entries are kept in the order that onClick's position mapping expects. Type 4 marks
     * them as report types, while date entries use 1 to 3.
     */
    private List<DateWheelBean> reportTypeList() {
        List<DateWheelBean> typeList = new ArrayList<>();
        DateWheelBean bean0 = new DateWheelBean();
        bean0.setContent("最新行程");
        bean0.setType(4);
        DateWheelBean bean1 = new DateWheelBean();
        bean1.setContent("日报");
        bean1.setType(4);
        DateWheelBean bean2 = new DateWheelBean();
        bean2.setContent("周报");
        bean2.setType(4);
        DateWheelBean bean3 = new DateWheelBean();
        bean3.setContent("月报");
        bean3.setType(4);

        typeList.add(bean0);
        typeList.add(bean1);
        typeList.add(bean2);
        typeList.add(bean3);
        return typeList;
    }


    /**
     * Splits the milliseconds into hours, minutes and seconds and leaves out zero parts, so 0
     * gives an empty string. For example, 3,723,000 ms gives 1 h, 2 min and 3 s, shown as
     * "1h2min3s".
     */
    public SpannableString getGapTime(long ms) {
        //传入的毫秒差
        long hour = ms / (1000 * 60 * 60);
        long minute = (ms % (1000 * 60 * 60)) / (1000 * 60);
        long second = (ms % (1000 * 60)) / 1000;


        StringBuffer difTime = new StringBuffer();

        if (hour > 0) {
            difTime.append(hour + "h");
        }

        if (minute > 0) {
            difTime.append(minute + "min");
        }

        if (second > 0) {
            difTime.append(second + "s");
        }

        String time = difTime.toString();
        SpannableString spannableString = new SpannableString(time);
        if (time.contains("h")) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_999999));
            // AbsoluteSizeSpan with one argument measures in pixels, so the unit letters are 13
            // px, grey and next to the larger digits.
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(13);
            spannableString.setSpan(colorSpan, difTime.indexOf("h"), difTime.indexOf("h") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(sizeSpan, difTime.indexOf("h"), difTime.indexOf("h") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        if (time.contains("min")) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_999999));
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(13);
            // The span runs from the "m" to the last "n". "n" appears only in "min", so all three
            // letters are covered: in "1h2min3s" that is indices 3 to 5.
            spannableString.setSpan(colorSpan, difTime.indexOf("min"), difTime.lastIndexOf("n") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(sizeSpan, difTime.indexOf("min"), difTime.lastIndexOf("n") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }


        // "s" appears only as the seconds unit, because "h", "min" and the digits contain none. In
        // "1h2min3s" it is found at index 7.
        if (time.contains("s")) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_999999));
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(13);
            spannableString.setSpan(colorSpan, difTime.indexOf("s"), difTime.indexOf("s") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(sizeSpan, difTime.indexOf("s"), difTime.indexOf("s") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return spannableString;
    }

}
