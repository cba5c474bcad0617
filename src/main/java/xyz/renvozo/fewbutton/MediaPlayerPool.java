/*
 * Plays sounds named by URI strings, creating a new MediaPlayer for each request, and keeps the
 * latest player for each URI in a concurrent map so it can be stopped later. play creates,
 * registers and starts a player, and the player's completion listener releases it. stop and
 * stopAll release players that are still sounding. Each failure in play adds to a start delay that
 * applies to every later play.
 */
package xyz.renvozo.fewbutton;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

public class MediaPlayerPool {

    private static String TAG = "MediaPlayerPool";

    MainActivity parent;

    /**
     * Keyed by URI. A second play of the same URI overwrites the entry, so the earlier player
     * keeps running but stop can no longer reach it.
     */
    ConcurrentHashMap<String, MediaPlayer> map = new ConcurrentHashMap<String, MediaPlayer>();
    /**
     * Delay before starting, in milliseconds. It only grows, from 0 in steps of 50 up to 200, and
     * is never reset.
     */
    int delayPlay = 0;

    public MediaPlayerPool(MainActivity parent) {
        this.parent = parent;
    }

    public void play(String filesource) {
        try {
            final MediaPlayer player =  MediaPlayer.create(parent.getApplicationContext(), Uri.parse(filesource));

            map.put(filesource, player);
            player.setLooping(false);
            // A finished player is released, and dropped unless a later play has replaced it.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    map.remove(filesource, mp);
                    mp.release();
                }
            });

            if(delayPlay>0) {
                // The no-argument Handler posts to the Looper of the calling thread, which is the
                // main thread when play comes from a click.
                final Handler handler = new Handler();

                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        player.start();
                    }
                };

                handler.postDelayed(task, delayPlay);
            }else {
                player.start();
            }

        } catch (Exception e) {
            //limit delay only 200ms
            delayPlay = delayPlay+50;
            // For example, three failed plays give 50, 100 and 150, and a fifth failure caps the
            // delay at 200 instead of 250.
            if (delayPlay>200) {
                delayPlay = 200;
            }
            Log.d(TAG, "Error in playing sound");

        }
    }

    public void stop(String filesource) {

        MediaPlayer player = map.get(filesource);

        try {
            if (player!=null) {
                // A finished player has already been released and removed when it completed.
                if (player.isPlaying()) {
                    player.reset();
                    player.stop();
                    player.release();
                    map.remove(filesource);
                }
            }
        } catch (Exception error) {
            Log.d(TAG, error.toString());
        }
        Log.d(TAG, "Count "+map.size());
    }

    public void stopAll() {

        // ConcurrentHashMap iteration tolerates stop removing entries during the loop, and clear
        // then drops any players that were not playing.
        for (String k: map.keySet()) {
            stop(k);
        }
        map.clear();
    }

}
