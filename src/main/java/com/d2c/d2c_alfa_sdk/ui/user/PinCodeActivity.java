/*
 * Runs a multi-step PIN screen in which the title text is the step marker. In update mode the user
 * enters the current PIN, it is verified through a server challenge, and then a new PIN is entered
 * and confirmed. The input listener files each completed entry into oldPinCode, pinCode1 or
 * pinCode2 according to the title, and Next acts on the value stored for the current step.
 * Presenter callbacks move the flow on: oldChallengeInfo feeds authenticate, authenticateInfo
 * advances to the new-PIN step, and getNewChallengeSuc sends changePin or resetPin before resetSuc
 * closes the screen.
 */
package com.d2c.d2c_alfa_sdk.ui.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.GetOldParamsEntity;
import com.d2c.d2c_alfa_sdk.bean.PinGetParamsEntity;
import com.d2c.d2c_alfa_sdk.bean.VerifyEntity;
import com.d2c.d2c_alfa_sdk.ui.user.contract.PinCodeContract;
import com.d2c.d2c_alfa_sdk.ui.user.presenter.PinCodePresenter;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk.widget.pincode.PinCodeEditText;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;

public class PinCodeActivity extends BaseMvpActivity<PinCodePresenter> implements PinCodeContract.view {

    /**
     * Title texts for the steps. The input and click handlers compare the title against these
     * exact strings, so editing a text changes the step logic.
     */
    private final String checkAgain = "请再次确认PIN码";
    public final String setNewPIN = "设置新PIN码";
    public final String inputNowPIN = "请输入原PIN码";

    public static final String IS_UPDATE = "is_update";
    private boolean update = false;
    private TextView tv_title, tvForget, tvNext;
    private String pinCode1, pinCode2, oldPinCode;
    private PinCodeEditText mPinCodeEditText;

    @Override
    protected PinCodePresenter bindPresenter() {
        return new PinCodePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pin_code;
    }

    @Override
    public void initView() {

        // Without the IS_UPDATE extra, the title is not set here and the forget link keeps its
        // layout visibility.
        update = getIntent().getBooleanExtra(IS_UPDATE, false);
        SystemUiUtils.showActionBar(this, update ? "修改PIN码" : "忘记PIN码");

        tv_title = findViewById(R.id.tv_title);
        tvForget = findViewById(R.id.tvForget);
        tvNext = findViewById(R.id.tvNext);
        tvForget.setOnClickListener(v -> {
            startActivity(new Intent(this, AuthCodeActivity.class));
            finish();
        });

        if (update) {
            tv_title.setText(inputNowPIN);
            tvForget.setVisibility(View.VISIBLE);
            tvNext.setText("确定");
        }

        mPinCodeEditText = findViewById(R.id.pinCode);
        mPinCodeEditText.setInputCompleteListener(new PinCodeEditText.inputCompleteListener() {
            @Override
            public void inputComplete(PinCodeEditText pinCodeEditText, String pinCode) {
                // Any title other than the old-PIN and confirm texts counts as the new-PIN step.
                if (tv_title.getText().equals(inputNowPIN)) {
                    oldPinCode = pinCode;
                } else if (tv_title.getText().equals(checkAgain)) {
                    pinCode2 = pinCode;
                } else {
                    pinCode1 = pinCode;
                }
            }

            @Override
            public void inputNoComplete(PinCodeEditText pinCodeEditText, String pinCode) {
            }
        });

        // The title shows the current step: old PIN -> new PIN -> confirm new PIN
        tvNext.setOnClickListener(v -> {
            // Each branch needs its step's value to have completed at least once; a null value
            // falls through to the generic prompt at the end.
            if (inputNowPIN.equals(tv_title.getText()) && oldPinCode != null) {
                // Only a four-digit old PIN starts verification; the reply arrives in
                // oldChallengeInfo.
                if (oldPinCode.length() == 4) mPresenter.getOldChallenge();
                else ToastUtils.showUpdateToastNew(this, "请输入PIN码", -1);
                return;
            }
            if (setNewPIN.equals(tv_title.getText()) && pinCode1 != null) {
                if (pinCode1.length() == 4) {
                    mPinCodeEditText.clear();
                    tv_title.setText(checkAgain);
                    tvNext.setText("提交");
                } else ToastUtils.showUpdateToastNew(this, "请输入PIN码", -1);
                return;
            }
            if (checkAgain.equals(tv_title.getText()) && pinCode2 != null) {
                // pinCode1 comes from the previous step. On a match, the salt and group return in
                // getNewChallengeSuc.
                if (pinCode1.equals(pinCode2)) {
                    mPresenter.getNewChallenge();
                } else
                    ToastUtils.showUpdateToastNew(getCurrentContext(), "两次输入的PIN码不一致", -1);
                return;
            }
            ToastUtils.showUpdateToastNew(this, "请输入PIN码", -1);
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void getNewChallengeSuc(PinGetParamsEntity entity) {
        // update picks changePin and otherwise resetPin; both send the confirmed pinCode1 with the
        // server's salt and group.
        if (update)
            mPresenter.changePin(pinCode1, entity.getSalt(), entity.getGroup());
        else
            mPresenter.resetPin(pinCode1, entity.getSalt(), entity.getGroup());
    }

    @Override
    public void resetSuc() {
        ToastUtils.showUpdateToastNew(this, update ? "PIN码修改成功" : "PIN码设置成功", 0);
        finish();
    }

    @Override
    public void oldChallengeInfo(BaseResponse<GetOldParamsEntity> data) {
        if (data.getCode() != 0) {
            hideLoading();
            ToastUtils.showUpdateToastNew(this, data.getMsg(), 1);
            return;
        } else {
            if (mPresenter != null) {
                // Authenticates with the field's current content, not oldPinCode, plus the salt,
                // group and B from the challenge.
                mPresenter.authenticate(mPinCodeEditText.getContent(), data.getData().getSalt(), data.getData().getGroup(), data.getData().getB());
            }
        }
    }

    @Override
    public void authenticateInfo(BaseResponse<VerifyEntity> data) {
        if (data.getCode() == 0 && data.getData() != null) {
            if (TextUtils.equals(data.getData().getRet(), "true")) {
                // On success the current time in milliseconds is stored as a string under
                // CHECK_DATE. The field is cleared and the title moves to the new-PIN step, which
                // also hides the forget link.
                Long currentTime = System.currentTimeMillis();
                DataRoute.getInstance().insertData("CHECK_DATE", String.valueOf(currentTime));
                mPinCodeEditText.clear();
                tv_title.setText(setNewPIN);
                tvForget.setVisibility(View.GONE);
                tvNext.setText("下一步");
            }
        } else if (data.getCode() == 11018) {
            ToastUtils.showUpdateToastNew(this, "PIN码输入错误，请重新输入", -1);
        } else if (data.getCode() == 11056) {
            ToastUtils.showUpdateToastNew(this, "PIN码错误，如再次输错此功能将被锁定10分钟", -1);
        } else if (data.getCode() == 11051) {
            ToastUtils.showUpdateToastNew(this, "PIN码连续多次输入错误，请于10分钟后重试", -1);
        }
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }
}
