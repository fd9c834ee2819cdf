// Robolectric 4.18.1's ShadowWallpaperManager names this class, which android-all 35 lacks.
package android.app.wallpaper;

public final class WallpaperDescription {
}
