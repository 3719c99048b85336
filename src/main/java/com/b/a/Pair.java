/*
 * Holds two values, compared field by field with null-tolerant equality.
 */
package com.b.a;

public class Pair<T1, T2> {
    public final T1 first;
    public final T2 second;
    public Pair(T1 a, T2 b) {
        first = a;
        second = b;
    }
    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof Pair)) {
            return false;
        }
        Pair<T1, T2> pair = (Pair<T1, T2>) that;
        return ObjectUtils.equal(first, pair.first) && ObjectUtils.equal(second, pair.second);
    }

    @Override
    public int hashCode() {
        // Weighting second by 23 separates swapped pairs: hashes 1 and 2 give 47, reversed 25.
        return ObjectUtils.hash(first) + ObjectUtils.hash(second) * 23;
    }
}
