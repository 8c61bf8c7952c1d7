package com.d2c.testsupport;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.stub.backend.Backend;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.robolectric.Shadows.shadowOf;

/** Shared test set-up: the backend stand-in, a signed-in user as the host leaves it, and waiting. */
public final class TestSupport {

    public static final String TOKEN = "token-alice";
    public static final String USER = "u1001";

    private TestSupport() {
    }

    /** Starts a fresh backend stand-in with nobody signed in; io work runs on the calling thread. */
    public static Backend backend() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        DataRoute.getInstance().clearData();
        return Backend.start();
    }

    /** A fresh backend with the seeded user signed in, as the host and the token exchange leave it. */
    public static Backend signedIn() {
        Backend backend = backend();
        DataRoute.getInstance().insertData("d2ctoken", TOKEN);
        DataRoute.getInstance().insertData("userid", USER);
        DataRoute.getInstance().insertData("token", backend.issueSig(USER));
        return backend;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** The texts of the shown TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
