package girl.wallpaper.sey.hd;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Fetches a wallpaper with Glide off the main thread, then sets it or saves it and reports back to
 * the preview screen. For the background and the download, a missing or unloadable url ends in the
 * failure callback.
 */
public class MyUtils_Adapter {

    public static void setBgOrDownload(String url, Image_Detail context, boolean download) {
        // Glide refuses a blocking get() on the main thread, so all work runs on a new worker
        // thread.
        new Thread(() -> {
            Bitmap bitmap = fetch(url, context);
            if (download) {
                // Short-circuits: a failed fetch reports false without touching storage.
                boolean saved = bitmap != null && save(bitmap, context);
                context.runOnUiThread(() -> context.downloadComplete(saved));
                return;
            }
            // Unlike downloadComplete, wallpaperSet is called here on the worker thread, not
            // posted to the UI thread.
            boolean set = bitmap != null;
            try {
                if (set) WallpaperManager.getInstance(context).setBitmap(bitmap);
            } catch (Exception e) {
                set = false;
            }
            context.wallpaperSet(set);
        }).start();
    }

    /** Home or lock screen only (API 24 and up, where the preview shows these buttons). */
    public static void setHomeOrLock(String url, Image_Detail context, boolean lock) {
        new Thread(() -> {
            Bitmap bitmap = fetch(url, context);
            try {
                if (bitmap != null) {
                    // A null crop hint uses the whole bitmap; the flag picks exactly one screen.
                    WallpaperManager.getInstance(context).setBitmap(bitmap, null, true,
                            lock ? WallpaperManager.FLAG_LOCK : WallpaperManager.FLAG_SYSTEM);
                }
            } catch (Exception ignored) {
                // homeOrLockSet has no failure form: the spinner is hidden all the same
            }
            // Called after a failed fetch or set too; the argument is the chosen screen, not
            // success.
            context.homeOrLockSet(lock);
        }).start();
    }

    private static Bitmap fetch(String url, Image_Detail context) {
        try {
            // Any load failure, including a null url, becomes null, so callers test for null
            // instead of catching.
            return Glide.with(context).asBitmap().load(url).submit().get();
        } catch (Exception e) {
            return null;
        }
    }

    /** Saves to the public Pictures folder, where a user finds downloaded pictures. */
    private static boolean save(Bitmap bitmap, Image_Detail context) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(folder, "wallpaper_" + System.currentTimeMillis() + ".jpg");
        // The result is ignored: a folder that can't be made surfaces as the stream's exception
        // and false.
        folder.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // Always JPEG at quality 95 of 100, whatever the source format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (Exception e) {
            return false;
        }
        // Runs only after a complete write so the gallery indexes a finished file.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
        return true;
    }
}
