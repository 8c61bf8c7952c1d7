/*
 * Shows the four drive-alert categories (speed, curfew, boundary, valet), each with an on/off icon
 * and a summary line, reloaded from the presenter every time the page resumes. The loaded data is
 * cached in the BehaviorInfoManager singleton, which other screens read from. Tapping a row stores
 * the chosen category in mCurrentType and then goes through checkPin(). When UIUtil.isCheckPin()
 * asks for it, the PIN screen runs first and onActivityResult continues only on success. into()
 * then opens the settings screen that matches mCurrentType.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.contract.DriveAlterTypeContract;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorBoundaryEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorCurfewEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSpeedEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorValetEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.manager.BehaviorInfoManager;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.presenter.DriveAlterTypePresenter;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.utils.BehaviorPinUtils;
import com.d2c.d2c_alfa_sdk.ui.home.respone.BehaviorInfoEntity;
import com.d2c.d2c_alfa_sdk.ui.user.SetingPinActivity;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk.utils.UIUtil;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;

import java.util.List;

/**
 * 驾驶行为设置页
 */
public class DriveAlterTypeActivity extends BaseMvpActivity<DriveAlterTypePresenter> implements DriveAlterTypeContract.view {

    /**
     * Tappable rows, one per category; each click listener set in initView picks the type that
     * into() later opens.
     */
    private LinearLayout llSpeed, llCurfew, llBoundary, llValet;

    /**
     * Status icons; each is switched between the on and off mipmap by the set*View methods and by
     * showErrorView.
     */
    private ImageView ivSpeed, ivCurfew, ivBoundary, ivValet;
    private TextView tvSpeed, tvCurfew, tvBoundary, tvValet;

    // 1 speed, 2 curfew, 3 boundary, 4 valet
    private int mCurrentType = 1;

    @Override
    protected DriveAlterTypePresenter bindPresenter() {
        // The presenter gets this activity as its view, so its load result comes back through
        // getBehaviorInfo below.
        return new DriveAlterTypePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drive_alert_type;
    }

