/*
 * Drives the mall demo page under Robolectric. It opens the hint dialog by a click, checks its
 * content, and checks that its right button removes it. It then opens the date wheel and the
 * hour-minute wheel, confirms each one, and checks that the picked value lands in the page's text
 * views. Idling the main looper after each click lets posted fragment transactions run before the
 * fragment manager is queried.
 */
package com.d2c.d2c_alfa_sdk.ui.mall;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk_library.pagelet.GeneralHintDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MallActivityTest {

    @Test
    public void hintDialogAndWheelsWriteIntoThePage() {
        MallActivity activity = Robolectric.buildActivity(MallActivity.class).setup().get();

        activity.findViewById(R.id.tv_dialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog fragment is looked up by the tag "a", so the page must keep showing it under
        // that tag.
        GeneralHintDialog hint = (GeneralHintDialog) activity.getFragmentManager().findFragmentByTag("a");
        assertEquals("我也不知道写什么", ((TextView) hint.getDialog().findViewById(R.id.tvContent)).getText().toString());
        hint.getDialog().findViewById(R.id.tvRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(hint.isAdded());

        // The date wheel offers tomorrow first; confirming writes it into the page.
        activity.findViewById(R.id.tv_date).performClick();
        // getLatestDialog returns the most recently shown dialog, which is the wheel the click
        // just opened.
        confirm(ShadowDialog.getLatestDialog());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // The expected date is computed when the test runs, so the check holds whatever day the
        // test is run on.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()), text(activity, R.id.tv_select_date));

        activity.findViewById(R.id.tv_time_hm).performClick();
        confirm(ShadowDialog.getLatestDialog());
        // No particular time can be expected here, so only the two-digit hour and minute shape is
        // checked.
        assertTrue(text(activity, R.id.tv_select_time).matches("\\d{2}:\\d{2}"));
    }

    /**
     * Clicks the wheel's tv_sub button and asserts that the click dismissed the dialog.
     */
    private static void confirm(Dialog wheel) {
        View sub = wheel.findViewById(R.id.tv_sub);
        sub.performClick();
        assertFalse(wheel.isShowing());
    }

    private static String text(MallActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
