package com.d2c.d2c_alfa_sdk_library.utils;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.d2c.d2c_alfa_sdk_library.adapter.DataAdapter;
import com.d2c.d2c_alfa_sdk_library.pagelet.DateData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Drives three linked wheels (year, month, day) over every date from a start to an end date,
 * built with DateData. Changing the year refills the months, changing the month refills the days;
 * each change reports the picked date as "yyyy-MM-dd" to the DateYMDSelectListener.
 */
public class DateChooseUtil {

    private static final int TYPE_YEAR = 0;
    private static final int TYPE_MONTH = 1;
    private static final int TYPE_DAY = 2;

    private DateData dateData;
    private WheelView wlYear, wlMonth, wlDay;
    private int yearIndex, monthIndex, dayIndex;
    private DateYMDSelectListener dateYMDSelectListener;

    public interface DateYMDSelectListener {
        void select(String data);
    }

    public void setDateYMDSelectListener(DateYMDSelectListener dateYMDSelectListener) {
        this.dateYMDSelectListener = dateYMDSelectListener;
    }

    /**
     * Fills the wheels with the dates from initDate to maxDate (both "yyyy-MM-dd", both included)
     * and selects the first one, initDate.
     */
    public void showYMD(String initDate, String maxDate, WheelView wlYear, WheelView wlMonth, WheelView wlDay) {
        this.wlYear = wlYear;
        this.wlMonth = wlMonth;
        this.wlDay = wlDay;
        dateData = new DateData();
        dateData.initDYM(initDate, maxDate);
        yearIndex = 0;
        monthIndex = 0;
        dayIndex = 0;

        ArrayList<String> years = new ArrayList<>();
        for (DateData.YearData yearData : dateData.years) {
            years.add(yearData.year + "年");
        }
        wlYear.setAdapter(new DataAdapter(years, TYPE_YEAR));
        wlYear.setCurrentItem(0);
        fillMonths();

        wlYear.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                yearIndex = index;
                fillMonths();
                report();
            }
        });
        wlMonth.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                monthIndex = index;
                fillDays();
                report();
            }
        });
        wlDay.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                dayIndex = index;
                report();
            }
        });
    }

    /**
     * Reports the date the wheels show now, e.g. right after showYMD so that confirming without
     * turning a wheel still gives a date.
     */
    public void updateYMD() {
        report();
    }

    /**
     * Refills the month wheel for the selected year, keeping the month position where that
     * year still has it.
     */
    private void fillMonths() {
        List<DateData.MonthData> months = currentMonths();
        ArrayList<String> items = new ArrayList<>();
        for (DateData.MonthData monthData : months) {
            items.add(String.format(Locale.getDefault(), "%02d月", monthData.month));
        }
        monthIndex = clamp(monthIndex, items.size());
        wlMonth.setAdapter(new DataAdapter(items, TYPE_MONTH));
        wlMonth.setCurrentItem(monthIndex);
        fillDays();
    }

    private void fillDays() {
        List<Integer> days = currentDays();
        ArrayList<String> items = new ArrayList<>();
        for (Integer day : days) {
            items.add(String.format(Locale.getDefault(), "%02d日", day));
        }
        dayIndex = clamp(dayIndex, items.size());
        wlDay.setAdapter(new DataAdapter(items, TYPE_DAY));
        wlDay.setCurrentItem(dayIndex);
    }

    private void report() {
        if (dateYMDSelectListener == null || dateData == null || dateData.years.isEmpty()) {
            return;
        }
        List<DateData.MonthData> months = currentMonths();
        List<Integer> days = currentDays();
        if (months.isEmpty() || days.isEmpty()) {
            return;
        }
        int year = dateData.years.get(yearIndex).year;
        int month = months.get(monthIndex).month;
        int day = days.get(dayIndex);
        dateYMDSelectListener.select(String.format(Locale.US, "%04d-%02d-%02d", year, month, day));
    }

    private List<DateData.MonthData> currentMonths() {
        if (dateData.years.isEmpty()) {
            return new ArrayList<>();
        }
        yearIndex = clamp(yearIndex, dateData.years.size());
        return dateData.years.get(yearIndex).months;
    }

    private List<Integer> currentDays() {
        List<DateData.MonthData> months = currentMonths();
        if (months.isEmpty()) {
            return new ArrayList<>();
        }
        monthIndex = clamp(monthIndex, months.size());
        return months.get(monthIndex).days;
    }

    private static int clamp(int index, int size) {
        if (size <= 0 || index < 0) {
            return 0;
        }
        return Math.min(index, size - 1);
    }
}
