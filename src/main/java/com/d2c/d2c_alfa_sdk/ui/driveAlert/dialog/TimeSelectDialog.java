package com.d2c.d2c_alfa_sdk.ui.driveAlert.dialog;

import android.view.Gravity;
import android.view.View;

import com.contrarywind.view.WheelView;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk_library.adapter.DataAdapter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Bottom picker of a time of day for the alert rules: an hour wheel (00-23) and a minute wheel
 * in quarter hours (00, 15, 30, 45), so the latest time is 23:45.
 */
public class TimeSelectDialog extends BaseDialogFragment {

    private OnTimeSelectListener listener;
    private WheelView wvHour;
    private WheelView wvMinute;

    @Override
    public int getLayoutID() {
        return R.layout.dialog_time_select;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void initView() {
        ArrayList<String> hours = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            hours.add(String.format(Locale.ENGLISH, "%02d", h));
        }
        ArrayList<String> minutes = new ArrayList<>();
        for (int m = 0; m < 60; m += 15) {
            minutes.add(String.format(Locale.ENGLISH, "%02d", m));
        }
        wvHour = view.findViewById(R.id.wvHour);
        wvMinute = view.findViewById(R.id.wvMinute);
        wvHour.setAdapter(new DataAdapter(hours, 0));
        wvMinute.setAdapter(new DataAdapter(minutes, 0));
        view.findViewById(R.id.tvTimeCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tvTimeConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    /**
     * Hands the picked time to the listener as hour "HH", minute "mm", "AM"/"PM", the stored
     * "HH:mm" and the shown "hh:mm AM"; the listener closes the dialog.
     */
    private void confirm() {
        String hour = (String) wvHour.getAdapter().getItem(wvHour.getCurrentItem());
        String minute = (String) wvMinute.getAdapter().getItem(wvMinute.getCurrentItem());
        int h = Integer.parseInt(hour);
        String amPm = h < 12 ? "AM" : "PM";
        int h12 = h % 12 == 0 ? 12 : h % 12;
        String amTime = String.format(Locale.ENGLISH, "%02d", h12) + ":" + minute + " " + amPm;
        if (listener != null) {
            listener.confirm(hour, minute, amPm, hour + ":" + minute, amTime);
        } else {
            dismiss();
        }
    }

    public void setListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTimeSelectListener {
        void confirm(String hour, String minute, String timeType, String time, String amTime);
    }
}
