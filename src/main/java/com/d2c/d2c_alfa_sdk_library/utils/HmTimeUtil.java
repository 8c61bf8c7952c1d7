package com.d2c.d2c_alfa_sdk_library.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.d2c.d2c_alfa_sdk_library.R;
import com.d2c.d2c_alfa_sdk_library.adapter.DataAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Drives an hour wheel and a minute wheel. Minutes step by period (e.g. 10 gives 00, 10 … 50).
 * The first time offered is the given start rounded up to the next step; in its hour the minutes
 * start there, in later hours at 00. Each change reports the pick to the OnTimeSelectListener.
 */
public class HmTimeUtil {

    private static final int TYPE_HOUR = 0;
    private static final int TYPE_MINUTE = 1;

    private final Context context;
    private int period;
    private WheelView wlH, wlM;
    private final ArrayList<String> hours = new ArrayList<>();
    private ArrayList<String> minutes = new ArrayList<>();
    private int startHour, startMinute;
    private int hourIndex, minuteIndex;
    private OnTimeSelectListener onTimeSelectListener;

    public interface OnTimeSelectListener {
        /**
         * @param date           today's date, "yyyy-MM-dd"
         * @param time           the picked time, "HH:mm"
         * @param timeDifference the picked time today minus now, in milliseconds (negative when
         *                       already past)
         */
        void onTimeSelect(String date, String time, long timeDifference);
    }

    public HmTimeUtil(Context context, int period) {
        this.context = context;
        this.period = period;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener onTimeSelectListener) {
        this.onTimeSelectListener = onTimeSelectListener;
    }

    /**
     * Fills the wheels from hour:minute (rounded up to the step) to the last step before
     * midnight and selects the first time. A start rounded past 23 leaves the wheels empty.
     */
    public void showHm(int hour, int minute, WheelView wlH, WheelView wlM, int period) {
        this.wlH = wlH;
        this.wlM = wlM;
        this.period = period;
        int step = step();
        int rounded = (minute + step - 1) / step * step;
        if (rounded >= 60) {
            hour += 1;
            rounded = 0;
        }
        startHour = hour;
        startMinute = rounded;

        hours.clear();
        for (int h = startHour; h < 24; h++) {
            hours.add(twoDigits(h));
        }
        hourIndex = 0;
        minuteIndex = 0;
        minutes = new ArrayList<>();
        style(wlH);
        style(wlM);
        wlH.setAdapter(new DataAdapter(hours, TYPE_HOUR));
        wlH.setCurrentItem(0);
        fillMinutes();

        wlH.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                hourIndex = index;
                fillMinutes();
                report();
            }
        });
        wlM.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                minuteIndex = index;
                report();
            }
        });
    }

    /**
     * Reports the time the wheels show now (the first one right after showHm).
     */
    public void selectOne() {
        report();
    }

    /**
     * Minutes for the selected hour; the minute position is kept on the same value when the new
     * hour offers it, else it moves to the first one.
     */
    private void fillMinutes() {
        String selected = minuteIndex < minutes.size() ? minutes.get(minuteIndex) : null;
        int from = hourIndex == 0 && !hours.isEmpty() ? startMinute : 0;
        ArrayList<String> list = new ArrayList<>();
        if (!hours.isEmpty()) {
            for (int m = from; m < 60; m += step()) {
                list.add(twoDigits(m));
            }
        }
        minutes = list;
        int index = selected == null ? -1 : minutes.indexOf(selected);
        minuteIndex = index < 0 ? 0 : index;
        wlM.setAdapter(new DataAdapter(minutes, TYPE_MINUTE));
        wlM.setCurrentItem(minuteIndex);
    }

    private void report() {
        if (onTimeSelectListener == null || hours.isEmpty() || minutes.isEmpty()) {
            return;
        }
        String hour = hours.get(Math.min(hourIndex, hours.size() - 1));
        String minute = minutes.get(Math.min(minuteIndex, minutes.size() - 1));
        Calendar picked = Calendar.getInstance();
        long now = picked.getTimeInMillis();
        picked.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
        picked.set(Calendar.MINUTE, Integer.parseInt(minute));
        picked.set(Calendar.SECOND, 0);
        picked.set(Calendar.MILLISECOND, 0);
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(picked.getTime());
        onTimeSelectListener.onTimeSelect(date, hour + ":" + minute, picked.getTimeInMillis() - now);
    }

    private void style(WheelView wheelView) {
        wheelView.setCyclic(false);
        wheelView.setTextSize(19f);
        if (context != null) {
            wheelView.setTextColorCenter(ContextCompat.getColor(context, R.color.color_242424));
        }
    }

    /**
     * A period of 0 or less would never advance; it is read as one-minute steps.
     */
    private int step() {
        return period > 0 ? period : 1;
    }

    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
