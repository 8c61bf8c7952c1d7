/*
 * A minimal BaseActivity subclass, Screen, counts onUiClick calls. The tests use it to check two
 * things in the base class: the double-tap guard, and how it handles the unbind broadcast.
 */
package com.d2c.d2c_alfa_sdk_library.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk_library.R;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class Screen extends BaseActivity {
        int clicks;

        @Override
        public int getLayoutId() {
            // Any valid library layout works, since the init hooks do nothing.
            return R.layout.dialog_general_hint;
        }

        @Override
        public void initView() {
        }

        @Override
        public void initData() {
        }

        @Override
        public void onUiClick(View v) {
            clicks++;
        }
    }

    @Test
    public void secondClickWithin300msIsDropped() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        View view = new View(screen);
        // Both clicks arrive within 300 ms, so only the first reaches onUiClick.
        screen.onClick(view);
        screen.onClick(view);
        assertEquals(1, screen.clicks);
    }

    @Test
    public void unbindBroadcastAsksThenClosesEveryScreen() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.sendBroadcast(new Intent(BaseActivity.UNBIND_HINT));
        // Idles the looper so the broadcast is delivered and the hint fragment tagged "1" is
        // attached.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView confirm = screen.getFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.tvRight);
        assertEquals("确定", confirm.getText().toString());
        // Confirming the hint finishes the screen.
        confirm.performClick();
        assertTrue(screen.isFinishing());
    }
}
