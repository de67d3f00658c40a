/*
 * Runs a live wallpaper that draws the moon as it looks at the current time. Each engine works out
 * moon data with MoonCalc and then refines it with Algo. It picks a drawable from the visible
 * percentage and the phase, rotates that drawable when the latitude is southern, and hands it to a
 * single Renderer that every engine shares. drawFrame applies the options for size and offset,
 * renders, and reposts the draw Runnable on the Handler while the engine is visible, which makes
 * an animation loop. The view size and the last image id are static, so every engine shares them.
 */
package com.fenrebex.deluxemoonpremium;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.fenrebex.deluxemoonpremium.model.calc.Algo;
import com.fenrebex.deluxemoonpremium.model.calc.Location;
import com.fenrebex.deluxemoonpremium.model.calc.MoonCalc;
import com.fenrebex.deluxemoonpremium.model.calc.MoonContext;
import com.fenrebex.deluxemoonpremium.model.calc.MoonInfo;
import com.fenrebex.deluxemoonpremium.model.calc.MoonPhase;
import com.fenrebex.deluxemoonpremium.wallpapers.Renderer;

import java.util.Calendar;
import java.util.TimeZone;

public class DeluxeMoonLWPService extends WallpaperService {
    private MoonCalc moonCalc;
    private Location location;
    private Options options;
    private MoonInfo moonInfo;
    private Algo algo;

    private double moonMargin = 0.6;
    private TimeZone timeZone = TimeZone.getDefault();

    Calendar date;

    Renderer renderer;


    @Override
    public void onCreate() {
        super.onCreate();

        // date and location come from the MoonContext singleton. date drives phase hunting and the
        // UTC offset, while emulate takes the basic moon data from a fresh Calendar.
        date = MoonContext.getInstance().CurrentDate;

        location = MoonContext.getInstance().Location;

        moonCalc = new MoonCalc();
        algo = new Algo();

        WallpaperManager wpm = WallpaperManager.getInstance(
                getApplicationContext());
        mWallpaperWidth =  wpm.getDesiredMinimumWidth();
        mWallpaperHeight = wpm.getDesiredMinimumHeight();

        options = new Options(getApplicationContext());

        renderer = new Renderer(getApplicationContext());
        // The renderer is shared by every engine, so its sprites are loaded once, before the first
        // engine's emulate hands it a moon image.
        setSprites();
    }

    static int mWallpaperWidth;
    static int mWallpaperHeight;

    /**
     * Whichever engine's onSurfaceChanged ran last sets these values. drawFrame sizes the render
     * rectangle from them, not from the holder's frame.
     */
    static int mViewWidth;
    static int mViewHeight;

    /**
     * At 20 frames per second, drawFrame posts the next tick after 1000 / 20 = 50 ms.
     */
    private int mFrameRate = 20;

    /**
     * Starts at 0 and is shared by all engines. emulate decodes and sets a new bitmap only when
     * the phase's resource id differs from this value.
     */
    static int imageResID;

    @Override
    public Engine onCreateEngine() {
        return new MyEngine();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    class MyEngine extends Engine {
        private final Handler mHandler = new Handler();

        private float mOffset = 0;

        private final Paint mPaint = new Paint();
        private boolean mVisible;

        MyEngine() {
            // Running emulate in the constructor gives the renderer a moon image before the
            // surface first draws.
            emulate();
        }

        /**
         * Each tick advances the renderer's animation, recomputes the moon and calls drawFrame,
         * which posts this Runnable again while the engine is visible. The 20 ms sleep runs on the
         * Handler's thread, so one tick takes about 50 ms of delay plus 20 ms plus the time to
         * draw.
         */
        private final Runnable mDrawSpiral = new Runnable() {
            public void run() {

                renderer.animate();

                emulate();

                drawFrame();
                try {
                    Thread.sleep(20);
                } catch (Exception ex) {
                }
            }
        };

        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

            setTouchEventsEnabled(true);
        }

        public void onDestroy() {
            super.onDestroy();
            mHandler.removeCallbacks(mDrawSpiral);
        }

        public void onVisibilityChanged(boolean visible) {
            mVisible = visible;
            if (visible) {
                // drawFrame posts the draw Runnable, so becoming visible restarts the loop.
                // Becoming hidden only drops the pending tick.
                drawFrame();
            } else {
                mHandler.removeCallbacks(mDrawSpiral);
            }
        }

        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);

            mViewWidth = width;
            mViewHeight = height;

