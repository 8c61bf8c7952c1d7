/*
 * Shows car certification details read from the "carQuery" entry in DataRoute and lets the user
 * submit them after ticking the agreement box. The terms view and the privacy link both call
 * getPolicy, and the answer arrives in toPolicy, which opens ProtocolActivity. The checkbox
 * toggles the agreement flag, and the submit view sends the stored car fields through
 * summitCarInfo. The submit result shows a toast and closes the screen whatever the outcome.
 */
package com.d2c.d2c_alfa_sdk.ui.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.AuthDataBean;
import com.d2c.d2c_alfa_sdk.ui.home.activity.ProtocolActivity;
import com.d2c.d2c_alfa_sdk.ui.user.contract.CarConfirmContract;
import com.d2c.d2c_alfa_sdk.ui.user.presenter.CarConfirmPresenter;
import com.d2c.d2c_alfa_sdk.ui.user.response.CertificationInfoResponse;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.CustomeDialogUtils;
import com.d2c.d2c_alfa_sdk_library.utils.DateTimeUtils;

public class CarConfirmActivity extends BaseMvpActivity<CarConfirmPresenter> implements CarConfirmContract.view {

    private View tiaokuanView;
    private View questView;
    private View checkBox;
    /**
     * Agreement state, false at start. While it is false, submit is refused with a dialog.
     */
    private boolean isCheckBoxSelect;
    /**
     * Loaded once in initData. When it is null the fields stay unfilled and submit does nothing.
     */
    private CertificationInfoResponse carInfo;

    private boolean isPolicy;//是否为隐私政策

    @Override
    protected CarConfirmPresenter bindPresenter() {
        return new CarConfirmPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_confirm;
    }

    @Override
    public void initView() {

        tiaokuanView = findViewById(R.id.car_confirm_tiaokuan);
        questView = findViewById(R.id.car_confirm_quest);
        checkBox = findViewById(R.id.car_confirm_checkbox);
        // These three views register this activity as their listener, and their clicks are told
        // apart in onUiClick; the privacy link below uses its own lambda.
        checkBox.setOnClickListener(this);
        questView.setOnClickListener(this);
        tiaokuanView.setOnClickListener(this);
        findViewById(R.id.privacy_policy).setOnClickListener(view -> {
            // isPolicy is set before the request because toPolicy reads it when the url arrives,
            // so the page title matches the link that was clicked.
            isPolicy = true;//隐私政策
            mPresenter.getPolicy(isPolicy);
        });
    }

    @Override
    public void onUiClick(View view) {
        if (view == tiaokuanView) {
            isPolicy = false;//用户协议
            mPresenter.getPolicy(isPolicy);
        } else if (view == checkBox) {
            updateCheckBox();
        } else if (view == questView) {
            if (!isCheckBoxSelect) {
                CustomeDialogUtils.showDialog("提示", "请您浏览用户协议与隐私政策并进行勾选后再提交", "确认", "", null, null).show(getFragmentManager(), "");
                return;
            }
            if (carInfo != null) {
                // Vehicle type and bind type are concatenated with an empty string so they are
                // passed as strings; the reseller object is passed whole.
                mPresenter.summitCarInfo(carInfo.getVin(), carInfo.getVehicleType() + "", carInfo.getBindType() + "", carInfo.getCarNick(), carInfo.getEngineId(), carInfo.getPlateNumber(), carInfo.getDrivingLicenseRegTime(), carInfo.getReseller());
            }
        }
    }

    public void updateCheckBox() {
        // The background is chosen from the value before the flip, and then the flag is inverted,
        // so each click switches both.
        checkBox.setBackgroundResource(isCheckBoxSelect ? R.drawable.checkbox : R.mipmap.icon_agree);
        isCheckBoxSelect = !isCheckBoxSelect;
    }

    @Override
    public void initData() {
        carInfo = (CertificationInfoResponse) DataRoute.getInstance().getData("carQuery");
        if (carInfo != null) {
            setText(R.id.my_car_name_txt, carInfo.getCarType());//车辆型号
            setText(R.id.my_car_plate_txt, "车牌号：" + carInfo.getPlateNumber());//车牌号
            setText(R.id.my_car_vin_txt, "VIN：" + carInfo.getVin());//车辆VIN
            setText(R.id.user_name, carInfo.getCarOwnerName());//车辆拥有人名字
            // Reseller is optional; without it the location and reseller lines keep their layout
            // text.
            if(carInfo.getReseller() != null){
                setText(R.id.user_position,carInfo.getReseller().getResellerProvince() + "/" + carInfo.getReseller().getResellerCity());//销售信息
                setText(R.id.resell_detail,carInfo.getReseller().getResellerName());//销售信息
            }


            String carId = carInfo.getPlateNumber();
            // Plates longer than five characters are split after the second character, so
            // "AB12345" shows as "AB·12345". A null or shorter plate clears the field.
            if (carId != null && carId.length() > 5) {
                String carHeader = carId.substring(0, 2);
                String carEnd = carId.substring(2);
                setText(R.id.car_id_start, carHeader + "·" + carEnd);//车牌
            } else {
                setText(R.id.car_id_start, "");//车牌
            }
            if (!TextUtils.isEmpty(carInfo.getDrivingLicenseRegTime())) {
                // The registration time must be a numeric string, since Long.parseLong throws on
                // anything else; an empty or null value skips this line.
                setText(R.id.create_time, DateTimeUtils.getDateTime2(Long.parseLong(carInfo.getDrivingLicenseRegTime())));//车牌注册时间
            }
            setText(R.id.fadongji_id, carInfo.getEngineId());//发动机编号

            //车型图片
            setImage(R.id.user_car_icon, carInfo.getCarTypeImageUrl());
        }
    }

    @Override
    public void summitCarInfo(BaseResponse<AuthDataBean> response) {

        hideLoading();
        // Success needs both code 0 and data; otherwise the server's msg is toasted. finish runs
        // in either case, so a failed submit also leaves the screen.
        if (response.getCode() == 0 && response.getData() != null) {
            ToastUtils.showUpdateToastNew(CarConfirmActivity.this, "提交成功", -1);
        } else {
            ToastUtils.showUpdateToastNew(CarConfirmActivity.this, response.getMsg(), -1);
        }
        finish();
    }

    @Override
    public void notNet() {
        // On a network failure the screen stays open, unlike after summitCarInfo.
        ToastUtils.showUpdateToastNew(CarConfirmActivity.this, "网络请求失败,请连接后重试", 2);
        hideLoading();
    }

    @Override
    public void toPolicy(String url) {
        Intent intent = new Intent(CarConfirmActivity.this, ProtocolActivity.class);
        // The title follows isPolicy at the moment the url arrives, so it reflects whichever link
        // was clicked last.
        intent.putExtra("title", isPolicy ? "隐私政策" : "用户协议");
        intent.putExtra("load_Url", url);
        startActivity(intent);
    }

    @Override
    public boolean fullScreen() {
        return true;
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }
}
