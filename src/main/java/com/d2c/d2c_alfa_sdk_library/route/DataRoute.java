/*
 * Keeps one process-wide store of key-value data and a list of open activities. BaseActivity adds
 * itself in onCreate and removes itself in onDestroy, so closeAllActivity can finish every
 * registered screen at once.
 */
package com.d2c.d2c_alfa_sdk_library.route;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 缓存轻量级本地数据
 */
public class DataRoute {
    private volatile Map<String,Object> datas;

    private List<Activity> activities;

    private DataRoute() {
        datas = new HashMap<>();
        activities = new ArrayList<>();
    }

    /**
     * The holder class builds the single instance on the first getInstance call, and the JVM's
     * class initialization makes that creation thread-safe.
     */
    private static final class DataRouteHelper {
        public static final DataRoute dataRoute = new DataRoute();
    }

    public static DataRoute getInstance() {
        return DataRouteHelper.dataRoute;
    }


    /**
     * 存储字符串
     */
    public void insertData(String key, String value) {
        // A null key or value is ignored, so passing null never removes or overwrites an existing
        // entry.
        if (key == null || value == null) {
            return;
        }
        datas.put(key, value);
    }

    /**
     * 存储对象
     */
    public void insertData(String key, Object value) {
        if (key == null || value == null) {
            return;
        }
        datas.put(key, value);
    }


    /**
     * 存储携带数据
     */
    public void insertData(Bundle bundle) {
        if (bundle == null) {
            return;
        }

        for (String key : bundle.keySet()) {
            // Each bundle entry is copied in, replacing any stored value that has the same key.
            datas.put(key, bundle.get(key));
        }
    }


    /**
     * 从数据缓存中取数据
     */
    public <T> T getData(String key) {
        // The cast is unchecked: a missing key returns null, and a value of the wrong type throws
        // ClassCastException where the caller assigns it.
        return (T) datas.get(key);
    }

    public void clearData() {
        Log.w("DataRoute ---> ","登出时清空本地数据");
        datas.clear();
    }


    //==================================== 以下方法用于Activity统一退出 =======================================

    public void addActivity(Activity act){
        activities.add(act);
    }

    public void removeActivity(Activity act) {
        activities.remove(act);
    }

    public void closeAllActivity() {
        // finish() does not destroy the activity synchronously, so the list is not changed during
        // this loop; clearing it afterwards drops all references at once.
        for (Activity ac:activities){
            ac.finish();
        }
        activities.clear();
    }

}
