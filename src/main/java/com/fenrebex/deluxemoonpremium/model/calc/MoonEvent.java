/*
 * A timestamped text event with an optional image resource and text color, both 0 when unset.
 */
package com.fenrebex.deluxemoonpremium.model.calc;

import java.util.Calendar;

public class MoonEvent {

    public Calendar TimeStamp;
    public String EventText;
    public int ImageResID = 0;
    public int TextColor = 0;

    public MoonEvent() {
    }

    public MoonEvent(Calendar timeStamp, String eventText) {
        // Cloned so later changes to the caller's Calendar leave the event unchanged.
        TimeStamp = (Calendar) timeStamp.clone();
        EventText = eventText;
    }
}
