/*
 * Checks the call-center page's dial button in both permission states. With CALL_PHONE already
 * granted, a click starts an ACTION_CALL intent directly. Without it, the click only requests the
 * permission, and the call starts after the result callback reports a grant. Robolectric queues
 * started activities on the shadow, and each getNextStartedActivity call consumes one, so the
 * order of reads matters.
 */
package com.d2c.d2c_alfa_sdk.ui.message;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.d2c.d2c_alfa_sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallCenterActivityTest {

    private static final String[] CALL = {Manifest.permission.CALL_PHONE};

    @Test
    public void dialsTheHotlineAtOnceWithThePermission() {
        // Granting before the activity is built means the click finds the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL);
        CallCenterActivity activity = Robolectric.buildActivity(CallCenterActivity.class).setup().get();
        activity.findViewById(R.id.tv_call).performClick();
        assertDial(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void asksForThePermissionFirstAndDialsOnceGranted() {
        CallCenterActivity activity = Robolectric.buildActivity(CallCenterActivity.class).setup().get();
        activity.findViewById(R.id.tv_call).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Manifest.permission.CALL_PHONE, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // Only the system's permission page opened, no call.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        // A second read finds nothing queued, which shows that no call intent was started before
        // the grant.
        assertNull(shadow.getNextStartedActivity());

        // Delivers the grant as the system would, with request code 10000; the activity has to
        // react to that code for the call to follow.
        activity.onRequestPermissionsResult(10000, CALL, new int[]{PackageManager.PERMISSION_GRANTED});
        assertDial(shadow.getNextStartedActivity());
    }

    /**
     * Both dial paths must produce the same call intent to the same hotline number.
     */
    private static void assertDial(Intent intent) {
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        assertEquals("tel:4001234567", intent.getDataString());
    }
}
