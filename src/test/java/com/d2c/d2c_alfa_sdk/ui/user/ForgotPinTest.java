/*
 * Covers the forgotten-PIN path. The PIN check dialog's forget link starts the SMS code page; a
 * wrong code shows the error view, and the right code starts the new-PIN page. On that page,
 * entering the same PIN twice saves it and finishes the page. The second test opens the new-PIN
 * page directly, skipping the SMS step, and checks that the backend refuses the change and the
 * seeded PIN stays. The stub backend holds both the issued SMS code and the stored PIN, and the
 * tests read them back.
 */
package com.d2c.d2c_alfa_sdk.ui.user;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.widget.pincode.PinCodeEditText;
import com.d2c.stub.backend.Backend;
import com.d2c.testsupport.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;

import static com.d2c.d2c_alfa_sdk.ui.user.UserScreens.*;
import static org.junit.Assert.*;

/** Forgotten PIN: from the PIN dialog to the SMS code, then a new PIN. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPinTest {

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
    public void smsCodeOpensTheNewPinPage() {
        SetingPinActivity pinPage = Robolectric.buildActivity(SetingPinActivity.class).setup().get();
        // The PIN dialog is added under the empty tag after setup, so the test waits for it; the
        // wait is not asserted, and a missing fragment fails at the next line instead.
        TestSupport.waitFor(() -> pinPage.getFragmentManager().findFragmentByTag("") != null);
        ((DialogFragment) pinPage.getFragmentManager().findFragmentByTag("")).getView()
                .findViewById(R.id.tv_pin_forget).performClick();
        Intent intent = started(pinPage);

        AuthCodeActivity codePage = Robolectric.buildActivity(AuthCodeActivity.class, intent).setup().get();
        // The prompt shows the phone number the code was sent to once the send request returns.
        assertTrue(TestSupport.waitFor(() -> text(codePage, R.id.tv_prompt).contains("13800000001")));
        // Reads the code the stub backend issued for this user so the test can type it.
        String code = backend.state.getAsJsonObject("smsCodes").getAsJsonObject(TestSupport.USER)
                .get("code").getAsString();
        PinCodeEditText input = codePage.findViewById(R.id.pinCode);
        // Picks a code certain to differ from the issued one, so the error branch runs whatever
        // code was issued.
        input.setContent(code.equals("000000") ? "111111" : "000000");
        assertTrue(TestSupport.waitFor(() -> codePage.findViewById(R.id.tvError).getVisibility() == View.VISIBLE));
        // Entering the full correct code moves on with no button press.
        input.setContent(code);
        intent = started(codePage);
        assertEquals(PinCodeActivity.class.getName(), intent.getComponent().getClassName());

        PinCodeActivity newPin = Robolectric.buildActivity(PinCodeActivity.class, intent).setup().get();
        PinCodeEditText pin = newPin.findViewById(R.id.pinCode);
        // The new PIN is entered and then confirmed with the same digits, each entry followed by
        // Next.
        pin.setContent("2468");
        newPin.findViewById(R.id.tvNext).performClick();
        pin.setContent("2468");
        newPin.findViewById(R.id.tvNext).performClick();
        assertTrue(TestSupport.waitFor(newPin::isFinishing));
        // pinIs compares against the PIN the stub backend stores.
        assertTrue(pinIs(backend, "2468"));
    }

    @Test
    public void newPinWithoutTheSmsCodeIsRefused() {
        PinCodeActivity newPin = Robolectric.buildActivity(PinCodeActivity.class).setup().get();
        PinCodeEditText pin = newPin.findViewById(R.id.pinCode);
        // Next with no digits is caught on the page with a toast, before any request is sent.
        newPin.findViewById(R.id.tvNext).performClick();
        assertEquals("请输入PIN码", toast());
        pin.setContent("2468");
        newPin.findViewById(R.id.tvNext).performClick();
        pin.setContent("2468");
        newPin.findViewById(R.id.tvNext).performClick();
        // The backend refuses a new PIN without a completed SMS check, and its message is shown as
        // a toast.
        assertTrue(TestSupport.waitFor(() -> "请先完成短信验证".equals(toast())));
        assertFalse(newPin.isFinishing());
        // The seeded PIN 1234 is unchanged.
        assertTrue(pinIs(backend, "1234"));
    }
}
