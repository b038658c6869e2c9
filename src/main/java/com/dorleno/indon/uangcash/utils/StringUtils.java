/*
 * Returns system sans-serif typefaces by family name and formats numbers with Indonesian
 * separators.
 */
package com.dorleno.indon.uangcash.utils;

import android.graphics.Typeface;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class StringUtils {

    public static Typeface getLightTextType() {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    public static Typeface getMediumTextType() {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    /**
     * Formats a number as in Indonesian: thousands grouped with "." (1000000 -> 1.000.000), and two
     * decimals after "," when withDecimals.
     */
    public static String formatPrice(String value, boolean withDecimals) {
        // The two separators are set by hand, so the grouping and decimal marks don't follow the
        // device locale.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator('.');
        symbols.setDecimalSeparator(',');
        // new BigDecimal rejects a non-numeric value with NumberFormatException. DecimalFormat
        // rounds half-even, so "1940000.5" without decimals gives 1.940.000.
        return new DecimalFormat(withDecimals ? "#,##0.00" : "#,##0", symbols).format(new BigDecimal(value));
    }
}
