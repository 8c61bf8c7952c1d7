package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.TabBean;
import com.d2c.d2c_alfa_sdk.ui.car.CarDetailActivity;
import com.d2c.d2c_alfa_sdk.ui.car.CarListActivity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.activity.DriveAlterTypeActivity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorValetEntity;
import com.d2c.d2c_alfa_sdk.ui.home.contract.HomepageContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.HomepagePresenter;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ChargingInfoResponse;
import com.d2c.d2c_alfa_sdk.ui.user.UserActivity;
import com.d2c.d2c_alfa_sdk.utils.CarInfoManager;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk.utils.UIUtil;
import com.d2c.d2c_alfa_sdk.widget.PinCheckDialog;
import com.d2c.d2c_alfa_sdk_library.pagelet.GeneralHintDialog;
import com.d2c.d2c_alfa_sdk_library.pagelet.ObservableScrollView;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.CustomeDialogUtils;
import java.lang.reflect.Method;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Home screen: shortcut tabs for vehicle commands, map location refresh, charging, driving alerts
 * and navigation to other pages. It also receives car info messages and phone permission results.
 */
public class HomepageActivity extends BaseMvpActivity<HomepagePresenter> implements HomepageContract.view, View.OnClickListener, ObservableScrollView.ScrollViewListener, CarInfoManager.MessageCallbackListener, EasyPermissions.PermissionCallbacks {

    private static final String[] PERMISSION_CALL_PHONE = {"android.permission.CALL_PHONE"};

    private ImageView iv_ro_tab1;
    private ImageView iv_ro_tab2;
    private ImageView iv_ro_tab3;
    private ImageView iv_ro_tab4;
    private ImageView iv_ro_tab5;
    private ImageView iv_ro_tab6;
    private TextView mCarAddressTV;
    private TextView mUpdateTimeTV;
    private FrameLayout mMapRefreshV;
    private TextView mRefreshingTV;
    private TextView mWalkTimeTV;
    private View mFailLL;

    private String carCenterPhone; // Customer center phone number
    private String currentCarVin; //当前Vin;
    private int curCarStatus;
    /**
     * The value 6 is the location refresh; the message shown at the busy check depends on it.
     */
    private int mControlType; //当前执行的操作的类型
    private String curTripId;
    private String mChargeStatus;
    private boolean isPluggedIn;
    private ChargingInfoResponse chargingPlanDataBean;
    /**
     * While false, most clicks are refused with a toast, so only one vehicle request runs at a
     * time.
     */
    private boolean mHomeControlComplete; //控车请求是否处理完成
    private String mCurCarDin;
    private ImageView mCurLoadingIV;
    private TextView tv_drive_time;
    private List<TabBean> mTabBeanList;

    private Class connectivitySDK;
    private BehaviorValetEntity valet;

