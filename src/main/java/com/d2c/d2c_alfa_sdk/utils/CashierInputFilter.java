/*
 * Restricts an Android text field to a non-negative amount with at most two decimals and a value
 * no greater than 99. filter runs on every edit and rejects non-digit characters, a leading or
 * second decimal point, and digits after a lone "0". It then checks the size of the combined
 * value.
 */
package com.d2c.d2c_alfa_sdk.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入框的输入过滤器
 */
public class CashierInputFilter implements InputFilter {
    /**
     * 小数点
     */
    private static final String POINTER = ".";
    /**
     * 小数点后两位
     */
    private static final int POINTER_LENGTH = 2;
    /**
     * 最大值
     */
    private static final int MAX_VALUE = 99;
    /**
     * 0
     */
    private static final String ZERO = "0";
    /**
     * Matches any run of digits and dots, including none; input with any other character fails it.
     */
    Pattern mPattern = Pattern.compile("([0-9]|\\.)*");

    public CashierInputFilter() {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        String sourceText = source.toString();
        String destText = dest.toString();

        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            // Deletions arrive with an empty source; an empty replacement lets them proceed.
            return "";
        }

        //验证非数字或者小数点的情况
        Matcher matcher = mPattern.matcher(source);
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source.toString())) {//已经输入小数点的情况下，只能输入数字
                    return "";
                }
                int i = destText.indexOf(POINTER);
                //验证小数点精度，保证小数点后只能输入POINTER_LENGTH位
                if (dend - i > POINTER_LENGTH) {
                    // dend - i counts the characters from the point to the edit end. With dest
                    // "1.23", typing at 4 gives 4 - 1 = 3 > 2, so the input is dropped.
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) {
                    //空字符情况下，只能输入数字
                    return "";
                }
                // With the text exactly "0", only a point may follow, which blocks "05".
                if (!POINTER.equals(source.toString()) && ZERO.equals(destText)) {
                    //首位为0的情况下，只能输入小数点
                    return "";
                }
            }
        }
        //验证输入金额的大小
        double sumText;
        try {
            // The input is appended to the end of the existing text: "9" + "9" gives 99, which is
            // accepted, while "99" + "1" gives 991 > 99 and is dropped.
            sumText = Double.parseDouble(destText + sourceText);
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        if (sumText > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }
        return dest.subSequence(dstart, dend) + sourceText;
    }
}
