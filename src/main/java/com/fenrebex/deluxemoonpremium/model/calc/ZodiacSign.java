/*
 * Pairs each zodiac sign with a drawable and a string resource id from the generated R class, so
 * that SunCalc.getZodiac can return a sign and callers can look up its icon and name. Unknown
 * carries 0 for both ids and is the starting value in getZodiac.
 */
package com.fenrebex.deluxemoonpremium.model.calc;

import com.fenrebex.deluxemoonpremium.R;

/**
 * sidereal -- сидерический
 * tropical -- тропический
 * <p/>
 * Contains information about a zodiac sign, including the image and string resource ids.
 */
public enum ZodiacSign {
    Unknown(0, 0),
    /**
     * Pisces is declared before Aries, so ordinal() and values() place it right after Unknown.
     */
    Pisces(R.drawable.ico_z12, R.string.zodiac_sign_pisces),
    Aries(R.drawable.ico_z01, R.string.zodiac_sign_aries),
    Taurus(R.drawable.ico_z02, R.string.zodiac_sign_taurus),
    Gemini(R.drawable.ico_z03, R.string.zodiac_sign_gemini),
    Cancer(R.drawable.ico_z04, R.string.zodiac_sign_cancer),
    Leo(R.drawable.ico_z05, R.string.zodiac_sign_leo),
    Virgo(R.drawable.ico_z06, R.string.zodiac_sign_virgo),
    Libra(R.drawable.ico_z07, R.string.zodiac_sign_libra),
    Scorpio(R.drawable.ico_z08, R.string.zodiac_sign_scorpio),
    Sagittarius(R.drawable.ico_z09, R.string.zodiac_sign_sagittarius),
    Capricorn(R.drawable.ico_z10, R.string.zodiac_sign_capricorn),
    Aquarius(R.drawable.ico_z11, R.string.zodiac_sign_aquarius);

    /**
     * Both ids are set once by the constructor and are only read afterwards.
     */
    private int imageResId;
    private int stringResId;

    private ZodiacSign(int imageResId, int stringResId) {
        this.imageResId = imageResId;
        this.stringResId = stringResId;
    }

    public int getImageResId() {
        return imageResId;
    }

    public int getStringResId() {
        return stringResId;
    }
}
