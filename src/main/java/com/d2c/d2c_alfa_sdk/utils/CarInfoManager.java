/*
 * Keeps the current vehicle's capability flags and feature strings in public static fields shared
 * across the process; other code sets them and clearAll resets most of them. A lazily created
 * singleton forwards each incoming message string to up to two registered listeners. It also
 * derives the overspeed reminder status from an engine type code and the stored flags. Static
 * helpers classify the head unit from HU_MODEL and isPHEVR2, and get4TireStatus condenses four
 * tire readings into one code. engineStatus reads isSQDF, isADA_SQDF and the PHEV flags, so those
 * must be set before it is called.
 */
package com.d2c.d2c_alfa_sdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.d2c.d2c_alfa_sdk.bean.VehicleConditionResponse;

public class CarInfoManager {
    /**
     * 车型是否为PHEV2.0的车型（默认否）
     */
    public static boolean isPHEV = false;
    /**
     * 是否为PHEV2.0 R2.0的车型（默认否）
     */
    public static boolean isPHEVR2 = false;

    /**
     * 是否为PHEV3.00车型
     */
    public static boolean isPHEV3 = false;

    /**
     * 是否为基于PHEV2.0的PHEV3.00车型
     */
    public static boolean isPHEV2 = false;
    /**
     * 是否为JL车型
     */
    public static boolean isPHEVJL = false;
    //是否双模
    public static boolean isRVS = false;
    /**
     * These hold raw feature strings. isSVL treats SVL as enabled only when it equals exactly
     * "SVL".
     */
    public static String SQDF = "";  // 超速提醒功能（值为N则没有这个功能）
    public static String SVL = "";   // 空调远程开启时间调节
    public static String ADA_SQDF = "";// 全速巡航系统

    public static String HU_MODEL = "";//车主屏版本号    VP2R / VP2
    /**
     * These six are boxed Boolean and clearAll does not reset them, so they keep their values
     * across it. engineStatus unboxes isSQDF and isADA_SQDF, so assigning null to either makes it
     * throw NullPointerException.
     */
    public static Boolean isSQDF = false;
    public static Boolean isADA_SQDF = false;
    public static Boolean isTRIPREPORT = false;
    public static Boolean isECOCOACHING20 = false;
    public static Boolean isOFFROAD = false;
    public static Boolean isVF = false;

    // 是否已经展示过充电计划
    public static boolean hasShowChargePlan = false;
    // 是否VHR车型
    public static boolean hasVHR = false;
    // modelCode
    public static String modelCode = "";
    //isOli ture:燃油车  false:电车
    public static boolean isOli = false;

    //isElect false:纯电车 true:非纯电车
    public static boolean isElect = false;

    // SQDFStatus 超速进厂提醒状态：0： 无超速提示功能 1：具备超速功能的可用油电2： 具备超速功能的油车
    public static int SQDFStatus = 0;
    /**
     * isRES, isRDL, isROLIGHTS and isROTRUNKUNLOCK decide which items
     * DataOperateUtil.currentHomeRoList builds.
     */
    public static boolean isRES = false;   // 远程空调控制（RES N 不启动)
    public static boolean isRDL = false;    // 远程车门锁（RDL N 不车锁控制)
    public static boolean isRHL = false;    //远程指令寻车（RHL N 无灯光鸣笛寻车)
    public static boolean isROLIGHTS = false;  //远程指令寻车（ROLIGHTS N 无灯光鸣笛寻车)
    public static boolean isROTRUNKUNLOCK = false; //远程指令后排解锁(ROTRUNKUNLOCK N 不车锁控制)
    public static boolean isPARENT3 = false;  //家长模式A/B/C (为N则没有该功能)

    /**
     * Restores the listed flags and strings to their declared defaults. The six Boolean-object
     * flags, mContext, the singleton and its listeners are left as they were.
     */
    public static void clearAll() {
        isPHEV = false;
        isPHEVR2 = false;
        isPHEV2 = false;
        isPHEV3 = false;
        isPHEVJL = false;
        isRVS = false;

        SQDF = "";  // 超速提醒功能（值为N则没有这个功能）
        SVL = "";   // 空调远程开启时间调节
        ADA_SQDF = "";// 全速巡航系统
        HU_MODEL = "";//车主屏版本号    VP2R / VP2

        isOli = false;
        isElect = false;
        SQDFStatus = 0;
        hasShowChargePlan = false;

        isRES = false;   // 远程空调控制（RES N 不启动)
        isRDL = false;    // 远程车门锁（RDL N 不车锁控制)
        isRHL = false;    //远程指令寻车（RHL N 无灯光鸣笛寻车)
        isROLIGHTS = false;//远程指令寻车（ROLIGHTS N 无灯光鸣笛寻车)
        isROTRUNKUNLOCK = false; //远程指令后排解锁(ROTRUNKUNLOCK N 不车锁控制)
        isPARENT3 = false;//家长模式A/B/C (为N则没有该功能)

        hasVHR = false;
        modelCode = "";
    }

    public MessageCallbackListener getCallbackListener() {
        return callbackListener;
    }

