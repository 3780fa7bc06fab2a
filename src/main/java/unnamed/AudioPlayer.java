/*
 * Keeps one static MediaPlayer, and each play() releases the previous player before building a new
 * one for the url, so at most one song sounds at a time. stop() halts playback but keeps the
 * player, while release() frees it and clears the field.
 */
package unnamed;

import android.media.MediaPlayer;

import java.io.IOException;

/** One shared player for songs by address. */
public final class AudioPlayer {
    private static MediaPlayer player;

    /** Plays the song, preparing it in the background when asked; the listener hears its end. */
    public static void play(String url, MediaPlayer.OnCompletionListener onCompletion, boolean prepareAsync) {
        release();
        player = new MediaPlayer();
        try {
            player.setDataSource(url);
            player.setOnCompletionListener(onCompletion);
            // Async preparation returns at once and starts playback from the prepared callback,
            // while the other branch blocks the calling thread until preparation ends.
            if (prepareAsync) {
                player.setOnPreparedListener(MediaPlayer::start);
                player.prepareAsync();
            } else {
                player.prepare();
                player.start();
            }
        } catch (IOException | RuntimeException e) {
            // On a bad url or a state error the half-built player is freed and the field left
            // null, so stop() and release() do nothing until the next play().
            release();
        }
    }

    public static void stop() {
        if (player != null) {
            // stop() throws IllegalStateException in a state that forbids stopping, such as Error,
            // and the exception is ignored here.
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
