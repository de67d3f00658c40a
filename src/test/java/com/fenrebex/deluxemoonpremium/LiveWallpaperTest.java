package com.fenrebex.deluxemoonpremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.android.internal.view.BaseSurfaceHolder;
import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.calc.MDate;
import com.fenrebex.deluxemoonpremium.model.calc.MTime;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperTest {
    private static final int WIDTH = 360;
    private static final int HEIGHT = 640;

    /** The surface of a running wallpaper: each locked canvas draws on one bitmap. */
    static class BitmapHolder extends BaseSurfaceHolder {
        final Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        int posted;

        BitmapHolder() {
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

    private Options options;

    @Before
    public void setUp() {
        options = DeluxeMoonApp.getOptionsManagerInstance();
        options.setDateSelectionSystem();
        options.setTimeSelectionSystem();
        options.setOffsetSelectionSystem();
        options.setLocationDetectionCoordinates();
        options.setWallpapersMoonOffsetX(0);
        options.setWallpapersMoonOffsetY(0);
        options.setWallpapersMoonScale(1);
        options.setWallpapersBigMoon(false);
    }

    /** An engine of a new wallpaper service, shown on the surface of the holder. */
    static WallpaperService.Engine show(WallpaperService service, BitmapHolder holder) throws Exception {
        WallpaperService.Engine engine = service.onCreateEngine();
        Field field = WallpaperService.Engine.class.getDeclaredField("mSurfaceHolder");
        field.setAccessible(true);
        field.set(engine, holder);
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, WIDTH, HEIGHT);
        engine.onVisibilityChanged(true);
        return engine;
    }

    static int centre(int drawable) {
        Bitmap image = BitmapFactory.decodeResource(DeluxeMoonApp.getAppContext().getResources(), drawable);
        return image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
    }

    @Test
    public void theMoonDrawnIsTheOneOfTheSetDatesIllumination() throws Exception {
        // 27 March 2024 05:00 UTC: the Moon is 96.7% lit and waning (astronomy-engine: illumination
        // 96.70%, phase 200.9 degrees), so the image is the waning series' 96.
        options.setDateSelectionCustom();
        options.setTimeSelectionCustom();
        options.setCustomDate(new MDate(2024, Calendar.MARCH, 27));
        options.setCustomTime(new MTime(5, 0));
        Hub.launcher();

        BitmapHolder holder = new BitmapHolder();
        DeluxeMoonLWPService service = Robolectric.setupService(DeluxeMoonLWPService.class);
        show(service, holder);

        assertEquals("mbp96", service.getResources().getResourceEntryName(DeluxeMoonLWPService.imageResID));
        assertTrue(holder.posted > 0);
        assertEquals(centre(R.drawable.mbp96), holder.bitmap.getPixel(WIDTH / 2, HEIGHT / 2));
    }

    @Test
    public void aSecondEngineOfTheServiceDrawsTheStarsOnce() throws Exception {
        BitmapHolder alone = new BitmapHolder();
        show(Robolectric.setupService(DeluxeMoonLWPService.class), alone);
        // The wallpaper on the home screen and the picker's preview of it: two engines of one service.
        DeluxeMoonLWPService service = Robolectric.setupService(DeluxeMoonLWPService.class);
        service.onCreateEngine();
        BitmapHolder preview = new BitmapHolder();
        show(service, preview);

        // 20 frames of 50 ms: the star layers move 20 and 40 px to the left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20 * 50));

        assertTrue(alone.posted > 20);
        assertTrue(preview.bitmap.sameAs(alone.bitmap));
    }
}
