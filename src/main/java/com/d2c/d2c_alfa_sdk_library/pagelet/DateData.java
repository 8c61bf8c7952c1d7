/*
 * Builds a year, month and day tree of every selectable date between a start and an end date
 * string, for a picker to read from the public years list. initDYM and initYM each split both
 * strings on '-', return with nothing changed when either string has too few parts, and then pass
 * the parts to a private builder that fills years in ascending order. initYM leaves every day list
 * empty. Entries are appended, so calling either method again on the same object adds a second run
 * after the first. One Calendar is shared as scratch space for month-length lookups.
 */
package com.d2c.d2c_alfa_sdk_library.pagelet;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateData {

    /**
     * Years come in ascending order, with months and days ascending inside them; the list stays
     * empty until an init method gets past its checks.
     */
    public List<YearData> years;
    /**
     * Scratch calendar reused for every month-length lookup; each set call overwrites its year,
     * month and day.
     */
    private Calendar calendar;

    public DateData() {
        years = new ArrayList<>();
        calendar = Calendar.getInstance();
    }

    /**
     * Expects both strings as year-month-day, e.g. "2024-3-15", and checks the end string first. A
     * null, empty or dash-free value, or one with fewer than three parts, returns with years
     * unchanged. Parts after the third are ignored, and non-numeric parts throw
     * NumberFormatException in the builder.
     */
    public void initDYM(String initMinus, String maxTime) {
        String[] initS = null;
        String[] maxS = null;

        if (!TextUtils.isEmpty(maxTime) && maxTime.contains("-")) {
            maxS = maxTime.split("-");
        }

        if (maxS == null || maxS.length < 3) {
            return;
        }

        if (!TextUtils.isEmpty(initMinus) && initMinus.contains("-")) {
            initS = initMinus.split("-");
        }

        if (initS == null || initS.length < 3) {
            return;
        }

        initYMD(initS, maxS);
    }

    /**
     * The range is inclusive at both ends. Across years, the first year runs from the start month
     * to December, middle years are full, and the last year runs January to the end month. Only
     * the first and last months are cut by the start and end days. If the start year is after the
     * end year, nothing is added. Within one year, a start after the end still adds a year with no
     * months, or a month with no days.
     */
    private void initYMD(String[] initS, String[] maxS) {
        int maxYear = Integer.valueOf(maxS[0]);
        int maxMonth = Integer.valueOf(maxS[1]);
        int maxDays = Integer.valueOf(maxS[2]);
        int initYear = Integer.valueOf(initS[0]);
        int initMonth = Integer.valueOf(initS[1]);
        int initDays = Integer.valueOf(initS[2]);

        if (maxYear != initYear) {

            for (int i = initYear; i <= maxYear; i++) {
                YearData yearData = new YearData();
                yearData.year = i;
                if (i == maxYear) {

                    for (int j = 1; j <= maxMonth; j++) {
                        MonthData monthData = new MonthData();
                        monthData.month = j;

                        if (j == maxMonth) {
                            for (int k = 1; k <= maxDays; k++) {
                                monthData.days.add(k);
                            }
                        } else {
                            // Calendar months count from 0 and day 0 rolls back to the last day of
                            // the month before, so set(i, j, 0) with the 1-based month j lands on
                            // the last day of month j. For example, set(2024, 2, 0) gives 29
                            // February, so days is 29.
                            calendar.set(i, j, 0);
                            int days = calendar.get(Calendar.DAY_OF_MONTH);
                            for (int k = 1; k <= days; k++) {
                                monthData.days.add(k);
                            }
                        }

                        yearData.months.add(monthData);
                    }

                    years.add(yearData);

                } else if (i == initYear) {

                    for (int j = initMonth; j <= 12; j++) {
                        MonthData monthData = new MonthData();
                        monthData.month = j;
                        // For j = 12 the default lenient calendar rolls month 12 into January of
                        // the next year, and day 0 brings it back to 31 December.
                        calendar.set(i, j, 0);
                        int days = calendar.get(Calendar.DAY_OF_MONTH);

                        if (j == initMonth) {
                            for (int k = initDays; k <= days; k++) {
                                monthData.days.add(k);
                            }
                        } else {
                            for (int k = 1; k <= days; k++) {
                                monthData.days.add(k);
                            }
                        }

                        yearData.months.add(monthData);
                    }

                    years.add(yearData);

                } else {

                    for (int j = 1; j <= 12; j++) {
                        MonthData monthData = new MonthData();
                        monthData.month = j;
                        calendar.set(i, j, 0);
                        int days = calendar.get(Calendar.DAY_OF_MONTH);
                        for (int k = 1; k <= days; k++) {
                            monthData.days.add(k);
                        }
                        yearData.months.add(monthData);
                    }

                    years.add(yearData);

                }
            }

        } else {

            YearData yearData = new YearData();
            yearData.year = initYear;

            // Same year and same month: only initDays through maxDays, with no month-length
            // lookup. For example, 2024-5-10 to 2024-5-12 gives days 10, 11 and 12.
            if (maxMonth == initMonth) {

                MonthData monthData = new MonthData();
                monthData.month = maxMonth;

                for (int k = initDays; k <= maxDays; k++) {
                    monthData.days.add(k);
                }

                yearData.months.add(monthData);
                years.add(yearData);

            } else {
                for (int j = initMonth; j <= maxMonth; j++) {
                    MonthData monthData = new MonthData();
                    monthData.month = j;
                    calendar.set(initYear, j, 0);
                    int days = calendar.get(Calendar.DAY_OF_MONTH);

                    if (j == initMonth) {

                        for (int k = initDays; k <= days; k++) {
                            monthData.days.add(k);
                        }

                    } else if (j == maxMonth) {

                        // The end month stops at maxDays instead of the month's full length.
                        for (int k = 1; k <= maxDays; k++) {
                            monthData.days.add(k);
                        }

                    } else {

                        for (int k = 1; k <= days; k++) {
                            monthData.days.add(k);
                        }

                    }
                    yearData.months.add(monthData);
                }
                years.add(yearData);
            }
        }
    }

    /**
     * Month-level variant that needs at least year and month in each string, e.g. "2024-3", and
     * checks the end string first. A shorter, empty or dash-free value returns with years
     * unchanged.
     */
    public void initYM(String initMySD, String maxTimeD) {
        String[] initMinus = null;
        String[] maxTime = null;

        if (!TextUtils.isEmpty(maxTimeD) && maxTimeD.contains("-")) {
            maxTime = maxTimeD.split("-");
        }

        if (maxTime == null || maxTime.length < 2) {
            return;
        }

        if (!TextUtils.isEmpty(initMySD) && initMySD.contains("-")) {
            initMinus = initMySD.split("-");
        }

        if (initMinus == null || initMinus.length < 2) {
            return;
        }

        initYM(initMinus, maxTime);

    }

    /**
     * Builds the same year and month ranges as initYMD but leaves every days list empty. When both
     * years match and the start month is after the end month, a year with no months is still
     * added.
     */
    private void initYM(String[] initS, String[] maxS) {
        int maxYear = Integer.valueOf(maxS[0]);
        int maxMonth = Integer.valueOf(maxS[1]);
        int initYear = Integer.valueOf(initS[0]);
        int initMonth = Integer.valueOf(initS[1]);

        if (maxYear != initYear) {

            for (int i = initYear; i <= maxYear; i++) {
                YearData yearData = new YearData();
                yearData.year = i;

                if (i == maxYear) {

                    for (int j = 1; j <= maxMonth; j++) {
                        MonthData monthData = new MonthData();
                        monthData.month = j;
                        yearData.months.add(monthData);
                    }

                    years.add(yearData);

                } else if (i == initYear) {

                    for (int j = initMonth; j <= 12; j++) {
                        MonthData monthData = new MonthData();
                        monthData.month = j;

                        yearData.months.add(monthData);
                    }

                    years.add(yearData);

                } else {

                    for (int j = 1; j <= 12; j++) {
                        MonthData monthData = new MonthData();
                        monthData.month = j;

                        yearData.months.add(monthData);
                    }

                    years.add(yearData);

                }
            }

        } else {

            YearData yearData = new YearData();
            yearData.year = initYear;

            for (int j = initMonth; j <= maxMonth; j++) {
                MonthData monthData = new MonthData();
                monthData.month = j;

                yearData.months.add(monthData);
            }

            years.add(yearData);
        }
    }

    /**
     * Inner (non-static) classes, so each instance holds a reference to the enclosing DateData and
     * must be created through one.
     */
    public class YearData {
        public int year;
        public List<MonthData> months;

        public YearData() {
            months = new ArrayList<>();
        }
    }

    public class MonthData {

        public int month;
        /**
         * Day-of-month numbers that start at 1, or at the start day for the first month of a
         * range.
         */
        public List<Integer> days;

        public MonthData() {
            days = new ArrayList<>();
        }

    }
}
