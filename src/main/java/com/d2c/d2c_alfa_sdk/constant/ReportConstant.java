/*
 * Holds drive-report state and helpers: period keys, mutable per-category scores, and the engine
 * type that decides between fuel and electric handling. currentPosition turns a period key into an
 * index that matches the order of the list built by reportTypeList. The two must be changed
 * together to keep a key and its picker entry aligned.
 */
package com.d2c.d2c_alfa_sdk.constant;

import android.text.TextUtils;
import android.util.Log;

import com.d2c.d2c_alfa_sdk.bean.DateWheelBean;

import java.util.ArrayList;
import java.util.List;

public class ReportConstant {

    public static final String DAY = "DAY";
    public static final String WEEK = "WEEK";
    public static final String MONTH = "MONTH";
    public static final String LATEST = "LATEST";
    public static final String SUB = "SUB";

    public static final String ALL = "ALL";

    public static final String SUBTITLE = "SUBTITLE";
    public static final String SUMOTHER = "SUMOTHER";

    /**
     * Score fields are plain mutable statics shared by every reader, and stay 0 until something
     * assigns them.
     */
    public static int SpeedScore;

    public static int RegenerationScore;

    public static int AccelerationScore;

    public static int DecelerationScore;

    public static int ShiftScore;

    /**
     * Because ENGINE_TYPE starts empty, isOilCar and isElectricityCar both return false until it
     * is set.
     */
    public static String ENGINE_TYPE = "";

    private static String TAG = "ReportConstant";

    public static String STRING_LATEST() {
        return "最新行程";
    }

    public static String STRING_DAY() {
        return "日报";
    }

    public static String STRING_WEEK() {
        return "周报";
    }

    public static String STRING_MONTH() {
        return "月报";
    }

    /**
     * True for "G" or "D". TextUtils.equals compares a null ENGINE_TYPE without throwing and
     * returns false.
     */
    public static boolean isOilCar() {
        Log.i(TAG, "isOilCar(): ENGINE_TYPE: " + ENGINE_TYPE);
        return TextUtils.equals(ENGINE_TYPE, "G") || TextUtils.equals(ENGINE_TYPE, "D");
    }

    public static boolean isElectricityCar() {
        Log.i(TAG, "isElectricityCar(): ENGINE_TYPE: " + ENGINE_TYPE);
        return TextUtils.equals(ENGINE_TYPE, "E");
    }

    /**
     * Unrecognised or null keys map to 0, the same index as LATEST. Example: "WEEK" gives 2, and
     * "SUB" gives 0.
     */
    public static int currentPosition(String str) {
        if (TextUtils.equals(str, LATEST)) {
            return 0;
        }
        if (TextUtils.equals(str, DAY)) {
            return 1;
        }
        if (TextUtils.equals(str, WEEK)) {
            return 2;
        }
        if (TextUtils.equals(str, MONTH)) {
            return 3;
        }
        return 0;
    }

    /**
     * Builds a new list on each call in the order latest, day, week, month, at indices 0 to 3 as
     * returned by currentPosition; every entry gets type 4.
     */
    public static List<DateWheelBean> reportTypeList() {
        List<DateWheelBean> list = new ArrayList<>();
        DateWheelBean data = new DateWheelBean();
        data.setContent(STRING_LATEST());
        data.setType(4);
        DateWheelBean data1 = new DateWheelBean();
        data1.setContent(STRING_DAY());
        data1.setType(4);
        DateWheelBean data2 = new DateWheelBean();
        data2.setContent(STRING_WEEK());
        data2.setType(4);
        DateWheelBean data3 = new DateWheelBean();
        data3.setContent(STRING_MONTH());
        data3.setType(4);
        list.add(data);
        list.add(data1);
        list.add(data2);
        list.add(data3);
        return list;
    }
}
