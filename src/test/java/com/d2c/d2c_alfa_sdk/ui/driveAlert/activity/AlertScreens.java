package com.d2c.d2c_alfa_sdk.ui.driveAlert.activity;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.contrarywind.view.WheelView;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.stub.backend.Backend;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.TestScheduler;

import static org.robolectric.Shadows.shadowOf;

/** What the driving-alert tests do on the screens: tap, pick times, let the car answer. */
final class AlertScreens {

    private AlertScreens() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The alert config the stand-in saved for the user's current car. */
    static JsonObject saved(Backend backend) {
        return backend.state.getAsJsonObject("behaviorConfigs").getAsJsonObject("DIN0001");
    }

    /** The view of the dialog fragment shown under tag. */
    static View dialog(Activity a, String tag) {
        idle();
        return ((DialogFragment) a.getFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** Row position of a list, laid out on a phone-sized screen. */
    static View row(View list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((ViewGroup) list).getChildAt(position);
    }

    /** Taps id on screen and opens the screen that the tap starts, with its intent. */
    static <T extends Activity> T open(Activity screen, int id, Class<T> next) {
        screen.findViewById(id).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    /** Picks hour:minute (minutes in quarter hours) in the time dialog that a tap on row opens. */
    static void pickTime(Activity a, int row, int hour, int quarter) {
        a.findViewById(row).performClick();
        View dialog = dialog(a, "TimeSelectDialog");
        ((WheelView) dialog.findViewById(R.id.wvHour)).setCurrentItem(hour);
        ((WheelView) dialog.findViewById(R.id.wvMinute)).setCurrentItem(quarter);
        dialog.findViewById(R.id.tvTimeConfirm).performClick();
        idle();
    }

    /** Taps view, then lets the car answer the polled change (the first poll is still pending). */
    static void sendAndLetTheCarAnswer(View view, TestScheduler clock) {
        view.performClick();
        idle();
        clock.advanceTimeBy(15, TimeUnit.SECONDS);
        idle();
    }
}
