/*
 * Wraps the default SharedPreferences with a read-through string cache in TXCacheManager, so every
 * value is held as a string and the typed helpers convert on the way in and out. init must run
 * first, because every read and write uses the static preferences it sets. setValue writes to the
 * cache and to disk under the class lock. getValue fills the cache from disk on the first read of
 * a key and serves later reads from memory. Lists and maps are stored as single strings, using ";"
 * for lists and "&" and "=" for maps.
 */
package com.d2c.d2c_alfa_sdk_library.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 偏好设置存取工具类
 */
public class TXSharedPreferencesUtils {

    private static final String TAG = TXSharedPreferencesUtils.class.getSimpleName();

    /**
     * Null until init runs; any method that reaches it before then throws NullPointerException.
     */
    private static SharedPreferences sSharedPreferences;

    private TXSharedPreferencesUtils() {
    }

    /**
     * 初始化，仅初始化 ApplicationContext
     *
     * @param context
     */
    public static void init(Context context) {
        // The application context is used so that this static reference does not hold an Activity.
        sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * 存储值，写入偏好设置时加锁处理
     *
     * @param key
     * @param value
     */
    public static void setValue(String key, String value) {
        // The class lock keeps this cache-and-disk pair from interleaving with another setValue or
        // with the cache fill in the getters.
        synchronized (TXSharedPreferencesUtils.class) {
            // 设置缓存
            TXCacheManager.getInstance().put(key, value);
            // 偏好设置
            // The cache is updated before this write. apply() changes the in-memory preferences at
            // once and writes to disk asynchronously.
            SharedPreferences.Editor editor = sSharedPreferences.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    /**
     * 获取值， 优先从缓存中读取数据， 如果缓存中没有该key，则从磁盘读取，磁盘中读取不到数据则返回为空的字符串
     *
     * @param key
     * @return
     */
    public static String getValue(String key) {
        synchronized (TXSharedPreferencesUtils.class) {
            // On the first read, the disk value, or "" when the key is absent, is cached, and
            // listeners for the key fire through put.
            if (!TXCacheManager.getInstance().containsKey(key)) {
                // 设置缓存
                TXCacheManager.getInstance().put(key, sSharedPreferences.getString(key, ""));

            }
        }
        return TXCacheManager.getInstance().get(key);
    }

    /**
     * Same as getValue, but an absent key defaults to "zh". Both getters share one cache, so once
     * getValue has cached "" for a key, this method returns "" and not "zh".
     */
    public static String getValuelLanguage(String key) {
        synchronized (TXSharedPreferencesUtils.class) {
            if (!TXCacheManager.getInstance().containsKey(key)) {
                // 设置缓存
                TXCacheManager.getInstance().put(key, sSharedPreferences.getString(key, "zh"));

            }
        }
        return TXCacheManager.getInstance().get(key);
    }


    public static void setList(String key, List<String> value) {
        if (value != null && !value.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            // Example: [a, b, c] is stored as "a;b;c". A null or empty list writes nothing and
            // leaves the old value.
            for (int i = 0, len = value.size(); i < len; i++) {
                builder.append(value.get(i));
                if (i < len - 1) {
                    builder.append(";");
                }
            }
            TXSharedPreferencesUtils.setValue(key, builder.toString());
        }
    }

    public static List<String> getList(String key) {
        String value = TXSharedPreferencesUtils.getValue(key);
        if (TextUtils.isEmpty(value)) {
            // An absent or empty value gives null, not an empty list.
            return null;
        }
        // split keeps leading empty strings but drops trailing ones: ";a" gives ["", a], while
        // "a;;" gives [a].
        String[] vs = value.split(";");
        if (vs != null && vs.length > 0) {
            List<String> list = new ArrayList<>();
            for (String str : vs) {
                list.add(str);
            }
            return list;
        }
        return null;
    }

    public static void setMap(String key, Map<String, String> value) {
        if (value != null && !value.isEmpty()) {
            Iterator iterator = value.entrySet().iterator();
            StringBuilder builder = new StringBuilder();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                builder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
            // Same "k=v&" format as TXCacheManager.setMap, but written through setValue, so it is
            // also persisted.
            TXSharedPreferencesUtils.setValue(key, builder.toString());
        }
    }


    public static Map<String, String> getMap(String key) {
        String value = TXSharedPreferencesUtils.getValue(key);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String[] vs = value.split("&");
        if (vs != null && vs.length > 0) {
            Map<String, String> hashMap = new HashMap<>();
            for (String str : vs) {
                String[] keyAndValue = str.split("=");
                // Only pieces with exactly one "=" and text on both sides become entries. An empty
                // map, not null, comes back when none qualify.
                if (keyAndValue != null && 2 == keyAndValue.length) {
                    hashMap.put(keyAndValue[0], keyAndValue[1]);
                }
            }
            return hashMap;
        }
        return null;
    }

    /**
     * 设置布尔值键值对
     *
     * @param key
     * @param value
     */
    public static void setBoolean(String key, boolean value) {
        setValue(key, String.valueOf(value));
    }

    /**
     * 获取布尔值数据
     *
     * @param key
     * @return
     */
    public static boolean getBoolean(String key) {
        // Boolean.valueOf is true only for "true", ignoring case, so an absent key, which reads as
        // "", gives false.
        return java.lang.Boolean.valueOf(getValue(key));
    }

    /**
     * 存贮int类型数据
     *
     * @param key
     * @param value
     */
    public static void setIntValue(String key, int value) {
        setValue(key, String.valueOf(value));
    }

    /**
     * 获取int类型数据
     *
     * @param key
     * @return
     */
    public static int getIntValue(String key) {
        String str = getValue(key);
        if (TextUtils.isEmpty(str)) {
            // An absent key gives 0 without an attempt to parse.
            return 0;
        }
        int value = 0;
        try {
            // Example: "42" gives 42. "4.2" or "99999999999" makes parseInt throw
            // NumberFormatException, which is logged, and 0 is returned.
            value = Integer.parseInt(str);
        } catch (Exception e) {
            Log.e(TAG, "parse int failed", e);
        }
        return value;
    }

    /**
     * 存贮long类型数据
     *
     * @param key
     * @param value
     */
    public static void setLongValue(String key, long value) {
        setValue(key, String.valueOf(value));
    }

    /**
     * 获取long类型数据
     *
     * @param key
     * @return
     */
    public static long getLongValue(String key) {
        String str = getValue(key);
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        long value = 0;
        try {
            // As in getIntValue: text that is not a whole number within long range is logged and 0
            // is returned.
            value = Long.parseLong(str);
        } catch (Exception e) {
            Log.e(TAG, "parse int failed", e);
        }
        return value;
    }

    /**
     * 删除值
     *
     * @param key
     */
    public static void remove(String key) {
        // 从偏好设置删除
        if (sSharedPreferences.contains(key)) {
            // Reached only when the key is on disk. The cache removal below runs either way, so
            // the next getValue reloads from disk.
            SharedPreferences.Editor editor = sSharedPreferences.edit();
            editor.remove(key);
            editor.apply();
        }
        // 从缓存删除
        TXCacheManager.getInstance().remove(key);
    }

}
