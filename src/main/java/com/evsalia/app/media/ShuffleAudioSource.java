/*
 * Plays short clips one after another at random while started. onStart sets looping and schedules
 * a timer task; each task plays a random clip, and that clip's completion listener schedules the
 * next task after the delay. onStop clears looping and stops the player, so a task already queued
 * does nothing when it runs. The played volume comes from a mixer whose changes are pushed to the
 * player.
 */
package com.evsalia.app.media;

import android.content.Context;
import android.media.MediaPlayer;

import com.belmero.echovox.ZipSoundLoader;
import com.evsalia.app.AudioPlayer;
import com.evsalia.app.AudioSource;
import com.evsalia.app.MediaPlayerConfigurer;
import com.evsalia.app.events.Dispatcher;
import com.evsalia.app.events.ObjectEvent;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ShuffleAudioSource extends AudioSource {

    private static final Random RANDOM = new Random();
    private ZipEntry[] zipEntries;
    private ZipFile zipFile;
    private int[] resourceIds;
    private int currentIndex = 0;
    private boolean shuffle = true;
    boolean looping = false;
    /**
     * Delay between clips in milliseconds, read as an int each time a play is scheduled.
     */
    private final Dispatcher delay = new ObjectEvent(1);
    private final Dispatcher volume = Dispatcher.of(1.0f);
    private final Runnable loopRunnable = new LoopRunnable(this);
    private final Timer timer = new Timer();
    final MediaPlayer.OnCompletionListener completionListener = new LoopCompletionListener(this);

    private final MediaPlayerConfigurer playerListener = new PlayerListener(this);
    final AudioPlayer player;
    private final Dispatcher volumeMixer;

    public ShuffleAudioSource(Context context, int[] resIds, Dispatcher externalVolume) {
        super();

        this.player = new AudioPlayer(context);
        resourceIds = resIds;
        // With no external volume, the mixer just forwards the local volume; otherwise the played
        // volume is local times external, so 0.5 and 0.8 give 0.4.
        volumeMixer = (externalVolume == null) ? new VolumeMixer(this, null, volume) : new VolumeMultiplier(this, volume, externalVolume);
        volumeMixer.attach(new VolumeListener(this));
    }

    final synchronized void playRandom() throws IOException {
        if (shuffle) {
            int[] ids = resourceIds;
            int idx = RANDOM.nextInt(ids.length);
            // Avoids repeating the last clip by stepping one further with wraparound: with 3 ids
            // and a last index of 2, a draw of 2 becomes 0. With a single id the index stays 0.
            if (idx == currentIndex) {
                idx++;
                idx %= ids.length;
            }
            currentIndex = idx;
            int id = ids[idx];
            player.play(id, (float) volumeMixer.read(), false, playerListener);
        } else {
            int idx = RANDOM.nextInt(zipEntries.length);
            if (idx == currentIndex) {
                idx++;
                idx %= resourceIds.length;
            }
            currentIndex = idx;
            ZipSoundLoader.decodeZipEntry(zipFile, zipEntries[idx], (Float) volumeMixer.read(), loopRunnable);
        }
    }

    final void scheduleLoop() {
        // Each pass schedules one more play on this source's timer after the delay value in
        // milliseconds, and only while looping.
        if (looping) {
            timer.schedule(new LoopTimerTask(this), (int) delay.read());
        }
    }

    public void setVolume(float volume) {
        this.volume.emit(volume);
    }

    public synchronized void setSounds(int[] ids) {
        // Setting sounds switches back to playing resources.
        shuffle = true;
        resourceIds = ids;
    }

    @Override
    public synchronized void pause() {
        player.pause();
    }

    @Override
    public synchronized void onStart() {
        looping = true;
        scheduleLoop();
    }

    @Override
    public synchronized void onStop() {
        looping = false;
        player.stop();
    }

    public Dispatcher getVolume() {
        return volume;
    }

    public Dispatcher getDelay() {
        return delay;
    }
}
