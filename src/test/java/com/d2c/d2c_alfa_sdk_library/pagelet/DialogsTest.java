/*
 * Robolectric tests cover the library's hint dialog, toolbar and date and time wheels. Each test
 * is hosted by a plain Activity built when JUnit creates the test instance. Callbacks append to
 * picked, so each assertion reads which listener ran and what value it passed.
 */
package com.d2c.d2c_alfa_sdk_library.pagelet;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.d2c.d2c_alfa_sdk_library.R;
import com.d2c.d2c_alfa_sdk_library.utils.CustomeDialogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> picked = new ArrayList<>();

    @Test
    public void hintDialogRunsTheTappedButtonsListener() {
        // The first action is tied to the right button and the second to the left, as the left
        // click below shows.
        GeneralHintDialog dialog = CustomeDialogUtils.showDialog("标题", "内容", "确定", "取消",
                () -> picked.add("right"), () -> picked.add("left"));
        dialog.show(activity.getFragmentManager(), "hint");
        // Idles the main looper so the fragment's view exists before findViewById.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getView().findViewById(R.id.tvLeft).performClick();
        assertEquals("[left]", picked.toString());
    }

    @Test
    public void toolbarCloseOnRightTurnedOffGivesTheBackButtonBack() {
        IovToolbar toolbar = new IovToolbar(activity);
        toolbar.setHomeAsUpListener(v -> picked.add("back"));
        toolbar.setCloseOnRight(true);
        toolbar.findViewById(R.id.ll_menu_container).performClick();
        toolbar.setCloseOnRight(false);
        toolbar.findViewById(R.id.ll_menu_container).performClick();
        // Only one of the two menu clicks reaches the home-as-up listener.
        assertEquals("[back]", picked.toString());
        // With close-on-right turned off, the back container is visible again.
        assertEquals(View.VISIBLE, toolbar.findViewById(R.id.ll_back_container).getVisibility());
    }

    @Test
    public void dateWheelConfirmsTheFirstDateOffered() {
        DateWheelDialog dialog = new DateWheelDialog(activity, "");
        dialog.setOnListener(picked::add);
        dialog.show();
        // Confirming without scrolling reports the first date offered, which is tomorrow in
        // yyyy-MM-dd.
        dialog.findViewById(R.id.tv_sub).performClick();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()), picked.get(0));
    }

    @Test
    public void timeWheelConfirmsMidnightForAFutureYear() {
        TimeWheelDialog dialog = new TimeWheelDialog(activity, "2999-01-01", 15);
        dialog.setOnListener((time, difference) -> picked.add(time));
        dialog.show();
        dialog.findViewById(R.id.tv_sub).performClick();
        // "00:00" is accepted at either end of the reported string.
        assertTrue(picked.get(0), picked.get(0).startsWith("00:00") || picked.get(0).endsWith("00:00"));
    }
}
