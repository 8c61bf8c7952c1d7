/*
 * Shows the help and support screen: an action bar titled 帮助与支持 whose up button finishes the page,
 * and a service explanation row. Tapping the row opens ProtocolActivity with a fixed title and the
 * help center URL from GetHostUtils.
 */
package com.d2c.d2c_alfa_sdk.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.net.GetHostUtils;
import com.d2c.d2c_alfa_sdk.ui.home.activity.ProtocolActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;

/**
 * @ClassName: {@link HelpActivity}
 * @Description: 帮助与支持页面
 */
public class HelpActivity extends BaseActivity {

    private LinearLayout ll_service_explain;

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    public void initView() {
        SystemUiUtils.showActionBar(this, "帮助与支持")
                .setHomeAsUpListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        ll_service_explain = findViewById(R.id.ll_service_explain);
        // Intent extra keys are case-sensitive strings, so "title" and "load_Url" must stay
        // exactly as the receiving screen looks them up.
        ll_service_explain.setOnClickListener(view -> {
            Intent intent = new Intent(HelpActivity.this, ProtocolActivity.class);
            intent.putExtra("title", "车联网服务说明列表");
            intent.putExtra("load_Url", GetHostUtils.getHelpCenterUrl());
            startActivity(intent);
        });
    }

    @Override
    public void initData() {

    }
}
