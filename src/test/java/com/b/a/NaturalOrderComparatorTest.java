/*
 * Checks NaturalOrderComparator by sorting small lists and by comparing pairs directly. Runs of
 * digits compare by numeric value, letters compare without case and fall back to case only on a
 * tie, and leading zeros and spaces are skipped. Any argument that is not a String raises
 * ClassCastException.
 */
package com.b.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class NaturalOrderComparatorTest {

    private final NaturalOrderComparator comparator = new NaturalOrderComparator();

    @SuppressWarnings("unchecked")
    private List<String> sorted(String... names) {
        List<String> list = new ArrayList<>(Arrays.asList(names));
        Collections.sort(list, comparator);
        return list;
    }

    @Test
    public void digitRunsCompareByValueNotByText() {
        assertEquals(Arrays.asList("chapter2", "chapter9", "chapter10", "chapter100"),
                sorted("chapter10", "chapter2", "chapter100", "chapter9"));
        // a1b2 before a1b10: the runs 1 and 1 tie, b ties, then 2 < 10. a2b1 comes last because 2
        // > 1 in the first run.
        assertEquals(Arrays.asList("a1b2", "a1b10", "a2b1"), sorted("a2b1", "a1b10", "a1b2"));
    }

    @Test
    public void caseIsIgnoredUnlessStringsDifferOnlyInCase() {
        assertEquals(Arrays.asList("apple", "Banana", "cherry"), sorted("cherry", "Banana", "apple"));
        // "A" and "a" differ only in case, so uppercase sorts first.
        assertTrue(comparator.compare("A", "a") < 0);
    }

    @Test
    public void leadingZerosAndSpacesAreSkippedButTrailingZerosCount() {
        // Zero means equal, so a stable sort keeps such names in their input order.
        assertEquals(0, comparator.compare("a01", "a1"));
        assertEquals(0, comparator.compare("a 1", "a1"));
        // A trailing zero is an extra character, so "x0" sorts after "x".
        assertTrue(comparator.compare("x0", "x") > 0);
        assertTrue(comparator.compare("file 2", "file 12") < 0);
    }

    @Test(expected = ClassCastException.class)
    public void otherTypesAreRefused() {
        // An Integer as the first argument gives the failure.
        comparator.compare(1, "1");
    }
}
