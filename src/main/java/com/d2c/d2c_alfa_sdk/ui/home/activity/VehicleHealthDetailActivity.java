/*
 * Shows the detail of one vehicle-health item. A caller builds the Intent with newInstance, which
 * packs type, state, sub-type, hint and update time as String extras. initView reads these extras
 * to fill the header, colour it by state and pick the status icon, and initData sets the type
 * title. Each onResume asks the presenter for the detail by state and sub-type. The presenter
 * answers through onVehicleHealthDetail, which fills the detail text or shows a retry toast. The
 * state and typeSub fields carry the extras from initView to that request, so initView has to run
 * before onResume.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.HealthDeatilBean;
import com.d2c.d2c_alfa_sdk.bean.VehicleConditionResponse;
import com.d2c.d2c_alfa_sdk.ui.home.contract.HealthContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.HealthPresnter;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.DateTimeUtils;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;

public class VehicleHealthDetailActivity extends BaseMvpActivity<HealthPresnter> implements HealthContract.view {

    public static final String EXTR_TYPE = "extr_type";//类型
    public static final String EXTR_STATE = "extr_state";//健康状态 yellow-告警，red-故障，其他-正常
    public static final String EXTR_TYPE_SUB = "extr_type_sub";//二级类型
    public static final String EXTR_TIME = "extr_time";//更新时间
    public static final String EXTR_HINT = "extr_hint";//二级名称

    private TextView tv_type,tv_type_sub,tv_detail,tv_time;
    private View fl_state;
    private ImageView iv_status;
    /**
     * Kept from the Intent in initView because onResume reuses both values for each detail
     * request.
     */
    private String state,typeSub;
    /**
     * 启动当前Activity的Intent
     * @param type 类型名称
     * @param state 状态
     */
    public static Intent newInstance(Context context, String type, String state, String typeSub, String hint, String time) {
        // Every value travels as a String extra. The time has to be a number string that
        // Long.parseLong accepts, or be empty or null so the screen shows the placeholder instead.
        Intent intent = new Intent(context, VehicleHealthDetailActivity.class);
        intent.putExtra(EXTR_STATE, state);
        intent.putExtra(EXTR_TYPE, type);
        intent.putExtra(EXTR_TYPE_SUB, typeSub);
        intent.putExtra(EXTR_HINT, hint);
        intent.putExtra(EXTR_TIME, time);
        return intent;
    }

    @Override
    protected HealthPresnter bindPresenter() {
        return new HealthPresnter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_detail;
    }

    @Override
    public void initView() {
        SystemUiUtils.showActionBar(this, "车辆健康详情").setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_type = findViewById(R.id.tv_type);
        iv_status = findViewById(R.id.iv_status);
        tv_type_sub = findViewById(R.id.tv_type_sub);
        tv_detail = findViewById(R.id.tv_detail);
        fl_state = findViewById(R.id.fl_state);
        tv_time = findViewById(R.id.tv_time);

        // state drives the colour switch below and, together with typeSub, the request made in
        // onResume.
        state = getIntent().getStringExtra(EXTR_STATE);
        typeSub = getIntent().getStringExtra(EXTR_TYPE_SUB);
        tv_type_sub.setText(getIntent().getStringExtra(EXTR_HINT));
        // An empty or missing time shows "--". Otherwise the string is parsed as a long and
        // formatted as year, month and day followed by 24-hour time with seconds.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTR_TIME))){
            tv_time.setText("更新时间: "+DateTimeUtils.getDateTime(Long.parseLong(getIntent().getStringExtra(EXTR_TIME)),"yyyy年MM月dd日 HH:mm:ss"));
        }else {
            tv_time.setText("更新时间: --");
        }
        // Only "yellow" and "red" get their own branch. Any other value falls to default and gets
        // the normal background and icon. Yellow and red share one icon and differ only in text
        // colour and background.
        switch (state){
            default:
                tv_type.setTextColor(getResources().getColor(R.color.color_189106));
                fl_state.setBackground(getDrawable(R.drawable.round_heal_detail_normal));
                iv_status.setImageResource(R.mipmap.icon_white_right);
                break;
            case "yellow":
                tv_type.setTextColor(getResources().getColor(R.color.color_fd6802));
                fl_state.setBackground(getDrawable(R.drawable.round_heal_detail_warn));
                iv_status.setImageResource(R.mipmap.icon_white_plaint);
                break;
            case "red":
                tv_type.setTextColor(getResources().getColor(R.color.color_d50000));
                fl_state.setBackground(getDrawable(R.drawable.round_heal_detail_error));
                iv_status.setImageResource(R.mipmap.icon_white_plaint);
                break;
        }
    }

    @Override
    public void initData() {
        tv_type.setText(getIntent().getStringExtra(EXTR_TYPE));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so coming back to this screen fetches the
        // detail text again.
        mPresenter.getHealthDetail(state, typeSub);
    }

    @Override
    public void notNet() {

    }

    @Override
    public BaseActivity getCurrentContext() {

        return this;
    }



    @Override
    public void onVehicleHealthDetail(BaseResponse<HealthDeatilBean> res) {
        // Code 0 is treated as success, and only then is the data read and its sfs value shown as
        // the detail. Any other code leaves the detail text unchanged and shows a retry toast.
        if (res.getCode() == 0){
            tv_detail.setText(res.getData().getSfs());
        }else {
            ToastUtils.showUpdateToastNew(getCurrentContext(), "车辆健康详情获取失败，请重试", 1);
        }
    }

    @Override
    public void onVehicleHealthInfo(BaseResponse<VehicleConditionResponse> res) {
    }
}
