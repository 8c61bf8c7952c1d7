/*
 * Robolectric tests make round trips through TXSharedPreferencesUtils and TXCacheManager.
 * Preferences need init with the application context before any set or get. Cache listeners are
 * registered per key and receive the key and value on change.
 */
package com.d2c.d2c_alfa_sdk_library.utils;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    @Test
    public void preferencesKeepValuesListsAndMaps() {
        TXSharedPreferencesUtils.init(RuntimeEnvironment.getApplication());
        // Strings, lists and maps come back equal to what was stored.
        TXSharedPreferencesUtils.setValue("name", "Alice");
        TXSharedPreferencesUtils.setList("history", Arrays.asList("a", "b"));
        Map<String, String> map = new HashMap<>();
        map.put("home", "Beijing");
        TXSharedPreferencesUtils.setMap("places", map);
        assertEquals("Alice", TXSharedPreferencesUtils.getValue("name"));
        assertEquals(Arrays.asList("a", "b"), TXSharedPreferencesUtils.getList("history"));
        assertEquals(map, TXSharedPreferencesUtils.getMap("places"));
    }

    @Test
    public void cacheManagerTellsListenersAndRemoves() {
        TXCacheManager cache = TXCacheManager.getInstance();
        List<String> changes = new ArrayList<>();
        // The listener is registered only for key "k", so the setMap on "m" does not record
        // anything.
        cache.registerCacheChangeListener("k", (key, value) -> changes.add(key + "=" + value));
        cache.put("k", "1");
        Map<String, String> map = new HashMap<>();
        map.put("a", "1");
        cache.setMap("m", map);
        assertEquals(map, cache.getMap("m"));
        assertEquals("1", cache.get("k"));
        cache.remove("k");
        cache.unRegisterCacheChangeListener("k");
        // After remove and unregister, the key is gone.
        assertFalse(cache.containsKey("k"));
        // The first recorded change is the put, formatted as key=value.
        assertEquals("k=1", changes.get(0));
    }
}
