/*
 * Shows a call-center screen whose button places a phone call, first asking for the CALL_PHONE
 * permission through EasyPermissions when it is missing. The permission result flows from
 * onRequestPermissionsResult into EasyPermissions, which calls back onPermissionsGranted to place
 * the call or onPermissionsDenied to show a toast and, after a permanent denial, the app settings
 * dialog.
 */
package com.d2c.d2c_alfa_sdk.ui.message;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class CallCenterActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{

    private static final String[] PERMISSION_CALL_PHONE = {Manifest.permission.CALL_PHONE};

    private TextView tv_call;

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_center;
    }

    @Override
    public void initView() {
        SystemUiUtils.showActionBar(this,"客服中心").setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action bar's up arrow only closes this screen.
                finish();
            }
        });
        tv_call =  findViewById(R.id.tv_call);
        tv_call.setOnClickListener(view -> {
            if (EasyPermissions.hasPermissions(CallCenterActivity.this,PERMISSION_CALL_PHONE)) {
                callPhone();
            } else {
                // Request code 10000 is the only one this activity uses, so the result callbacks
                // below do not check it.
                EasyPermissions.requestPermissions(
                        CallCenterActivity.this, "联系jeep需要获取拨打电话权限",
                        10000, PERMISSION_CALL_PHONE);
            }
        });

    }

    private void callPhone() {
        Intent intent = new Intent();
        // ACTION_CALL dials without a confirmation screen and needs CALL_PHONE granted, which is
        // why callPhone runs only after the click handler finds the permission or
        // onPermissionsGranted reports it.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + "4001234567"));
        startActivity(intent);
    }

    @Override
    public void initData() {

    }



    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes the result to EasyPermissions, which dispatches to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        callPhone();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtils.showUpdateToastNew(CallCenterActivity.this, "用户授权失败", 1);
        // After a permanent denial the system no longer shows the prompt, so the app settings
        // screen is the only place left to grant it.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }
}
