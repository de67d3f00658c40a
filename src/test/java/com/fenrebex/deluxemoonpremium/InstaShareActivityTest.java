/*
 * Robolectric tests of the share screen opened from the launcher: the moon skins it renders in the
 * background, the JPEG its share button writes and hands out through the FileProvider, the
 * long-press selection of one skin, and the email button shown only with premium. setUp fixes the
 * date at 18 March 2024 12:00, so the first day shown and the day after it are known. awaitSkins
 * pumps the main looper until the sixth skin's drawable changes, and each test waits on it before
 * stepping a day or sharing. sharedStream unwraps a chooser, checks the send intent and returns
 * its stream URI.
 */
package com.fenrebex.deluxemoonpremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.calc.MDate;
import com.fenrebex.deluxemoonpremium.model.calc.MTime;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes bitmaps hold real pixels and makes JPEG encoding and decoding real,
 * which the pixel and size checks below need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class InstaShareActivityTest {

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps each authority's roots for the process, and every test has its own
        // files folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so reflection has to open it before the map can be cleared.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The options object is the app-wide one, so the custom date and time set here decide
        // which day the share screen renders; the right arrow then gives 19 March.
        Options options = DeluxeMoonApp.getOptionsManagerInstance();
        options.setDateSelectionCustom();
        options.setCustomDate(new MDate(2024, Calendar.MARCH, 18));
        options.setTimeSelectionCustom();
        options.setCustomTime(new MTime(12, 0));
    }

    /** The skins render on their own thread: waits until the last one differs from before. */
    private static Drawable awaitSkins(Activity share, Drawable before) throws Exception {
        // The sixth skin is taken as the last one to finish rendering, so once it has a new
        // drawable all six are treated as ready.
        ImageView last = share.findViewById(R.id.insta_skin6);
        // The loop polls for up to 120 s of wall-clock time, every 50 ms. Idling the main looper
        // on each pass runs whatever the render thread has posted back. The comparison is by
        // identity: with before null any drawable counts, and otherwise any new Drawable object
        // counts.
        for (long end = System.currentTimeMillis() + 120_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (last.getDrawable() != null && last.getDrawable() != before)
                return last.getDrawable();
        }
        // Failing here stops a test that would otherwise wait forever on a render that never
        // arrives.
        throw new AssertionError("the skins were not rendered");
    }

    private static Uri sharedStream(Activity share) {
        // getNextStartedActivity removes the intent it returns, so the next call sees the activity
        // started after it.
        Intent intent = shadowOf(share).getNextStartedActivity();
        // A share sent through a chooser carries the real send intent in EXTRA_INTENT, so both a
        // wrapped and a bare send intent are accepted.
        if (Intent.ACTION_CHOOSER.equals(intent.getAction()))
            intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("image/*", intent.getType());
        // Without the read grant, the app receiving the intent could not open the content URI.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        return intent.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /**
     * The next day renders anew; the share button writes the picture as a JPEG under the app's
     * files and sends it as a content URI that the FileProvider serves.
     */
    @Test
    public void shareWritesTheJpegAndSendsItsContentUri() throws Exception {
        Activity share = Hub.tap(Hub.launcher(), R.id.open_share);
        Drawable first = awaitSkins(share, null);
        // Stepping a day makes the screen render again. Passing the first drawable makes
        // awaitSkins wait for a new object rather than return the old one.
        Hub.tap(share, R.id.imageBtnRight);
        assertEquals("Mar 19, 2024", ((TextView) share.findViewById(R.id.textDate)).getText().toString());
        awaitSkins(share, first);

        share.findViewById(R.id.instagram_share).performClick();

        // The file is read right after the click, so the test relies on the write finishing during
        // the click itself.
        File file = new File(share.getFilesDir(), "generated_files/deluxe.moon.jpg");
        byte[] jpeg = Files.readAllBytes(file.toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker. Masking with 0xFF turns the signed byte -1
        // into 255, so it can be compared with 0xFF.
        assertEquals(0xFF, jpeg[0] & 0xFF);
        assertEquals(0xD8, jpeg[1] & 0xFF);
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(1080, picture.getWidth());
        assertEquals(1080, picture.getHeight());

        Uri uri = sharedStream(share);
        assertEquals("content", uri.getScheme());
        assertEquals("com.fenrebex.deluxemoonpremium.fileprovider", uri.getAuthority());
        // Querying the content URI goes through the FileProvider, which answers with
        // OpenableColumns. A SIZE equal to jpeg.length ties the served file to the bytes read from
        // disk.
        try (Cursor served = share.getContentResolver().query(uri, null, null, null, null)) {
            served.moveToFirst();
            assertEquals("deluxe.moon.jpg", served.getString(served.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(jpeg.length, served.getLong(served.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    /** A long press on the fourth skin highlights it alone and shares its picture (its own background). */
    @Test
    public void longPressSelectsAndSharesThatSkin() throws Exception {
        Activity share = Hub.tap(Hub.launcher(), R.id.open_share);
        awaitSkins(share, null);

        share.findViewById(R.id.layout_skin4).performLongClick();

        // The selected layout gets a background as its highlight, and unselected ones have none;
        // skin 1 is checked as one of the others.
        assertNotNull(share.findViewById(R.id.layout_skin4).getBackground());
        assertNull(share.findViewById(R.id.layout_skin1).getBackground());
        // This is called here only to consume the send intent and run its checks; the picture is
        // read from the file instead.
        sharedStream(share);
        byte[] jpeg = Files.readAllBytes(new File(share.getFilesDir(), "generated_files/deluxe.moon.jpg").toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        Bitmap background = BitmapFactory.decodeResource(share.getResources(), R.drawable.instamoon3_bg);
        int expected = background.getPixel(0, 0);
        // The point (1070, 540) lies near the right edge at half height of the 1080 px picture,
        // where the test expects background and not moon. Each channel may differ by less than 8
        // to allow for JPEG loss: a red of 120 against 126 passes, against 128 it fails.
        int corner = picture.getPixel(1070, 540);
        assertTrue(Math.abs(Color.red(corner) - Color.red(expected)) < 8
                && Math.abs(Color.green(corner) - Color.green(expected)) < 8
                && Math.abs(Color.blue(corner) - Color.blue(expected)) < 8);
    }

    /** The email button is there only with premium, and writes to support. */
    @Test
    public void emailButtonShowsOnlyWithPremium() throws Exception {
        Activity share = Hub.tap(Hub.launcher(), R.id.open_share);
        // This is checked before awaitSkins because visibility is set when the screen opens,
        // without waiting for the render.
        assertEquals(View.GONE, share.findViewById(R.id.instagram_email).getVisibility());
        awaitSkins(share, null);

        // An expiry 30 days ahead makes premium active. A newly opened share screen is needed
        // because the existing one has already set the button's visibility.
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.DATE, 30);
        DeluxeMoonApp.setPremiumExpirationDate(expiry);
        share = Hub.tap(Hub.launcher(), R.id.open_share);
        assertEquals(View.VISIBLE, share.findViewById(R.id.instagram_email).getVisibility());
        awaitSkins(share, null);

        share.findViewById(R.id.instagram_email).performClick();
        Intent email = shadowOf(share).getNextStartedActivity();
        // ACTION_SENDTO with a mailto: URI is the standard way to address an email app.
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertTrue(email.getDataString().startsWith("mailto:"));
        // On a device with no email app the tap does nothing.
        shadowOf(share.getApplication()).checkActivities(true);
        share.findViewById(R.id.instagram_email).performClick();
    }
}
