/*
 * Keeps a process-wide in-memory store of string values keyed by string, plus one change listener
 * per registered key, both in concurrent maps. put stores a value and then calls, on the calling
 * thread, every listener whose registered key contains the written key. setMap and getMap flatten
 * a string map into one "k=v&" string and parse it back through the same store. remove drops only
 * the value and calls no listener, while clear empties both values and listeners.
 */
package com.d2c.d2c_alfa_sdk_library.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存中心 增加设置线程安全的缓存值
 */
public class TXCacheManager {

    private static final String TAG = TXCacheManager.class.getSimpleName();

    /**
     * Created eagerly; every caller goes through getInstance, so all of them share these two maps.
     */
    private static TXCacheManager sInstance = new TXCacheManager();

    private Map<String, String> mCacheMap;
    private Map<String, OnCacheChangeListener> mCacheChangeListeners;

    private TXCacheManager() {
        // ConcurrentHashMap rejects null keys and values, so put(key, null) or get(null) throws
        // NullPointerException.
        mCacheMap = new ConcurrentHashMap<>();
        mCacheChangeListeners = new ConcurrentHashMap<>();
    }

    public interface OnCacheChangeListener {
        void onCacheChanged(String dataKey, String value);
    }

    public static TXCacheManager getInstance() {
        return sInstance;
    }

    /**
     * 判断是否含有该key
     *
     * @param key
     * @return
     */
    public boolean containsKey(String key) {
        return mCacheMap.containsKey(key);
    }

    /**
     * 存值
     *
     * @param key
     * @param value
     */
    public void put(String key, String value) {
        mCacheMap.put(key, value);
        // Listeners run after the value is stored, so a listener that calls get(key) sees the new
        // value.
        callbackListener(key, value);
    }

    /**
     * 取值
     *
     * @param key
     */
    public String get(String key) {
        return mCacheMap.get(key);
    }

    public void setMap(String key, Map<String, String> value) {
        if (value != null && !value.isEmpty()) {
            Iterator iterator = value.entrySet().iterator();
            StringBuilder builder = new StringBuilder();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // Example: {a=1, b=2} becomes "a=1&b=2&", in the map's iteration order. A null or
                // empty map stores nothing and leaves any earlier value in place.
                builder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
            TXCacheManager.getInstance().put(key, builder.toString());
        }
    }

    public Map<String, String> getMap(String key) {
        String value = TXCacheManager.getInstance().get(key);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // split drops trailing empty strings, so the final "&" adds no element.
        String[] vs = value.split("&");
        if (vs != null && vs.length > 0) {
            Map<String, String> hashMap = new HashMap<>();
            for (String str : vs) {
                String[] keyAndValue = str.split("=");
                // Only pieces with exactly one "=" and text on both sides give an entry: "a=1" is
                // kept, while "a", "a=" and "a=1=2" are skipped.
                if (keyAndValue != null && 2 == keyAndValue.length) {
                    hashMap.put(keyAndValue[0], keyAndValue[1]);
                }
            }
            // If every piece was skipped, this is an empty map, not null.
            return hashMap;
        }
        return null;
    }

    /**
     * 删除值
     *
     * @param key
     */
    public void remove(String key) {
        if (!TextUtils.isEmpty(key)) {
            mCacheMap.remove(key);
        }
    }

    /**
     * 注册监听
     *
     * @param dataKey
     * @param listener
     */
    public boolean registerCacheChangeListener(String dataKey, OnCacheChangeListener listener) {
        // A null or empty key, or a null listener, is rejected with false and nothing is stored.
        if (TextUtils.isEmpty(dataKey) || (null == listener)) {
            Log.e(TAG, "register change listener failed, reason[%s]");
            return false;
        }
        // One listener per key: registering again under the same key replaces the earlier
        // listener.
        mCacheChangeListeners.put(dataKey, listener);
        return true;
    }

    /**
     * 解除监听
     *
     * @param dataKey
     */
    public void unRegisterCacheChangeListener(String dataKey) {
        if (!TextUtils.isEmpty(dataKey)) {
            if (mCacheChangeListeners.containsKey(dataKey)) {
                mCacheChangeListeners.remove(dataKey);
            }
        }
    }

    /**
     * 清除缓存
     */
    public void clear() {
        if (null != mCacheMap) {
            mCacheMap.clear();
        }
        if (null != mCacheChangeListeners) {
            mCacheChangeListeners.clear();
        }
    }

    private void callbackListener(String key, String value) {
        for (Map.Entry<String, OnCacheChangeListener> entry : mCacheChangeListeners.entrySet()) {
            // Substring match: a listener registered under "user_info" also fires for a put of
            // "user" or "info".
            if (entry.getKey().contains(key)) {
                OnCacheChangeListener listener = entry.getValue();
                listener.onCacheChanged(key, value);
            }
        }
    }

}
