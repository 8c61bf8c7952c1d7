package com.d2c.d2c_alfa_sdk.ui.driveAlert.utils;

import android.widget.TextView;

import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorTimeEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Formats a rule's weekly times for the rule lists and the edit screens. Times are stored as
 * "HH:mm" and shown on a 12-hour clock with AM/PM, e.g. "20:30" shows as "08:30 PM".
 */
public class BehaviorTimeUtils {

    private static final String[] DAYS = {"MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY", "SUNDAY"};
    private static final String[] DAY_NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * "HH:mm" to the shown form "hh:mm AM" / "hh:mm PM". Text that is not a time throws.
     */
    public static String convertTimeOfAm(String time) throws ParseException {
        if (time == null) {
            throw new ParseException("no time", 0);
        }
        Date date = new SimpleDateFormat("HH:mm", Locale.ENGLISH).parse(time);
        return new SimpleDateFormat("hh:mm aa", Locale.ENGLISH).format(date);
    }

    /**
     * Shows the selected days (Monday first, "每天" for all seven) in tvWeek and the first day's
     * first time range in tvTime.
     */
    public static void setTimeView(List<BehaviorTimeEntity> times, TextView tvWeek, TextView tvTime) {
        if (times == null || times.isEmpty()) {
            tvWeek.setText("--");
            tvTime.setText("--");
            return;
        }
        StringBuilder week = new StringBuilder();
        int count = 0;
        for (int i = 0; i < DAYS.length; i++) {
            for (BehaviorTimeEntity entity : times) {
                if (DAYS[i].equals(entity.getDay())) {
                    if (week.length() > 0) {
                        week.append(" ");
                    }
                    week.append(DAY_NAMES[i]);
                    count++;
                    break;
                }
            }
        }
        tvWeek.setText(count == DAYS.length ? "每天" : week.toString());

        List<BehaviorTimeEntity.TimingsBean> timings = times.get(0).getTimings();
        if (timings == null || timings.isEmpty()) {
            tvTime.setText("--");
            return;
        }
        try {
            tvTime.setText(convertTimeOfAm(timings.get(0).getStartTime()) + " - " + convertTimeOfAm(timings.get(0).getEndTime()));
        } catch (ParseException e) {
            tvTime.setText(timings.get(0).getStartTime() + " - " + timings.get(0).getEndTime());
        }
    }
}
