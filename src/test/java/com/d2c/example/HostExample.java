package com.d2c.example;

import android.app.Activity;
import android.os.Looper;

import com.d2c.stub.backend.Backend;
import com.d2c.testsupport.TestSupport;
import com.d2c.uniplugin_module.ConnectivitySDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import io.dcloud.feature.uniapp.AbsSDKInstance;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import static org.robolectric.Shadows.shadowOf;

/**
 * The uni-app host's part, run under Robolectric: a plain Activity as the host page, the host's
 * SDK instance around it, a ConnectivitySDK given that instance, the backend stand-in, then the
 * host calls named in -Dcalls ("name arg ; name arg ; ..."; "back" is the user leaving the screen on
 * top, whose result the host hands to the module, or the screen that opened it gets). After each
 * call it prints the screen that opened (after "back", the screens that closed and the one still
 * showing on top), its texts, the global events fired and any callback answer. Without -Dcalls it
 * does nothing (surefire leaves it out unless named with -Dtest=HostExample).
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    private final List<Object> answers = new ArrayList<>();

    @Test
    public void run() throws Exception {
        String calls = System.getProperty("calls");
        if (calls == null) {
            return;
        }
        Backend.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AbsSDKInstance instance = new AbsSDKInstance(host);
        ConnectivitySDK module = new ConnectivitySDK();
        module.mUniSDKInstance = instance;
        List<Activity> screens = new ArrayList<>();
        List<Integer> codes = new ArrayList<>();
        int events = 0;
        for (String call : calls.split(";(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)")) {
            String name = call.trim().split("\\s+", 2)[0];
            String arg = call.trim().length() > name.length() ? call.trim().substring(name.length()).trim() : "";
            System.out.println("\n> " + call.trim());
            if (name.equals("back")) {
                // The user leaves the top screen; a screen the host opened hands its result back.
                Activity top = screens.get(screens.size() - 1);
                int code = codes.get(codes.size() - 1);
                top.onBackPressed();
                // The screens that closed: the top one and any that it closed with it.
                for (int i = screens.size() - 1; i >= 0; i--) {
                    if (screens.get(i) == top || screens.get(i).isFinishing()) {
                        System.out.println("  closed: " + screens.remove(i).getClass().getName());
                        codes.remove(i);
                    }
                }
                if (code == ConnectivitySDK.REQUEST_CODE || code == ConnectivitySDK.REQUEST_PIN_CODE) {
                    module.onActivityResult(code, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                } else if (!screens.isEmpty()) {
                    // A screen that another screen opened hands its result to that one, now on top.
                    Activity below = screens.get(screens.size() - 1);
                    shadowOf(below).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                    settle();
                    System.out.println("  back:   " + below.getClass().getName());
                    System.out.println("  texts:  " + TestSupport.texts(below.getWindow().getDecorView()));
                }
            } else {
                invoke(module, name, arg);
            }
            settle();
            // Each screen that opened (by the host's call or by a screen it opened), in order.
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(host).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent() == null) { // e.g. the system's permission request
                    System.out.println("  asked:  " + next.intent.getAction());
                    continue;
                }
                Class<? extends Activity> screen = Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity opened = Robolectric.buildActivity(screen, next.intent).setup().get();
                screens.add(opened);
                codes.add(next.requestCode);
                settle();
                System.out.println("  screen: " + screen.getName());
                System.out.println("  texts:  " + TestSupport.texts(opened.getWindow().getDecorView()));
            }
            List<AbsSDKInstance.FiredEvent> fired = instance.getFiredEvents();
            for (; events < fired.size(); events++) {
                System.out.println("  event:  " + fired.get(events));
            }
            for (Object answer : answers) {
                System.out.println("  answer: " + answer);
            }
            answers.clear();
        }
        Backend.current().shutdown();
    }

    /** Calls the module's host method of that name with the argument it takes. */
    private void invoke(ConnectivitySDK module, String name, String arg) throws Exception {
        for (Method method : ConnectivitySDK.class.getMethods()) {
            if (method.getName().equals(name)) {
                Class<?>[] types = method.getParameterTypes();
                if (types.length == 0) {
                    method.invoke(module);
                } else if (types[0] == UniJSCallback.class) {
                    method.invoke(module, (UniJSCallback) answers::add);
                } else {
                    method.invoke(module, arg);
                }
                return;
            }
        }
        throw new IllegalArgumentException("no host call " + name);
    }

    /** Runs the main looper until the backend has had no new request for half a second. */
    private static void settle() {
        int seen = -1;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 500) {
            shadowOf(Looper.getMainLooper()).idle();
            int now = Backend.current().calls().size();
            if (now != seen) {
                seen = now;
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
