/*
 * Solar eclipse kinds A, T and P, each carrying a fixed integer code read through getValue.
 */
package com.fenrebex.deluxemoonpremium.model.eclipses;

public enum SunEclipseType {
    A(2), T(3), P(1);
    private final int value;

    private SunEclipseType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
