/*
 * Shows the about-trip-report page: the layout holds the content, and initView only adds a titled
 * toolbar whose up button closes the activity.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.view.View;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk_library.pagelet.IovToolbar;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;

public class AboutTripReportActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_trip_report;
    }

    @Override
    public void initView() {
        IovToolbar iovToolbar = SystemUiUtils.showActionBar(this, "关于驾驶报告");
        iovToolbar.setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

}
