package com.belbeza.lucid.mobile.core.model;

/**
 * A number the user typed, with the count of its decimal places.
 */
public class NumericInput {

    private final double value;
    private final int scale;

    public NumericInput(double value, int scale) {
        this.value = value;
        this.scale = scale;
    }

    public double getValue() {
        return value;
    }

    public int getScale() {
        return scale;
    }
}
