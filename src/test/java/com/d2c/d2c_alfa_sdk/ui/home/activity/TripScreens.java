/*
 * Shared setup and view helpers for the driving report tests. signedInWithCar prepares the backend
 * and route data, and open builds and resumes a screen from an intent. started, toast and text
 * read back what a screen did, and pick drives the wheel dialog with synthetic touches. Everything
 * is static and the class cannot be instantiated.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.contrarywind.view.WheelView;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.stub.backend.Backend;
import com.d2c.testsupport.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Small helpers shared by the driving report tests. */
final class TripScreens {

    /**
     * The same VIN the stub backend seeds its trips and report settings under.
     */
    static final String VIN = "ZARPAHBN0N7C00001";

    private TripScreens() {
    }

    /** The seeded user signed in, with the seeded car chosen as the host leaves it. */
    static Backend signedInWithCar() {
        // The "vin" and "din" route values are written after sign-in, because the screens look up
        // the chosen car from them.
        Backend backend = TestSupport.signedIn();
        DataRoute.getInstance().insertData("vin", VIN);
        DataRoute.getInstance().insertData("din", "DIN0001");
        return backend;
    }

    static <T extends Activity> T open(Class<T> screen, Intent extras) {
        // The component comes from the class. Only the extras of the given intent are copied, so
        // an intent recorded from another screen can be replayed as-is.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The home page's way into the report: the current trip's id. */
    static DriveReportActivity report(String tripId) {
        return open(DriveReportActivity.class, new Intent().putExtra("curTripId", tripId));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown yet. Otherwise it reads the text from the
        // custom toast layout's tvContent view.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tvContent)).getText().toString();
    }

    /** Drags the latest report wheel to the label and confirms. */
    static void pick(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView wheel = dialog.findViewById(R.id.wheelView);
        int target = 0;
        // Linear search for the label's index in the wheel adapter, starting from item 0.
        while (!label.equals(wheel.getAdapter().getItem(target))) {
            target++;
        }
        float y = 400;
        // Moving the finger up (negative y) scrolls toward later items. For example, going from
        // item 0 to item 3 gives direction -1, and y drops from 400 in steps of 4.
        int direction = target > wheel.getCurrentItem() ? -1 : 1;
        touch(wheel, MotionEvent.ACTION_DOWN, y);
        // Moves in 4-pixel steps and stops on the first event after which the wheel reports the
        // target as current. ACTION_UP is then sent at that point.
        while (wheel.getCurrentItem() != target) {
            y += direction * 4;
            touch(wheel, MotionEvent.ACTION_MOVE, y);
        }
        touch(wheel, MotionEvent.ACTION_UP, y);
        dialog.findViewById(R.id.confirm_text).performClick();
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant. x is fixed at 10, and only y varies.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    /** The next activity the screen started, waiting for it. */
    static Intent started(Activity activity) {
        // A one-element array lets the lambda store the intent it polled, since captured locals
        // must be effectively final.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the loop stops at the first one
        // and that same intent is handed back.
        TestSupport.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
