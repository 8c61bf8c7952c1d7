/*
 * Checks the notification settings page against the stub backend's per-user pushChannels record.
 * Turning a channel on saves at once, while turning one off only saves after a confirm in the
 * dialog tagged "a". A missing record shows the backend's message and leaves the channel layouts
 * hidden. channels() reads the live record, so each check sees what the page last saved.
 */
package com.d2c.d2c_alfa_sdk.ui.user;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.stub.backend.Backend;
import com.d2c.testsupport.TestSupport;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;

import static com.d2c.d2c_alfa_sdk.ui.user.UserScreens.*;
import static org.junit.Assert.*;

/** Notification preferences: the push channels are read, switched and saved. */
@RunWith(RobolectricTestRunner.class)
public class MessageSettingTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.signedIn();
    }

    @After
    public void tearDown() {
        backend.shutdown();
        RxJavaPlugins.reset();
    }

    @Test
    public void switchesAChannelOnAndAnotherOffAfterConfirming() {
        MessageSettingActivity activity = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        // The health layout becomes visible only after the settings load, so it marks the page as
        // ready.
        assertTrue(TestSupport.waitFor(() -> activity.findViewById(R.id.health_layout).isShown()));
        click(activity.findViewById(R.id.health_message));
        // Switching a channel on is saved without any dialog.
        assertTrue(TestSupport.waitFor(() -> channels().get("enableHealthSMS").getAsBoolean()));

        click(activity.findViewById(R.id.beidao_app));
        // Before the confirm, the off switch has not been saved yet.
        assertTrue(channels().get("enableLostAPP").getAsBoolean());
        // confirm clicks through the dialog tagged "a", after which the off state is saved.
        confirm(activity, "a");
        assertTrue(TestSupport.waitFor(() -> !channels().get("enableLostAPP").getAsBoolean()));
    }

    @Test
    public void aMissingSettingShowsTheBackendMessage() {
        // Removing this user's record makes the settings request fail with the backend's message.
        backend.state.getAsJsonObject("pushChannels").remove(TestSupport.USER);
        MessageSettingActivity activity = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> "未找到通知设置".equals(toast())));
        assertFalse(activity.findViewById(R.id.lose_layout).isShown());
    }

    private JsonObject channels() {
        return backend.state.getAsJsonObject("pushChannels").getAsJsonObject(TestSupport.USER);
    }
}