    public void setCallbackListener(MessageCallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    public MessageVFCallbackListener getVfcallbackListener() {
        return vfcallbackListener;
    }

    public void setVFCallbackListener(MessageVFCallbackListener vfcallbackListener) {
        this.vfcallbackListener = vfcallbackListener;
    }

    private MessageCallbackListener callbackListener;
    private MessageVFCallbackListener vfcallbackListener;
    private final String TAG = "CarInfoManager";
    /**
     * volatile, so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile CarInfoManager mCarInfoManager;

    public static CarInfoManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check, under the lock,
        // stops two threads that both saw null from each creating an instance.
        if (mCarInfoManager == null) {
            synchronized (CarInfoManager.class) {
                if (mCarInfoManager == null) {
                    mCarInfoManager = new CarInfoManager();
                }
            }
        }
        return mCarInfoManager;
    }


    /**
     * Sends the same message to the general listener first, then to the VF listener. A null
     * listener is skipped, so a message sent before registration is dropped.
     */
    public void setMessageData(String message) {
        if (callbackListener != null) {
            callbackListener.onMessageData(message);
        }
        if (vfcallbackListener != null) {
            vfcallbackListener.onMessageVFData(message);
        }
    }

    public static boolean isSVL() {
        return TextUtils.equals(CarInfoManager.SVL, "SVL");
    }


    public static Context getCurrentContext() {
        return mContext;
    }

    public static Context mContext;

    /**
     * Recomputes isOli, isElect and SQDFStatus from a one-letter engine type. Trace: with isSQDF
     * and isPHEV true, "H" sets both flags, giving status 1. "G" sets only isOli, giving 2. With
     * isSQDF and isADA_SQDF both false, the status is 0 whatever the type.
     */
    public void engineStatus(String engineType) {
        Log.i(TAG, "engineStatus(): engineType: " + engineType);
        isOli = false;
        isElect = false;
        if (isSQDF || isADA_SQDF) {
            if (TextUtils.equals(engineType, "G") || TextUtils.equals(engineType, "D") || TextUtils.equals(engineType, "H")) {
                isOli = true;

            }
            if ((isPHEVR2 || CarInfoManager.isPHEV || CarInfoManager.isPHEV2 || CarInfoManager.isPHEV3) && (TextUtils.equals(engineType, "E") || TextUtils.equals(engineType, "H"))) {
                isElect = true;

            }
            // When isOli is false, SQDFStatus keeps its previous value. For example, "E" on a PHEV
            // sets only isElect and leaves the old status.
            if (isOli && !isElect) {
                SQDFStatus = 2;
            } else if (isOli && isElect) {
                SQDFStatus = 1;
            }
        } else {
            SQDFStatus = 0;
        }
        Log.i(TAG, "engineStatus(): isOli: " + isOli);
        Log.i(TAG, "engineStatus(): isElect: " + isElect);
        Log.i(TAG, "engineStatus(): SQDFStatus: " + SQDFStatus);
    }

    public interface MessageCallbackListener {
        public void onMessageData(String message);
    }

    public interface MessageVFCallbackListener {
        public void onMessageVFData(String message);
    }

    /**
     * True only for an isPHEVR2 vehicle whose HU_MODEL is exactly "VP2R" or "VP2".
     */
    public static boolean isVP2() {
        if (isPHEVR2 && (TextUtils.equals(HU_MODEL, "VP2R") || TextUtils.equals(HU_MODEL, "VP2"))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Not the negation of isVP2: both return false when isPHEVR2 is false or HU_MODEL is empty.
     * This one is true only for an isPHEVR2 vehicle with some other non-empty HU_MODEL.
     */
    public static boolean isNotVP2() {
        if (isPHEVR2 && !TextUtils.isEmpty(HU_MODEL)) {
            if (!TextUtils.equals(HU_MODEL, "VP2R") && !TextUtils.equals(HU_MODEL, "VP2")) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }

    /**
     * Returns 0 for null data or no pressures. It returns 1 when all four pressures exist and
     * every status is "NORMAL", 2 when all four exist but a status differs, and 3 when only some
     * exist. For example, all pressures with the front-left status "LOW" gives 2.
     */
    public int get4TireStatus(VehicleConditionResponse.DashboardVehicleDataBean.TirePressureBean data) {
        if (data != null) {
            if (data.getRrTirePressure() == null &&
                    data.getRlTirePressure() == null &&
                    data.getFrTirePressure() == null &&
                    data.getFlTirePressure() == null)
                return 0;
            else if (data.getFlTirePressure() != null && !TextUtils.isEmpty(data.getFlTireSts())  && "NORMAL".equals(data.getFlTireSts()) &&
                    data.getFrTirePressure() != null && !TextUtils.isEmpty(data.getFrTireSts())  && "NORMAL".equals(data.getFrTireSts()) &&
                    data.getRlTirePressure() != null && !TextUtils.isEmpty(data.getRlTireSts())  && "NORMAL".equals(data.getRlTireSts()) &&
                    data.getRrTirePressure() != null && !TextUtils.isEmpty(data.getRrTireSts())  && "NORMAL".equals(data.getRrTireSts()))
                return 1;
            else if (data.getFlTirePressure() != null &&
                    data.getFrTirePressure() != null &&
                    data.getRlTirePressure() != null &&
                    data.getRrTirePressure() != null)
                return 2;
            else
                return 3;//异常
        }
        return 0;
    }

}
