package com.dradanor.osportplus.utils;

import java.math.BigDecimal;

/**
 * Exact decimal division. The operands are taken by their decimal string, so 0.1 stays 0.1, and
 * the quotient is rounded half-up at the scale. A zero divisor throws ArithmeticException.
 */
public class Arith {

    private static final int DEF_DIV_SCALE = 10;

    public static double div(double v1, double v2) {
        return div(v1, v2, DEF_DIV_SCALE);
    }

    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
