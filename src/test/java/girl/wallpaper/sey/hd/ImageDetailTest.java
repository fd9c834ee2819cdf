/*
 * Robolectric tests that drive the collection grid and the preview screen through clicks. They
 * check results through the shadow activity's started intents, the shadow WallpaperManager, the
 * latest toast and the public Pictures folder. Setting and downloading run on background threads
 * in MyUtils_Adapter and report back on the main thread, so the tests poll with waitFor and idle
 * the main looper until the expected state appears. Glide is torn down after each test.
 */
package girl.wallpaper.sey.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ImageDetailTest {
    /**
     * A bundled asset url, so Glide can load a real bitmap with no network.
     */
    private static final String URL = "file:///android_asset/wallpapers/c1_2.png";

    @After
    public void tearDown() {
        // Resets the Glide singleton, so a later test does not inherit loads or threads started by
        // this one.
        Glide.tearDown();
    }

    private static Image_Detail preview(String url) {
        // With a null url the activity gets a null intent and so no "image_url" extra at all,
        // which the failure case relies on.
        Intent intent = new Intent().putExtra("image_url", url);
        return Robolectric.buildActivity(Image_Detail.class, url == null ? null : intent).setup().get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Waits at most ten seconds. Each pass idles the main looper so runOnUiThread callbacks
        // and toasts can run, then sleeps 20 ms while the worker thread makes progress.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void waitForToast(String text) throws InterruptedException {
        // Only the latest toast is compared, so the text has to be the most recent toast shown.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static WallpaperManager wallpapers(Image_Detail activity) {
        return WallpaperManager.getInstance(activity);
    }

    @Test
    public void collectionListsItsWallpapersAndATapOpensThePreview() {
        Clect_1 activity = Robolectric.buildActivity(Clect_1.class).setup().get();
        // Clect_1 sets the RecyclerView itself as the content view, so it is the first child of
        // android.R.id.content.
        RecyclerView grid = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        String[] urls = activity.getResources().getStringArray(R.array.clect_1);
        // One bound child per url in the clect_1 array.
        assertEquals(urls.length, grid.getChildCount());
        // Tapping the second item must start Image_Detail with urls[1] as its extra.
        grid.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Image_Detail.class.getName(), started.getComponent().getClassName());
        assertEquals(urls[1], started.getStringExtra("image_url"));

        // After the adapter is told to rebind, a tap on the first child is expected to start no
        // activity.
        grid.getAdapter().notifyDataSetChanged();
        grid.getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void previewShowsTheWallpaperAndGoesHomeOrBack() throws InterruptedException {
        Image_Detail activity = preview(URL);
        ImageView image = activity.findViewById(R.id.preview_imageview);
        // The drawable appears only after Glide's load completes and is delivered on the main
        // looper.
        waitFor(() -> image.getDrawable() != null);

        activity.findViewById(R.id.btn_home).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flags must equal FLAG_ACTIVITY_CLEAR_TOP exactly, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setBackgroundSetsTheWallpaperOrReportsAMissingUrl() throws InterruptedException {
        Image_Detail activity = preview(URL);
        activity.findViewById(R.id.fab_set_bg).performClick();
        waitForToast("Background is set");
        // setBitmap without flags fills the system slot, which is checked here.
        assertNotNull(shadowOf(wallpapers(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // With no url, fetch yields null and wallpaperSet(false) is reported, which produces the
        // failure toast.
        preview(null).findViewById(R.id.fab_set_bg).performClick();
        waitForToast("Something went wrong! Please try again");
    }

    @Test
    public void setLockSetsOnlyTheLockScreen() throws InterruptedException {
        Image_Detail activity = preview(URL);
        activity.findViewById(R.id.fab_set_lock).performClick();
        waitForToast("Set as Lockscreen background");
        // The lock slot is filled and the system slot stays empty, because setHomeOrLock passes
        // only FLAG_LOCK.
        assertNotNull(shadowOf(wallpapers(activity)).getBitmap(WallpaperManager.FLAG_LOCK));
        assertNull(shadowOf(wallpapers(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void downloadSavesTheWallpaperToPictures() throws InterruptedException {
        preview(URL).findViewById(R.id.fab_download).performClick();
        waitForToast("Download Complete");
        // Expects exactly one non-empty JPEG, so the Pictures folder must start empty in each
        // test.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }
}
