/*
 * Sorts file names with NaturalOrderComparator and expects digit runs to be ordered by numeric
 * value.
 */
package fr.telnezo.ics.common;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class NaturalOrderComparatorTest {

    @Test
    public void numbersInNamesAreComparedAsNumbers() {
        String[] names = {"img10.png", "img2.png", "img1.png", "img02.png"};
        Arrays.sort(names, new NaturalOrderComparator());
        // img10 comes last because 10 is greater than 2, and img2.png is expected before
        // img02.png.
        assertEquals(Arrays.asList("img1.png", "img2.png", "img02.png", "img10.png"), Arrays.asList(names));
    }
}
