/*
 * Checks the string-valued property conditions: inclusive range bounds, zero against the positive
 * and strictly positive conditions, and rejection of non-numeric text. It also checks that an
 * Int64Property accepts a value beyond the int range, while an Int32Property refuses it.
 */
package fr.telnezo.ics.core.property.condition;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.telnezo.ics.core.property.Int32Property;
import fr.telnezo.ics.core.property.Int64Property;

import org.junit.Test;

public class PropertyConditionTest {

    @Test
    public void aRangeIncludesItsBounds() {
        // The bounds are given as strings, including a decimal lower bound.
        RangePropertyCondition range = new RangePropertyCondition("-1.5", "10");
        assertTrue(range.isOk("-1.5"));
        assertTrue(range.isOk("10"));
        // 10.01 is only just past the upper bound, so the range is compared as decimals, not as
        // integers.
        assertFalse(range.isOk("10.01"));
    }

    @Test
    public void zeroIsPositiveButNotStrictlyPositive() {
        assertTrue(new PositivePropertyCondition().isOk("0"));
        assertFalse(new StrictlyPositivePropertyCondition().isOk("0"));
    }

    @Test
    public void aNumericConditionRefusesText() {
        assertFalse(new GreaterThanPropertyCondition("0").isOk("abc"));
    }

    @Test
    public void anInt64PropertyTakesAValueBeyondTheIntRange() {
        // 3000000000 exceeds Integer.MAX_VALUE (2147483647) but fits in a long, so only the 64-bit
        // property may accept it.
        assertTrue(new Int64Property(-1, -1, false).acceptsValue("3000000000", true));
        assertFalse(new Int32Property(-1, -1, false).acceptsValue("3000000000", true));
    }
}
