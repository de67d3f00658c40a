/*
 * Parallel perigee and apogee arrays with 32 slots; Count says how many are filled, and unfilled
 * date slots stay null.
 */
package com.fenrebex.deluxemoonpremium.model.calc;

import java.util.Calendar;

public class PeregeeApogeeInfo {

    public int Count = 0;
    public Calendar[] perigee_date = new Calendar[32];
    public Calendar[] apogee_date = new Calendar[32];
    public int[] perigee_dist = new int[32];
    public int[] apogee_dist = new int[32];

}
