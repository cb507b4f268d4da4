package com.belbeza.lucid.mobile.core.model;

/**
 * A parsed numeric input: its method (0 eq, 1 lt, 2 lte, 3 gt, 4 gte, 5 range) and its bounds as
 * strings. All methods but range keep their number as the upper bound.
 */
public class NumericInputHolder {

    private final byte method;
    private final String lower;
    private final String upper;

    private NumericInputHolder(int method, String lower, String upper) {
        this.method = (byte) method;
        this.lower = lower;
        this.upper = upper;
    }

    public static NumericInputHolder eq(String value) { return new NumericInputHolder(0, value, value); }

    public static NumericInputHolder lt(String value) { return new NumericInputHolder(1, null, value); }

    public static NumericInputHolder lte(String value) { return new NumericInputHolder(2, null, value); }

    public static NumericInputHolder gt(String value) { return new NumericInputHolder(3, null, value); }

    public static NumericInputHolder gte(String value) { return new NumericInputHolder(4, null, value); }

    public static NumericInputHolder range(String lower, String upper) { return new NumericInputHolder(5, lower, upper); }

    public byte getMethod() {
        return method;
    }

    public String getLower() {
        return lower;
    }

    public String getUpper() {
        return upper;
    }

    @Override
    public String toString() {
        return "NumericInputHolder[method=" + method + ",lower=" + lower + ",upper=" + upper + "]";
    }
}
