/*
 * Limits an input field to a weighted length in which characters below 128 count 1 and all others
 * count 2, with 25 as the limit for the no-argument constructor. It first weighs the existing text
 * outside the replaced range, then adds the new characters one at a time until the limit is
 * passed.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.widget;

import android.text.InputFilter;
import android.text.Spanned;

public class SketchLengthFilter implements InputFilter {
    private static final int DEFAULT_MAX_LENGTH = 25;
    private static final int MAX_ENGLISH_ASCII_VALUE = 128;
    private final int mMaxLength;

    public SketchLengthFilter() {
        this(DEFAULT_MAX_LENGTH);
    }

    public SketchLengthFilter(int maxLength) {
        mMaxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest, int dstart, int dend) {
        int length = 0;
        int i = 0;

        // 计算已有内容的长度
        for (i = 0; length <= mMaxLength && i < dest.length(); i++) {
            length += (i >= dstart && i < dend) ? 0 : (isEnglishCharacter(dest.charAt(i)) ? 1 : 2);
        }
        
        // 如果已有内容已经超过最大长度，只保留已有内容
        if (length > mMaxLength) {
            return dest.subSequence(0, i - 1);
        }

        int subStart = 0;
        int subEnd = 0;

        // 计算新输入内容的可用长度
        for (subStart = 0, subEnd = 0; length <= mMaxLength && subEnd < source.length(); subEnd++) {
            length += isEnglishCharacter(source.charAt(subEnd)) ? 1 : 2;
        }
        
        // 如果总长度超过最大长度，截取合适长度的内容
        if (length > mMaxLength) {
            subEnd -= 1;
        }

        return source.subSequence(subStart, subEnd);
    }

    /**
     * 判断是否为英文字符
     */
    private boolean isEnglishCharacter(char character) {
        return character < MAX_ENGLISH_ASCII_VALUE;
    }

}
