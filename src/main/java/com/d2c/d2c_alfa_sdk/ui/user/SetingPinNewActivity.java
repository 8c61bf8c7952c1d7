/*
 * Sets a first PIN in two entries, using the hint text as the step marker: the first four-digit
 * entry is saved in pin and the second must match it. On a match it fetches a new challenge and
 * sends setPin with the returned salt and group. It then loads the car detail for the stored din
 * to choose the next screen. Back and the action bar's up button both return from the confirm step
 * to the first step with the saved PIN refilled.
 */
package com.d2c.d2c_alfa_sdk.ui.user;

import android.content.Intent;
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.CarDetailEntity;
import com.d2c.d2c_alfa_sdk.bean.GetOldParamsEntity;
import com.d2c.d2c_alfa_sdk.bean.PinGetParamsEntity;
import com.d2c.d2c_alfa_sdk.bean.VerifyEntity;
import com.d2c.d2c_alfa_sdk.ui.home.activity.HomepageActivity;
import com.d2c.d2c_alfa_sdk.ui.user.contract.Pin2Contract;
import com.d2c.d2c_alfa_sdk.ui.user.presenter.Pin2Presenter;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk.widget.pincode.PinCodeEditText;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;

public class SetingPinNewActivity extends BaseMvpActivity<Pin2Presenter> implements Pin2Contract.view {
    private final String confirPin = "请您再次确认PIN码";
    private String pin;
    private PinCodeEditText mPinPCV;
    private TextView tvHint;

    @Override
    protected Pin2Presenter bindPresenter() {
        return new Pin2Presenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_pin;
    }

    @Override
    public void initView() {
        // Up mirrors onBackPressed. The lambda reads tvHint only when clicked, after the
        // assignment below has run.
        SystemUiUtils.showActionBar(this, "设置PIN码").setHomeAsUpListener(v -> {
            if (tvHint.getText().equals(confirPin)) {
                tvHint.setText("设置PIN码");
                mPinPCV.clear();
                mPinPCV.setContent(pin);
            } else {
                finish();
            }
        });
        tvHint = findViewById(R.id.tvHint);
        mPinPCV = findViewById(R.id.pcv_pin);
        findViewById(R.id.tvNext).setOnClickListener(v -> {
            // A click with anything but exactly four characters is ignored without a message.
            if (mPinPCV.getContent().length() != 4)
                return;
            if (tvHint.getText().equals(confirPin)) {
                if (pin.equals(mPinPCV.getContent())) {
                    // Loading stays shown through the challenge request and is hidden on a
                    // challenge failure or when setPinInfo arrives.
                    showLoading();
                    mPresenter.getNewChallenge();
                } else
                    ToastUtils.showUpdateToastNew(this, "两次输入的PIN码不一致", -1);
            } else {
                pin = mPinPCV.getContent();
                tvHint.setText(confirPin);
                mPinPCV.clear();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        if (tvHint.getText().equals(confirPin)) {
            tvHint.setText("设置PIN码");
            mPinPCV.clear();
            mPinPCV.setContent(pin);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void getTokenSuc() {

    }

    @Override
    public void oldChallengeInfo(BaseResponse<GetOldParamsEntity> data) {

    }

    @Override
    public void authenticateInfo(BaseResponse<VerifyEntity> data) {

    }

    @Override
    public void newChallengeInfo(BaseResponse<PinGetParamsEntity> data) {
        // A zero code with null data also counts as a failure and shows the server message.
        if (data.getCode() != 0 || data.getData() == null) {
            hideLoading();
            ToastUtils.showUpdateToastNew(this, data.getMsg(), 1);
            return;
        } else {
            mPresenter.setPin(pin, data.getData().getSalt(), data.getData().getGroup());
        }
    }

    @Override
    public void setPinInfo(BaseResponse<Void> info) {
        hideLoading();
        if (info.getCode() == 0) {
            ToastUtils.showUpdateToastNew(this, "PIN码设置成功", 0);
            // The PIN is already saved at this point. The car detail lookup, keyed by the din held
            // in DataRoute, only decides where to go next.
            String din = (String) DataRoute.getInstance().getData("din");
            mPresenter.getCarDetail(din);
        } else {
            ToastUtils.showUpdateToastNew(this, info.getMsg(), 1);
        }
    }

    @Override
    public void getCarDetailSuc(CarDetailEntity carDetailBean) {
        // Availability statuses 0, 1 and 4 lead to certification and any other status leads to the
        // home page; this screen finishes either way.
        if (carDetailBean.getAvailableStatus() == 0 ||
                carDetailBean.getAvailableStatus() == 1 ||
                carDetailBean.getAvailableStatus() == 4) {
            hideLoading();
            startActivity(new Intent(this, CertificationFirstActivity.class));
        } else {
            startActivity(new Intent(this, HomepageActivity.class));
        }
        finish();
    }

    @Override
    public void getCarDetailError(int code, String msg) {
        hideLoading();
        // Only code 11004 navigates. Other errors show the message and leave the user here even
        // though the PIN is already set.
        if (code == 11004) {
            startActivity(new Intent(this, CertificationFirstActivity.class));
        } else {
            // A code of -1 shows a fixed network-failure message instead of msg.
            ToastUtils.showUpdateToastNew(this, code == -1 ? "网络请求失败,请连接后重试" : msg, 1);
        }
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }
}