    private boolean canClick;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_image) {
            finish();
        }
        if (id == R.id.rl_msg) {
            // The class is loaded by name at runtime. Any failure (class absent, no public no-arg
            // constructor, no showLoginPage method) is caught and only printed.
            try {

                if (connectivitySDK == null) {
                    connectivitySDK = Class.forName("com.d2c.uniplugin_module.ConnectivitySDK");
                    Object instance = connectivitySDK.newInstance();
                    Method method = connectivitySDK.getMethod("showLoginPage");
                    method.invoke(instance);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (id == R.id.ll_call_user_center) {
            if (EasyPermissions.hasPermissions(this, PERMISSION_CALL_PHONE)) {
                if (!TextUtils.isEmpty(carCenterPhone)) {
                    callPhone();
                } else {
                    ToastUtils.showUpdateToastNew(this, "获取号码失败, 请稍后再试", 1);
                }
            } else {
                // Request code 10000. The result arrives through the EasyPermissions
                // PermissionCallbacks methods.
                EasyPermissions.requestPermissions(this, "联系呼叫中心需要获取拨打电话权限",
                        10000, PERMISSION_CALL_PHONE);
            }
        }
        // Back, message and call-center clicks are handled above this check and run even while a
        // request is pending. Every click handled below returns here when a request is in
        // progress.
        if (!mHomeControlComplete) {
            if (mControlType == 6)
                ToastUtils.showUpdateToastNew(this, "查找车辆位置命令执行中, 请等待", 1);
            else
                ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.title_error_controling), 1);
            return;
        }
        /**
         * 跳转车辆详情页面
         */
        if (id == R.id.iv_homepage_car) {
            Intent carIntent = new Intent(this, CarDetailActivity.class);
            carIntent.putExtra("din", mCurCarDin);
            carIntent.putExtra("status", curCarStatus);
            startActivity(carIntent);
        }
        /**
         * 流量服务跳转页面
         */
        if (id == R.id.tv_flow_service) {
            startActivity(new Intent(this, FlowCarListActivity.class));
        }

        /**
         * 跳转车辆信息页面
         */
        if (id == R.id.tire_info_layout || id == R.id.iol_layout) {
            startActivity(new Intent(HomepageActivity.this, VehicleConditionInfoActivity.class));
        }
        /**
         * 跳转当前行程详情页面
         */
        if (id == R.id.cl_trip_view) {
            Intent driveIntent = new Intent(this, DriveReportActivity.class);
            driveIntent.putExtra("curTripId", curTripId);
            startActivity(driveIntent);
        }
        /**
         * 健康度信息
         */
        if (id == R.id.health_layout) {
            Intent intent = new Intent(this, VehicleConditionInfoActivity.class);
            intent.putExtra("toHealth", true);
            startActivity(intent);
        }
        /**
         * 跳转历史行程详情页
         */
        if (id == R.id.cl_trip_report) {
            Intent driveIntent = new Intent(this, DriveReportActivity.class);
            driveIntent.putExtra("curTripId", curTripId);
            startActivity(driveIntent);
        }
        /**
         * 车控快捷按钮: 1、2、12 先弹出提示框, 其余直接校验PIN
         */
        if (id == R.id.ll_ro_tab1) {
            // This needs at least one TabBean; tabs 2 to 6 need at least as many entries as their
            // index. The tapped tab's icon is stored before checkPin so the loading animation runs
            // on that tab.
            mControlType = mTabBeanList.get(0).getRoId();
            mCurLoadingIV = iv_ro_tab1;
            // Types 1, 2 and 12 show a confirmation dialog first. Confirming it calls
            // checkPin(101).
            if (mControlType == 1 || mControlType == 2 ||
                    mControlType == 12) {
                showRoDialog();
            } else {
                checkPin(101);
            }
        }
        if (id == R.id.ll_ro_tab2) {
            mControlType = mTabBeanList.get(1).getRoId();
            mCurLoadingIV = iv_ro_tab2;
            if (mControlType == 1 || mControlType == 2 ||
                    mControlType == 12) {
                showRoDialog();
            } else {
                checkPin(101);
            }
        }
        if (id == R.id.ll_ro_tab3) {
            mControlType = mTabBeanList.get(2).getRoId();
            mCurLoadingIV = iv_ro_tab3;
            if (mControlType == 1 || mControlType == 2 ||
                    mControlType == 12) {
                showRoDialog();
            } else {
                checkPin(101);
            }
        }
        if (id == R.id.ll_ro_tab4) {
            mControlType = mTabBeanList.get(3).getRoId();
            mCurLoadingIV = iv_ro_tab4;
            if (mControlType == 1 || mControlType == 2 ||
                    mControlType == 12) {
                showRoDialog();
            } else {
                checkPin(101);
            }
        }
        if (id == R.id.ll_ro_tab5) {
            mControlType = mTabBeanList.get(4).getRoId();
            mCurLoadingIV = iv_ro_tab5;
            if (mControlType == 1 || mControlType == 2 ||
                    mControlType == 12) {
                showRoDialog();
            } else {
                checkPin(101);
            }
        }
        if (id == R.id.ll_ro_tab6) {
            mControlType = mTabBeanList.get(5).getRoId();
            mCurLoadingIV = iv_ro_tab6;
            if (mControlType == 1 || mControlType == 2 ||
                    mControlType == 12) {
                showRoDialog();
            } else {
                checkPin(101);
            }
        }
        if (id == R.id.ll_ro_more) {//进入更多车控界面
            Intent intent = new Intent(this, RoControlActivity.class);
            intent.putExtra("currentCarVin", currentCarVin);
            intent.putExtra("canClick", canClick);
            // Request code 100 identifies the result from the extended control page.
            startActivityForResult(intent, 100);
        }
        if (id == R.id.charging_now_layout) {
            chargingNow();
        }
        if (id == R.id.ll_car_list) {
            startActivity(new Intent(this, CarListActivity.class));
        }
        if (id == R.id.car_setting_text) {
            Intent intent = new Intent(this, UserActivity.class);
            startActivity(intent);
        }
        if (id == R.id.ll_map_refresh) {
            checkPin(103);
        }
        if (id == R.id.ll_map_border) {
            if (mHomeControlComplete) {
                findCarIntent();
            } else {
                ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.title_error_controling), 1);
            }
        }
        if (id == R.id.cl_offRoad) {//越野页面入口
            Intent intent = new Intent(this, OffRoadPagesListActivity.class);
            startActivity(intent);
        }

        // 驾驶警报
        if (id == R.id.cl_drive_alert) {
            if (!mHomeControlComplete) {
                ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.title_error_controling), 1);
                return;
            }
            Intent intent = new Intent(this, DriveAlterTypeActivity.class);
            startActivity(intent);
        }

        // 驾驶警报 - 超速提醒
        if (id == R.id.ll_drive_alert_overspeed) {
            if (!mHomeControlComplete) {
                ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.title_error_controling), 1);
                return;
            }
            Intent intent = new Intent(this, DriveAlterTypeActivity.class);
            startActivity(intent);
        }

        // 驾驶警报 - 行驶宵禁
        if (id == R.id.ll_drive_alert_curfew) {
            if (!mHomeControlComplete) {
                ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.title_error_controling), 1);
                return;
            }
            Intent intent = new Intent(this, DriveAlterTypeActivity.class);
            startActivity(intent);
        }

        // 驾驶警报 - 电子围栏
        if (id == R.id.ll_drive_alert_geofence) {
            if (!mHomeControlComplete) {
                ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.title_error_controling), 1);
                return;
            }
            Intent intent = new Intent(this, DriveAlterTypeActivity.class);
            startActivity(intent);
        }

        // 驾驶警报 - 代驾停车
        if (id == R.id.ll_drive_alert_valet_parking) {
            if (!mHomeControlComplete) {
                ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.title_error_controling), 1);
                return;
            }
            Intent intent = new Intent(this, DriveAlterTypeActivity.class);
            startActivity(intent);
        }

        // 驾驶警报 - 代驾停车设置
        if (id == R.id.iv_valet_parking_switch) {
            if (!mHomeControlComplete) {
                ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.title_error_controling), 1);
                return;
            }

            // With no valet data yet, the alert settings page opens instead of sending a request.
            if (valet == null) {
                Intent intent = new Intent(this, DriveAlterTypeActivity.class);
                startActivity(intent);
                return;
            }

            // This sends a request to turn valet parking on after the PIN check.
            checkPin(105);
        }

    }

    /**
     * 立即充电: 已插充电枪且当前未在充电时校验PIN
     */
    private void chargingNow() {
        if (!mHomeControlComplete) {
            ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.title_error_controling), 1);
            return;
        }

        if (chargingPlanDataBean == null) {
            ToastUtils.showUpdateToastNew(this, "获取充电状态数据异常", 1);
            return;
        }

        // Charging is started only when the plug is in and the status is not exactly "CHARGING".
        // If the car is already charging, nothing happens and no toast is shown.
        if (isPluggedIn) {
            if (!TextUtils.equals(mChargeStatus, "CHARGING")) {
                checkPin(102);
            }
        } else
            ToastUtils.showUpdateToastNew(this, "未插充电枪", 1);
    }

    private void handleMapRefreshClick() {
        if (mHomeControlComplete) {
            // Setting the type to 6 before clearing the flag makes the busy check show the
            // location message. Other clicks stay blocked until the flag is set to true again.
            mControlType = 6;
            mHomeControlComplete = false;
            sendCarLocationUpdateReqeuest();
        } else {
            ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.title_error_controling), 1);
        }
    }

    /**
     * Placeholders replace the old address, update time and travel times, so stale values are not
     * shown while the request is pending.
     */
    private void sendCarLocationUpdateReqeuest() {
        mRefreshingTV.setVisibility(View.VISIBLE);
        mFailLL.setVisibility(View.GONE);
        mRefreshingTV.setText(R.string.title_home_location_reload_loading);
        mCarAddressTV.setText("");
        mUpdateTimeTV.setText(" --");
        mWalkTimeTV.setText("--分钟");
        tv_drive_time.setText("--分钟");
        mMapRefreshV.setVisibility(View.VISIBLE);
        mPresenter.carPositonUpdate();
    }

    /**
     * 101: 车控操作
     * 102: 启动充电
     * 103: 地址定位
     * 105: 代驾停车
     *
     * @param controlType 控车类型
     */
    private void checkPin(int controlType) {
        // When a PIN is required, the action runs only from the dialog's success callback. Closing
        // the dialog any other way sends nothing.
        if (UIUtil.isCheckPin()) {
            new PinCheckDialog(() -> {
                // 103 refreshes the location and 105 turns valet parking on. Any other code in
                // this branch animates mCurLoadingIV and sends the vehicle command.
                if (controlType == 103) {
                    handleMapRefreshClick();
                } else if (controlType == 105) {
                    setValetParkingRequest(true);
                } else {
                    loadingAnimation(mCurLoadingIV);
                    requestRoOperate();
                }
            }).
                    show(getFragmentManager(), "");
        } else {
            if (controlType == 103) {
                handleMapRefreshClick();
            } else if (controlType == 105) {
                setValetParkingRequest(true);
            } else {
                // Without a PIN check, only 101 reaches the vehicle command.
                if (controlType == 101) {
                    loadingAnimation(mCurLoadingIV);
                    requestRoOperate();
                    Log.i("HomepageActivity_TAG", "mControlType: click " + mControlType);
                }
            }
        }

    }

    private void showRoDialog() {
        String content;
        // In this class showRoDialog is only called for types 1, 2 and 12. Type 1 warns about
        // closed doors, and types 2 and 12 ask the user to be near the car.
        if (1 == mControlType) {
            content = "请务必在车门全部关闭的状态下执行上锁操作，以免造成财产损失。";
        } else if ((2 == mControlType) || (12 == mControlType)) {
            content = "请确保您在车辆附近，以免造成财产损失。";
        } else {
            content = "";
        }
        CustomeDialogUtils.showDialog("提示", content, "确定", "取消", new GeneralHintDialog.OnClickRightListener() {
                    @Override
                    public void onClickRightListener() {
                        checkPin(101);
                    }
                },
                new GeneralHintDialog.OnClickLeftListener() {
                    // Cancel does nothing. mControlType and mCurLoadingIV keep the values from the
                    // tapped tab.
                    @Override
                    public void onClickLeftListener() {
                    }
                }
        ).
                show(getFragmentManager(), "");
    }

}
