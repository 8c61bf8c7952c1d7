// Stand-in for the Tencent location SDK (a device, not runnable here): reports the position that
// the example or a test sets with setMockLocation. A listener gets the current fix when it
// registers, and each registered listener gets every new one; without a position set it gets
// an error and no fix. Fixes come on the looper given, else the main looper.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class TencentLocationManager {

    /** The error code when no position is set. */
    public static final int ERROR_NO_FIX = 404;

    private static TencentLocationManager instance;
    private static TencentLocation mockLocation;

    private final Context appContext;
    private final Map<TencentLocationListener, Handler> listeners = new LinkedHashMap<>();

    private TencentLocationManager(Context appContext) {
        this.appContext = appContext;
    }

    /** One manager per application (a new application, as in a new test, gets a fresh one). */
    public static synchronized TencentLocationManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != app) {
            instance = new TencentLocationManager(app);
        }
        return instance;
    }

    /** Puts the device at this position (direction unknown); registered listeners get the fix. */
    public static void setMockLocation(double latitude, double longitude, String name, String address, String city) {
        setMockLocation(latitude, longitude, name, address, city, Double.NaN);
    }

    /** Puts the device at this position heading direction degrees; registered listeners get the fix. */
    public static void setMockLocation(double latitude, double longitude, String name, String address, String city,
                                       double direction) {
        TencentLocationManager manager;
        synchronized (TencentLocationManager.class) {
            mockLocation = new TencentLocation(latitude, longitude, name, address, city, direction);
            manager = instance;
        }
        if (manager != null) {
            manager.reportToAll();
        }
    }

    /**
     * The device has no position any more and forgets its listeners (call it when a test ends):
     * later requests get an error.
     */
    public static synchronized void clearMockLocation() {
        mockLocation = null;
        if (instance != null) {
            synchronized (instance) {
                instance.listeners.clear();
            }
            instance = null;
        }
    }

    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        return requestLocationUpdates(request, listener, null);
    }

    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        Handler handler = handlerFor(looper);
        synchronized (this) {
            listeners.put(listener, handler);
        }
        report(listener, handler, true);
        return 0;
    }

    public int requestSingleFreshLocation(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        report(listener, handlerFor(looper), false);
        return 0;
    }

    public synchronized void removeUpdates(TencentLocationListener listener) {
        listeners.remove(listener);
    }

    private static Handler handlerFor(Looper looper) {
        return new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    private void reportToAll() {
        Map<TencentLocationListener, Handler> copy;
        synchronized (this) {
            copy = new LinkedHashMap<>(listeners);
        }
        for (Map.Entry<TencentLocationListener, Handler> e : copy.entrySet()) {
            report(e.getKey(), e.getValue(), true);
        }
    }

    private void report(final TencentLocationListener listener, Handler handler, final boolean onlyIfRegistered) {
        final TencentLocation fix;
        synchronized (TencentLocationManager.class) {
            fix = mockLocation;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (TencentLocationManager.this) {
                    if (onlyIfRegistered && !listeners.containsKey(listener)) {
                        return;
                    }
                }
                if (fix != null) {
                    listener.onLocationChanged(fix, TencentLocation.ERROR_OK, "OK");
                } else {
                    listener.onLocationChanged(null, ERROR_NO_FIX, "no position set");
                }
            }
        });
    }
}
