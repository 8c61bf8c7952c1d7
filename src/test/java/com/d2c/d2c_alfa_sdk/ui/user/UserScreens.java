package com.d2c.d2c_alfa_sdk.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk_library.pagelet.GeneralHintDialog;
import com.d2c.d2c_alfa_sdk_library.utils.SRPUtils;
import com.d2c.stub.backend.Backend;
import com.d2c.testsupport.TestSupport;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Small helpers shared by the "Me" screen tests. */
final class UserScreens {

    private UserScreens() {
    }

    /** Whether the verifier the backend keeps is the one of this PIN. */
    static boolean pinIs(Backend backend, String pin) {
        JsonObject record = backend.state.getAsJsonObject("pins").getAsJsonObject(TestSupport.USER);
        return SRPUtils.encryptData(pin, record.get("salt").getAsString(), record.get("group").getAsString())
                .equals(record.get("verifier").getAsString());
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        return view == null ? null : ((TextView) view.findViewById(R.id.tvContent)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first view under root showing this text, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks after the screen's 300 ms double-tap guard. */
    static void click(View view) {
        try {
            Thread.sleep(320);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        view.performClick();
    }

    /** Presses the right-hand (confirm) button of the hint dialog shown under this tag. */
    static void confirm(Activity activity, String tag) {
        TestSupport.waitFor(() -> activity.getFragmentManager().findFragmentByTag(tag) != null);
        GeneralHintDialog dialog = (GeneralHintDialog) activity.getFragmentManager().findFragmentByTag(tag);
        dialog.getDialog().findViewById(R.id.tvRight).performClick();
    }

    /** The next activity the screen started, waiting for it. */
    static Intent started(Activity activity) {
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
