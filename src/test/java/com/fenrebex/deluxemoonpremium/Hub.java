package com.fenrebex.deluxemoonpremium;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

/**
 * Reaches screens the way a user does: starts an activity through create, start and resume, and
 * taps a view, then starts the screen that the tap asked for.
 */
public final class Hub {
    private Hub() {
    }

    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static MainActivity launcher() throws Exception {
        return (MainActivity) start(new Intent(Intent.ACTION_MAIN).setClassName("com.fenrebex.deluxemoonpremium",
                MainActivity.class.getName()));
    }

    /** Taps the view and returns the screen it started, or null when it started none. */
    public static Activity tap(Activity from, int viewId) throws Exception {
        from.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : start(next);
    }
}
