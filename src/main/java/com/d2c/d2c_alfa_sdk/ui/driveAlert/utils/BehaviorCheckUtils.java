package com.d2c.d2c_alfa_sdk.ui.driveAlert.utils;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk.MyEnum.OperationStatusEnum;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorBoundaryEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorCurfewEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSpeedEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.manager.BehaviorInfoManager;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;

import java.util.List;

/**
 * Checks shared by the driving-behaviour screens: how a config change ended (the status of
 * setBehaviorStatus / getBehaviorStatusResult), whether a rule name is taken, and the look of the
 * add button.
 */
public class BehaviorCheckUtils {

    /**
     * True when the platform reports the change as applied.
     */
    public static boolean checkSetResultIsSucceed(String status) {
        return OperationStatusEnum.SUCCESS.name().equals(status);
    }

    /**
     * True when the change has ended without being applied; the reason is shown as a toast. A
     * pending status (ONGOING) or an unknown one gives false, so the caller keeps polling.
     */
    public static boolean checkSetResultIsFail(Context context, String status) {
        String msg;
        if (OperationStatusEnum.FAIL.name().equals(status) || OperationStatusEnum.ERROR.name().equals(status)) {
            msg = "设置失败";
        } else if (OperationStatusEnum.TIMEOUT.name().equals(status)) {
            msg = "请求超时";
        } else if (OperationStatusEnum.NOT_AUTHORIZED.name().equals(status)) {
            msg = "没有操作权限";
        } else if (OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name().equals(status)) {
            msg = "车辆未连接，设置失败";
        } else {
            return false;
        }
        ToastUtils.showUpdateToastNew(context, msg, 1);
        return true;
    }

    /**
     * Enables the add button (white text) or disables it (dimmed) when the five rules are used up.
     */
    public static void setAddStatus(Context context, TextView tvAdd, boolean canAdd) {
        tvAdd.setEnabled(canAdd);
        tvAdd.setTextColor(canAdd ? Color.WHITE : Color.parseColor("#4DFFFFFF"));
    }

    /**
     * True when another overspeed rule (any index but position; -1 for a new one) has this name.
     */
    public static boolean checkSpeedName(String name, int position) {
        List<BehaviorSpeedEntity> list = BehaviorInfoManager.getInstance().getSpeedEntity();
        for (int i = 0; i < list.size(); i++) {
            if (i != position && name.equals(list.get(i).getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same as checkSpeedName, for the curfew rules.
     */
    public static boolean checkCurfewName(String name, int position) {
        List<BehaviorCurfewEntity> list = BehaviorInfoManager.getInstance().getCurfewEntity();
        for (int i = 0; i < list.size(); i++) {
            if (i != position && name.equals(list.get(i).getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same as checkSpeedName, for the geofences.
     */
    public static boolean checkBoundaryName(String name, int position) {
        List<BehaviorBoundaryEntity> list = BehaviorInfoManager.getInstance().getBoundaryEntity();
        for (int i = 0; i < list.size(); i++) {
            if (i != position && name.equals(list.get(i).getName())) {
                return true;
            }
        }
        return false;
    }
}
