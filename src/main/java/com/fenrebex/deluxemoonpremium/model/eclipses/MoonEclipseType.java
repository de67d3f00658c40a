/*
 * Eclipse kinds; calculatefor keeps records whose type code is at most getValue().
 */
package com.fenrebex.deluxemoonpremium.model.eclipses;

public enum MoonEclipseType {
    N(4), T(1), P(2);
    private final int value;

    MoonEclipseType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
