/*
 * Full-screen intro for setting a first PIN: a UI click opens SetingPinNewActivity, while closing
 * or pressing back ends every activity tracked by DataRoute.
 */
package com.d2c.d2c_alfa_sdk.ui.user;

import android.content.Intent;
import android.view.View;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.utils.StatusBarUtils;

public class SetPinFirstActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_setpin_first;
    }

    @Override
    public void initView() {

        StatusBarUtils.setTransparentStatusBarTextColorLight(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClose(View view) {
        // Clears all tracked activities before the base close handling runs.
        DataRoute.getInstance().closeAllActivity();
        super.onClose(view);
    }

    @Override
    public void onUiClick(View view) {
        super.onUiClick(view);
        startActivity(new Intent(this, SetingPinNewActivity.class));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back exits through closeAllActivity rather than popping only
        // this screen.
        DataRoute.getInstance().closeAllActivity();
    }

    @Override
    public boolean fullScreen() {
        return true;
    }
}
