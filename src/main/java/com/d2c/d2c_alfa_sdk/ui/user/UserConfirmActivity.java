/*
 * Shows the current car's certification details and a note with two links to authorization
 * documents. initView sets up the action bar, binds the views and builds the linked note in
 * setProtocol. initData then asks the presenter for certification info. Its reply comes back in
 * getCertificationInfo and fills the car image, type, VIN, plate and dealer fields. Each link
 * opens its URL from GetHostUtils through a VIEW intent.
 */
package com.d2c.d2c_alfa_sdk.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.net.GetHostUtils;
import com.d2c.d2c_alfa_sdk.ui.user.contract.CertificationContract;
import com.d2c.d2c_alfa_sdk.ui.user.presenter.CertificationPresenter;
import com.d2c.d2c_alfa_sdk.ui.user.response.CertificationInfoResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.ImageLoadUtils;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;

public class UserConfirmActivity extends BaseMvpActivity<CertificationPresenter> implements CertificationContract.view {
    @Override
    protected CertificationPresenter bindPresenter() {
        return new CertificationPresenter(this);
    }

    private ImageView user_confirm_car_img;
    private TextView car_type_tx, car_vin_tx, car_detail_tx, car_service_position_txt, car_service_store_txt,tv_authorization;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_confirm;
    }

    @Override
    public void initView() {
        // Tapping the up arrow only finishes this activity.
        SystemUiUtils.showActionBar(this, "实名认证").setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        user_confirm_car_img = findViewById(R.id.user_confirm_car_img);
        car_type_tx = findViewById(R.id.car_type_tx);
        car_vin_tx = findViewById(R.id.car_vin_tx);
        car_detail_tx = findViewById(R.id.car_detail_tx);
        car_service_position_txt = findViewById(R.id.car_service_position_txt);
        car_service_store_txt = findViewById(R.id.car_service_store_txt);
        tv_authorization = findViewById(R.id.tv_authorization);
        setProtocol();
    }

    private void setProtocol() {
        tv_authorization.setText("如需委托实名认证或企业实名认证, 请额外准备好");
        // The span covers the whole link string, from 0 to its length, and is exclusive at both
        // ends. So the "或" and "。" text appended after it is not clickable.
        SpannableString ss = new SpannableString("委托实名授权书");
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A bare ACTION_VIEW intent carrying the URL leaves it to the system to choose an
                // app that can open the document.
                Intent action = new Intent();
                action.setAction("android.intent.action.VIEW");
                action.setData(Uri.parse(GetHostUtils.getEntrustAuthorizationUrl()));
                startActivity(action);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link style first, then only the colour is replaced, so
                // the link keeps the default underline.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#D50000"));//设置文字颜色
            }
        }, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_authorization.append(ss);
        tv_authorization.append("或");
        SpannableString s1 = new SpannableString("单位授权书");
        // Built the same way as the first link, but it opens GetHostUtils.getAuthorizationUrl.
        s1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent action = new Intent();
                action.setAction("android.intent.action.VIEW");
                action.setData(Uri.parse(GetHostUtils.getAuthorizationUrl()));
                startActivity(action);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#D50000"));//设置文字颜色
            }
        }, 0, s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_authorization.append(s1);
        tv_authorization.append("。");
        //不设置 没有连接效果
        tv_authorization.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public void initData() {
        // The fields stay as laid out until the reply reaches getCertificationInfo.
        mPresenter.getCertificationInfo();
    }

    @Override
    public void getCertificationInfo(BaseResponse<CertificationInfoResponse> certificationInfoResponseBaseResponse) {
        // A null response or a non-zero code leaves every field as laid out, and no message is
        // shown.
        if (certificationInfoResponseBaseResponse != null) {
            if (certificationInfoResponseBaseResponse.getCode() == 0) {
                CertificationInfoResponse certificationInfoResponse = certificationInfoResponseBaseResponse.getData();
                ImageLoadUtils.loadImageViewWithError(UserConfirmActivity.this, certificationInfoResponse.getCarTypeImageUrl(), user_confirm_car_img, R.mipmap.big_alfa, R.mipmap.big_alfa);
                car_type_tx.setText(certificationInfoResponse.getCarType());
                car_vin_tx.setText(certificationInfoResponse.getVin());
                String number = certificationInfoResponse.getPlateNumber();
                // A plate longer than five characters gets a middle dot after its first two
                // characters, so "AB12345" becomes "AB·12345". A null plate, or one of five
                // characters or fewer, leaves car_detail_tx unset.
                if (number != null && number.length() > 5) {
                    String start = number.substring(0, 2);
                    String end = number.substring(2);
                    car_detail_tx.setText(start + "·" + end);
                }
                car_service_position_txt.setText(certificationInfoResponse.getReseller().getResellerProvince() + "/" + certificationInfoResponse.getReseller().getResellerCity());
                car_service_store_txt.setText(certificationInfoResponse.getReseller().getResellerName());
            }
        }
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    /**
     * 是否展示为全屏模式
     */
    @Override
    public boolean fullScreen() {
        return true;
    }
}
