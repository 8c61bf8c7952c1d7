/*
 * Shows the details of one car, picked by the "din" extra of the launching Intent. initData reads
 * the current car's VIN from DataRoute and the din and status from the Intent, then asks the
 * presenter for the detail. The presenter answers through getCarDetail, which fills the views and
 * keeps the entity for sharing. The Intent's status decides the description text, the status label
 * and its colour. onRestart asks for the detail again, and toShareAcitivity hands the last loaded
 * entity to ShareCarActivity through DataRoute.
 */
package com.d2c.d2c_alfa_sdk.ui.car;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.CarDetailEntity;
import com.d2c.d2c_alfa_sdk.bean.GetCarDetailPostEntity;
import com.d2c.d2c_alfa_sdk.ui.car.contract.CarDetailContract;
import com.d2c.d2c_alfa_sdk.ui.car.presenter.CarDetailPresenter;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.pagelet.GeneralHintDialog;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;

public class CarDetailActivity
        extends BaseMvpActivity<CarDetailPresenter>
        implements CarDetailContract.view
{

    /**
     * Car id used in the detail and current-car requests; when the Intent has no "din" extra, no
     * detail is requested.
     */
    private String din;
    /**
     * VIN of the current car, compared with the loaded car's VIN to decide whether the current-car
     * marker is shown.
     */
    private String vin;
    private ImageView iv_info;
    private View imgCurrentCar;
    /**
     * Last successful detail response; it stays null until getCarDetail accepts a response, and it
     * is what toShareAcitivity stores for the share screen.
     */
    private CarDetailEntity carDetailEntity;
    /**
     * Status code from the Intent, 0 when the extra is missing; the label, colour and description
     * follow this value, not the status inside the response.
     */
    private int status;

    private TextView tv_status_desc;

    private int colorRed = Color.parseColor("#E82126");
    private int colorGreen = Color.parseColor("#009900");
    private int colorYellor = Color.parseColor("#FFAA01");
    private int colorBlue = Color.parseColor("#019AC3");
    private ConstraintLayout cl_auth_fail;
    private GeneralHintDialog dialog;

    @Override
    protected CarDetailPresenter bindPresenter() {
        return new CarDetailPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_detail;
    }

    @Override
    public void initView() {
        SystemUiUtils.showActionBar(this, "车辆详情信息");
        iv_info = (ImageView) findViewById(R.id.iv_info);
        tv_status_desc = (TextView) findViewById(R.id.tv_status_desc);
        imgCurrentCar = findViewById(R.id.imgCurrentCar);
        cl_auth_fail = (ConstraintLayout) findViewById(R.id.cl_auth_fail);
    }

    @Override
    public void onUiClick(View v) {
        super.onUiClick(v);
    }

    @Override
    public void initData() {
        // CarListActivity writes this key when the user switches the current car.
        vin = (String) DataRoute.getInstance().getData("vin");
        Intent data = getIntent();
        if (data != null) {
            din = data.getStringExtra("din");
            status = data.getIntExtra("status", 0);
            if (din != null) {
                mPresenter.getCarDetail(din);
            }
        }

        // Net effect: the description and info icon show only for status 0, 1 or 4; any other
        // value hides both, e.g. status 3 makes the info icon visible and then hides it again in
        // the inner else.
        if (status != 2) {
            iv_info.setVisibility(View.VISIBLE);
            if (status == 0 || status == 1 || status == 4) {
                tv_status_desc.setVisibility(View.VISIBLE);
                iv_info.setVisibility(View.VISIBLE);
                setStatusDesc();
            } else {
                tv_status_desc.setVisibility(View.GONE);
                iv_info.setVisibility(View.GONE);
            }
        } else {
            iv_info.setVisibility(View.GONE);
            tv_status_desc.setVisibility(View.GONE);
        }
    }

    /**
     * Back from sharing, the detail is loaded again so that it carries the grant as it stands.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (din != null) {
            mPresenter.getCarDetail(din);
        }
    }

    /**
     * Only status 0, 1 and 4 set text; for 4 the styled segment and the closing sentence are
     * appended after setText, so the base sentence must be written first.
     */
    private void setStatusDesc() {
        if (status == 0) {
            tv_status_desc.setText("请准备好您的有效身份证件，联系授权经销商预约车辆实名认证。");
        } else if (status == 1) {
            tv_status_desc.setText("您的车辆实名信息正在审核中，48小时内将通知您审核结果。通过认证的车辆，即可开始使用相关车联网功能。");
        }else if (status == 4) {
            tv_status_desc.setText("您的车辆实名认证信息未通过运营商审核，请前往授权经销商处，重新完成车辆实名认证。");

            SpannableString spav = new SpannableString("个人认证支持一张证件关联最多10部车辆");
            spav.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                    ds.setColor(Color.parseColor("#8F0D2C"));
                }
            }, 0, spav.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_status_desc.append(spav);
            tv_status_desc.append("，企业认证无关联车数量限制，但需提供企业证件及相关授权材料。");
        }
    }

    /**
     * The request carries only the din; the presenter replies through setCurrentCar.
     */
    public void updateCurrentCar() {
        showLoading();
        GetCarDetailPostEntity carDetailPostEntity = new GetCarDetailPostEntity();
        carDetailPostEntity.setDin(din);
        mPresenter.setCurrentCar(carDetailPostEntity);
    }

    @Override
    public void setCurrentCar(BaseResponse response) {

    }
    
    /**
     * Called by the share control of the layout. ShareCarActivity reads the car shown here from
     * DataRoute under "carDetail".
     */
    public void toShareAcitivity(View view){
        DataRoute.getInstance().insertData("carDetail", carDetailEntity);
        startActivity(new Intent(this, ShareCarActivity.class));
    }
    
    @Override
    public void getCarDetail(BaseResponse<CarDetailEntity> response) {
        // A non-zero code or missing data leaves every view and carDetailEntity unchanged.
        if (response.getCode() == 0 && response.getData() != null) {
            carDetailEntity = response.getData();
            setImage(R.id.user_confirm_car_img, carDetailEntity.getCarTypeImageUrl());
            setText(R.id.car_type_tx, carDetailEntity.getCarType());
            setText(R.id.car_vin_tx, carDetailEntity.getVin());
            if (carDetailEntity.getPlateNumber() != null) {
                // Puts a separator after the first two characters, e.g. "AB1234" becomes "AB ·
                // 1234". A plate shorter than 2 characters is shown as it is.
                StringBuilder sb = new StringBuilder(carDetailEntity.getPlateNumber());
                if (sb.length() >= 2) {
                    sb.insert(2, " · ");
                }
                setText(R.id.car_plate_tx, sb.toString());
            }
            setText(R.id.tv_auth_fail_status_content,getCarStatusText());

            setTextColor(R.id.tv_auth_fail_status_content,getCarStatusColor());
            // The auth type shows only when the response's availableStatus is 2: authType 1 gives
            // the personal label, any other non-null value the enterprise label, and null an empty
            // text.
            if (carDetailEntity.getAvailableStatus() == 2) {
                setText(R.id.tv_auth_fail_auth_type_content, carDetailEntity.getAuthType() != null ? (carDetailEntity.getAuthType() == 1 ? "个人认证" : "企业认证") : "");
            } else {
                setText(R.id.tv_auth_fail_auth_type_content, "");
            }
            setText(R.id.tv_auth_fail_car_owner_content, carDetailEntity.getCarOwnerName());

            if (carDetailEntity.getReseller() != null) {
                setText(R.id.car_service_store_txt, carDetailEntity.getReseller().getResellerName());
                // Province and city are joined with a slash, e.g. "A" and "B" give "A/B".
                setText(R.id.car_service_position_txt, carDetailEntity.getReseller().getResellerProvince() + "/" + carDetailEntity.getReseller().getResellerCity());
            }
            // The marker is only ever made visible here, never hidden.
            if (vin.equals(carDetailEntity.getVin())){
                imgCurrentCar.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Maps the Intent status to a label; a code outside 0 to 5 gives an empty string.
     */
    public String getCarStatusText() {
        String ret = "";
        switch (status) {
            case 0:
                ret = "未认证";
                break;
            case 1:
                ret = "认证中";
                break;
            case 2:
                ret = "已认证";
                break;
            case 3:
                ret = "已绑定";
                break;
            case 4:
                ret = "认证失败";
                break;
            case 5:
                ret = "解绑中";
                break;
        }
        return ret;
    }

    public int getCarStatusColor() {
        // Green is the default, so any code not listed below also shows green; 0 is blue, 1 and 5
        // yellow, 4 red.
        int ret = colorGreen;
        switch (status) {
            case 0:
                ret = colorBlue;
                break;
            case 1:
                ret = colorYellor;
                break;
            case 5:
                ret = colorYellor;
                break;
            case 2:
                ret = colorGreen;
                break;
            case 4:
                ret = colorRed;
                break;
            case 3:
                ret = colorGreen;
                break;
        }
        return ret;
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
