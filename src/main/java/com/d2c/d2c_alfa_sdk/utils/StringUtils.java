/*
 * Converts charging-schedule times between an int in HHMM form (930 for 09:30) and "HH:mm" text,
 * and labels such text AM or PM with an English-locale formatter. commonPlanDateText chains
 * planDateToString and amOrPm. Any out-of-range or unparsable value yields an empty string or 0
 * rather than an exception.
 */
package com.d2c.d2c_alfa_sdk.utils;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符转换
 */
public class StringUtils {
    private static final String TAG = "StringUtils";

    /**
     * 定时充电 时间戳转String
     * @param date
     * @return
     */
    public static String planDateToString(int date) {
        Log.i(TAG, "planDateToString(): date: "+date);
        // Only 0 to 2359 are accepted; the minute digits are not checked on their own.
        if (date <0 || date > 2359) {
            return "";
        }
        String s = "";
        try {
            if (date == 0) {
                s = "00:00";
            } else {
                String data;
                // Left-pads the digits to four characters so the first two are hours and the last
                // two minutes, e.g. 930 becomes "0930" and then "09:30", and 5 becomes "00:05".
                if (String.valueOf(date).length() == 1) {
                    data = "000" + date;
                } else if (String.valueOf(date).length() == 2) {
                    data = "00" + date;
                } else {
                    if (String.valueOf(date).length() == 3) {
                        data = "0" + date;
                    }else {
                        data = String.valueOf(date);
                    }
                }
                Log.i(TAG, "planDateToString(): dateStr: "+data);
                 s = data.substring(0, 2) + ":" + data.substring(2, 4);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "planDateToString(): e: "+e.getMessage());
            return "";
        }
        Log.i(TAG, "planDateToString(): s: "+s);
        return s;
    }

    /**
     * 定时充电 String转时间戳
     * @param string
     * @return
     */
    public static int planStringToDate(String string) {
        Log.i(TAG, "planStringToDate(): string: "+string);
        if (TextUtils.isEmpty(string)){
            return 0;
        }
        int a = 0;
        try {
            // Only a five-character string containing a colon is parsed; anything else leaves a at
            // 0, which is also the result for "00:00", so callers cannot tell the two apart.
            if (string.length()==5 && string.contains(":")){
                a = Integer.parseInt(string.replace(":",""));
                Log.i(TAG, "planStringToDate(): a: "+a);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "planDateToString(): e: "+e.getMessage());
            return 0;
        }
        return a;
    }

    /**
     * 转换上下午
     * @param time 时间格式必须为 HH:mm
     * @return
     */
    public static String amOrPm(String time) {
        if(TextUtils.isEmpty(time)){
            return "";
        }
        String ampm  = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        try {
             Date date = simpleDateFormat.parse(time);
             if (date != null) {
                 // The English locale makes the marker "AM" or "PM" whatever the device language
                 // is; e.g. "13:05" gives "PM". On a parse error the result stays empty.
                 SimpleDateFormat sdf = new SimpleDateFormat("aa", Locale.ENGLISH);
                 ampm = sdf.format(date);
             }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "amOrPm(): "+ampm);
        return ampm;
    }

    /**
     * 定时充电 时间戳转 "HH:mm AM/PM" 文本
     * @param date
     * @return
     */
    public static String commonPlanDateText(int date) {
        Log.i(TAG, "commonPlanDateText(): date: "+date);
        String string = StringUtils.planDateToString(date);
        Log.i(TAG, "commonPlanDateText(): dateStr: "+string);
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        // E.g. 1330 becomes "13:30 PM".
        string = string + " " + StringUtils.amOrPm(string);
        return string;
    }

    /**
     * Returns the same result as planDateToString; the log line reuses the commonPlanDateText tag.
     */
    public static String getHourAndMin(int date){
        Log.i(TAG, "commonPlanDateText(): date: "+date);
        return planDateToString(date);
    }

}
