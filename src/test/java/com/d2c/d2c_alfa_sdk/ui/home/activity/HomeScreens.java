package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk_library.utils.TXSharedPreferencesUtils;
import com.d2c.stub.backend.Backend;
import com.d2c.testsupport.TestSupport;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Small helpers shared by the vehicle-find, destination, favourite and off-road screen tests. */
final class HomeScreens {

    static final String PERSON_CITY = "北京市";

    private HomeScreens() {
    }

    /** The signed-in user of the seed, with location granted, no search history, no recent command. */
    static Backend start() {
        Backend backend = TestSupport.signedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        TXSharedPreferencesUtils.init(RuntimeEnvironment.getApplication());
        TXSharedPreferencesUtils.setValue("search_result" + TestSupport.USER, "");
        // No remote command sent lately: the next one asks for the PIN.
        TXSharedPreferencesUtils.setLongValue("control_time", 0);
        return backend;
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        return view == null ? null : ((TextView) view.findViewById(R.id.tvContent)).getText().toString();
    }

    static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row at this position after laying the list out on a phone-sized screen. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    /** Lets time pass on the main looper (animations, delayed posts) until the condition holds. */
    static boolean waitTimed(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return condition.getAsBoolean();
    }

    static Intent started(android.app.Activity activity) {
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
