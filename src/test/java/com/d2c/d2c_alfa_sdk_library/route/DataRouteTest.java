/*
 * Robolectric tests for the DataRoute singleton: its string store, which ignores null values, and
 * its list of tracked activities that closeAllActivity finishes.
 */
package com.d2c.d2c_alfa_sdk_library.route;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataRouteTest {

    @Test
    public void keepsDataIgnoresNullsAndClears() {
        DataRoute route = DataRoute.getInstance();
        // Cleared first because the singleton keeps data from other tests.
        route.clearData();
        route.insertData("vin", "V1");
        // A null value is ignored, so "V1" stays.
        route.insertData("vin", (String) null);
        Bundle bundle = new Bundle();
        bundle.putString("din", "D1");
        // The Bundle's string entries are added to the store.
        route.insertData(bundle);
        assertEquals("V1", route.getData("vin"));
        assertEquals("D1", route.getData("din"));
        route.clearData();
        assertNull(route.getData("vin"));
    }

    @Test
    public void closeAllActivityFinishesEveryTrackedActivity() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        DataRoute.getInstance().addActivity(first);
        DataRoute.getInstance().addActivity(second);
        // finish() is called on every added activity.
        DataRoute.getInstance().closeAllActivity();
        assertTrue(first.isFinishing() && second.isFinishing());
    }
}
