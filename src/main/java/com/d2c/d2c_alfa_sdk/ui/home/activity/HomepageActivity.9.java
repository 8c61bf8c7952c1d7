package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.d2c.d2c_alfa_sdk.MyEnum.OperationStatusEnum;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.ChargingPlanDateBean;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorBoundaryEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorCurfewEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorResultEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSpeedEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorValetEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.manager.BehaviorInfoManager;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.utils.BehaviorCheckUtils;
import com.d2c.d2c_alfa_sdk.ui.home.contract.HomepageContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.HomepagePresenter;
import com.d2c.d2c_alfa_sdk.ui.home.respone.BehaviorInfoEntity;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CarPositionUpdateResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ChargingInfoResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.SvlPhoneResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.SvlResponse;
import com.d2c.d2c_alfa_sdk.utils.CarInfoManager;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.pagelet.ObservableScrollView;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.CustomeDialogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Home screen that shows the drive alert switches, the lost vehicle alarm or the car functions,
 * and car position refresh results. Results arrive from the presenter, from pushed messages and
 * from permission callbacks.
 */
public class HomepageActivity extends BaseMvpActivity<HomepagePresenter>
        implements HomepageContract.view, View.OnClickListener, ObservableScrollView.ScrollViewListener, CarInfoManager.MessageCallbackListener, EasyPermissions.PermissionCallbacks {

    //驾驶提醒相关
    private ImageView iv_overspeed_switch;
    private ImageView iv_geofence_switch;
    private ImageView iv_curfew_switch;
    private ImageView iv_valet_parking_switch;
    private TextView tv_valet_parking_distance;
    /**
     * Holds the drive alert status poll. It is null whenever no poll is running, so the next poll
     * builds a fresh container.
     */
    private CompositeDisposable timeDisposable;
    private BehaviorValetEntity valet;

    private boolean mHomeControlComplete;
    /**
     * Cleared rather than disposed, so the container stays usable for the next location poll.
     */
    private CompositeDisposable mCarLocationPollingDisposable;
    private int mControlType;

    //联网功能相关
    private LinearLayout ll_car_function;
    private LinearLayout ll_lost_alarm;
    private String carCenterPhone;
    private boolean isSvlMode;
    /**
     * True only while a position refresh waits for its pushed result, so a repeated type 7 message
     * is handled once.
     */
    private boolean vfLooping;

    @Override
    public void carPositonUpdatePolling(BaseResponse<CarPositionUpdateResponse> carPositionUpdateResponseBaseResponse) {
        int mResponseCode = carPositionUpdateResponseBaseResponse.getCode();
        if (mResponseCode == 0) {
            if (carPositionUpdateResponseBaseResponse.getData() != null) {
                CarPositionUpdateResponse carPositionUpdateResponse = carPositionUpdateResponseBaseResponse.getData();
                // An ONGOING status does nothing here, which leaves the location poll running. A
                // status that matches no listed value is ignored as well.
                if (!carPositionUpdateResponse.getStatus().equals(OperationStatusEnum.ONGOING.getStatus())) {
                    if (carPositionUpdateResponse.getStatus().equals(OperationStatusEnum.ERROR.getStatus())) {
                        handleRefreshFail();
                        handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                    } else if (carPositionUpdateResponse.getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                        // Only success stops the location poll before the location is fetched.
                        if (mCarLocationPollingDisposable != null) {
                            mCarLocationPollingDisposable.clear();
                        }
                        mPresenter.getCarLocation();
                        handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
                    } else if (carPositionUpdateResponse.getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                        handleRefreshFail();
                        handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                    } else if (carPositionUpdateResponse.getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                        handleRefreshFail();
                        handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus());
                    }

                }
            } else {
                // Code 0 without data still ends the control, so the screen is not left waiting.
                mHomeControlComplete = true;
                handleRefreshFail();
            }
        } else {
            handleRefreshFail();
            mHomeControlComplete = true;
            // A failed response may still carry a status, which is passed on so the control ends
            // with the server's reason.
            CarPositionUpdateResponse carPositionUpdateResponse = carPositionUpdateResponseBaseResponse.getData();
            if (carPositionUpdateResponse != null) {
                if (carPositionUpdateResponse.getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                    handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
                } else if (carPositionUpdateResponse.getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                    handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                } else if (carPositionUpdateResponse.getStatus().equals(OperationStatusEnum.ERROR.getStatus())) {
                    handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                } else if (carPositionUpdateResponse.getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                    handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus());
                }

            }
        }
    }

    @Override
    public void getBehaviorInfo(BaseResponse<BehaviorInfoEntity> baseResponse) {
        if (baseResponse.getCode() == 0) {
            if (baseResponse.getData() != null) {
                // Cached before the views are drawn, so it is null whenever the config or its
                // valet entry is missing.
                valet = baseResponse.getData().getConfig() != null ? baseResponse.getData().getConfig().getValet() : null;
                // Shared through the singleton so other drive alert screens read the same
                // response.
                BehaviorInfoManager.getInstance().setEntity(baseResponse);
                if (baseResponse.getData() != null && baseResponse.getData().getConfig() != null) {
                    // The set*View methods read getData().getConfig() without checks and rely on
                    // this guard.
                    setBoundaryView(baseResponse);
                    setSpeedView(baseResponse);
                    setCurfewView(baseResponse);
                    setValetView(baseResponse);
                } else {
                    showErrorView();
                }
            } else {
                showErrorView();
            }
        } else {
            showErrorView();
        }
    }

    @Override
    public void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> baseResponse) {
        if (baseResponse.getCode() == 0) {
            // Assumes data is present when the code is 0.
            if (BehaviorCheckUtils.checkSetResultIsSucceed(baseResponse
                    .getData().getStatus())) {
                handleSucceedResult();
            } else if (BehaviorCheckUtils
                    .checkSetResultIsFail(HomepageActivity.this, baseResponse.getData()
                            .getStatus())) {
                handleFailResult();
            } else {
                //轮询获取结果
                pollingGetBehaviorStatusResult(baseResponse.getData().getPlatformResponseId());
            }
        } else {
            handleFailResult(baseResponse.getMsg());
        }
    }

    @Override
    public void getBehaviorStatusResult(BaseResponse<BehaviorResultEntity> baseResponse) {
        if (baseResponse.getCode() == 0) {
            if (baseResponse.getCode() == 0) {
                // A pending status falls through both checks and does nothing, so the running poll
                // asks again on its next tick.
                if (BehaviorCheckUtils
                        .checkSetResultIsSucceed(baseResponse.getData()
                                .getStatus())) {
                    handleSucceedResult();
                } else if (BehaviorCheckUtils
                        .checkSetResultIsFail(HomepageActivity.this, baseResponse
                                .getData().getStatus())) {
                    handleFailResult();
                }
            } else if (baseResponse.getCode() == 29900) {
                handleFailResult(baseResponse.getMsg());
            } else {
                handleFailResult(baseResponse.getMsg());
            }
        } else {
            handleFailResult(baseResponse.getMsg());
        }
    }

    @Override
    public void getBehaviorStatusResultError() {
        // A failed status request stops the poll and resets the switches to their default icons.
        hideLoading();
        handleFailResult();
        showErrorView();
    }

    @Override
    public void getSvlMode(BaseResponse<SvlResponse> baseResponse) {
        if (baseResponse.getCode() == 0) {
            SvlResponse data = baseResponse.getData();
            // In SVL mode the lost alarm replaces the car functions, and the call centre number is
            // fetched for dialling. A non-zero code leaves both views and isSvlMode unchanged.
            if (null != data && data.isActive()) {
                isSvlMode = true;
                ll_lost_alarm.setVisibility(View.VISIBLE);
                ll_car_function.setVisibility(View.GONE);
                mPresenter.getSvlPhone();
            } else {
                isSvlMode = false;
                ll_lost_alarm.setVisibility(View.GONE);
                ll_car_function.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void getSvlPhone(BaseResponse<SvlPhoneResponse> baseResponse) {
        if (baseResponse.getCode() == 0 && baseResponse.getData() != null) {
            // Replaced only on a successful response. Otherwise the previous number, or null, is
            // kept.
            carCenterPhone = baseResponse.getData().getNumber();
        }
    }

    private void handleSucceedResult() {
        if (timeDisposable != null) {
            timeDisposable.dispose();
            // Nulling is required. A disposed CompositeDisposable disposes anything added to it
            // later, so reusing it would kill the next poll at once.
            timeDisposable = null;
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.behavior_hint), Toast.LENGTH_SHORT);
        mPresenter.getBehaviorInfo();
    }

    private void handleFailResult() {
        if (timeDisposable != null) {
            timeDisposable.dispose();
            timeDisposable = null;
        }
        hideLoading();
    }

    private void handleFailResult(String msg) {
        if (timeDisposable != null) {
            timeDisposable.dispose();
            timeDisposable = null;
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(this, msg, Toast.LENGTH_LONG);
    }

    private void handleTimeOutResult() {
        if (timeDisposable != null) {
            timeDisposable.dispose();
            timeDisposable = null;
        }
        hideLoading();
        // Reached only when all 13 ticks of the poll end without a settled result.
        ToastUtils.showUpdateToastNew(this, "请求超时", Toast.LENGTH_LONG);
    }

    private void pollingGetBehaviorStatusResult(final String statusId) {
        // The first query is sent here and again on tick 0, because interval starts with no delay.
        getBehaviorStatusResult(statusId);
        if (timeDisposable == null) {
            timeDisposable = new CompositeDisposable();
        }
        // Ticks come at 0, 10, …, 120 s, so there are 13 queries. The timeout fires right after
        // the tick at 120 s.
        timeDisposable.add(Observable.interval(0, 10, TimeUnit.SECONDS)
                .take(13)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        getBehaviorStatusResult(statusId);
                    }

                    // Errors are dropped, so onComplete and the timeout toast do not run after
                    // one.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        handleTimeOutResult();
                    }
                }));
    }

    //通过platformResponseId获取结果
    private void getBehaviorStatusResult(String statusId) {
        mPresenter.getBehaviorStatusResult(statusId);
    }

    /**
     * 超速相关
     *
     * @param baseResponse
     */
    private void setSpeedView(BaseResponse<BehaviorInfoEntity> baseResponse) {
        if (baseResponse.getData().getConfig().getSpeed() != null && baseResponse.getData().getConfig().getSpeed().size() > 0) {
            for (BehaviorSpeedEntity entity : baseResponse.getData().getConfig().getSpeed()) {
                // One active rule is enough to show the switch as on. The early return keeps the
                // off icon below from overriding it.
                if (entity.isActive()) {
                    iv_overspeed_switch.setImageResource(R.mipmap.icon_drive_alter_on);
                    return;
                }
            }
            // The list has entries but none are active.
            iv_overspeed_switch.setImageResource(R.mipmap.icon_drive_alter_off);
        } else {
            // A null or empty list counts as off.
            iv_overspeed_switch.setImageResource(R.mipmap.icon_drive_alter_off);

        }
    }

    /**
     * 电子围栏
     * @param baseResponse
     */
    private void setBoundaryView(BaseResponse<BehaviorInfoEntity> baseResponse) {
        if (baseResponse.getData().getConfig().getBoundary() != null && baseResponse.getData().getConfig().getBoundary().size() > 0) {
            for (BehaviorBoundaryEntity entity : baseResponse.getData().getConfig().getBoundary()) {
                if (entity.isActive()) {
                    iv_geofence_switch.setImageResource(R.mipmap.icon_drive_alter_on);
                    return;
                }
            }
            iv_geofence_switch.setImageResource(R.mipmap.icon_drive_alter_off);
        } else {
            iv_geofence_switch.setImageResource(R.mipmap.icon_drive_alter_off);

        }
    }

    /**
     * 宵禁
     *
     * @param baseResponse
     */
    private void setCurfewView(BaseResponse<BehaviorInfoEntity> baseResponse) {
        if (baseResponse.getData().getConfig().getCurfew() != null && baseResponse.getData().getConfig().getCurfew().size() > 0) {
            for (BehaviorCurfewEntity entity : baseResponse.getData().getConfig().getCurfew()) {
                if (entity.isActive()) {
                    iv_curfew_switch.setImageResource(R.mipmap.icon_drive_alter_on);
                    return;
                }
            }
            iv_curfew_switch.setImageResource(R.mipmap.icon_drive_alter_off);
        } else {
            iv_curfew_switch.setImageResource(R.mipmap.icon_drive_alter_off);

        }
    }

    /**
     * 代客泊车
     *
     * @param baseResponse
     */
    private void setValetView(BaseResponse<BehaviorInfoEntity> baseResponse) {
        if (baseResponse.getData() != null && baseResponse.getData().getConfig() != null && baseResponse.getData().getConfig().getValet() != null) {
            BehaviorValetEntity entity = baseResponse.getData().getConfig().getValet();
            // The views are null-checked because this can run before they are bound.
            if (iv_valet_parking_switch != null) {
                iv_valet_parking_switch.setVisibility(View.VISIBLE);
                if (entity.isActive()) {
                    iv_valet_parking_switch.setImageResource(R.mipmap.icon_switch_open);
                } else {
                    iv_valet_parking_switch.setImageResource(R.mipmap.icon_switch_close);
                }
            }
            if (tv_valet_parking_distance != null) {
                // The radius is shown in km after the hint text, for example 5 becomes "5 km "
                // followed by the hint.
                tv_valet_parking_distance.setText(entity.getRadius() + " km " + getResources().getString(R.string.behavior_home_4_hint));
            }
        } else {
            if (iv_valet_parking_switch != null) {
                //隐藏
                iv_valet_parking_switch.setVisibility(View.GONE);
            }
            if (tv_valet_parking_distance != null) {
                tv_valet_parking_distance.setText("-- km " + getResources().getString(R.string.behavior_home_4_hint));
            }
        }
    }

    /**
     * Default icons mark the state as unknown, which differs from the off icon used when the
     * config loads with nothing active.
     */
    private void showErrorView() {
        if (iv_overspeed_switch != null) {
            iv_overspeed_switch.setImageResource(R.mipmap.icon_drive_alter_switch_default);
        }
        if (iv_curfew_switch != null) {
            iv_curfew_switch.setImageResource(R.mipmap.icon_drive_alter_switch_default);
        }
        if (iv_geofence_switch != null) {
            iv_geofence_switch.setImageResource(R.mipmap.icon_drive_alter_switch_default);
        }
        if (iv_valet_parking_switch != null) {
            iv_valet_parking_switch.setImageResource(R.mipmap.icon_drive_alter_switch_default);
        }
        if (tv_valet_parking_distance != null) {
            tv_valet_parking_distance.setText("-- km " + getResources().getString(R.string.behavior_home_4_hint));
        }
    }

    @Override
    public void onMessageData(String data) {
        Log.i("HomepageActivity_TAG", "onMessageData(): data: " + data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            // The "data" field is itself a JSON string and has to be parsed a second time.
            JSONObject jsonObjectData = new JSONObject(jsonObject.getString("data"));
            // Only type 7 matters, and only while a refresh is waiting. Other messages are
            // ignored.
            if (jsonObjectData.getInt("type") == 7 && vfLooping) {
                if (mCarLocationPollingDisposable != null) {
                    mCarLocationPollingDisposable.clear();
                }
                vfLooping = false;
                mControlType = 6;
                // The payload key is built from the type, so type 7 reads "type7data".
                JSONObject jsonObjectControl = new JSONObject(jsonObjectData.getString("type" + jsonObjectData.getInt("type") + "data"));
                // On success the location is fetched. Any other status ends the control with that
                // status and marks the refresh as failed.
                if (jsonObjectControl.getString("status").equals(OperationStatusEnum.SUCCESS.getStatus())) {
                    mPresenter.getCarLocation();
                } else {
                    handelControlComplete(jsonObjectControl.getString("status"));
                    handleRefreshFail();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 通用充电计划星期几
     * @param bean V2
     * @return
     */
    private List<ChargingPlanDateBean> v2PlanDays(ChargingInfoResponse.ChargeSchedulesV2Bean.ScheduledDaysBean bean) {
        List<ChargingPlanDateBean> list = new ArrayList<>();
        // A null schedule gives an empty list rather than seven unscheduled days.
        if (bean == null) {
            return list;
        }
        ChargingPlanDateBean bean1;
        // Index 0 is Sunday and 6 is Saturday. Type 1 marks a scheduled day and 0 an unscheduled
        // one.
        for (int i = 0; i < 7; i++) {
            bean1 = new ChargingPlanDateBean();
            if (i == 0) {
                bean1.setWeekDay("日");
                bean1.setType(bean.getSunday() ? 1 : 0);
            } else if (i == 1) {
                bean1.setWeekDay("一");
                bean1.setType(bean.getMonday() ? 1 : 0);
            } else if (i == 2) {
                bean1.setWeekDay("二");
                bean1.setType(bean.getTuesday() ? 1 : 0);
            } else if (i == 3) {
                bean1.setWeekDay("三");
                bean1.setType(bean.getWednesday() ? 1 : 0);
            } else if (i == 4) {
                bean1.setWeekDay("四");
                bean1.setType(bean.getThursday() ? 1 : 0);
            } else if (i == 5) {
                bean1.setWeekDay("五");
                bean1.setType(bean.getFriday() ? 1 : 0);
            } else {
                bean1.setWeekDay("六");
                bean1.setType(bean.getSaturday() ? 1 : 0);
            }
            list.add(bean1);
        }

        return list;
    }

    /**
     * 通用充电计划星期几
     * @param bean V3
     * @return
     */
    private List<ChargingPlanDateBean> v3PlanDays(ChargingInfoResponse.ChargeSchedulesV3Bean.ScheduledDaysBean bean) {
        List<ChargingPlanDateBean> list = new ArrayList<>();
        // Same rules as v2PlanDays. A null schedule gives an empty list, and the days run from
        // Sunday at 0 to Saturday at 6.
        if (bean == null) {
            return list;
        }
        ChargingPlanDateBean bean1;
        for (int i = 0; i < 7; i++) {
            bean1 = new ChargingPlanDateBean();
            if (i == 0) {
                bean1.setWeekDay("日");
                bean1.setType(bean.getSunday() ? 1 : 0);
            } else if (i == 1) {
                bean1.setWeekDay("一");
                bean1.setType(bean.getMonday() ? 1 : 0);
            } else if (i == 2) {
                bean1.setWeekDay("二");
                bean1.setType(bean.getTuesday() ? 1 : 0);
            } else if (i == 3) {
                bean1.setWeekDay("三");
                bean1.setType(bean.getWednesday() ? 1 : 0);
            } else if (i == 4) {
                bean1.setWeekDay("四");
                bean1.setType(bean.getThursday() ? 1 : 0);
            } else if (i == 5) {
                bean1.setWeekDay("五");
                bean1.setType(bean.getFriday() ? 1 : 0);
            } else {
                bean1.setWeekDay("六");
                bean1.setType(bean.getSaturday() ? 1 : 0);
            }
            list.add(bean1);
        }

        return list;
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 10000 is the dialling request. A call is placed only once a call centre number has been
        // loaded.
        if (requestCode == 10000) {
            if (!TextUtils.isEmpty(carCenterPhone)) {
                callPhone();
            } else {
                ToastUtils.showUpdateToastNew(this, "获取呼叫中心号码失败", Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial that is not permanent does nothing. The settings prompt appears only when the
        // system will no longer ask.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            if (requestCode == 10000) {
                showAppSettingsDialog("开启拨号服务", "无权限拨号，请授权应用程序使用");
            } else if (requestCode == 20000) {
                CustomeDialogUtils.showDialog(getString(R.string.location_header), getString(R.string.permission_rationale_location), "去设置", "取消", () -> {
                    Intent mIntent = new Intent();
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    mIntent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(mIntent);
                }, null).show(getFragmentManager(), "");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding is required. Without it onPermissionsGranted and onPermissionsDenied are
        // never called.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //将结果转发给EasyPermission
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