            drawFrame();
        }

        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }

        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Clearing mVisible stops drawFrame from posting another tick after the surface is
            // gone.
            mVisible = false;

            mHandler.removeCallbacks(mDrawSpiral);
        }

        public void onOffsetsChanged(float xOffset, float yOffset,
                                     float xOffsetStep, float yOffsetStep,
                                     int xPixelOffset, int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
                    xPixelOffset, yPixelOffset);
            mOffset = xPixelOffset * 1.0f;

            drawFrame();
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE: {

                    break;
                }
                case MotionEvent.ACTION_UP: {

                    break;
                }
            }
            super.onTouchEvent(event);
        }

        void drawFrame() {
            final SurfaceHolder holder = getSurfaceHolder();
            final Rect frame = holder.getSurfaceFrame();
            final int width = frame.width();
            final int height = frame.height();

            if (holder != null) {
                Canvas c = null;
                try {
                    c = holder.lockCanvas();
                    if (c != null) {
                        Rect canvasRect = new Rect(0, 0, mViewWidth, mViewHeight);
                        // Options are read again on every frame, so a changed setting shows on the
                        // next frame without restarting the engine.
                        renderer.setBigMoon(options.getWallpapersBigMoon());
                        int moonOffsetX = options.getWallpapersMoonOffsetX();
                        int moonOffsetY = options.getWallpapersMoonOffsetY();
                        float moonScaleFactor= options.getWallpapersMoonScale();
                        renderer.setMoonOffset(moonOffsetX, moonOffsetY);
                        renderer.setScaleFactor(moonScaleFactor);
                        renderer.render(c, canvasRect);
                    }

                } catch (Exception e) {
                    Log.d("WPS", "EXCEPTION: " + e.toString());
                } finally {
                    // The canvas is posted only if lockCanvas returned one, even when rendering
                    // threw and the exception was logged.
                    if (c != null && holder != null) {
                        try {
                            holder.unlockCanvasAndPost(c);
                        } catch (Exception e) {
                            Log.d("WPS", "EXCEPTION: " + e.toString());
                        }
                    }
                }
            }
            // Removing callbacks before posting leaves at most one tick pending. Otherwise calls
            // from offset, surface and visibility changes would each start a parallel loop.
            mHandler.removeCallbacks(mDrawSpiral);
            if (mVisible) {
                mHandler.postDelayed(mDrawSpiral, 1000 / mFrameRate);
            }

        }

        public void emulate() {
            try {
                Calendar calendar = Calendar.getInstance();

                moonInfo = moonCalc.basicCalc(calendar);

                try {
                    // Algo is seeded with the phase, age and visible values from basicCalc, then
                    // refined with the date and the UTC offset in hours. For example, 3,600,000 ms
                    // / 1000 / 60 / 60 = 1.0 hour.
                    algo.setUseTropicalZodiac(options.isUseTropicalZodiac());
                    algo.setSiderealSystem(options.getSiderealZodiacSystem());


                    algo.setPhase2(moonInfo.getPhase());
                    algo.setAge2(moonInfo.getAge());
                    algo.setVisible2(moonInfo.getVisible());
                    algo.newPhase(date, getUtcOffset() / 1000.0 / 60 / 60);
                    algo.phasehunt(date, getUtcOffset() / 1000.0 / 60 / 60);


                    moonInfo.setPhase(algo.getPhase2());
                    moonInfo.setAge(algo.getAge2());

                    moonInfo.setAge3(algo.getAge3(date));
                    moonInfo.setAge3(algo.getAge3(date));
                    moonInfo.setVisible(algo.getVisible2());
                    moonInfo.setZodiac(algo.getZodiac2());
                } catch (Exception e) {
                }

                if (moonInfo.getPhase().getImageResId() != imageResID) {

                    imageResID =
                            setBigMoonImage(
                                    moonInfo,
                                    location.getLatitude().isSouth());

                    Bitmap current = BitmapFactory.decodeResource(getResources(), imageResID);
                    // A southern latitude, read here from the options' coordinates, turns the
                    // bitmap 180 degrees so the lit side appears mirrored.
                    Bitmap output = options.getLocationCoordinates().getLatitude().isSouth() ? RotateBitmap(current, 180) : current;

                    renderer.setMoonImage(output);
                }

            } catch (Exception ex) {
            }
        }

        /**
         * Maps the visible percentage to a drawable id. The result is mb0, mb100, or an
         * even-numbered "mb"/"mbp" resource from 08 to 98 looked up by name.
         */
        public int setBigMoonImage(MoonInfo moonInfo, boolean southernHemisphere) {

            int imageId;
            double visible = moonInfo.getVisible();
            // At or below 0.5 percent the new-moon image is used. At 99 percent or more the
            // full-moon image is used.
            if (visible <= 0.5) {
                imageId = R.drawable.mb0;
            } else if (visible >= 99) {
                imageId = R.drawable.mb100;
            } else { // between 0.5% and 99% visibility

                // Worked example: visible 37.8 floors to 37, which is below 42, so it becomes 45.
                // 45 is odd, so it becomes 44, giving "drawable/mb44" or "drawable/mbp44". Visible
                // 63.2 gives 63, then 62. A value of 0.7 gives 0, then 8.
                int moonImageNumber = (int) Math.floor(moonInfo.getVisible());
                if (moonImageNumber < 42)  // shift low values up by 8
                    moonImageNumber += 8;

                if (moonImageNumber % 2 != 0)  // round odd numbers down to even
                    moonImageNumber = (moonImageNumber / 2) * 2;

                String waxImage = "mb";

                MoonPhase moonPhase = moonInfo.getPhase();
                // New, Full and the waxing phases use the "mb" set. Every other phase uses "mbp".
                boolean useRealImages = (moonPhase == MoonPhase.New || moonPhase == MoonPhase.WaxingCrescent
                        || moonPhase == MoonPhase.WaxingGibbous || moonPhase == MoonPhase.FirstQuarter
                        || moonPhase == MoonPhase.Full);
                waxImage = useRealImages ? "mb" : "mbp";

                String number = String.format("drawable/%s%02d", waxImage, moonImageNumber);

                // getIdentifier returns 0 when no drawable has that name, and the 0 is returned
                // unchanged.
                imageId = getResources().getIdentifier(number, null, getPackageName());
            }
            return imageId;
        }

    }

    /**
     * Builds a rotated copy through a Matrix, with bilinear filtering turned on. A 180-degree turn
     * keeps the width and height the same.
     */
    private Bitmap RotateBitmap(Bitmap source, float angle)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }



    /**
     * Returns milliseconds. It is either the user's custom offset or the default time zone's
     * offset at date's instant, which includes daylight saving if that instant falls in it.
     */
    private int getUtcOffset() {
        return options.isOffsetSelectionCustom() ? options.getCustomOffset().getMilliseconds() : timeZone.getOffset(date.getTimeInMillis());
    }


    /**
     * Loads the renderer's sprites. onCreate calls this once, after the renderer is built.
     */
    void setSprites() {
        renderer.loadSprites();
    }

}
