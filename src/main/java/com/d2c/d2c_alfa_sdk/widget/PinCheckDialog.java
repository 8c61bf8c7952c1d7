/*
 * Bottom-anchored PIN dialog that checks the entered PIN with the server through Pin2Presenter.
 * When the PIN is complete, it first asks for a token if token or userid is missing, then fetches
 * the old challenge, whose salt, group and B go to authenticate along with the stored PIN. On
 * success it records the check time in DataRoute, clears the input, calls the success listener and
 * dismisses; error codes are shown in the error text instead. The presenter only exists from
 * onStart, so input completed before then is ignored.
 */
package com.d2c.d2c_alfa_sdk.widget;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.CarDetailEntity;
import com.d2c.d2c_alfa_sdk.bean.GetOldParamsEntity;
import com.d2c.d2c_alfa_sdk.bean.PinGetParamsEntity;
import com.d2c.d2c_alfa_sdk.bean.VerifyEntity;
import com.d2c.d2c_alfa_sdk.ui.user.AuthCodeActivity;
import com.d2c.d2c_alfa_sdk.ui.user.contract.Pin2Contract;
import com.d2c.d2c_alfa_sdk.ui.user.presenter.Pin2Presenter;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk.widget.pincode.PinCodeEditText;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.utils.KeyBoardUtils;

public class PinCheckDialog extends DialogFragment implements Pin2Contract.view {
    private PinCheckListener mPinCheckListener;
    private PinDismissListener mPinDismissListener;
    private Pin2Presenter pinPresenter;
    private EditText et;
    private PinCodeEditText mPinCodeEditText;
    /**
     * Holds the completed PIN between inputComplete and the asynchronous challenge reply that uses
     * it.
     */
    private String mPinString;
    private TextView tv_pin_error;
    /**
     * With this constructor both listeners are null; every use of them is null-checked.
     */
    public PinCheckDialog() {
    }
    public PinCheckDialog(PinCheckListener listener) {
        mPinCheckListener = listener;
    }
    public PinCheckDialog(PinCheckListener listener, PinDismissListener pinDismissListener) {
        mPinCheckListener = listener;
        mPinDismissListener = pinDismissListener;
    }

    /**
     * The host activity must be a BaseActivity, otherwise this cast fails.
     */
    @Override
    public BaseActivity getCurrentContext() {
        return (BaseActivity) getActivity();
    }

    public interface PinCheckListener {
        void checkSuccess();
    }

    public interface PinDismissListener {
        void dissmiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither outside touches nor back dismiss the dialog; only the close icon or a successful
        // check does.
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        View view = inflater.inflate(R.layout.bottom_pin_layout, container, false);
        tv_pin_error = view.findViewById(R.id.tv_pin_error);
        // Hides the keyboard and notifies the dismiss listener before dismissing, so the host can
        // react to a cancelled check.
        view.findViewById(R.id.iv_close).setOnClickListener(view1 -> {
            KeyBoardUtils.hideInputForce(getCurrentContext());
            if (mPinDismissListener != null) {
                mPinDismissListener.dissmiss();
            }
            dismiss();
        });
        // Opens AuthCodeActivity while the dialog stays open.
        view.findViewById(R.id.tv_pin_forget).setOnClickListener(view1 -> {
            startActivity(new Intent(getContext(), AuthCodeActivity.class));
        });
        mPinCodeEditText = view.findViewById(R.id.pcv_pin);
        mPinCodeEditText.setInputCompleteListener(new PinCodeEditText.inputCompleteListener() {
            @Override
            public void inputComplete(PinCodeEditText pinCodeEditText, String input) {
                mPinString = input;
                if (pinPresenter != null) {
                    String token = (String) DataRoute.getInstance().getData("token");
                    String userId = (String) DataRoute.getInstance().getData("userid");
                    // Missing credentials divert to getToken; getTokenSuc then resumes with
                    // getOldChallenge.
                    if (TextUtils.isEmpty(token) || TextUtils.isEmpty(userId)) {
                        pinPresenter.getToken();
                        return;
                    }
                    pinPresenter.getOldChallenge();
                }
            }

            @Override
            public void inputNoComplete(PinCodeEditText pinCodeEditText, String no) {
                // Clears any shown error whenever PinCodeEditText reports incomplete input.
                tv_pin_error.setVisibility(View.INVISIBLE);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Stretches the window to the full screen width while keeping its current height.
        getDialog().getWindow().setLayout(displayMetrics.widthPixels, getDialog().getWindow().getAttributes().height);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(layoutParams);
        // A new presenter is made on each start; inputComplete does nothing while this is still
        // null.
        pinPresenter = new Pin2Presenter(this);
    }

    @Override
    public void oldChallengeInfo(BaseResponse<GetOldParamsEntity> response) {
        // Code 0 continues to authentication; any other code hides the host's loading state and
        // toasts the server message.
        if (response.getCode() == 0) {
            if (pinPresenter != null) {
                pinPresenter.authenticate(mPinString, response.getData().getSalt(), response.getData().getGroup(), response.getData().getB());
            }
        } else {
            ((BaseActivity) getActivity()).hideLoading();
            ToastUtils.showUpdateToastNew(getContext(),response.getMsg(),1);
        }
    }

    @Override
    public void newChallengeInfo(BaseResponse<PinGetParamsEntity> response) {
    }

    @Override
    public void setPinInfo(BaseResponse<Void> response) {

    }

    @Override
    public void authenticateInfo(BaseResponse<VerifyEntity> response) {
        // Code 0 with non-null data succeeds only if ret is the string true; other ret values
        // change nothing. Any nonzero code, or null data, shows the error text.
        if (response.getCode() == 0 && response.getData() != null) {
            if (TextUtils.equals(response.getData().getRet(), "true")) {
                // Stores the current epoch milliseconds as a string under CHECK_DATE.
                DataRoute.getInstance().insertData("CHECK_DATE", String.valueOf(System.currentTimeMillis()));
                mPinCodeEditText.clear();
                tv_pin_error.setVisibility(View.INVISIBLE);
                if (mPinCheckListener != null) {
                    mPinCheckListener.checkSuccess();
                }
                dismiss();
            }
        } else {
            tv_pin_error.setVisibility(View.VISIBLE);
            // Only these three codes set a message; other failures show the error view with its
            // previous text.
            if (response.getCode() == 11018) {
                tv_pin_error.setText("PIN码输入错误，请重新输入");
            } else if (response.getCode() == 11056) {
                tv_pin_error.setText("PIN码错误，如再次输错此功能将被锁定10分钟");
            } else if (response.getCode() == 11051) {
                tv_pin_error.setText("PIN码连续多次输入错误，请于10分钟后重试");
            }
        }
    }

    @Override
    public void getTokenSuc() {
        // Reached after getToken succeeds, continuing the flow that inputComplete started.
        pinPresenter.getOldChallenge();
    }

    @Override
    public void getCarDetailSuc(CarDetailEntity entity) {

    }

    @Override
    public void getCarDetailError(int code,String msg) {

    }
}
