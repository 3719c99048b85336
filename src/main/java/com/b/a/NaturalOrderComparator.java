/*
 * Orders strings so that runs of digits compare by numeric value, putting "file2" before "file10".
 * Whitespace is skipped, and leading zeros are skipped but counted to break ties. Strings are
 * compared lowercased unless both are already lowercase or they differ only in case, in which case
 * they are compared exactly.
 */
package com.b.a;

import java.util.Comparator;

public class NaturalOrderComparator implements Comparator {
    @Override
    public int compare(Object a, Object b) {
        return compareNatural((String) a, (String) b);
    }

    // Compares the leading digit runs of both strings: the longer run is greater, otherwise the first differing digit decides.
    int compareDigitRuns(String a, String b) {
        // Trace "10" vs "9": '1' < '9' records -1, then "9" ends while "10" still has a digit, so
        // the result becomes 1.
        int indexA = 0;
        int indexB = 0;
        int result = 0;
        while (true) {
            char charA = charOrNul(a, indexA);
            char charB = charOrNul(b, indexB);
            if (!Character.isDigit(charA) && !Character.isDigit(charB)) {
                return result;
            }
            if (!Character.isDigit(charA)) {
                result = -1;
                break;
            }
            if (!Character.isDigit(charB)) {
                result = 1;
                break;
            }
            if (charA < charB) {
                if (result == 0) {
                    result = -1;
                }
            } else if (charA > charB) {
                if (result == 0) {
                    result = 1;
                }
            } else if (charA == 0 && charB == 0) {
                return result;
            }
            ++indexA;
            ++indexB;
        }
        return result;
    }

    public int compareNatural(String a, String b) {
        // Strings that differ only in case skip lowercasing, so "A" and "a" still compare as
        // different.
        if (!(a.toLowerCase().equals(a) && b.toLowerCase().equals(b) || a.equalsIgnoreCase(b))) {
            return compareNatural(a.toLowerCase(), b.toLowerCase());
        }
        int indexA = 0;
        int indexB = 0;
        while (true) {
            char charA = charOrNul(a, indexA);
            char charB = charOrNul(b, indexB);
            int countA = 0;
            int countB = 0;
            // Skip whitespace and leading zeros, counting the zeros that directly precede the next character.
            while (Character.isSpaceChar(charA) || charA == '0') {
                if (charA == '0') {
                    ++countA;
                } else {
                    countA = 0;
                }
                ++indexA;
                charA = charOrNul(a, indexA);
            }
            while (Character.isSpaceChar(charB) || charB == '0') {
                if (charB == '0') {
                    ++countB;
                } else {
                    countB = 0;
                }
                ++indexB;
                charB = charOrNul(b, indexB);
            }
            if (Character.isDigit(charA) && Character.isDigit(charB)) {
                // Both substrings start at the first digit of each run, after the leading zeros
                // have been skipped.
                int bias = compareDigitRuns(a.substring(indexA), b.substring(indexB));
                if (bias != 0) {
                    return bias;
                }
            }
            if (charA == 0 && charB == 0) {
                // Only the zeros counted in this final pass decide: "a00" vs "a0" returns 2 - 1 =
                // 1.
                return countA - countB;
            }
            if (charA < charB) {
                return -1;
            }
            if (charA > charB) {
                return 1;
            }
            ++indexA;
            ++indexB;
        }
    }

    /**
     * Returns 0 past the end; 0 is neither a digit nor a space, so every loop treats it as the end
     * of the string.
     */
    static char charOrNul(String s, int i) {
        return i >= s.length() ? 0 : s.charAt(i);
    }
}
