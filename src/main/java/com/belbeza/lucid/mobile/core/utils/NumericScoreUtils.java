/*
 * Decides whether a stored numeric interval, given as a lower and an upper double, satisfies a
 * user's NumericInputHolder. compareInput converts both bounds to BigDecimal and picks a
 * comparison by the holder's method code, the codes parseMethod produces: 1 less than, 2 at most,
 * 3 greater than, 4 at least, 5 range, anything else equality. Each comparison rounds the input
 * HALF_UP to the decimal places of the bound it is set against, so input more precise than the
 * stored data is judged at the data's precision.
 */
package com.belbeza.lucid.mobile.core.utils;

import com.belbeza.lucid.mobile.core.model.NumericInputHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;

import timber.log.Timber;

public class NumericScoreUtils {

    public static boolean compareInput(double lowerValue, double upperValue, NumericInputHolder holder) {
        boolean matches = false;

        // BigDecimal.valueOf(double) takes the double's shortest decimal form (0.1 stays 0.1, as the
        // input read from its string) and throws NumberFormatException for NaN or infinity, so
        // both bounds must be finite.
        BigDecimal value1 = BigDecimal.valueOf(lowerValue);
        BigDecimal value2 = BigDecimal.valueOf(upperValue);

        switch (holder.getMethod()) {
            case 1: {
                matches = compareInputMethodLt(value1, value2, holder);
                break;
            }
            case 2: {
                matches = compareInputMethodLte(value1, value2, holder);
                break;
            }
            case 3: {
                matches = compareInputMethodGt(value1, value2, holder);
                break;
            }
            case 4: {
                matches = compareInputMethodGte(value1, value2, holder);
                break;
            }
            case 5: {
                matches = compareInputMethodRange(value1, value2, holder);
                break;
            }
            default: {
                matches = compareInputMethodEq(value1, value2, holder);
                break;
            }
        }

        if (matches) {
            Timber.v("compareInput, match: lowerValue:" + value1 + ", upperValue:" + value2 + ", input:" + holder);
        }

        return matches;
    }

    /**
     * Equality holds when the rounded input lies inside the closed interval of the two bounds.
     * Example: bounds 1.5 and 2.0 (scale 1 each) with input "2.04" round the input to 2.0, which
     * equals the upper bound, so it matches.
     */
    private static boolean compareInputMethodEq(BigDecimal value1, BigDecimal value2, NumericInputHolder holder) {
        // getUpper must be a plain decimal string, or the BigDecimal constructor throws
        // NumberFormatException.
        BigDecimal input1 = new BigDecimal(holder.getUpper());
        input1 = input1.setScale(value1.scale(), RoundingMode.HALF_UP);
        BigDecimal input2 = new BigDecimal(holder.getUpper());
        input2 = input2.setScale(value2.scale(), RoundingMode.HALF_UP);

        if (value1.compareTo(input1) <= 0) {
            if (value2.compareTo(input2) >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches when either bound is below the input, so an interval only partly under it counts:
     * bounds 3.0 and 9.0 match "< 4" through the lower bound, as 3.0 < 4.0.
     */
    private static boolean compareInputMethodLt(BigDecimal value1, BigDecimal value2, NumericInputHolder holder) {
        BigDecimal input1 = new BigDecimal(holder.getUpper());
        input1 = input1.setScale(value1.scale(), RoundingMode.HALF_UP);
        BigDecimal input2 = new BigDecimal(holder.getUpper());
        input2 = input2.setScale(value2.scale(), RoundingMode.HALF_UP);

        if (value1.compareTo(input1) < 0) {
            return true;
        } else if (value2.compareTo(input2) < 0) {
            return true;
        }
        return false;
    }

    /**
     * As for less-than, but a bound equal to the rounded input also matches.
     */
    private static boolean compareInputMethodLte(BigDecimal value1, BigDecimal value2, NumericInputHolder holder) {
        BigDecimal input1 = new BigDecimal(holder.getUpper());
        input1 = input1.setScale(value1.scale(), RoundingMode.HALF_UP);
        BigDecimal input2 = new BigDecimal(holder.getUpper());
        input2 = input2.setScale(value2.scale(), RoundingMode.HALF_UP);

        if (value1.compareTo(input1) <= 0) {
            return true;
        } else if (value2.compareTo(input2) <= 0) {
            return true;
        }
        return false;
    }

    /**
     * Matches when either bound is above the input: bounds 3.0 and 9.0 match "> 8" through the
     * upper bound.
     */
    private static boolean compareInputMethodGt(BigDecimal value1, BigDecimal value2, NumericInputHolder holder) {
        BigDecimal input1 = new BigDecimal(holder.getUpper());
        input1 = input1.setScale(value1.scale(), RoundingMode.HALF_UP);
        BigDecimal input2 = new BigDecimal(holder.getUpper());
        input2 = input2.setScale(value2.scale(), RoundingMode.HALF_UP);

        if (value1.compareTo(input1) > 0) {
            return true;
        } else if (value2.compareTo(input2) > 0) {
            return true;
        }
        return false;
    }

    /**
     * Either bound at or above the rounded input is enough.
     */
    private static boolean compareInputMethodGte(BigDecimal value1, BigDecimal value2, NumericInputHolder holder) {
        BigDecimal input1 = new BigDecimal(holder.getUpper());
        input1 = input1.setScale(value1.scale(), RoundingMode.HALF_UP);
        BigDecimal input2 = new BigDecimal(holder.getUpper());
        input2 = input2.setScale(value2.scale(), RoundingMode.HALF_UP);

        if (value1.compareTo(input1) >= 0) {
            return true;
        } else if (value2.compareTo(input2) >= 0) {
            return true;
        }

        return false;
    }

    /**
     * compareTo ignores scale, so checks that set input1, rounded to value1's scale, against
     * value2 still compare plain numbers.
     */
    private static boolean compareInputMethodRange(BigDecimal value1, BigDecimal value2, NumericInputHolder holder) {
        BigDecimal input1 = new BigDecimal(holder.getLower());
        input1 = input1.setScale(value1.scale(), RoundingMode.HALF_UP);
        BigDecimal input2 = new BigDecimal(holder.getUpper());
        input2 = input2.setScale(value2.scale(), RoundingMode.HALF_UP);

        // check if input1 lies within value1 and value2
        if (value1.compareTo(input1) <= 0) {
            if (value2.compareTo(input1) >= 0) {
                if (value2.compareTo(input2) <= 0) {
                    return true;
                }
            }
        }

        // check if value1 lies within input1 and input2
        if (input1.compareTo(value1) <= 0) {
            if (input2.compareTo(value1) >= 0) {
                if (input2.compareTo(value2) <= 0) {
                    return true;
                }
            }
        }

        // check if value1 and value2 lie within the input range
        if (input1.compareTo(value1) <= 0) {
            if (input2.compareTo(value2) >= 0) {
                return true;
            }
        }

        // check if the input range lies within value1 and value2
        if (value1.compareTo(input1) <= 0) {
            if (value2.compareTo(input2) >= 0) {
                return true;
            }
        }

        // Together the four checks accept any overlap of the two closed intervals, touching ends
        // included, when each pair is ordered low to high. Example: bounds 1.0 and 5.0 with input
        // 5-8 pass the first check, since 5.0 lies between the bounds and 5.0 <= 8.0, while input
        // 6-8 fails all four.
        return false;
    }

}
