/*
 * Saves and loads TabBean-style lists as Gson JSON strings in the RO_LIST_DATA shared preferences
 * under caller-given keys. It also builds a fixed default list and a list derived from
 * CarInfoManager's flags. getCurrentRoList returns the saved list for the current din, falling
 * back to the default when the din or the saved list is empty.
 */
package com.d2c.d2c_alfa_sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.d2c.d2c_alfa_sdk.bean.TabBean;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class DataOperateUtil {
    private static final String TAG = "DataOperateUtil";
    public static final String KEY_HOME_RO = "HOME_RO";
    public static final String KEY_ELSE_RO = "ELSE_RO";

    /**
     * Serializes the whole list and overwrites any value under key. apply updates the in-memory
     * preferences at once and writes to disk later.
     */
    public static <T> void saveListData(Context context, String key, List<T> datum) {
        SharedPreferences sp = context.getSharedPreferences("RO_LIST_DATA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        Gson gson = new Gson();
        String json = gson.toJson(datum);
        editor.putString(key, json);
        editor.apply();
    }

    /**
     * Parses each array element with cls because the type T is erased and Gson could not rebuild
     * typed objects from the list alone. A missing key returns an empty list. A stored value that
     * is not a JSON array makes getAsJsonArray throw.
     */
    public static <T> List<T> getListData(Context context, String key, Class<T> cls) {
        SharedPreferences sp = context.getSharedPreferences("RO_LIST_DATA", Context.MODE_PRIVATE);
        List<T> datum = new ArrayList<T>();
        String json = sp.getString(key, "");
        if (!json.equals("") && json.length() > 0) {
            Gson gson = new Gson();
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            for (final JsonElement elem : array) {
                datum.add(gson.fromJson(elem, cls));
            }
        }
        return datum;
    }

    public static void clearData(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("RO_LIST_DATA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Fixed fallback of three items with ids 4, 1 and 7; canClick is never set here.
     */
    public static List<TabBean> defaultHomeRoList() {
        List<TabBean> list = new ArrayList<>();
        TabBean normal = new TabBean();
        normal.setText("启动");
        normal.setRoId(4);
        TabBean emergency = new TabBean();
        emergency.setText("上锁");
        emergency.setRoId(1);
        TabBean load = new TabBean();
        load.setText("闪灯");
        load.setRoId(7);
        list.add(normal);
        list.add(emergency);
        list.add(load);
        return list;
    }

    /**
     * Adds items only for flags that are true, in this order: RES (ids 4 and 5, the second not
     * clickable), RDL (1, 2), ROLIGHTS (7) and ROTRUNKUNLOCK (12). With all four flags false, the
     * list is empty.
     */
    public static List<TabBean> currentHomeRoList() {
        List<TabBean> list = new ArrayList<>();
        if (CarInfoManager.isRES) {
            TabBean normal = new TabBean();
            normal.setText("启动");
            normal.setRoId(4);
            normal.setCanClick(true);
            list.add(normal);

            TabBean repeat = new TabBean();
            repeat.setText("熄火");
            repeat.setRoId(5);
            repeat.setCanClick(false);
            list.add(repeat);
        }
        if (CarInfoManager.isRDL) {
            TabBean lock = new TabBean();
            lock.setText("上锁");
            lock.setRoId(1);
            lock.setCanClick(true);
            list.add(lock);
            TabBean unlock = new TabBean();
            unlock.setText("解锁");
            unlock.setRoId(2);
            unlock.setCanClick(true);
            list.add(unlock);
        }
        if (CarInfoManager.isROLIGHTS) {
            TabBean flashing = new TabBean();
            flashing.setText("闪灯");
            flashing.setRoId(7);
            flashing.setCanClick(true);
            list.add(flashing);
        }
        if (CarInfoManager.isROTRUNKUNLOCK) {
            TabBean backBox = new TabBean();
            backBox.setText("后备箱解锁");
            backBox.setRoId(12);
            backBox.setCanClick(true);
            list.add(backBox);
        }
        // The JSON is built only for the log line; the returned list is unchanged.
        Gson gson = new Gson();
        String json = gson.toJson(list);
        Log.i(TAG, "currentHomeRoList: " + json);
        return list;
    }

    public static List<TabBean> getCurrentRoList(Context context) {
        // Reads din from DataRoute's shared store; a stored value that is not a String makes the
        // cast throw ClassCastException.
        String din = (String) DataRoute.getInstance().getData("din");
        Log.i(TAG, "din: " + din);
        if (TextUtils.isEmpty(din)) {
            return defaultHomeRoList();
        }
        // The din itself is the preference key, so each din keeps its own saved list.
        List<TabBean> listData = getListData(context, din, TabBean.class);
        if (listData.isEmpty()) {
            return defaultHomeRoList();
        } else {
            return listData;
        }
    }

    /**
     * Keys are vin plus "HOME_RO" or "ELSE_RO", which keeps the two lists apart per vehicle. A
     * null vin yields "nullHOME_RO".
     */
    public static List<TabBean> homeRoList(Context context, String vin) {
        return getListData(context, vin + KEY_HOME_RO, TabBean.class);
    }

    public static List<TabBean> elseRoList(Context context, String vin) {
        return getListData(context, vin + KEY_ELSE_RO, TabBean.class);
    }

}
