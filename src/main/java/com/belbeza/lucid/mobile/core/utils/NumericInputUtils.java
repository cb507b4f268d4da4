/*
 * Turns a user's numeric query text into a NumericInputHolder (an operator with one or two number
 * strings) or a NumericInput (a double with its count of decimal places). isValidInput and
 * parseInput test the same pattern, an optional lower number and operator followed by a required
 * number. parseInput trims first and isValidInput does not, so leading or trailing spaces fail
 * validation yet still parse.
 */
package com.belbeza.lucid.mobile.core.utils;

import com.belbeza.lucid.mobile.core.model.NumericInput;
import com.belbeza.lucid.mobile.core.model.NumericInputHolder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class NumericInputUtils {

    public static final String LOG_TAG = "NumericInputUtils";

    /**
     * Pattern to support matching of valid user numeric input.
     */
    private static Pattern sPattern = Pattern.compile(Patterns.NUMERIC_INPUT);

    /**
     * Checks if the given input string is valid.
     */
    public static boolean isValidInput(String input) {
        L.d(LOG_TAG, "isValidInput: " + input);
        if (StringUtils.isNotEmpty(input)) {
            if (input.matches(Patterns.INVALID_CHARS)) {
                return false;
            }
            Matcher matcher = sPattern.matcher(input);
            return matcher.matches();
        }
        return false;
    }

    /**
     * Parse a numeric input string into a {@code NumericInputHolder}.
     */
    public static NumericInputHolder parseInput(String input) {
        L.d(LOG_TAG, "parseInput: " + input);
        if (StringUtils.isNotEmpty(input)) {
            String trimmed = input.trim();
            Matcher matcher = sPattern.matcher(trimmed);

            // Group 4 is the required number, group 1 the optional prefix, group 2 its lower
            // number (possibly absent) and group 3 its operator. Example: "10 - 20" gives lower
            // 10, operator - and upper 20, so method 5 and a range; "<5" gives method 1; a bare
            // "5" leaves method 0 and becomes an equality.
            if (matcher.matches()) {

                String upper = matcher.group(4);
                byte method = 0;
                String lower = "";

                if (matcher.group(1) != null) {
                    lower = matcher.group(2);
                    method = parseMethod(matcher.group(3));
                }

                // Only the range case uses lower; with a one-sided operator any number before it
                // is dropped, so "3<5" means less than 5.
                switch (method) {
                    case 1: {
                        return NumericInputHolder.lt(upper);
                    }
                    case 2: {
                        return NumericInputHolder.lte(upper);
                    }
                    case 3: {
                        return NumericInputHolder.gt(upper);
                    }
                    case 4: {
                        return NumericInputHolder.gte(upper);
                    }
                    case 5: {
                        return NumericInputHolder.range(lower, upper);
                    }
                    default: {
                        return NumericInputHolder.eq(upper);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Maps an operator to its method code; 0 (equals) when unrecognised.
     */
    public static byte parseMethod(String input) {
        L.d(LOG_TAG, "parseMethod: " + input);
        if (StringUtils.isNotEmpty(input)) {
            String trimmed = input.trim();
            if ("<".equals(trimmed)) {
                return 1;
            } else if ("<=".equals(trimmed)) {
                return 2;
            } else if (">".equals(trimmed)) {
                return 3;
            } else if (">=".equals(trimmed)) {
                return 4;
            } else if ("-".equalsIgnoreCase(trimmed)) {
                return 5;
            } else {
                // Operators the pattern allows but this chain lacks, such as = or <>, fall through
                // to 0 and are treated as equality.
                Timber.w("unrecognised: %s", trimmed);
            }
        }
        return 0;
    }

    public static NumericInput parseNumericInput(String input) {
        L.d(LOG_TAG, "parseNumericInput: " + input);

        int scale = 0;
        double value = Double.NaN;

        if (StringUtils.isNotEmpty(input)) {
            String trimmed = input.trim();

            try {
                value = Double.parseDouble(trimmed);
                // Scale counts the characters after the first dot: "3.25" gives 2 and "7" gives 0.
                // A leading dot, as in ".5", fails index > 0 and leaves scale 0.
                int index = trimmed.indexOf(".");
                if (index > 0) {
                    int length = trimmed.length() - (index + 1);
                    scale = (length < 0) ? 0 : length;
                }
            } catch (NumberFormatException e) {
                // On a parse failure value stays NaN and scale 0, which callers have to check for.
                L.e(LOG_TAG, "exception parsing input: " + e.getMessage(), e);
            }
        }

        return new NumericInput(value, scale);
    }

    private interface Patterns {
        String INVALID_CHARS = "[^\\s\\d\\.\\-<>=]+";
        String NUMERIC_INPUT = "((\\d*\\.?\\d+)?\\s{0,1}([<>\\-=]{1,2})\\s{0,1})?(\\d*\\.?\\d+)";
    }

}
