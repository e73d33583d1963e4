package com.bridatro.radioactive.common.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Locale-stable numeric formatting. Uses the US locale (dot separator), up to two decimal
 * places and no grouping separators, with one reused {@link NumberFormat} per thread.
 */
public final class RadFormat {

    /**
     * DecimalFormat is not thread-safe, so each thread keeps its own instance instead of sharing
     * one.
     */
    private static final ThreadLocal<NumberFormat> DF = ThreadLocal.withInitial(() -> {
        DecimalFormat f = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        // "0.##" drops trailing zeros and rounds half-even, e.g. 13.925 gives 13.92 and 2.0 gives
        // 2.
        f.applyPattern("0.##");
        f.setGroupingUsed(false);
        return f;
    });

    private RadFormat() {}

    /** Up to two decimal places, locale-stable (e.g. {@code 19}, {@code 13.92}, {@code 0.2}). */
    public static String format(float value) {
        return DF.get().format(value);
    }

    /** A 0..1 fraction rendered as a percentage up to two decimal places (e.g. {@code 37.2}). */
    public static String formatPercent(float fraction) {
        // No clamping: 1.5 becomes 150 and -0.1 becomes -10.
        return DF.get().format(fraction * 100.0f);
    }
}
