/*
 * Start times of the four seasons, each defaulting to the moment of creation.
 */
package com.fenrebex.deluxemoonpremium.model.calc;

import java.util.Calendar;

public class SeasonInfo {

    public Calendar spring = Calendar.getInstance();
    public Calendar summer = Calendar.getInstance();
    public Calendar autumn = Calendar.getInstance();
    public Calendar winter = Calendar.getInstance();
}
