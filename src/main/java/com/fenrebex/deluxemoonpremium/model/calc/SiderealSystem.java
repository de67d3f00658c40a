/*
 * Sidereal zodiac systems a user can choose, each tied to its display string resource.
 */
package com.fenrebex.deluxemoonpremium.model.calc;

import com.fenrebex.deluxemoonpremium.R;

public enum SiderealSystem {
    Galactic(R.string.sidereal_zodiac_galactic),
    Raman(R.string.sidereal_zodiac_raman),
    Krishnamurti(R.string.sidereal_zodiac_krishnamurti),
    Lahiri(R.string.sidereal_zodiac_lahiri),
    Takra(R.string.sidereal_zodiac_takra),
    FaganBradley(R.string.sidereal_zodiac_faganBradley),
    Babylonian(R.string.sidereal_zodiac_babylonian),
    DeLuce(R.string.sidereal_zodiac_deLuce),
    LarryEly(R.string.sidereal_zodiac_larryEly);


    /**
     * A display string resource id, set once in the constructor.
     */
    private int stringResId;

    SiderealSystem(int stringResId){
        this.stringResId = stringResId;
    }

    public int getStringResId(){
        return stringResId;
    }
}
