/*
 * Launches routing in external map apps by building a URI-scheme intent for the destination and
 * starting it, and shows a custom toast when the launch fails. Both launchers first pass the
 * coordinates through baidu_to_gaode, which applies the BD-09 to GCJ-02 conversion and rounds each
 * axis to six decimals with dataDigit. isAvilible separately checks whether a package name is
 * among the installed packages.
 */
package com.d2c.d2c_alfa_sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 跳转到地图工具类
 */
public class Jump2MapUtils {
    /**
     * 判断软件是否安装
     *
     * @param context 上下文
     * @param name    包名
     * @return
     */
    public static boolean isAvilible(Context context, String name) {
        // Builds the full list of installed package names and then tests membership, so the cost
        // grows with the number of installed packages; a null or empty list gives false.
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pkgList = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();

        if (null != pkgList) {
            for (int i = 0; i < pkgList.size(); i++) {
                packageNames.add(pkgList.get(i).packageName);
            }
        }

        return packageNames.contains(name);
    }

    /**
     * 调用高德地图
     *
     * @param context 上下文
     * @param latitude  纬度
     * @param longitude 经度
     * @param pointName 地点名称
     */
    public static void jump2GaoDeMap(Context context, double latitude, double longitude, String pointName) {
        try {
            // The input is treated as BD-09 coordinates, and the converted GCJ-02 values go into
            // dlat and dlon.
            LatLng gaode = baidu_to_gaode(new LatLng(latitude, longitude));
            Uri mUri = Uri.parse("amapuri://route/plan/?dlat=" + gaode.latitude + "&dlon=" + gaode.longitude + "&dname="
                    + pointName + "&dev=0&t=0");
            Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
            mIntent.addCategory(Intent.CATEGORY_DEFAULT);
            // If no installed activity handles the amapuri scheme, startActivity throws and the
            // catch shows the not-installed toast with icon state 2.
            context.startActivity(mIntent);
        } catch (Exception e) {
            ToastUtils.showUpdateToastNew(context, "您还没下载高德地图" + "," + "请下载后再操作导航。",
                    2);
        }
    }

    /**
     * 调用腾讯地图
     *
     * @param context 上下文
     * @param latitude  纬度
     * @param longitude 经度
     * @param pointName 地点名称
     */
    public static void jump2TXMap(Context context, double latitude, double longitude, String pointName) {
        try {
            LatLng gaode = baidu_to_gaode(new LatLng(latitude, longitude));
            Uri mUri = Uri.parse("qqmap://map/routeplan?type=drive&to="
                    + pointName + "&tocoord="
                    + gaode.latitude + ","
                    + gaode.longitude + "&referer=test");
            // Only the data URI is set, so the system resolves the qqmap scheme by itself; the
            // destination is sent as tocoord in the form latitude,longitude.
            Intent intent = new Intent();
            intent.setData(mUri);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showUpdateToastNew(context, "您还没下载腾讯地图，请下载后再操作导航。",
                    2);
        }
    }

    /**
     * 百度转高德
     *
     * @param latLng
     * @return
     */
    public static LatLng baidu_to_gaode(LatLng latLng) {

        double x_pi = 3.14159265358979324 * 3000.0 / 180.0;

        // Removes the fixed BD-09 offset and then works in polar form: radius z and angle theta
        // each get a small sine or cosine correction before being turned back into longitude and
        // latitude.
        double x = latLng.longitude - 0.0065, y = latLng.latitude - 0.006;

        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);

        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);

        double lng = z * Math.cos(theta);

        double lat = z * Math.sin(theta);
        // LatLng takes latitude first, so the arguments are in the opposite order to the x/y pair
        // above.
        return new LatLng(dataDigit(6, lat), dataDigit(6, lng));

    }

    /**
     * 保留小数点后六位
     *
     * @param scale 小数点位置
     * @param value 数值
     * @return
     */
    static double dataDigit(int scale, double value) {
        // new BigDecimal(double) keeps the exact binary value, and setScale rounds half-up at six
        // decimals, e.g. 116.39742861 becomes 116.397429.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(6, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }
}
