package com.d2c.d2c_alfa_sdk.widget.pincode;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.widget.PinCheckDialog;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;

public class PinCheckDialogActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_pin;
    }

    @Override
    public void initView() {
        setTitle(null);
        // Both listeners finish the activity. The success path sets RESULT_OK, while the close
        // path leaves the result unset (RESULT_CANCELED).
        PinCheckDialog pinCheckDialog = new PinCheckDialog(() -> {
            setResult(RESULT_OK);
            finish();
        }, () -> {
            finish();
        });
        pinCheckDialog.show(getFragmentManager(),"");
    }

    @Override
    public void initData() {

    }
}
