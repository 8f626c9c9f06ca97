/*
 * Plays one raw resource clip at a time through a single MediaPlayer. play opens the resource
 * descriptor and hands it to playDescriptor, which resets the player, sets source, looping, volume
 * and a completion listener, lets an optional configurer adjust the player, then prepares and
 * starts it. Every public method is synchronized on the instance, so a volume change, pause or
 * stop cannot interleave with setting up a clip.
 */
package com.evsalia.app;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

public final class AudioPlayer {

    private static final String TAG = AudioPlayer.class.getSimpleName();

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final Context context;

    public AudioPlayer(Context context) {
        this.context = context;
    }

    private synchronized void playDescriptor(AssetFileDescriptor afd, float initialVolume, boolean looping, MediaPlayerConfigurer mediaPlayerConfigurer) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
            mediaPlayer.setLooping(looping);
            mediaPlayer.setVolume(initialVolume, initialVolume);
            mediaPlayer.setOnCompletionListener(new AudioPlayerCompletionListener(this));

            // The configurer runs after the default completion listener is set and before prepare,
            // so it can replace that listener.
            if (mediaPlayerConfigurer != null)
                mediaPlayerConfigurer.configure(mediaPlayer);
            mediaPlayer.prepare();
            PlayerUtils.start(mediaPlayer);
        } catch (Exception ex) {
            // Any failure in reset, setup, prepare or start is logged and swallowed, so callers of
            // play get no error back.
            Log.e(TAG, "Unable to play audio queue do to exception: " + ex.getMessage(), ex);
        } finally {
            // The descriptor is closed whether or not the clip started.
            try {
                afd.close();
            } catch (Exception ignore) {
            }
        }
    }

    public synchronized void stop() {
        PlayerUtils.stop(mediaPlayer);
    }

    public synchronized void setVolume(float volume) {
        try {
            // Exceptions from the player are ignored, so a volume change the player rejects is
            // simply dropped.
            if (mediaPlayer != null)
                mediaPlayer.setVolume(volume, volume);
        } catch (Exception ignore) {
        }
    }

    public synchronized void play(int resourceId, float initialVolume, boolean looping, MediaPlayerConfigurer mediaPlayerConfigurer) {
        // The descriptor opened here is closed by playDescriptor in its finally block.
        AssetFileDescriptor afd = context.getResources().openRawResourceFd(resourceId);
        playDescriptor(afd, initialVolume, looping, mediaPlayerConfigurer);
    }

    public synchronized void pause() {
        PlayerUtils.pause(mediaPlayer);
    }
}
