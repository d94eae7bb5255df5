package com.ralmevo.zj_b.tuikit.uikit.component;

import android.media.MediaPlayer;

import com.ralmevo.zj_b.tuikit.uikit.utils.TUIKitLog;

/**
 * Plays one voice clip at a time.
 */
public class AudioPlayer {

    private static final String TAG = AudioPlayer.class.getSimpleName();
    private static final AudioPlayer sInstance = new AudioPlayer();

    private MediaPlayer mPlayer;

    public static AudioPlayer getInstance() {
        return sInstance;
    }

    /**
     * Plays the clip at path, stopping the one playing before.
     */
    public synchronized void startPlay(String path) {
        stopPlay();
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(path);
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlay();
                }
            });
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            TUIKitLog.e(TAG, "startPlay failed: " + e.getMessage());
            stopPlay();
        }
    }

    /**
     * Stops and releases the clip playing, if any.
     */
    public synchronized void stopPlay() {
        if (mPlayer == null) {
            return;
        }
        try {
            mPlayer.stop();
        } catch (IllegalStateException ignored) {
            // not started yet
        }
        mPlayer.release();
        mPlayer = null;
    }
}
