/*
 * Shows a PinCheckDialog over an otherwise empty screen and turns its outcome into this activity's
 * result for the caller.
 */
package com.d2c.d2c_alfa_sdk.ui.user;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.widget.PinCheckDialog;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;

public class SetingPinActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_pin;
    }

    @Override
    public void initView() {
        setTitle(null);
        // The dialog is shown from initView, so it appears as soon as the activity is set up.
        new PinCheckDialog(new PinCheckDialog.PinCheckListener() {
            @Override
            public void checkSuccess() {
                // RESULT_OK on success; the close button, and any other way out, leave RESULT_CANCELED.
                setResult(RESULT_OK);
                SetingPinActivity.this.finish();
            }
        }, new PinCheckDialog.PinDismissListener() {
            @Override
            public void dissmiss() {
                // Finishing here means the empty screen never stays open once the dialog is gone.
                setResult(RESULT_CANCELED);
                SetingPinActivity.this.finish();
            }
        }).show(getFragmentManager(), "");
    }

    @Override
    public void initData() {

    }
}
