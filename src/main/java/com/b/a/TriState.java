/*
 * Boolean flag with an extra UNDEFINED state for neither value.
 */
package com.b.a;

public enum TriState {
    FALSE, TRUE, UNDEFINED
}
