/*
 * Shows the detail page for one push message, driven by a JSON string passed in the launching
 * intent's "data" extra. initData parses that JSON into a MsgContentEntity plus a per-subtype
 * payload. It then uses the outer type, the subtype and the title text to pick status icons and to
 * choose which section is visible: remote operation, driving-behaviour rule, order purchase, flow
 * reminder, theft alarm or the common block. It also starts a presenter chain: fetch a token if
 * none is cached, then car info by VIN, then car detail by DIN, whose callback overwrites car
 * image, VIN and plate fields with server data. Order and call-centre callbacks fill the purchase
 * panel or place a phone call, and the fields set in initData decide what each callback shows.
 */
package com.d2c.d2c_alfa_sdk.ui.message;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.BehaviorMessageBean;
import com.d2c.d2c_alfa_sdk.bean.CarDetailEntity;
import com.d2c.d2c_alfa_sdk.bean.MsgContentEntity;
import com.d2c.d2c_alfa_sdk.bean.RoMessageBean;
import com.d2c.d2c_alfa_sdk.ui.home.activity.VehicleConditionInfoActivity;
import com.d2c.d2c_alfa_sdk.ui.home.respone.OrderInfoResponse;
import com.d2c.d2c_alfa_sdk.ui.message.contract.MessageDetailContract;
import com.d2c.d2c_alfa_sdk.ui.message.presenter.MessageDetailPresenter;
import com.d2c.d2c_alfa_sdk.ui.message.response.CallCenterPhoneResponse;
import com.d2c.d2c_alfa_sdk.ui.user.CertificationFirstActivity;
import com.d2c.d2c_alfa_sdk.utils.CarInfoManager;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.DateTimeUtils;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 消息详情
 */
public class MessageDetailActivity extends BaseMvpActivity<MessageDetailPresenter> implements MessageDetailContract.view {

    private static final String TAG = "MessageDetailActivity";
    /**
     * DIN for the car detail request; when the message body carries none, getCarInfoSuc falls back
     * to the value cached in DataRoute.
     */
    private String din;
    /**
     * VIN from the message body, replaced by the subtype payload's own "vin" when that key exists;
     * an empty value skips the car info request entirely.
     */
    private String vin;
    private String orderNo;
    private String title;
    /**
     * Alarm level from the subtype payload, 0 when absent; only level 3 changes the status icon to
     * red.
     */
    private int alarmLevel;
    private int availableStatus;
    private String address;
    /**
     * Inner message type taken from the body's own "type"; it names the payload key and selects
     * remote-operation (1, 12), behaviour (8) and warning (3, 9, 10) handling.
     */
    private int subType;
    /**
     * Event time in milliseconds from the payload; when positive it is shown in preference to the
     * body's reporting time.
     */
    private long timestamp;
    /**
     * Outer message type from the top-level JSON; 30 switches the page to the order purchase
     * panel.
     */
    private int type;
    private long time;
    private MsgContentEntity msgContentEntity;
    /**
     * Parsed from the payload for every subtype that has one, but its status is read only by the
     * remote-operation layout for subtypes 1 and 12.
     */
    private RoMessageBean mRoMessageBean;
    /**
     * Set only for subtype 8; a non-null value both shows the behaviour layout and makes
     * getCarDetailSuc fill that layout's car fields.
     */
    private BehaviorMessageBean mBehaviorMessageBean;
    private ImageView img_ro_status;
    private TextView tv_ro_title;
    private TextView tv_ro_content;
    private LinearLayout ll_car_img;
    private CarDetailEntity carDetailEntity;
    private View message_detail_position_bg;
    private LinearLayout ll_common_msg;
    private View layout_ro;
    private View layout_behavior;
    private ConstraintLayout cl_msg_flow_remind;
    private TextView car_detail_time;
    private TextView ro_car_detail_time;
    private TextView car_detail_time_txt;
    private TextView ro_car_detail_time_txt;
    private TextView car_detail_number_txt;
    private TextView tv_monthly_surplus_flow;
    private TextView tv_cur_surplus_flow;
    /**
     * Name of the reported field, shown on the subtype 9 warning panel.
     */
    private String fieldName;
    private String mDin;
    /**
     * Reporting time from the body, shown on the behaviour layout; 0 or less leaves that line
     * blank.
     */
    private long reportTime;

