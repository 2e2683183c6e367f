package android.app.wallpaper;

/**
 * Stand-in for the host: Android 16 brings this class and the SDK 35 host lacks it, yet
 * Robolectric 4.18.1's WallpaperManager shadow names it, so without it WallpaperManager fails to
 * load.
 */
public final class WallpaperDescription
{
}
