/*
 * Stand-in for the YouTube Android Player API, which no registry serves; it stands for the video
 * service and the renderer, which can't be had here, so no video is shown. initialize hands over a
 * player that keeps its state on the main looper's clock and tells its listeners what happens.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    /** How long every video plays, since the stand-in has no real videos. */
    static final long VIDEO_LENGTH_MS = 3 * 60 * 1000;
    /** How long the player service takes to answer initialize. */
    static final long CONNECT_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        // The developer key goes unused and initialization always succeeds after CONNECT_MS, while
        // the real view connects to the YouTube service and can report failure.
        handler.postDelayed(() -> listener.onInitializationSuccess(this, new Player(), false), CONNECT_MS);
    }

    private final class Player implements YouTubePlayer {
        private PlaybackEventListener playback;
        private PlayerStateChangeListener state;
        private String videoId;
        private boolean loading, playing;
        private long left, startedAt;

        private final Runnable loaded = () -> {
            loading = false;
            Log.i("YouTubePlayer", "Loaded " + videoId);
            if (state != null) {
                state.onLoaded(videoId);
                state.onVideoStarted();
            }
            start();
        };

        private final Runnable ended = () -> {
            playing = false;
            videoId = null;
            if (playback != null) playback.onStopped();
            if (state != null) state.onVideoEnded();
        };

        /** Buffers; on the next turn of the main looper the video is loaded and plays. */
        @Override
        public void loadVideo(String id) {
            handler.removeCallbacks(loaded);
            handler.removeCallbacks(ended);
            videoId = id;
            left = VIDEO_LENGTH_MS;
            playing = false;
            loading = true;
            if (state != null) state.onLoading();
            if (playback != null) playback.onBuffering(true);
            handler.post(loaded);
        }

        @Override
        public void play() {
            if (videoId != null && !loading && !playing) start();
        }

        private void start() {
            // Only visibility is checked; the real player also stops for a view that is too small
            // or covered.
            if (!isShown()) {
                if (state != null) state.onError(ErrorReason.PLAYER_VIEW_NOT_VISIBLE);
                return;
            }
            playing = true;
            startedAt = SystemClock.uptimeMillis();
            handler.postDelayed(ended, left);
            if (playback != null) playback.onPlaying();
        }

        @Override
        public void pause() {
            if (!playing) return;
            playing = false;
            handler.removeCallbacks(ended);
            left -= SystemClock.uptimeMillis() - startedAt;
            if (playback != null) playback.onPaused();
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playback = listener;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            state = listener;
        }
    }
}
