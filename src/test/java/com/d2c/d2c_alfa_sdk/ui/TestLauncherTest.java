/*
 * Checks the launcher activity, the class named test, by clicking every child of its button
 * container in order. For each click it compares the activity started with the expected class at
 * that position.
 */
package com.d2c.d2c_alfa_sdk.ui;

import android.content.Intent;
import android.view.ViewGroup;

import com.d2c.d2c_alfa_sdk.ui.car.CarDetailActivity;
import com.d2c.d2c_alfa_sdk.ui.car.CarListActivity;
import com.d2c.d2c_alfa_sdk.ui.car.ShareCarActivity;
import com.d2c.d2c_alfa_sdk.ui.home.activity.DriveReportActivity;
import com.d2c.d2c_alfa_sdk.ui.home.activity.HomepageActivity;
import com.d2c.d2c_alfa_sdk.ui.user.CertificationFirstActivity;
import com.d2c.d2c_alfa_sdk.ui.user.SetPinFirstActivity;
import com.d2c.d2c_alfa_sdk.ui.user.SetingPinActivity;
import com.d2c.d2c_alfa_sdk.ui.user.UserActivity;
import com.d2c.d2c_alfa_sdk.ui.user.UserConfirmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The launcher of test screens: its buttons open the screens they name, in layout order. */
@RunWith(RobolectricTestRunner.class)
public class TestLauncherTest {

    @Test
    public void eachButtonOpensItsScreen() {
        test launcher = Robolectric.buildActivity(test.class).setup().get();
        // The content view's first child holds a further container whose children are the buttons,
        // so these lookups depend on that nesting in the layout.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        buttons = (ViewGroup) buttons.getChildAt(0);
        // A null entry is a position whose click must start no activity. Any button past the end
        // of the array is also expected to start nothing.
        Class<?>[] screens = {HomepageActivity.class, UserActivity.class, CertificationFirstActivity.class,
                UserConfirmActivity.class, SetPinFirstActivity.class, SetingPinActivity.class, CarDetailActivity.class,
                CarListActivity.class, DriveReportActivity.class, null, null, ShareCarActivity.class};
        for (int i = 0; i < buttons.getChildCount(); i++) {
            buttons.getChildAt(i).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // what its own click started.
            Intent next = shadowOf(launcher).getNextStartedActivity();
            // The started activity is compared by class name, read from the intent's component.
            assertEquals(i < screens.length && screens[i] != null ? screens[i].getName() : null,
                    next == null ? null : next.getComponent().getClassName());
        }
    }
}
