/*
 * Moon phases, each tied to a drawable and a string resource: Unknown, the eight named phases, and
 * two out-of-range markers.
 */
package com.fenrebex.deluxemoonpremium.model.calc;

import com.fenrebex.deluxemoonpremium.R;

public enum MoonPhase {
    /**
     * Unknown reuses the new-moon image ico_moon_1.
     */
    Unknown(R.drawable.ico_moon_1, R.string.moon_phase_unknown),
    New(R.drawable.ico_moon_1, R.string.moon_phase_new),
    WaxingCrescent(R.drawable.ico_moon_5, R.string.moon_phase_waxing_crescent),
    FirstQuarter(R.drawable.ico_moon_3, R.string.moon_phase_first_quarter),
    WaxingGibbous(R.drawable.ico_moon_7, R.string.moon_phase_waxing_gibbous),
    Full(R.drawable.ico_moon_2, R.string.moon_phase_full),
    WaningGibbous(R.drawable.ico_moon_8, R.string.moon_phase_waning_gibbous),
    LastQuarter(R.drawable.ico_moon_4, R.string.moon_phase_last_quarter),
    WaningCrescent(R.drawable.ico_moon_6, R.string.moon_phase_waning_crescent),
    /**
     * Both out-of-range values reuse the new-moon image and label, so they look the same as New on
     * screen.
     */
    OutOfRangeLow(R.drawable.ico_moon_1, R.string.moon_phase_new),
    OutOfRangeHigh(R.drawable.ico_moon_1, R.string.moon_phase_new);

    /**
     * Set once by the constructor and never changed.
     */
    private int imageResId, stringResId;

    MoonPhase(int imageResId, int stringResId){
        this.imageResId = imageResId;
        this.stringResId = stringResId;
    }

    public int getImageResId(){
        return imageResId;
    }

    public int getStringResId(){
        return stringResId;
    }
}