    @Override
    public void initView() {
        // The action bar's up arrow only closes this page.
        SystemUiUtils.showActionBar((BaseActivity) getCurrentContext(), "驾驶行为提醒").setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llSpeed = findViewById(R.id.llSpeed);
        llCurfew = findViewById(R.id.llCurfew);
        llBoundary = findViewById(R.id.llBoundary);
        llValet = findViewById(R.id.llValet);
        ivSpeed = findViewById(R.id.ivSpeed);
        ivCurfew = findViewById(R.id.ivCurfew);
        ivBoundary = findViewById(R.id.ivBoundary);
        ivValet = findViewById(R.id.ivValet);
        tvSpeed = findViewById(R.id.tvSpeed);
        tvCurfew = findViewById(R.id.tvCurfew);
        tvBoundary = findViewById(R.id.tvBoundary);
        tvValet = findViewById(R.id.tvValet);
        // The type must be set before checkPin, because into() reads mCurrentType, possibly only
        // after the PIN screen returns to onActivityResult.
        llSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentType = 1;
                checkPin(1000);
            }
        });
        llCurfew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentType = 2;
                checkPin(1000);
            }
        });
        llBoundary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentType = 3;
                checkPin(1000);
            }
        });
        llValet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentType = 4;
                checkPin(1000);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not once in initData, keeps the icons and counts current
        // after returning from a settings screen; the loading indicator is hidden in
        // getBehaviorInfo.
        showLoading();
        mPresenter.getBehaviorInfo();
    }


    /**
     * The parameter is used as the request code for the PIN screen, so onActivityResult only
     * recognises it when it is 1000. Without a PIN check, only 1000 navigates directly.
     */
    private void checkPin(int resultCode) {
        if (UIUtil.isCheckPin()) {
            Intent intent = new Intent(this, SetingPinActivity.class);
            startActivityForResult(intent, resultCode);
        } else {
            if (resultCode == 1000) {
                into();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1000 with RESULT_OK counts as a passed PIN: it is recorded in
        // BehaviorPinUtils before navigating. Any other result leaves the user on this page.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                BehaviorPinUtils.getInstance().checkPinSucceed();
                into();
            }
        }
    }

    /**
     * Maps mCurrentType 1 to 4 onto a settings screen; any other value leaves intent null and
     * nothing is started.
     */
    private void into() {
        Intent intent = null;
        switch (mCurrentType) {
            case 1:
                intent = new Intent(this, OverspeedWarningActivity.class);
                break;
            case 2:
                intent = new Intent(this, CurfewWarningActivity.class);
                break;
            case 3:
                intent = new Intent(this, GeofenceActivity.class);
                break;
            case 4:
                intent = new Intent(this, ValetParkingActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }


    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public void getBehaviorInfo(BaseResponse<BehaviorInfoEntity> response) {
        hideLoading();
        if (response.getCode() == 0) {
            if (response.getData() != null && response.getData().getConfig() != null) {
                // The cached entity must be stored before the rows are drawn, since the settings
                // screens opened from here read it from the manager.
                BehaviorInfoManager.getInstance().setEntity(response.getData());
                setSpeedView(response.getData());
                setBoundaryView(response.getData());
                setCurfewView(response.getData());
                setValetView(response.getData());
            } else {
                showErrorView();
            }
        } else {
            showErrorView();
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
        }
    }

    /**
     * The icon is on if any speed entry is active, and the text shows the entry count. For
     * example, three entries with one active give the on icon and "3 " plus the hint. A null or
     * empty list gives the off icon and the no-entry hint.
     */
    private void setSpeedView(BehaviorInfoEntity data) {
        if (data.getConfig().getSpeed() != null && data.getConfig().getSpeed().size() > 0) {
            List<BehaviorSpeedEntity> list = data.getConfig().getSpeed();
            boolean isOn = false;
            for (BehaviorSpeedEntity e : list) {
                if (e.isActive()) {
                    isOn = true;
                    break;
                }
            }
            if (isOn) {
                ivSpeed.setImageResource(R.mipmap.icon_drive_alter_on);
            } else {
                ivSpeed.setImageResource(R.mipmap.icon_drive_alter_off);
            }
            tvSpeed.setText(list.size() + " " + getResources().getString(R.string.behavior_home_hint));
        } else {
            ivSpeed.setImageResource(R.mipmap.icon_drive_alter_off);
            tvSpeed.setText(getString(R.string.behavior_home_no_hint));
        }
    }

    /**
     * Same rule as the speed row: on if any boundary entry is active, and the text shows the list
     * size.
     */
    private void setBoundaryView(BehaviorInfoEntity data) {
        if (data.getConfig().getBoundary() != null && data.getConfig().getBoundary().size() > 0) {
            List<BehaviorBoundaryEntity> list = data.getConfig().getBoundary();
            boolean isOn = false;
            for (BehaviorBoundaryEntity e : list) {
                if (e.isActive()) {
                    isOn = true;
                    break;
                }
            }
            if (isOn) {
                ivBoundary.setImageResource(R.mipmap.icon_drive_alter_on);
            } else {
                ivBoundary.setImageResource(R.mipmap.icon_drive_alter_off);
            }
            tvBoundary.setText(list.size() + " " + getResources().getString(R.string.behavior_home_hint));
        } else {
            ivBoundary.setImageResource(R.mipmap.icon_drive_alter_off);
            tvBoundary.setText(getString(R.string.behavior_home_no_hint));
        }
    }


    /**
     * Same rule for curfew entries: any active entry turns the icon on, and an empty or null list
     * shows the no-entry hint.
     */
    private void setCurfewView(BehaviorInfoEntity data) {
        if (data.getConfig().getCurfew() != null && data.getConfig().getCurfew().size() > 0) {
            List<BehaviorCurfewEntity> list = data.getConfig().getCurfew();
            boolean isOn = false;
            for (BehaviorCurfewEntity e : list) {
                if (e.isActive()) {
                    isOn = true;
                    break;
                }
            }
            if (isOn) {
                ivCurfew.setImageResource(R.mipmap.icon_drive_alter_on);
            } else {
                ivCurfew.setImageResource(R.mipmap.icon_drive_alter_off);
            }
            tvCurfew.setText(list.size() + " " + getResources().getString(R.string.behavior_home_hint));
        } else {
            ivCurfew.setImageResource(R.mipmap.icon_drive_alter_off);
            tvCurfew.setText(getString(R.string.behavior_home_no_hint));
        }
    }

    /**
     * Valet is a single object rather than a list, so the icon follows its own active flag and the
     * text shows its radius. For example, a radius of 5 reads "5 km " plus the hint. A null valet
     * shows the "--km" placeholder.
     */
    private void setValetView(BehaviorInfoEntity data) {
        if (data.getConfig().getValet() != null) {
            BehaviorValetEntity entity = data.getConfig().getValet();
            if (entity.isActive()) {
                ivValet.setImageResource(R.mipmap.icon_drive_alter_on);
            } else {
                ivValet.setImageResource(R.mipmap.icon_drive_alter_off);
            }
            tvValet.setText(entity.getRadius() + " km " + getResources().getString(R.string.behavior_home_4_hint));
        } else {
            ivValet.setImageResource(R.mipmap.icon_drive_alter_off);
            tvValet.setText("--km 半径范围");
        }
    }

    /**
     * Turns all four icons off and resets only the valet text; the speed, curfew and boundary
     * texts keep whatever they last showed.
     */
    private void showErrorView() {
        if (ivSpeed != null) ivSpeed.setImageResource(R.mipmap.icon_drive_alter_off);
        if (ivCurfew != null) ivCurfew.setImageResource(R.mipmap.icon_drive_alter_off);
        if (ivBoundary != null) ivBoundary.setImageResource(R.mipmap.icon_drive_alter_off);
        if (ivValet != null) ivValet.setImageResource(R.mipmap.icon_drive_alter_off);
        if (tvValet != null) tvValet.setText("--km " + getResources().getString(R.string.behavior_home_4_hint));
    }
}
