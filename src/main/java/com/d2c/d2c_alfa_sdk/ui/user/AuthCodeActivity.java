/*
 * Runs a verification-code screen. It finds the user's phone, asks AuthCodePresenter to send a
 * code, shows a 60-second resend countdown, and submits the entered code when the pin field
 * reports complete input. The phone comes from the "user" entry in DataRoute or, when that is
 * absent, from a UserPresenter lookup that runs first. A zero response code opens PinCodeActivity
 * and closes this screen; any other code shows the error view.
 */
package com.d2c.d2c_alfa_sdk.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.UserPostBean;
import com.d2c.d2c_alfa_sdk.ui.user.contract.AuthCodeContract;
import com.d2c.d2c_alfa_sdk.ui.user.contract.UserContract;
import com.d2c.d2c_alfa_sdk.ui.user.presenter.AuthCodePresenter;
import com.d2c.d2c_alfa_sdk.ui.user.presenter.UserPresenter;
import com.d2c.d2c_alfa_sdk.widget.pincode.PinCodeEditText;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class AuthCodeActivity extends BaseMvpActivity<AuthCodePresenter> implements AuthCodeContract.view {
    private TextView tv_count_down;
    private PinCodeEditText pinCode;
    private String phone;
    private View tvError;

    /**
     * Countdown subscription. Non-null and not disposed means a countdown is running, and both
     * countDown and onDestroy check this.
     */
    private Disposable mDisposable;

    private UserPostBean userInfo;

    @Override
    protected AuthCodePresenter bindPresenter() {
        return new AuthCodePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth_code;
    }

    @Override
    public void initView() {

        tv_count_down = findViewById(R.id.tv_count_down);
        // Resend stays disabled until a countdown finishes and enables it again.
        tv_count_down.setEnabled(false);
        tv_count_down.setOnClickListener(view -> mPresenter.reSendCode());
        pinCode = findViewById(R.id.pinCode);
        tvError = findViewById(R.id.tvError);
        pinCode.setInputCompleteListener(new PinCodeEditText.inputCompleteListener() {
            @Override
            public void inputComplete(PinCodeEditText pinCodeEditText, String value) {
                // The loading indicator shown here is hidden in submitInfo. phone is the number
                // set in initData, the same one the code was sent to.
                showLoading();
                mPresenter.submitCode(phone, value);
            }

            @Override
            public void inputNoComplete(PinCodeEditText pinCodeEditText, String value) {
                // Incomplete input hides the previous error, so editing the digits clears a failed
                // attempt's message.
                tvError.setVisibility(View.INVISIBLE);
            }
        });
    }


    @Override
    public void initData() {
        SystemUiUtils.showActionBar(this, "忘记PIN码");
        userInfo = (UserPostBean) DataRoute.getInstance().getData("user");

        if (userInfo != null) {
            phone = userInfo.getUserPhone();
            mPresenter.sendCode(phone);//发送验证码
        } else {
            // No cached user: fetch the user info, then read the "user" entry again in the success
            // callback and send the code from there. The other callbacks do nothing, except
            // getCurrentContext, which supplies this activity for the request.
            UserPresenter userPresenter = new UserPresenter(new UserContract.view() {
                @Override
                public void getUserInfoSuc() {
                    userInfo = (UserPostBean) DataRoute.getInstance().getData("user");
                    phone = userInfo.getUserPhone();
                    mPresenter.sendCode(phone);//发送验证码
                }

                @Override
                public void getTokenSuc() {

                }

                @Override
                public void setCurrentCar(BaseResponse response) {

                }

                @Override
                public BaseActivity getCurrentContext() {
                    return AuthCodeActivity.this;
                }
            });
            userPresenter.getUserInfo();
        }
    }

    @Override
    public void sendCodeSuc() {
        // The prompt names the phone, and the countdown starts only after the presenter reports
        // that the code was sent.
        setText(R.id.tv_prompt, "我们已经向您手机号码是" + phone + "发送了验证码，请注意查收。");
        countDown();

    }

    @Override
    public void submitInfo(BaseResponse baseResponse) {
        hideLoading();
        if (baseResponse.getCode() == 0) {
            tvError.setVisibility(View.INVISIBLE);
            Intent intent = new Intent(this, PinCodeActivity.class);
            startActivity(intent);
            finish();
        } else {
            tvError.setVisibility(View.VISIBLE);
        }
    }


    //进行倒计时
    private void countDown() {
        // Guards against a second timer. A resend while the countdown is running returns here
        // instead of starting a parallel interval that would also write the label.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            return;
        }
        tv_count_down.setEnabled(false);
        // intervalRange emits 0 through 59, the first at once and then one per second; the map
        // turns these into 60 down to 1.
        mDisposable = Observable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .map(aLong -> {
                    return 60 - aLong;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // The last value, 1, arrives 59 seconds in. It disposes the subscription so
                    // countDown can start again, and enables resend. Earlier values show (60s),
                    // then (59s), down to (2s).
                    if (aLong == 1) {
                        mDisposable.dispose();
                        tv_count_down.setEnabled(true);
                        tv_count_down.setText("重新获取");
                    } else {
                        tv_count_down.setText("重新获取(" + String.valueOf(aLong) + "s)");
                    }
                });
    }

    @Override
    protected void onDestroy() {

        // Stops the timer before teardown so that no tick writes to a destroyed view.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }
}
