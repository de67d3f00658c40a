/*
 * Tests of the live wallpaper: that the package manager finds its service behind the bind
 * permission together with a settings activity, that an engine draws the moon image for the set
 * date's illumination, that an engine of a service with two engines draws the same frames as a
 * service with one, and that dragging and pinching the moon on the settings preview stores the
 * offset and scale the wallpaper's renderer then uses. BitmapHolder takes the place of a window
 * surface, so every frame lands on one bitmap the test can read. show() drives a new engine
 * through the calls the system makes when a wallpaper becomes visible. setUp resets every option
 * these tests change, so each test starts from system date, time and offset, with no moon offset,
 * scale 1 and no big moon.
 */
package com.fenrebex.deluxemoonpremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.android.internal.view.BaseSurfaceHolder;
import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.calc.MDate;
import com.fenrebex.deluxemoonpremium.model.calc.MTime;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class LiveWallpaperTest {
    /**
     * These match the 360 x 640 dp qualifiers as pixels, and serve as both the surface size and
     * the bitmap size.
     */
    private static final int WIDTH = 360;
    private static final int HEIGHT = 640;

    /** The surface of a running wallpaper: each locked canvas draws on one bitmap. */
    static class BitmapHolder extends BaseSurfaceHolder {
        /**
         * One bitmap lives as long as the holder. Every canvas wraps it, so each frame draws over
         * the one before and the bitmap holds the latest frame.
         */
        final Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        /**
         * This counts finished frames and is the only sign the engine drew at all.
         */
        int posted;

        BitmapHolder() {
            // The frame size is what the engine reads as the surface's bounds, so it must equal
            // the bitmap's size.
            setSurfaceFrameSize(WIDTH, HEIGHT);
        }

        @Override
        public Canvas lockCanvas() {
            return new Canvas(bitmap);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            posted++;
        }

        /**
         * The remaining abstract methods of BaseSurfaceHolder do nothing or give fixed answers:
         * locking is always allowed, and the surface is never reported as still being created.
         */
        @Override
        public void onUpdateSurface() {
        }

        @Override
        public void onRelayoutContainer() {
        }

        @Override
        public boolean onAllowLockCanvas() {
            return true;
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }
    }

    /**
     * Points at the app-wide options, which persist between tests; this is why setUp resets them.
     */
    private Options options;

    @Before
    public void setUp() {
        options = DeluxeMoonApp.getOptionsManagerInstance();
        options.setDateSelectionSystem();
        options.setTimeSelectionSystem();
        options.setOffsetSelectionSystem();
        options.setWallpapersMoonOffsetX(0);
        options.setWallpapersMoonOffsetY(0);
        options.setWallpapersMoonScale(1);
        options.setWallpapersBigMoon(false);
    }

    @Test
    public void thePickerFindsTheWallpaperAndItsSettingsScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager packages = context.getPackageManager();
        // GET_META_DATA is needed because WallpaperInfo reads the wallpaper's xml through the
        // service's meta-data. Exactly one service must answer the wallpaper action.
        List<ResolveInfo> found = packages.queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE),
                PackageManager.GET_META_DATA);
        assertEquals(1, found.size());
        // The system binds a wallpaper service only behind this permission.
        assertEquals(Manifest.permission.BIND_WALLPAPER, found.get(0).serviceInfo.permission);
        // This constructor parses that xml and throws if it is missing or malformed, so creating
        // it also checks the declaration.
        WallpaperInfo wallpaper = new WallpaperInfo(context, found.get(0));
        assertEquals(DeluxeMoonLWPService.class.getName(), wallpaper.getServiceName());

        ComponentName settings = new ComponentName(wallpaper.getPackageName(), wallpaper.getSettingsActivity());
        // The settings screen is started from the wallpaper picker, which runs in another app, so
        // it must be exported.
        assertTrue(packages.getActivityInfo(settings, 0).exported);
        assertNotNull(Hub.start(new Intent().setComponent(settings)).findViewById(R.id.wallpaperView));
    }

    /** An engine of a new wallpaper service, shown on the surface of the holder. */
    static void show(WallpaperService service, BitmapHolder holder) throws Exception {
        WallpaperService.Engine engine = service.onCreateEngine();
        // mSurfaceHolder is private. Replacing it makes the engine lock canvases on the bitmap
        // holder instead of a window surface that Robolectric does not provide.
        Field field = WallpaperService.Engine.class.getDeclaredField("mSurfaceHolder");
        field.setAccessible(true);
        field.set(engine, holder);
        // The calls follow the lifecycle order the system uses: create, surface created, surface
        // size, then visible.
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, WIDTH, HEIGHT);
        engine.onVisibilityChanged(true);
    }

    static int centre(int drawable) {
        // The image is decoded from resources the same way for each call, so its centre pixel can
        // be compared exactly with the wallpaper's centre pixel.
        Bitmap image = BitmapFactory.decodeResource(DeluxeMoonApp.getAppContext().getResources(), drawable);
        return image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
    }

    @Test
    public void theMoonDrawnIsTheOneOfTheSetDatesIllumination() throws Exception {
        // 27 March 2024 05:00 UTC: the Moon is 96.7% lit and waning (astronomy-engine: illumination
        // 96.70%, phase 200.9 degrees), so the image is the waning series' 96.
        options.setDateSelectionCustom();
        // The date and time must both be custom, so that 05:00 on 27 March decides the
        // illumination rather than the clock.
        options.setTimeSelectionCustom();
        options.setCustomDate(new MDate(2024, Calendar.MARCH, 27));
        options.setCustomTime(new MTime(5, 0));
        // The launcher puts the set date into MoonContext, where the wallpaper takes it from.
        Hub.launcher();

        BitmapHolder holder = new BitmapHolder();
        // setupService creates the service and runs its onCreate before an engine is asked for.
        DeluxeMoonLWPService service = Robolectric.setupService(DeluxeMoonLWPService.class);
        show(service, holder);

        // imageResID is static and is read only after show(), once the engine has picked its
        // image.
        assertEquals("mbp96", service.getResources().getResourceEntryName(DeluxeMoonLWPService.imageResID));
        assertTrue(holder.posted > 0);
        // An exact pixel match at the centre needs the moon drawn centred, which the zero offsets
        // from setUp ensure.
        assertEquals(centre(R.drawable.mbp96), holder.bitmap.getPixel(WIDTH / 2, HEIGHT / 2));
    }

    @Test
    public void aSecondEngineOfTheServiceDrawsTheStarsOnce() throws Exception {
        BitmapHolder alone = new BitmapHolder();
        // This service has one engine, and its frames are the reference.
        show(Robolectric.setupService(DeluxeMoonLWPService.class), alone);
        // The wallpaper on the home screen and the picker's preview of it: two engines of one service.
        DeluxeMoonLWPService service = Robolectric.setupService(DeluxeMoonLWPService.class);
        // This first engine is created and left alone, so the engine passed to show() below is the
        // service's second.
        service.onCreateEngine();
        BitmapHolder preview = new BitmapHolder();
        show(service, preview);

        // 20 frames of 50 ms: the star layers move 20 and 40 px to the left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20 * 50));

        // More than 20 posts show the engine kept drawing over the whole second.
        assertTrue(alone.posted > 20);
        // sameAs compares every pixel, so the preview must show exactly the stars of a service
        // with one engine.
        assertTrue(preview.bitmap.sameAs(alone.bitmap));
    }

    /**
     * downTime is kept from the last ACTION_DOWN, so every later event of the gesture carries it.
     */
    private long downTime;
    /**
     * Event times start at the current uptime and grow by 20 ms per event, so each gesture's
     * events arrive in order.
     */
    private long time = SystemClock.uptimeMillis();

    /** A touch event of the fingers at the given x, y pairs, 20 ms after the last one. */
    private void touch(View view, int action, float... xy) {
        // Each finger takes two floats, x then y; with an odd count the last value is ignored.
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] places = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < fingers.length; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            // Ids follow the finger's position in the argument list, so the same position keeps
            // its id from one event to the next, which is how the pointers are tracked.
            fingers[i].id = i;
            fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            places[i] = new MotionEvent.PointerCoords();
            places[i].x = xy[2 * i];
            places[i].y = xy[2 * i + 1];
            places[i].pressure = 1;
            places[i].size = 1;
        }
        time += 20;
        if (action == MotionEvent.ACTION_DOWN)
            downTime = time;
        // The arguments after the coordinates are meta state 0, button state 0, x and y precision
        // 1, device 0, edge flags 0, a touchscreen source and flags 0.
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, time, action, fingers.length, fingers, places, 0, 0, 1, 1,
                0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    @Test
    public void theMoonDraggedAndPinchedOnTheSettingsScreenIsWhereTheWallpaperDrawsIt() throws Exception {
        // Settings are opened from the launcher, as a user would reach them.
        Activity settings = Hub.tap(Hub.launcher(), R.id.open_settings);
        View preview = settings.findViewById(R.id.wallpaperView);
        // The 200 px height is what the moon geometry in the comment below is worked from.
        assertEquals(200, preview.getHeight());

        // 360 x 200 px: the moon is 120 px across in the middle, from (120, 40) to (239, 159).
        touch(preview, MotionEvent.ACTION_DOWN, 180, 100);
        touch(preview, MotionEvent.ACTION_MOVE, 210, 140);
        touch(preview, MotionEvent.ACTION_UP, 210, 140);
        // A pinch whose first finger lands on the moon, now 30 px right and 40 px lower: once the
        // fingers, 200 px apart, have moved 240 px apart the scaling starts, and it ends at 288.
        touch(preview, MotionEvent.ACTION_DOWN, 160, 140);
        // ACTION_POINTER_DOWN with index 1 in the pointer-index bits tells the view that the
        // second finger, at list position 1, has gone down.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(preview, secondDown, 160, 140, 360, 140);
        // The fingers are now 380 − 140 = 240 px apart; this is the spread at which scaling
        // starts.
        touch(preview, MotionEvent.ACTION_MOVE, 140, 140, 380, 140);
        // They end at 404 − 116 = 288 px apart, and 288 / 240 gives the scale of 1.2.
        touch(preview, MotionEvent.ACTION_MOVE, 116, 140, 404, 140);
        int secondUp = MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(preview, secondUp, 116, 140, 404, 140);
        touch(preview, MotionEvent.ACTION_UP, 116, 140);
        // The options are read only after pause, so the values must be stored by then.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(settings);

        // The offsets are the drag's movement, 210 − 180 and 140 − 100; the pinch does not change
        // them.
        assertEquals(30, options.getWallpapersMoonOffsetX());
        assertEquals(40, options.getWallpapersMoonOffsetY());
        assertEquals(1.2f, options.getWallpapersMoonScale(), 1e-6f);
        // On a 360 x 640 px wallpaper: 60% of 360 px, times 1.2, is 259 px, moved by the offsets.
        DeluxeMoonLWPService service = Robolectric.setupService(DeluxeMoonLWPService.class);
        show(service, new BitmapHolder());
        // The expected square is 258 px on a side (338 − 80 and 488 − 230), with its centre at
        // (209, 359): roughly the 30 and 40 px offsets from the middle at (180, 320).
        assertEquals(new Rect(80, 230, 338, 488), service.renderer.getMoonRect(new Rect(0, 0, WIDTH, HEIGHT)));
    }
}
