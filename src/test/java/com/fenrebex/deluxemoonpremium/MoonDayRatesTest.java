/*
 * A single scenario that crosses the launcher and the ratings screen. It fixes the date, seeds a
 * rating for day 16 in the database, rates the current moon day by touching the launcher's stars,
 * and then on the ratings screen checks the list, filters it to today's moon day and swipes the
 * remaining row away. Last, it checks the database. touch() sends one MotionEvent and then
 * advances the looper 20 ms, so what the event posts runs before the next event.
 */
package com.fenrebex.deluxemoonpremium;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.calc.MDate;
import com.fenrebex.deluxemoonpremium.model.calc.MTime;
import com.fenrebex.deluxemoonpremium.model.calc.MoonContext;
import com.fenrebex.deluxemoonpremium.model.dao.MoonDayRate;
import com.fenrebex.deluxemoonpremium.view.StarRateCtrl;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MoonDayRatesTest {

    /**
     * Passing the same downTime for down, move and up makes the events one gesture; the event time
     * is the current uptime.
     */
    private static void touch(View view, int action, float x, float y, long downTime) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is not used again after dispatch, so it is returned to the pool.
        event.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * 18 March 2024 12:00 UTC is 8.12 days after the new moon of 10 March 09:01 UTC, in moon day
     * 9 counted from 1 (astronomy-engine). Four stars of five are touched on the launcher; the
     * ratings screen lists that rating with one of day 16, shows only day 9 for today, and loses
     * the row swiped away.
     */
    @Test
    public void ratingGivenOnTheLauncherIsListedFilteredByTodayAndSwipedAway() throws Exception {
        Options options = DeluxeMoonApp.getOptionsManagerInstance();
        options.setDateSelectionCustom();
        options.setCustomDate(new MDate(2024, Calendar.MARCH, 18));
        options.setTimeSelectionCustom();
        options.setCustomTime(new MTime(12, 0));
        MoonDayRate other = new MoonDayRate();
        other.moonday = 16;
        other.rate = 2;
        // The row is inserted before the launcher opens, so the ratings screen has a second rating
        // to list and then to filter out.
        DeluxeMoonApp.db.moonDayRatesDao().insert(other);

        MainActivity launcher = Hub.launcher();
        assertEquals(9, MoonContext.getInstance().CurrentMoonDay);
        // The caption is the rate_moon_day string formatted with day 9, so the label agrees with
        // the computed day.
        assertEquals(launcher.getString(R.string.rate_moon_day, 9),
                ((TextView) launcher.findViewById(R.id.textMoonDay)).getText().toString());
        StarRateCtrl stars = launcher.findViewById(R.id.rateCurrentMoonDay);
        int[] at = new int[2];
        // Events go to the decor view, so the stars' position on screen turns into window
        // coordinates.
        stars.getLocationOnScreen(at);
        long down = SystemClock.uptimeMillis();
        // Through the window, as a finger's events arrive: the stars must take the down to get the up.
        View window = launcher.getWindow().getDecorView();
        // 70% of the width falls between 60% and 80%, inside the fourth of five equally wide
        // stars, which gives the rate of 4. The touch lands 5 px below the top of the stars.
        touch(window, MotionEvent.ACTION_DOWN, at[0] + stars.getWidth() * 0.7f, at[1] + 5, down);
        touch(window, MotionEvent.ACTION_UP, at[0] + stars.getWidth() * 0.7f, at[1] + 5, down);
        assertEquals(4, stars.getRate());

        Activity ratings = Hub.tap(launcher, R.id.open_ratings);
        RecyclerView list = ratings.findViewById(R.id.my_recycler_view);
        // Two rows: the seeded day 16 and the day 9 just rated.
        assertEquals(2, list.getAdapter().getItemCount());

        // After this tap the label shows mdr_all and the list keeps only today's row.
        Hub.tap(ratings, R.id.TextZodiac);
        assertEquals(ratings.getString(R.string.mdr_all), ((TextView) ratings.findViewById(R.id.TextZodiac)).getText().toString());
        // getChildCount counts rows laid out on screen, not adapter items; the adapter is checked
        // after the swipe.
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("9", ((TextView) row.findViewById(R.id.moonDayText)).getText().toString());
        assertEquals(4, ((StarRateCtrl) row.findViewById(R.id.rateMoonDay)).getRate());

        float y = row.getTop() + row.getHeight() / 2f;
        down = SystemClock.uptimeMillis();
        // The finger moves right in 30 px steps from x = 10: on a 360 px list the moves fall at
        // 40, 70, up to 340, and the up lands at 350.
        touch(list, MotionEvent.ACTION_DOWN, 10, y, down);
        for (int x = 40; x <= list.getWidth() - 10; x += 30)
            touch(list, MotionEvent.ACTION_MOVE, x, y, down);
        touch(list, MotionEvent.ACTION_UP, list.getWidth() - 10, y, down);
        // Two seconds let the swipe's animation finish and the deletion complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(0, list.getAdapter().getItemCount());
        // Only the swiped row is deleted from the database; the day 16 row, hidden by the filter,
        // stays.
        assertEquals(1, DeluxeMoonApp.db.moonDayRatesDao().getAll().size());
        assertEquals(16, DeluxeMoonApp.db.moonDayRatesDao().getAll().get(0).moonday);
    }
}
