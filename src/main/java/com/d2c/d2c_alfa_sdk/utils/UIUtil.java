/*
 * Maps remote-operation key ids to the icon and to the success, failure and timeout texts shown
 * for them, formats epoch milliseconds as a date string, and decides whether the PIN must be asked
 * for again. The three text lookups share one id scheme, ids 1 to 13 plus 1001 for immediate
 * charging, each resolved through the given Context, while setRoImageResource covers only part of
 * that range. isCheckPin reads its last-check time from DataRoute under "CHECK_DATE".
 */
package com.d2c.d2c_alfa_sdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 屏幕UI处理工具类
 */
public class UIUtil {

    //对应操作的图标资源
    public static int setRoImageResource(int keyId, boolean stopBecauseOfErrorOrNoPermission) {

        // Ids with no case below, such as 6, 8 to 11 and 13, fall back to this lock icon.
        int imageResource = R.mipmap.icon_ro_lock;

        switch (keyId) {
            case 1:
                imageResource=R.mipmap.icon_ro_lock;
                break;
            case 2:
                imageResource=R.mipmap.icon_ro_unlock;
                break;
            case 3:
                imageResource=R.mipmap.icon_ro_horn;
                break;
            case 4:
                imageResource=R.mipmap.icon_ro_startup;
                break;
            case 5:

                //熄火图标按参数区分
                if(stopBecauseOfErrorOrNoPermission){
                    imageResource=R.mipmap.icon_ro_close_engine;
                }else {
                    imageResource = R.mipmap.icon_ro_cannot_close_engine;
                }

                break;
            case 7:
                imageResource=R.mipmap.icon_ro_horn;
                break;
            case 12:
                // Requires CarInfoManager.modelCode to be non-null when keyId is 12, since equals
                // is called on it; model code "620" selects the non-SUV trunk icon and every other
                // code selects the SUV one.
                if(CarInfoManager.modelCode.equals("620")){
                    imageResource=R.mipmap.icon_ro_trunk_no_suv;
                }else{
                    imageResource=R.mipmap.icon_ro_trunk_suv;
                }
                break;
        }
        return imageResource;
    }

    /**
     * 执行成功提示语
     */
    public static String roStateSuccessContent(int keyId,Context ctx){
        // Unknown ids return an empty string; 1001 uses literal Chinese text instead of a string
        // resource.
        String content="";
        switch (keyId) {
            case 1:
                content = ctx.getString(R.string.success_door_locked);
                break;
            case 2:
                content = ctx.getString(R.string.success_door_unlocked);
                break;
            case 3:
                content = ctx.getString(R.string.success_horn_lights);
                break;
            case 4:
                content = ctx.getString(R.string.success_engine_start);
                break;
            case 5:
                content = ctx.getString(R.string.success_engine_stop);
                break;
            case 6:
                content = ctx.getString(R.string.success_location);
                break;
            case 7:
                content = ctx.getString(R.string.success_lights);
                break;
            case 8:
                content = ctx.getString(R.string.success_air_on);
                break;
            case 9:
                content = ctx.getString(R.string.success_air_off);
                break;
            case 10:
                content = ctx.getString(R.string.success_seat_on);
                break;
            case 11:
                content = ctx.getString(R.string.success_seat_off);
                break;
            case 12:
                content = ctx.getString(R.string.success_trunk_off);
                break;
            case 13:
                content = ctx.getString(R.string.success_trunk_on);
                break;
            case 1001:
                content = "立即充电操作成功";
                break;
        }
        return content;
    }

    /**
     * 执行失败提示语
     */
    public static String roStateFailContent(int keyId,Context ctx){
        // Matches the success lookup id for id. Most ids use the fail2_ resources, id 6 uses
        // fail_location, and unknown ids give an empty string.
        String content="";
        switch (keyId) {
            case 1:
                content = ctx.getString(R.string.fail2_door_locked);
                break;
            case 2:
                content = ctx.getString(R.string.fail2_door_unlocked);
                break;
            case 3:
                content = ctx.getString(R.string.fail2_horn_lights);
                break;
            case 4:
                content = ctx.getString(R.string.fail2_engine_start);
                break;
            case 5:
                content = ctx.getString(R.string.fail2_engine_stop);
                break;
            case 6:
                content = ctx.getString(R.string.fail_location);
                break;
            case 7:
                content = ctx.getString(R.string.fail2_lights);
                break;
            case 8:
                content = ctx.getString(R.string.fail2_air_on);
                break;
            case 9:
                content = ctx.getString(R.string.fail2_air_off);
                break;
            case 10:
                content = ctx.getString(R.string.fail2_seat_on);
                break;
            case 11:
                content = ctx.getString(R.string.fail2_seat_off);
                break;
            case 12:
                content = ctx.getString(R.string.fail2_trunk_off);
                break;
            case 13:
                content = ctx.getString(R.string.fail2_trunk_on);
                break;
            case 1001:
                content = "立即充电未执行成功，请重试";
                break;
        }
        return content;
    }

    /**
     * 请求超时提示语
     */
    public static String roStateTimeOutContent(int keyId,Context ctx){
        // Uses the same id mapping again for timeouts, resolved to time_out_ resources; 1001 again
        // uses literal text, and unknown ids give an empty string.
        String content="";
        switch (keyId) {
            case 1:
                content=ctx.getString(R.string.time_out_door_locked);
                break;
            case 2:
                content=ctx.getString(R.string.time_out_door_unlocked);
                break;
            case 3:
                content=ctx.getString(R.string.time_out_horn_lights);
                break;
            case 4:
                content=ctx.getString(R.string.time_out_engine_start);
                break;
            case 5:
                content=ctx.getString(R.string.time_out_engine_stop);
                break;
            case 6:
                content=ctx.getString(R.string.time_out_location);
                break;
            case 7:
                content=ctx.getString(R.string.time_out_lights);
                break;
            case 8:
                content=ctx.getString(R.string.time_out_air_on);
                break;
            case 9:
                content=ctx.getString(R.string.time_out_air_off);
                break;
            case 10:
                content=ctx.getString(R.string.time_out_seat_on);
                break;
            case 11:
                content=ctx.getString(R.string.time_out_seat_off);
                break;
            case 12:
                content=ctx.getString(R.string.time_out_trunk_off);
                break;
            case 13:
                content=ctx.getString(R.string.time_out_trunk_on);
                break;
            case 1001:
                content = "立即充电请求超时，请重试";
                break;
        }
        return content;
    }

    /**
     * 将时间戳转换为日期字符串
     * @param timestamp
     * @return
     */
    public static String getDateToString(long timestamp) {
        Date d = new Date(timestamp);
        //要转换的时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return sdf.format(d);
    }

    /**
     * 校验是否需要验证pin码
     *
     * @return
     */
    public static boolean isCheckPin(){
        // The stored value must be a String of epoch milliseconds. Another type fails the cast and
        // non-numeric text makes Long.parseLong throw, and neither error is caught here. A missing
        // or empty value means the PIN must be checked.
        String checkAppPin=(String) DataRoute.getInstance().getData("CHECK_DATE");
        if(TextUtils.isEmpty(checkAppPin)){
            return true;
        }else{
            long l=System.currentTimeMillis()-Long.parseLong(checkAppPin);
            Log.i("isCheckPin(): ","checkDate: "+checkAppPin+"  l: "+l);
            // The PIN stays valid for five minutes (300000 ms): e.g. stored 1000000 and now
            // 1200000 give l = 200000, so false is returned; exactly 300000 also returns false.
            if(l>5*60*1000){
                return true;
            }
            return false;
        }
    }

}
