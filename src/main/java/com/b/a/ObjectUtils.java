/*
 * Null-tolerant equality and hashing; null equals only null and hashes to 0.
 */
package com.b.a;

public class ObjectUtils {
    public static boolean equal(Object l, Object r) {
        return l == null ? r == null : l.equals(r);
    }

    public static int hash(Object o) {
        return o != null ? o.hashCode() : 0;
    }
}
