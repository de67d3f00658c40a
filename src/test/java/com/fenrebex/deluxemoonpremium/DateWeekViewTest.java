/*
 * Robolectric test, drawing with native graphics, that builds the date view in code with 40-pixel
 * side paddings and a 360 by 120 layout. It sets a short date and then a much longer next-day
 * string, draws the view into a transparent bitmap and asserts that no pixel in the top-right
 * corner was inked.
 */
package com.fenrebex.deluxemoonpremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DateWeekViewTest {

    /** Made in code, with no date string yet; the next day's longer date is sized to fit its band. */
    @Test
    public void theNextDaysDateFitsBetweenThePaddings() {
        DateWeekView view = new DateWeekView(RuntimeEnvironment.getApplication());
        view.setPadding(40, 0, 40, 0);
        view.layout(0, 0, 360, 120);
        view.setDateString("1 May");
        view.setNextDay("Wednesday, 31 December 2025");

        Bitmap bitmap = Bitmap.createBitmap(360, 120, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Columns 330 to 359 lie inside the right padding, which starts at x = 320, and rows 0 to
        // 59 are the upper half; any pixel with alpha there means the text overran its band.
        for (int y = 0; y < 60; y++)
            for (int x = 330; x < 360; x++)
                assertTrue("ink at " + x + "," + y, Color.alpha(bitmap.getPixel(x, y)) == 0);
    }
}
