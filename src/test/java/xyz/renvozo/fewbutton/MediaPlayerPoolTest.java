/*
 * Drives MediaPlayerPool through the activity's buttons and through direct calls, then inspects
 * its map from source URI to the newest player for that sound. Each test starts from a fresh
 * activity whose six raw sounds are registered with Robolectric's media shadow. The tests advance
 * the main looper by hand so that playback finishes or delayed starts fire.
 */
package xyz.renvozo.fewbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerPoolTest {

    private static final int[] BUTTONS = {
            R.id.tombol1, R.id.tombol2, R.id.tombol3, R.id.tombol4, R.id.tombol5, R.id.tombol6};

    private MainActivity activity;
    private MediaPlayerPool pool;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pool = activity.mediaPlayerPool;
        for (int n = 1; n <= 6; n++) {
            // Registers each raw-resource URI with a 400 ms duration and no prepare delay, so
            // shadow players can load it; idling the looper for one second then runs any playback
            // to completion.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(source(n))),
                    new ShadowMediaPlayer.MediaInfo(400, 0));
        }
    }

    private String source(int n) {
        return "android.resource://" + activity.getPackageName() + "/raw/sound" + n;
    }

    private void tap(int n) {
        activity.findViewById(BUTTONS[n - 1]).performClick();
    }

    @Test
    public void eachButtonPlaysItsOwnSoundAndOverlappingTapsAreReleasedWhenDone() {
        for (int n = 1; n <= 6; n++) {
            tap(n);
            assertTrue(pool.map.get(source(n)).isPlaying());
            assertNotEquals(0, activity.getResources().getIdentifier("sound" + n, "raw", activity.getPackageName()));
        }
        MediaPlayer first = pool.map.get(source(1));
        tap(1);
        MediaPlayer newest = pool.map.get(source(1));
        // A second tap on the same button starts a new player while the first keeps playing, and
        // the map then points at the newest one.
        assertNotSame(first, newest);
        assertTrue(first.isPlaying());
        assertTrue(newest.isPlaying());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(newest).getState());
        // Once both players complete and reach END, the key is gone, so a finished sound leaves no
        // entry behind.
        assertFalse(pool.map.containsKey(source(1)));
    }

    @Test
    public void stopReleasesTheNewestPlayerAndStopAllEmptiesThePool() {
        tap(1);
        tap(1);
        MediaPlayer newest = pool.map.get(source(1));
        pool.stop(source(1));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(newest).getState());
        assertFalse(pool.map.containsKey(source(1)));

        tap(2);
        // Sound 2 finishes during this idle, so stopAll below is checked against the single player
        // still running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(3);
        MediaPlayer playing = pool.map.get(source(3));
        pool.stopAll();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        assertTrue(pool.map.isEmpty());
    }

    @Test
    public void eachFailurePostponesLaterStartsBy50msUpTo200ms() {
        String missing = "android.resource://" + activity.getPackageName() + "/raw/missing";
        pool.play(missing);
        tap(1);
        MediaPlayer player = pool.map.get(source(1));
        // The earlier failed play postpones this start: 49 ms of idling leaves the player silent,
        // and the 50th millisecond starts it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(49));
        assertFalse(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(player.isPlaying());

        for (int i = 0; i < 4; i++) {
            pool.play(missing);
        }
        // One earlier failure plus four more makes five; at 50 ms each that would be 250, so 200
        // shows the delay stops growing there.
        assertEquals(200, pool.delayPlay);
    }
}
