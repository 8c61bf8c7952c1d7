package com.d2c.d2c_alfa_sdk.utils;

import java.util.regex.Pattern;

/**
 * Input format checks for the forms.
 */
public class PatternMatchingUtils {

    /**
     * local-part@domain: the local part of letters, digits and . _ % + -, the domain of labels of
     * letters, digits and -, joined by dots, ending in a top-level label of at least two letters,
     * e.g. "name.surname@mail.example.cn".
     */
    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@(?:[A-Za-z0-9](?:[A-Za-z0-9-]*[A-Za-z0-9])?\\.)+[A-Za-z]{2,}$");

    private PatternMatchingUtils() {
    }

    /**
     * True when the whole text is an email address of the form above; null or empty is false.
     */
    public static boolean isEmailCorrect(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
