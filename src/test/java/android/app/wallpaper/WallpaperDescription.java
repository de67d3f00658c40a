package android.app.wallpaper;

/**
 * Robolectric's WallpaperManager shadow names this Android 16 class in its signatures, and the
 * Android 15 framework the tests run on lacks it: without it WallpaperManager cannot load, and the
 * live wallpaper service, which asks WallpaperManager for its size, cannot start.
 */
public final class WallpaperDescription {
}
