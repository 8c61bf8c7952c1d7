/*
 * Maps a 1–100 value to a color resource, display text and bar value. Anything outside 1–100 means
 * no data.
 */
package com.d2c.d2c_alfa_sdk.utils;

import com.d2c.d2c_alfa_sdk.R;

public class CommonUiUtil {
    /**
     * 圆形进度条的颜色
     *
     * @param number
     * @return
     */
    public static int circleProgressBarColor(int number) {
        // Out of range takes the first color. 1–39 takes the second, 40–69 the third and 70–100
        // the last. For example, 40 fails both earlier tests and gets the third.
        if (number <= 0 || number > 100) {
            return R.color.color_d1d1d1;
        } else if (number < 40) {
            return R.color.color_d50000;
        } else if (number < 70) {
            return R.color.color_ffba00;
        }
        return R.color.color_179103;
    }

    /**
     * 数值显示为 - 的情况
     *
     * @param number
     * @return
     */
    public static String progressNumberText(int number) {
        if (number <= 0 || number > 100) {
            return "-";
        }
        return String.valueOf(number);
    }

    /**
     * 进度显示为 - 的情况
     *
     * @param number
     * @return
     */
    public static int progressBarNumber(int number) {
        if (number <= 0 || number > 100) {
            return 0;
        }
        return number;
    }
}
