/*
 * Lets the user give another phone number timed access to a car, or revoke a grant that is already
 * running. initView reads the car detail held by DataRoute. If that car carries an authorized
 * phone, the screen opens in cancel mode: the phone field is locked and the time pickers are not
 * wired. Otherwise initData fills the four day/hour fields with the current moment, and the wheel
 * dialogs let the user change them. The action button's label decides which request it sends:
 * cancelAuth, or a validated authorize. The presenter answers through authorize or cancel, and
 * each of those hides the loading indicator shown before the call.
 */
package com.d2c.d2c_alfa_sdk.ui.car;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.AuthorizeRecord;
import com.d2c.d2c_alfa_sdk.bean.CarDetailEntity;
import com.d2c.d2c_alfa_sdk.ui.home.contract.AuthorizeContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.AuthorizePresenter;
import com.d2c.d2c_alfa_sdk.ui.home.request.AuthorizeRequest;
import com.d2c.d2c_alfa_sdk.utils.ToastUtil;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.pagelet.DateWheelDialog;
import com.d2c.d2c_alfa_sdk_library.pagelet.GeneralHintDialog;
import com.d2c.d2c_alfa_sdk_library.pagelet.TimeWheelDialog;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.CustomeDialogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareCarActivity extends BaseMvpActivity<AuthorizePresenter> implements AuthorizeContract.view {


    private EditText inputPhone;
    private TextView startTimeDay;
    private TextView startTimeHour;
    private TextView endTimeDay;
    private TextView endTimeHour;
    private View selectStartTimeDay;
    private View selectStartTimeHour;
    private View selectEndTimeDay;
    private View selectEndTimeHour;
    private TextView questShare;
    private View selectHistory;
    /**
     * Set only in initView when a grant is running; initDayTime checks it so the time fields keep
     * their layout text in cancel mode.
     */
    private boolean hadAuth;
    /**
     * The car CarDetailActivity showed when it opened this screen; it carries the phone of a
     * running grant, if any.
     */
    private CarDetailEntity carDetailEntity = (CarDetailEntity) DataRoute.getInstance().getData("carDetail");

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_share;
    }

    @Override
    public boolean fullScreen() {
        return true;
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public void initView() {

        inputPhone = (EditText) findViewById(R.id.car_share_input_phone);
        startTimeDay = (TextView) findViewById(R.id.car_share_start_time_day);
        startTimeHour = (TextView) findViewById(R.id.car_share_start_time_hour);
        endTimeDay = (TextView) findViewById(R.id.car_share_end_time_day);
        endTimeHour = (TextView) findViewById(R.id.car_end_start_time_hour);
        selectStartTimeDay = findViewById(R.id.start_time_day_upselect);
        selectStartTimeHour = findViewById(R.id.start_time_hour_upselect);
        selectEndTimeDay = findViewById(R.id.end_time_day_upselect);
        selectEndTimeHour = findViewById(R.id.end_time_hour_upselect);
        questShare = (TextView) findViewById(R.id.car_share_quest);
        selectHistory = findViewById(R.id.car_share_select_history);

        // A running grant shows its phone read-only, and the time fields get no click listeners.
        // The action button and the history link are wired in both branches.
        if (carDetailEntity != null && carDetailEntity.getAuthorizedPhone() != null) {
            hadAuth = true;
            questShare.setText("取消授权");
            inputPhone.setText(carDetailEntity.getAuthorizedPhone());
            inputPhone.setFocusable(false);
            inputPhone.setEnabled(false);
        } else {
            startTimeDay.setOnClickListener(this);
            startTimeHour.setOnClickListener(this);
            endTimeDay.setOnClickListener(this);
            endTimeHour.setOnClickListener(this);
            selectStartTimeDay.setOnClickListener(this);
            selectStartTimeHour.setOnClickListener(this);
            selectEndTimeDay.setOnClickListener(this);
            selectEndTimeHour.setOnClickListener(this);
        }
        questShare.setOnClickListener(this);
        selectHistory.setOnClickListener(this);
    }

    @Override
    public void onUiClick(View view) {
        // Each picker has two trigger views, the text and its arrow. The chosen value is written
        // straight into the field as text, and submit later parses that text.
        if (view == selectStartTimeDay || view == startTimeDay) {
            DateWheelDialog dialog = new DateWheelDialog(this, "");
            dialog.setOnListener(new DateWheelDialog.OnListener() {
                @Override
                public void on(String date) {
                    startTimeDay.setText(date);
                }
            });
            dialog.show();
        } else if (view == startTimeHour || view == selectStartTimeHour) {
            // The hour wheel gets the currently chosen start day text and 10, passed as they
            // stand.
            TimeWheelDialog dialog = new TimeWheelDialog(this, startTimeDay.getText().toString(), 10);
            dialog.setOnListener(new TimeWheelDialog.OnListener() {

                @Override
                public void on(String time, long timeS) {
                    startTimeHour.setText(time);
                }
            });
            dialog.show();

        } else if (view == endTimeDay || view == selectEndTimeDay) {
            DateWheelDialog dialog = new DateWheelDialog(this, "");
            dialog.setOnListener(new DateWheelDialog.OnListener() {
                @Override
                public void on(String date) {
                    endTimeDay.setText(date);
                }
            });
            dialog.show();
        } else if (view == endTimeHour || view == selectEndTimeHour) {
            TimeWheelDialog dialog = new TimeWheelDialog(this, endTimeDay.getText().toString(), 10);
            dialog.setOnListener(new TimeWheelDialog.OnListener() {

                @Override
                public void on(String time, long timeS) {
                    endTimeHour.setText(time);
                }
            });
            dialog.show();
        } else if (view == questShare) {
            // The mode is taken from the button label, not from hadAuth. After authorize succeeds
            // on this screen the label is changed, so the next tap sends a cancel.
            if ("取消授权".equals(questShare.getText().toString())){
                CustomeDialogUtils.showDialog("温馨提示", "取消后当前用户将无法对车辆进行管理控制。", "确定", "取消",()->{
                    showLoading();
                    mPresenter.cancelAuth();
                }, new GeneralHintDialog.OnClickLeftListener() {
                    @Override
                    public void onClickLeftListener() {

                    }
                }).show(getFragmentManager(), "b");
            }else {
                final AuthorizeRequest request = new AuthorizeRequest();
                // Only the length is checked: any 11 characters pass and anything else is rejected
                // with a toast.
                if (11 != inputPhone.getText().length()) {
                    ToastUtil.show(this, "请输入正确的手机号");
                } else {

                    // The car that car detail handed over, else the current car.
                    request.setDin(carDetailEntity != null ? carDetailEntity.getVin() : (String)DataRoute.getInstance().getData("vin"));
                    request.setPhone(inputPhone.getText().toString());
                    // The country code is always sent as "86".
                    request.setNation("86");

                    // Day and hour text are joined with a space to match the pattern. The result
                    // is parsed in the device's default time zone into epoch milliseconds.
                    long startTime = dateToStamp(startTimeDay.getText() + " " + startTimeHour.getText(), "yyyy-MM-dd HH:mm");
                    long endTime = dateToStamp(endTimeDay.getText() + " " + endTimeHour.getText(), "yyyy-MM-dd HH:mm");

                    // A start in the past is accepted if the end is still ahead. Example: start
                    // 09:30 and end 09:00 on the same day gives start >= end and is rejected.
                    // Fields left at their initial value hold the same minute, so start equals end
                    // and the window is refused.
                    if (startTime >= endTime || endTime <= System.currentTimeMillis()) {
                        ToastUtil.show(this, "请输入正确的授权时间");
                    } else {
                        // The stamps are sent as decimal strings of milliseconds.
                        request.setShareStartTime("" + startTime);
                        request.setShareEndTime("" + endTime);

                        // The request is fully built before the dialog opens. The confirm lambda
                        // captures it and submits only when the user confirms; the other button
                        // does nothing.
                        CustomeDialogUtils.showDialog("温馨提示", "您将无法在授权有效期内使用该车辆的\n远程车控服务，请确认是否授权。", "确定", "取消", () -> {
                            showLoading();
                            mPresenter.authorize(request);
                        }, () -> {

                        }).show(getFragmentManager(), "a");


                    }
                }
            }

        } else if (view == selectHistory) {
            startActivity(new Intent(this, ShareHistoryActivity.class));
        }
    }

    /**
     * Builds a new SimpleDateFormat from the given pattern on each call, parses the text with the
     * default locale and zone, and returns milliseconds since the epoch.
     */
    public static long dateToStamp(String s, String dateFormat) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        Date date = null;
        try {
            date = simpleDateFormat.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date.getTime();

    }

    /**
     * Picks which field to fill by comparing the view's identity with the four fields; other views
     * are ignored. The day fields get yyyy-MM-dd and the hour fields get HH:mm of the current
     * time.
     */
    public void initDayTime(View textView) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateFormatHour = new SimpleDateFormat("HH:mm");

        if (!hadAuth) {

            Date datenow = new Date();
            if (textView == startTimeDay) {
                startTimeDay.setText(simpleDateFormat.format(datenow));
            } else if (textView == startTimeHour) {
                startTimeHour.setText(simpleDateFormatHour.format(datenow));
            } else if (textView == endTimeDay) {
                endTimeDay.setText(simpleDateFormat.format(datenow));
            } else if (textView == endTimeHour) {
                endTimeHour.setText(simpleDateFormatHour.format(datenow));
            }
        }
    }

    @Override
    public void initData() {
        // All four fields start at now, so the user must move the end forward before a submit can
        // pass the window check.
        initDayTime(startTimeDay);
        initDayTime(startTimeHour);
        initDayTime(endTimeDay);
        initDayTime(endTimeHour);
    }


    /**
     * History records are shown by ShareHistoryActivity; this screen ignores them.
     */
    @Override
    public void records(BaseResponse<AuthorizeRecord> recordEntity) {

    }

    /**
     * On code 0 the button switches to cancel mode while the screen stays open. On failure the
     * server message is shown for longer and the form is left as it was.
     */
    @Override
    public void authorize(BaseResponse baseResponse) {
        hideLoading();
        if (baseResponse.getCode() == 0) {
            questShare.setText("取消授权");
            ToastUtils.showUpdateToastNew(ShareCarActivity.this, baseResponse.getMsg(), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showUpdateToastNew(ShareCarActivity.this, baseResponse.getMsg(), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void cancel(BaseResponse baseResponse) {
        hideLoading();
        if (baseResponse.getCode() == 0) {
            ToastUtils.showUpdateToastNew(ShareCarActivity.this, baseResponse.getMsg(), Toast.LENGTH_SHORT);
            finish();
        } else {
            ToastUtils.showUpdateToastNew(ShareCarActivity.this, baseResponse.getMsg(), Toast.LENGTH_LONG);
        }
    }

    /**
     * The presenter gets this view, so its results come back through authorize and cancel.
     */
    @Override
    protected AuthorizePresenter bindPresenter() {
        return new AuthorizePresenter(this);
    }
}
