/*
 * Tests NumericInputUtils, which checks numeric input text and parses it into a method code with
 * bounds, and NumericScoreUtils.compareInput, which tests parsed input against a min-to-max
 * interval. The method codes as the tests use them are 0 equals, 1 below, 2 at most, 3 above, 4 at
 * least, and 5 range.
 */
package com.belbeza.lucid.mobile.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belbeza.lucid.mobile.core.model.NumericInput;
import com.belbeza.lucid.mobile.core.model.NumericInputHolder;

import org.junit.Test;

public class NumericUtilsTest {

    /**
     * Passing null for lower skips the lower-bound check; single-bound methods are checked only on
     * upper.
     */
    private static void assertParsed(String input, int method, String lower, String upper) {
        NumericInputHolder holder = NumericInputUtils.parseInput(input);
        assertEquals(input, method, holder.getMethod());
        if (lower != null) {
            assertEquals(input, lower, holder.getLower());
        }
        assertEquals(input, upper, holder.getUpper());
    }

    @Test
    public void inputIsValidatedAndParsedIntoItsMethod() {
        assertTrue(NumericInputUtils.isValidInput("5"));
        assertTrue(NumericInputUtils.isValidInput(">= 2.5"));
        assertFalse(NumericInputUtils.isValidInput("abc"));
        assertFalse(NumericInputUtils.isValidInput("5a"));
        assertFalse(NumericInputUtils.isValidInput(" 5"));
        assertFalse(NumericInputUtils.isValidInput(""));

        assertParsed("5", 0, null, "5");
        assertParsed("<5", 1, null, "5");
        assertParsed("<=5", 2, null, "5");
        assertParsed(">7", 3, null, "7");
        assertParsed(" >= 2.5 ", 4, null, "2.5");
        assertParsed("2-4", 5, "2", "4");
        // Text before the operator is dropped: "2<5" parses the same as "<5".
        assertParsed("2<5", 1, null, "5");
        assertNull(NumericInputUtils.parseInput("abc"));
        assertNull(NumericInputUtils.parseInput(null));
        assertEquals(0, NumericInputUtils.parseMethod("=="));
    }

    @Test
    public void numberKeepsItsScale() {
        // Scale counts the digits after the point, trailing zeros included, so "3.250" has value
        // 3.25 and scale 3.
        NumericInput input = NumericInputUtils.parseNumericInput("3.250");
        assertEquals(3.25, input.getValue(), 0);
        assertEquals(3, input.getScale());
        assertEquals(0, NumericInputUtils.parseNumericInput("12").getScale());
        // As asserted, a number that starts with the point, like ".5", reports scale 0.
        assertEquals(0, NumericInputUtils.parseNumericInput(".5").getScale());
        // Text that is not a number gives a NaN value rather than null.
        assertTrue(Double.isNaN(NumericInputUtils.parseNumericInput("abc").getValue()));
    }

    /**
     * Compares against the interval 3 to 8; both ends count as inside.
     */
    private static boolean compare(String input) {
        return NumericScoreUtils.compareInput(3, 8, NumericInputUtils.parseInput(input));
    }

    @Test
    public void eachMethodComparesAgainstTheInterval() {
        assertTrue(compare("8"));
        assertFalse(compare("9"));
        assertTrue(compare("<4"));
        // "<3" fails because the minimum 3 is not below 3, while "<=3" on the next line passes.
        assertFalse(compare("<3"));
        assertTrue(compare("<=3"));
        assertFalse(compare("<=2.9"));
        assertTrue(compare(">7"));
        assertFalse(compare(">8"));
        assertTrue(compare(">=8"));
        assertFalse(compare(">=8.1"));
        // A range matches when it overlaps the interval at all: 7-10 overlaps, 8-10 and 1-3 touch
        // an end, 1-10 contains it and 4-5 lies inside.
        assertTrue(compare("7-10"));
        assertTrue(compare("8-10"));
        assertTrue(compare("1-3"));
        assertTrue(compare("1-10"));
        assertTrue(compare("4-5"));
        // 1-2 ends below 3 and 9-10 starts above 8, so neither touches.
        assertFalse(compare("1-2"));
        assertFalse(compare("9-10"));
        // decimal bounds match themselves
        assertTrue(NumericScoreUtils.compareInput(0.1, 0.3, NumericInputUtils.parseInput("0.1")));
        assertTrue(NumericScoreUtils.compareInput(0.1, 0.3, NumericInputUtils.parseInput("0.3")));
        // "<=0.1" passes because the minimum equals its bound exactly.
        assertTrue(NumericScoreUtils.compareInput(0.1, 0.3, NumericInputUtils.parseInput("<=0.1")));
    }
}
