/*
 * Robolectric tests of the main screen. They cover the four collection buttons, the interstitial
 * shown before a collection opens, and the timing of retries after a failed ad load. They also
 * cover a cap on banner opens kept in the "Counter" shared preferences. Ad callbacks arrive
 * through posts to the main looper, so a test idles the looper whenever it needs them to run.
 */
package girl.wallpaper.sey.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The same preferences file the activity uses; "count" holds banner opens and "Expireddate" an
     * epoch-millisecond deadline.
     */
    private final SharedPreferences counter = RuntimeEnvironment.getApplication()
            .getSharedPreferences("Counter", Context.MODE_PRIVATE);

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void assertOpened(MainActivity activity, Class<?> collection) {
        assertEquals(collection.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startShowsFourCollectionButtonsAndClearsExpiredCounter() {
        // A deadline one millisecond in the past, so launching must remove every key.
        counter.edit().putInt("count", 2).putLong("Expireddate", System.currentTimeMillis() - 1).commit();
        MainActivity activity = launch();
        for (int id : new int[]{R.id.q_1, R.id.q_2, R.id.q_3, R.id.q_4}) {
            assertFalse(((Button) activity.findViewById(id)).getText().toString().isEmpty());
        }
        assertTrue(counter.getAll().isEmpty());
    }

    @Test
    public void buttonOpensItsCollectionAfterTheAdOrAtOnce() {
        MainActivity activity = launch();
        // The first tap shows the interstitial, so nothing starts until idling runs the posted
        // hide callback and Clect_2 opens.
        activity.findViewById(R.id.q_2).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertOpened(activity, Clect_2.class);

        // q_3 waits on an ad as well. q_4, tapped before idling, finds no ready ad and opens
        // Clect_4 at once; idling then opens Clect_3.
        activity.findViewById(R.id.q_3).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.q_4).performClick();
        assertOpened(activity, Clect_4.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertOpened(activity, Clect_3.class);
        // Taps four to twelve are checked only after idling, so they pass whether or not an ad is
        // shown.
        for (int click = 4; click <= 12; click++) {
            activity.findViewById(R.id.q_1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertOpened(activity, Clect_1.class);
        }
        // The thirteenth tap must open its collection without idling.
        activity.findViewById(R.id.q_4).performClick();
        assertOpened(activity, Clect_4.class);
    }

    @Test
    public void failedAdLoadIsRetriedWithGrowingDelayThatALoadResets() {
        MainActivity activity = launch();
        // Each failure schedules a retry. The delay doubles from 2 s to 4 s.
        activity.onAdLoadFailed("max_full_id", null);
        assertEquals(Duration.ofSeconds(2), delayOfLastRetry());
        activity.onAdLoadFailed("max_full_id", null);
        assertEquals(Duration.ofSeconds(4), delayOfLastRetry());

        // Running the 4 s retry loads the ad, and that load resets the next delay to 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        activity.onAdLoadFailed("max_full_id", null);
        assertEquals(Duration.ofSeconds(2), delayOfLastRetry());
    }

    private static Duration delayOfLastRetry() {
        // Turns the absolute time of the last posted task into a delay by subtracting the current
        // uptime.
        return shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime()
                .minus(Duration.ofMillis(SystemClock.uptimeMillis()));
    }

    @Test
    public void bannerStopsAfterTwoOpensUntilTheDayIsOver() {
        MainActivity activity = launch();
        // Two opens on the same day raise the count to 2.
        activity.findViewById(R.id.adView).performClick();
        activity.findViewById(R.id.adView).performClick();
        assertEquals(2, counter.getInt("count", 0));

        // A new launch before the deadline keeps the count, and a third open is not counted.
        launch().findViewById(R.id.adView).performClick();
        assertEquals(2, counter.getInt("count", 0));

        // Moving the deadline into the past makes the next launch clear the counter, so one open
        // counts as 1.
        counter.edit().putLong("Expireddate", System.currentTimeMillis() - 1).commit();
        launch().findViewById(R.id.adView).performClick();
        assertEquals(1, counter.getInt("count", 0));
    }
}