    /**
     * Permission checked before ACTION_CALL dials the call-centre number.
     */
    private static final String[] PERMISSION_CALL_PHONE = new String[]{Manifest.permission.CALL_PHONE};

    @Override
    protected MessageDetailPresenter bindPresenter() {
        return new MessageDetailPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    /**
     * Caches the views that initData and the presenter callbacks show, hide and fill; those
     * methods read these fields, so they must be assigned before any of them run.
     */
    @Override
    public void initView() {
        SystemUiUtils.showActionBar(this, "消息详情");
        message_detail_position_bg = findViewById(R.id.message_detail_position_bg);
        tv_ro_title = findViewById(R.id.tv_ro_title);
        tv_ro_content = findViewById(R.id.tv_ro_content);
        ll_car_img = findViewById(R.id.ll_car_img);
        img_ro_status = findViewById(R.id.img_ro_status);
        ll_common_msg = findViewById(R.id.ll_common_msg);
        layout_ro = findViewById(R.id.layout_ro);
        ro_car_detail_time = findViewById(R.id.ro_car_detail_time);
        ro_car_detail_time_txt = findViewById(R.id.ro_car_detail_time_txt);
        layout_behavior = findViewById(R.id.layout_behavior);
        car_detail_time = findViewById(R.id.car_detail_time);
        car_detail_time_txt = findViewById(R.id.car_detail_time_txt);
        car_detail_number_txt = findViewById(R.id.car_detail_number_txt);
        cl_msg_flow_remind = findViewById(R.id.cl_msg_flow_remind);
        tv_monthly_surplus_flow = findViewById(R.id.tv_monthly_surplus_flow);
        tv_cur_surplus_flow = findViewById(R.id.tv_cur_surplus_flow);
    }


    @Override
    public void onUiClick(View view) {
        super.onUiClick(view);
    }

    @Override
    public boolean fullScreen() {
        return true;
    }

    /**
     * Builds the whole page from the intent JSON in a fixed order: parse the body, pick icons from
     * the title, apply subtype and type sections, then start the token or car info request, and
     * finally label the time row.
     */
    @Override
    public void initData() {
        // The extra holds the whole message as JSON; the top-level object carries "type", "title",
        // "text" and, optionally, "data" with the message body.
        String msgContent = getIntent().getStringExtra("data");
        Log.i("msgDetail-msgContent: ", msgContent);
        JSONObject object = JSONObject.parseObject(msgContent);
        type = object.getInteger("type");//用type区分消息的类型

        //data标签内的内容
        if (object.containsKey("data")) {
            // The body is parsed twice: once into the entity for typed getters, and once as a raw
            // JSONObject so the subtype payload can be probed key by key.
            String data = object.getString("data");
            msgContentEntity = JSON.parseObject(data, MsgContentEntity.class);
            vin = msgContentEntity.getVin();
            din = msgContentEntity.getDin();
            orderNo = msgContentEntity.getOrderNo();
            subType = msgContentEntity.getType();
            reportTime = msgContentEntity.getReportingTime();
            JSONObject dataObj = JSONObject.parseObject(data);
            if (dataObj != null) {
                // The payload key is built from the subtype, so subtype 8 reads "type8data" and
                // subtype 9 reads "type9data"; a missing key leaves every payload-derived field at
                // its default.
                String typeStr = "type" + msgContentEntity.getType() + "data";
                if (dataObj.containsKey(typeStr)) {
                    JSONObject typeDataObj = dataObj.getJSONObject(typeStr);
                    mRoMessageBean = JSON.parseObject(dataObj.getString(typeStr), RoMessageBean.class);
                    if (8 == subType) {
                        // Behaviour rules come only with subtype 8, and this bean's non-null value
                        // later decides whether the behaviour layout appears.
                        mBehaviorMessageBean = JSON.parseObject(dataObj.getString(typeStr), BehaviorMessageBean.class);
                    }
                    if (typeDataObj.containsKey("availableStatus")) {
                        availableStatus = typeDataObj.getIntValue("availableStatus");
                    }
                    // Three keys can set timestamp and the last one present wins: "timestamp",
                    // then "date", then rvsEntity.updateTime. A payload with date 1000 and
                    // updateTime 2000 ends with 2000.
                    if (typeDataObj.containsKey("timestamp")) {
                        Log.i("msgDetail-time", typeDataObj.getLongValue("timestamp") + "");
                        timestamp = typeDataObj.getLongValue("timestamp");
                    }
                    if (typeDataObj.containsKey("date")) {
                        Log.i("msgDetail-time", typeDataObj.getLongValue("date") + "");
                        timestamp = typeDataObj.getLongValue("date");
                    }
                    if (typeDataObj.containsKey("address")) {
                        address = typeDataObj.getString("address");
                    }
                    if (typeDataObj.containsKey("vin")) {
                        vin = typeDataObj.getString("vin");
                    }
                    if (typeDataObj.containsKey("alarmLevel")) {
                        alarmLevel = typeDataObj.getIntValue("alarmLevel");
                    }
                    if (typeDataObj.containsKey("fieldName")) {
                        fieldName = typeDataObj.getString("fieldName");
                    }
                    if (typeDataObj.containsKey("rvsEntity")) {
                        JSONObject rvsObj = typeDataObj.getJSONObject("rvsEntity");
                        if (rvsObj != null && rvsObj.containsKey("updateTime")) {
                            timestamp = rvsObj.getLong("updateTime");
                        }
                    }
                }
            }
        }

        //标题
        if (object.containsKey("title")) {
            // The first matching branch below picks the icon, so order matters: a find-location
            // title containing the failure keyword is handled by the find-location branch, which
            // judges the message text instead of the title.
            setText(R.id.message_detail_status_txt, object.getString("title"));
            title = object.getString("title");
            if (title.equals("车辆被盗告警")) {
                // Theft alarm shows the address (or "- -" when empty) and a call button; tapping
                // it asks the presenter for the call-centre number, which arrives in
                // getCallCenterPhone.
                findViewById(R.id.cvTheifAddress).setVisibility(View.VISIBLE);
                findViewById(R.id.cvTheifCall).setVisibility(View.VISIBLE);
                setBackgroundDrawable(R.id.message_detail_status_img, R.mipmap.icon_warn_red);
                setText(R.id.tvTheifAddress, TextUtils.isEmpty(address) ? "- -" : address);
                findViewById(R.id.tvTheifCall).setOnClickListener(v -> mPresenter.getCallCenterPhone());
            } else if (title.contains("查找车辆位置")) {
                // For find-location messages the outcome is read from the text: success keyword
                // green, failure keyword the failed icon, anything else the pending icon.
                String prefix = object.getString("text");
                if (prefix.contains("成功")) {
                    setBackgroundDrawable(R.id.message_detail_status_img, R.mipmap.icon_normal_green);
                } else if (prefix.contains("失败")) {
                    setBackgroundDrawable(R.id.message_detail_status_img, R.mipmap.icon_msg_failed);

                } else {
                    setBackgroundDrawable(R.id.message_detail_status_img, R.mipmap.icon_msg_authing);
                }
            } else if (title.contains("流量提醒")) {
                // The flow panel needs params; percentage gains "%" and remaining usage gains
                // "MB", so "35" and "120" show as "35%" and "120MB", while empty values show "--".
                if (msgContentEntity.getParams() != null) {
                    cl_msg_flow_remind.setVisibility(View.VISIBLE);
                    tv_monthly_surplus_flow.setText(!TextUtils.isEmpty(msgContentEntity.getParams().getPercentage()) ? (msgContentEntity.getParams().getPercentage() + "%") : "--");
                    tv_cur_surplus_flow.setText(!TextUtils.isEmpty(msgContentEntity.getParams().getRemainUsage()) ? (msgContentEntity.getParams().getRemainUsage() + "MB") : "--");
                } else {
                    cl_msg_flow_remind.setVisibility(View.GONE);
                }
                setBackgroundDrawable(R.id.message_detail_status_img, R.mipmap.icon_flow_warning);
            } else if (title.contains("服务包到期通知") || title.contains("流量包到期通知")) {
                setBackgroundDrawable(R.id.message_detail_status_img, R.mipmap.icon_flow_expire);
            } else if (title.contains("审核中")) {
                setBackgroundDrawable(R.id.message_detail_status_img, R.mipmap.icon_msg_authing);
            } else if (title.contains("失败")) {
                setBackgroundDrawable(R.id.message_detail_status_img, R.mipmap.icon_msg_failed);
            } else if (title.contains("中断") || title.contains("故障")) {
                setBackgroundDrawable(R.id.message_detail_status_img, R.mipmap.icon_normal_orange);
            } else if (title.contains("成功") || title.contains("完成") || title.contains("开始")) {
                setBackgroundDrawable(R.id.message_detail_status_img, R.mipmap.icon_normal_green);
            } else {
                // Titles matching no keyword hide the position panel; subtype 9 makes it visible
                // again further down.
                message_detail_position_bg.setVisibility(View.GONE);
            }

        }
        // Subtypes 1 and 12 replace the common block with the remote-operation layout;
        // getCarDetailSuc later overwrites its VIN and plate with server values.
        if (msgContentEntity != null && (msgContentEntity.getType() == 1 || msgContentEntity.getType() == 12)) {
            layout_ro.setVisibility(View.VISIBLE);
            ll_common_msg.setVisibility(View.GONE);
            tv_ro_title.setText(object.getString("title"));
            tv_ro_content.setText(object.getString("text"));
            if (mRoMessageBean != null) {
                // TIMEOUT maps to the pending icon, SUCCESS to green, FAIL_VEHICLE_NOT_CONNECTED
                // to yellow, and any other status to the failed icon; with no payload bean the
                // icon stays as laid out.
                if ("TIMEOUT".equals(mRoMessageBean.getStatus())) {
                    img_ro_status.setImageResource(R.mipmap.icon_msg_authing);
                } else if ("SUCCESS".equals(mRoMessageBean.getStatus())) {
                    img_ro_status.setImageResource(R.mipmap.icon_normal_green);
                } else if ("FAIL_VEHICLE_NOT_CONNECTED".equals(mRoMessageBean.getStatus())) {
                    img_ro_status.setImageResource(R.mipmap.icon_normal_yellow);
                } else {
                    img_ro_status.setImageResource(R.mipmap.icon_msg_failed);
                }
            }
            setText(R.id.ro_car_detail_vin_txt, msgContentEntity.getVin());
            if (!TextUtils.isEmpty(msgContentEntity.getPlateNumber())) {
                setText(R.id.ro_car_detail_number_txt, msgContentEntity.getPlateNumber());
            }
            // The time falls back from the payload timestamp to the body's reporting time; when
            // neither is positive, both the label and the value rows are hidden.
            if (timestamp > 0) {
                setText(R.id.ro_car_detail_time_txt, DateTimeUtils.getDateTime(timestamp));
            } else if (msgContentEntity.getReportingTime() > 0) {
                setText(R.id.ro_car_detail_time_txt, DateTimeUtils.getDateTime(msgContentEntity.getReportingTime()));
            } else {
                ro_car_detail_time.setVisibility(View.GONE);
                ro_car_detail_time_txt.setVisibility(View.GONE);
            }
        }
        // Runs after the title branches, so level 3 replaces whatever icon the title picked.
        if (alarmLevel != 0) {
            if (alarmLevel == 3) {
                setBackgroundDrawable(R.id.message_detail_status_img, R.mipmap.icon_normal_red);
            }
        }
        //内容
        if (object.containsKey("text")) {
            setText(R.id.message_detail_content_txt, object.getString("text"));
        }
        // Subtype 9 warnings show address and field name and turn the content text into a link to
        // the vehicle health screen, overriding both the text set just above and any earlier
        // hiding of the panel.
        if (subType == 9) {
            message_detail_position_bg.setVisibility(View.VISIBLE);
            setText(R.id.tvWarnAddress, address);
            setText(R.id.tvWarnfield, fieldName);
            SpannableString clickContent = new SpannableString("请您尽快前往车辆位置进行确认。\n点击 车辆健康模块 查看详情");
            clickContent.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.color_cc0000));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    // The health shortcut depends on CarInfoManager.hasVHR; without it a toast is
                    // shown and no screen opens.
                    if (!CarInfoManager.hasVHR) {
                        ToastUtils.showUpdateToastNew(MessageDetailActivity.this, "暂无健康能力", 1);
                        return;
                    }
                    Intent intent = new Intent(MessageDetailActivity.this, VehicleConditionInfoActivity.class);
                    intent.putExtra("toHealth", true);
                    startActivity(intent);
                }
            }, 18, 25, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            TextView contentTv = findViewById(R.id.message_detail_content_txt);
            contentTv.setText(clickContent);
            // LinkMovementMethod is what routes taps to the ClickableSpan; without it the phrase
            // is styled but does nothing.
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());
            // Both levels show the same advice text; only the icon differs, red for level 3 and
            // yellow otherwise.
            if (alarmLevel == 3) {
                setText(R.id.tvWarnLevel, "建议检查");
                setBackgroundDrawable(R.id.message_detail_status_img, R.mipmap.icon_normal_red);

            } else {
                setText(R.id.tvWarnLevel, "建议检查");
                setBackgroundDrawable(R.id.message_detail_status_img, R.mipmap.icon_warn_yellow);
            }
        }
        // Order messages hide the common block; with no order status in the body the order is
        // fetched and getOrderInfo fills the panel, otherwise the body fills it directly.
        if (type == 30 && msgContentEntity != null) {
            findViewById(R.id.layout_msg_buy).setVisibility(View.VISIBLE);
            ll_common_msg.setVisibility(View.GONE);
            if (TextUtils.isEmpty(msgContentEntity.getOrderStatus())) {
                mPresenter.getOrderInfo(orderNo);
            } else {
                // Status "2" means paid and "12" means failed; any other status leaves the status
                // text and icon as laid out while the order fields below are still filled.
                if (!TextUtils.isEmpty(msgContentEntity.getOrderStatus()) && "2".equals(msgContentEntity.getOrderStatus())) {
                    setText(R.id.tv_msg_pay_status, "支付成功");
                    ((ImageView) findViewById(R.id.img_pay_status)).setImageResource(R.mipmap.icon_pay_success);
                } else if (!TextUtils.isEmpty(msgContentEntity.getOrderStatus()) && "12".equals(msgContentEntity.getOrderStatus())) {
                    setText(R.id.tv_msg_pay_status, "支付失败，请重新付款");
                    ((ImageView) findViewById(R.id.img_pay_status)).setImageResource(R.mipmap.icon_pay_fail);
                }
                ((TextView) findViewById(R.id.tv_good_name)).setText(msgContentEntity.getProductName());
                ((TextView) findViewById(R.id.tv_price)).setText(formatPrice(msgContentEntity.getTotalPrice()));
                ((TextView) findViewById(R.id.tv_order_no)).setText(msgContentEntity.getOrderNo());
                ((TextView) findViewById(R.id.tv_order_time)).setText(DateTimeUtils.getDateTime(msgContentEntity.getPlaceOrderTime()));
                ((TextView) findViewById(R.id.tv_pay_time)).setText(DateTimeUtils.getDateTime(msgContentEntity.getPayTime()));
            }
        }
        // The common car block is filled from the message first; getCarDetailSuc later replaces
        // the image and VIN but keeps a plate already shown here.
        if (msgContentEntity != null) {
            setImage(R.id.message_detail_car_big, msgContentEntity.getCarTypeImageUrl());
            if (!TextUtils.isEmpty(msgContentEntity.getVin())) {
                setText(R.id.car_detail_vin_txt, msgContentEntity.getVin());
            }
            if (!TextUtils.isEmpty(msgContentEntity.getPlateNumber())) {
                setText(R.id.car_detail_number_txt, msgContentEntity.getPlateNumber());
            }
            if (timestamp > 0) {
                setText(R.id.car_detail_time_txt, DateTimeUtils.getDateTime(timestamp));
            } else if (msgContentEntity.getReportingTime() > 0) {
                setText(R.id.car_detail_time_txt, DateTimeUtils.getDateTime(msgContentEntity.getReportingTime()));
            } else {
                car_detail_time.setVisibility(View.GONE);
                car_detail_time_txt.setVisibility(View.GONE);
            }
        }
        // Valet, speed, geofence and curfew each write tv_msg_type and tv_type_content, so when
        // several rules are present the later one in this order wins, curfew last.
        if (mBehaviorMessageBean != null) {
            layout_behavior.setVisibility(View.VISIBLE);
            ll_common_msg.setVisibility(View.GONE);
            setText(R.id.tv_msg_title, object.getString("title"));
            setText(R.id.tv_msg_content, object.getString("text"));
            // Rule times arrive as 24-hour "HH:mm" strings and are re-shown as 12-hour "hh:mm"
            // followed by DateTimeUtils.amOrPm, so "14:30" becomes "02:30" plus its marker; an
            // unparsable time is rethrown as a RuntimeException.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            if (mBehaviorMessageBean.getValet() != null) {
                setText(R.id.tv_msg_type, "代客泊车信息");
                setText(R.id.tv_type_content, mBehaviorMessageBean.getValet().getName() + "\n" + "半径" + mBehaviorMessageBean.getValet().getRadius() + "km");
            }
            BehaviorMessageBean.BehaviorItemBean speed = mBehaviorMessageBean.getSpeed();
            if (speed != null) {
                String startHH = "";
                String startAMPM = "";
                String endHH = "";
                String endAMPM = "";
                try {
                    startHH = DateTimeUtils.getDateTime(simpleDateFormat.parse(speed.getStartTime()).getTime(), "hh:mm");
                    startAMPM = DateTimeUtils.amOrPm(simpleDateFormat.parse(speed.getStartTime()).getTime());
                    endHH = DateTimeUtils.getDateTime(simpleDateFormat.parse(speed.getEndTime()).getTime(), "hh:mm");
                    endAMPM = DateTimeUtils.amOrPm(simpleDateFormat.parse(speed.getEndTime()).getTime());
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
                setText(R.id.tv_msg_type, "速度信息");
                // Four lines: rule name, weekdays, time range, and the speed threshold in km/h.
                String content = speed.getName() + "\n" + formatData(speed.getDays()) + "\n" + startHH + startAMPM + "-" + endHH + endAMPM + "\n" + speed.getThresholdAbsolute() + "km/h";
                setText(R.id.tv_type_content, content);
            }
            BehaviorMessageBean.BehaviorItemBean geofence = mBehaviorMessageBean.getGeofence();
            if (geofence != null) {
                setText(R.id.tv_msg_type, "地理围栏信息");
                String startHH = "";
                String startAMPM = "";
                String endHH = "";
                String endAMPM = "";
                try {
                    startHH = DateTimeUtils.getDateTime(simpleDateFormat.parse(geofence.getStartTime()).getTime(), "hh:mm");
                    startAMPM = DateTimeUtils.amOrPm(simpleDateFormat.parse(geofence.getStartTime()).getTime());
                    endHH = DateTimeUtils.getDateTime(simpleDateFormat.parse(geofence.getEndTime()).getTime(), "hh:mm");
                    endAMPM = DateTimeUtils.amOrPm(simpleDateFormat.parse(geofence.getEndTime()).getTime());
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
                // Geofence content ends with the fence radius in km instead of a speed.
                String content = geofence.getName() + "\n" + formatData(geofence.getDays()) + "\n" + startHH + startAMPM + "-" + endHH + endAMPM + "\n" + geofence.getRadius() + "km"  + " 半径边界";
                setText(R.id.tv_type_content, content);
            }
            BehaviorMessageBean.BehaviorItemBean curfew = mBehaviorMessageBean.getCurfew();
            if (curfew != null) {
                setText(R.id.tv_msg_type, "宵禁信息");
                String startHH = "";
                String startAMPM = "";
                String endHH = "";
                String endAMPM = "";
                try {
                    startHH = DateTimeUtils.getDateTime(simpleDateFormat.parse(curfew.getStartTime()).getTime(), "hh:mm");
                    startAMPM = DateTimeUtils.amOrPm(simpleDateFormat.parse(curfew.getStartTime()).getTime());
                    endHH = DateTimeUtils.getDateTime(simpleDateFormat.parse(curfew.getEndTime()).getTime(), "hh:mm");
                    endAMPM = DateTimeUtils.amOrPm(simpleDateFormat.parse(curfew.getEndTime()).getTime());
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
                // Curfew content has only name, weekdays and time range.
                String content = curfew.getName() + "\n" + formatData(curfew.getDays()) + "\n" + startHH + startAMPM + "-" + endHH + endAMPM;
                setText(R.id.tv_type_content, content);
            }
            // Uses the body's reporting time, not the payload timestamp, for the behaviour layout.
            if (reportTime > 0) {
                setText(R.id.tv_behavior_time, DateTimeUtils.getDateTime(reportTime));
            } else {
                setText(R.id.tv_behavior_time, "");
            }
        }
        // With a cached token and user id the car info request starts at once; otherwise getToken
        // runs first and getTokenSuc issues the same request.
        String token = (String) DataRoute.getInstance().getData("token");
        String userId = (String) DataRoute.getInstance().getData("userid");
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(userId)) {
            if (!TextUtils.isEmpty(vin)) {
                Map<String, String> params = new HashMap<>();
                params.put("vin", vin);
                mPresenter.getCarInfo(params);
            }
        } else {
            mPresenter.getToken();
        }
        // Subtypes 3, 9 and 10 label the time row as an alarm time, others as a report time; the
        // label is set even when the row was hidden above.
        if (subType == 3 || subType == 9 || subType == 10) {
            car_detail_time.setText("告警时间");
        } else {
            car_detail_time.setText("上报时间");
        }
    }

    /**
     * Maps English weekday names to Chinese and joins them with commas, so ["MONDAY","FRIDAY"]
     * gives "星期一,星期五"; an unknown name maps to an empty entry, so ["MONDAY","X"] gives "星期一,".
     */
    private String formatData(List<String> days) {
        return days.stream()
            .map(day -> {
                switch (day) {
                    case "MONDAY" : return "星期一";
                    case "TUESDAY" : return "星期二";
                    case "WEDNESDAY" : return "星期三";
                    case "THURSDAY" : return "星期四";
                    case "FRIDAY" : return "星期五";
                    case "SATURDAY" : return "星期六";
                    case "SUNDAY" : return "星期天";
                }
                return "";
            })
            .collect(Collectors.joining(","));
    }

    /**
     * Second step after a fresh token: repeats the car info request that initData skipped, again
     * only when a VIN is known.
     */
    @Override
    public void getTokenSuc() {
        if (!TextUtils.isEmpty(vin)) {
            Map<String, String> params = new HashMap<>();
            params.put("vin", vin);
            mPresenter.getCarInfo(params);
        }
    }

    /**
     * Car info succeeded, so car detail is requested next with the message DIN or, failing that,
     * the DIN cached in DataRoute.
     */
    @Override
    public void getCarInfoSuc() {
        if (TextUtils.isEmpty(din)) {
            din = (String) DataRoute.getInstance().getData("din");
        }
        mPresenter.getCarDetail(din);
    }

    @Override
    public void getCarInfoErr() {

    }

    @Override
    public void getCarDetailSuc(BaseResponse<CarDetailEntity> carDetailEntityResponse) {
        // Null responses and non-zero codes leave the page as initData set it.
        if (carDetailEntityResponse == null || carDetailEntityResponse.getCode() != 0) {
            return;
        }
        carDetailEntity = carDetailEntityResponse.getData();

        if (carDetailEntity != null) {
            // Remote-operation fields are overwritten unconditionally, unlike the common plate
            // below.
            if (msgContentEntity != null && (msgContentEntity.getType() == 1 || msgContentEntity.getType() == 12)) {
                setImage(R.id.ro_message_detail_car_big, carDetailEntity.getCarTypeImageUrl());
                setText(R.id.ro_car_detail_vin_txt, carDetailEntity.getVin());
                setText(R.id.ro_car_detail_number_txt, carDetailEntity.getPlateNumber());
            }
            setImage(R.id.message_detail_car_big, carDetailEntity.getCarTypeImageUrl());
            setText(R.id.car_detail_vin_txt, carDetailEntity.getVin());
            // The plate is filled only when the message supplied none, so a plate from the message
            // body is kept.
            if (TextUtils.isEmpty(car_detail_number_txt.getText().toString())) {
                setText(R.id.car_detail_number_txt, carDetailEntity.getPlateNumber());
            }
            if (mBehaviorMessageBean != null) {
                setText(R.id.tv_car_vin, carDetailEntity.getVin());
                setText(R.id.tv_car_plate, carDetailEntity.getPlateNumber());
                setImage(R.id.imgCar, carDetailEntity.getCarTypeImageUrl());
            }
            // Order messages also show the car's type, VIN and plate in the purchase panel.
            if (type == 30) {
                setImage(R.id.img_car, carDetailEntity.getCarTypeImageUrl());
                setText(R.id.tv_order_car_type, carDetailEntity.getCarType());
                setText(R.id.tv_order_car_vin, "VIN：" + carDetailEntity.getVin());
                setText(R.id.tv_order_car_plate, "车牌号：" + carDetailEntity.getPlateNumber());
            }
        }
    }

    @Override
    public void getCarDetailError(int code, String msg) {
        // Only code 11004 reacts, opening the certification screen; every other error is ignored.
        int TOKEN_TIME_OUT_ERROR = 11004;
        if (code == TOKEN_TIME_OUT_ERROR) {
            startActivity(new Intent(this, CertificationFirstActivity.class));
        }
    }

    @Override
    public void getOrderInfo(BaseResponse<OrderInfoResponse> response) {
        // Fills the order panel from the server; unlike the body path, any status other than "2"
        // is shown as failed.
        if (response.getCode() == 0 && response.getData() != null) {
            OrderInfoResponse orderInfoResponse = response.getData();
            setText(R.id.tv_good_name, orderInfoResponse.getProductName());
            setText(R.id.tv_price, formatPrice(orderInfoResponse.getPayFee()));
            setText(R.id.tv_order_no, orderInfoResponse.getOrderNo());
            setText(R.id.tv_order_time, DateTimeUtils.getDateTime(orderInfoResponse.getCreateTime()));
            setText(R.id.tv_pay_time, DateTimeUtils.getDateTime(orderInfoResponse.getPayTime()));
            if ("2".equals(orderInfoResponse.getOrderStatus())) {
                setText(R.id.tv_msg_pay_status, "支付成功");
                ((ImageView) findViewById(R.id.img_pay_status)).setImageResource(R.mipmap.icon_pay_success);
            } else {
                setText(R.id.tv_msg_pay_status, "支付失败，请重新付款");
                ((ImageView) findViewById(R.id.img_pay_status)).setImageResource(R.mipmap.icon_pay_fail);
            }
        }
    }

    @Override
    public void getCallCenterPhone(BaseResponse<CallCenterPhoneResponse> response) {
        // Request code passed to EasyPermissions; when permission is missing this call only asks
        // for it and dials nothing.
        int GET_CENTER_PHONE = 10000;
        // A non-zero code, missing data or empty number all end in the retry toast.
        if (response.getCode() == 0 && response.getData() != null && !TextUtils.isEmpty(response.getData().getTanPhone())) {
            if (EasyPermissions.hasPermissions(this, PERMISSION_CALL_PHONE)) {
                //设置意图为拨打电话
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                //赋予号码
                intent.setData(Uri.parse("tel:" + response.getData().getTanPhone()));
                //开启activity
                startActivity(intent);
            } else {
                EasyPermissions.requestPermissions(this, "联系呼叫中心需要获取拨打电话权限", GET_CENTER_PHONE, PERMISSION_CALL_PHONE);
            }
        }else {
            ToastUtils.showUpdateToastNew(this, "获取号码失败, 请稍后再试", 1);
        }
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    /**
     * The price arrives in hundredths of a yuan; it is divided by 100 and shown with two decimals
     * truncated toward zero plus the yuan suffix, so "150" gives "1.50 元". Empty or non-numeric
     * input gives "".
     */
    private String formatPrice(String price) {
        if (!TextUtils.isEmpty(price)) {
            try {
                double text = Double.parseDouble(price) / 100;
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                decimalFormat.setRoundingMode(RoundingMode.DOWN);
                return decimalFormat.format(text) + " 元";
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } else {
            return "";
        }
    }
}
