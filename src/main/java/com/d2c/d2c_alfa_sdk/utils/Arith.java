package com.d2c.d2c_alfa_sdk.utils;

import java.math.BigDecimal;

/**
 * 提供精确的小数位运算
 */
public class Arith {

    /**
     * 提供精确的加法运算
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 结果
     */
    public static double add(double v1, double v2) {
        // Double.toString gives the shortest decimal text of the double, so 0.1 stays
        // 0.1. The sum is then converted back to a double, so it is not
        // rounded to decimal places.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 提供精确的减法运算
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 结果
     */

    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 提供精确的乘法运算
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 结果
     */

    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 提供（相对）精确的除法运算。
     * 当发生除不尽的情况时，由scale参数指定精度，以后的数字四舍五入
     *
     * @param dividend 被除数
     * @param divisor  除数
     * @param scale    表示需要精确到小数点以后几位
     * @return 结果
     */
    public static double div(int dividend, int divisor, int scale) {
        try {
            if (scale < 0) {
                // A negative scale is caught below, and the method returns 1 instead of throwing.
                // A divisor of 0 is not caught: divide throws ArithmeticException.
                throw new IllegalAccessException("精确度不能小于0");
            }
            // Double.toString of an int gives text such as "7.0", so the BigDecimal holds the
            // integer exactly. Example: div(2, 3, 2) gives 0.67, and div(1, 3, 2) gives 0.33.
            BigDecimal b1 = new BigDecimal(Double.toString(dividend));
            BigDecimal b2 = new BigDecimal(Double.toString(divisor));
            return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (IllegalAccessException e) {
            return 1;
        }
    }

    /**
     * Both bounds are exclusive: a value equal to min or max returns false. Any null argument
     * throws NullPointerException when it is unboxed.
     */
    public static boolean compareSection(Double parseDouble, Double min, Double max) {
        BigDecimal d1 = new BigDecimal(parseDouble);
        BigDecimal dMin = new BigDecimal(min);
        BigDecimal dMax = new BigDecimal(max);
        return d1.compareTo(dMin) > 0 && d1.compareTo(dMax) < 0;
    }

}
