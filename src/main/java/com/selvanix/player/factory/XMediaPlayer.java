/*
 * Adapts AudioPlayer to IMediaPlayer by subclassing it and registering itself as the parent's
 * prepared, completion, error and auto-download listener. Each parent event is passed on to the
 * matching IMediaPlayer listener stored in this class's fields, with this object as the player.
 * Checked exceptions from seekTo, setDataSource and start are printed and turned into a call to
 * onError. The constructor is protected, so outside subclasses it is reached through
 * MediaPlayerFactory in the same package.
 */
package com.selvanix.player.factory;

import com.selvanix.audio.AudioPlayer;
import com.selvanix.audio.exception.AudioPlayerException;
import com.selvanix.player.IMediaPlayer;

import java.io.IOException;

/**
 * A MediaPlayer Implement which based on {@link AudioPlayer}.
 *
 *
 */

public class XMediaPlayer extends AudioPlayer
        implements AudioPlayer.OnAutoDownloadCompleteListener, AudioPlayer.OnCompletionListener,
        AudioPlayer.OnErrorListener, AudioPlayer.OnPreparedListener, IMediaPlayer {

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnAutoDownloadCompleteListener onAutoDownloadCompleteListener;

    protected XMediaPlayer() {
        super();
        // The super setters register this object with the parent; the public setters below only
        // fill local fields, so this registration is never replaced.
        super.setOnPreparedListener(this);
        super.setOnCompletionListener(this);
        super.setOnErrorListener(this);
        super.setOnAutoDownloadCompleteListener(this);
    }

    @Override
    public int getBufferPercent() {
        return super.getCachePercent();
    }

    @Override
    public int getCurrentPosition() {
        // Narrows a long millisecond value to int; a value above 2,147,483,647 ms would wrap to a
        // negative number.
        return (int) super.getCurrentPositionMS();
    }

    @Override
    public int getDuration() {
        return (int) super.getDurationMS();
    }

    @Override
    public void onAutoDownloadComplete(String url) {
        if (onAutoDownloadCompleteListener != null) {
            // The url argument is not used; the listener receives the file from
            // getAutoDownloadTempFile().
            onAutoDownloadCompleteListener.onDownloaded(getAutoDownloadTempFile());
        }
    }

    @Override
    public void onCompletion(AudioPlayer mediaPlayer) {
        if (onCompletionListener != null) {
            // Passes this instead of the AudioPlayer argument, so listeners see the IMediaPlayer
            // type.
            onCompletionListener.onCompletion(this);
        }
    }

    @Override
    public boolean onError(AudioPlayer mediaPlayer, int what, int extra) {
        if (onErrorListener == null) {
            // Returning false when no listener is set tells the parent the error was not handled.
            return false;
        } else {
            // error 1 is passed on as type 1, every other error as type 200 with a mapped code
            int errorType = 200;
            int errorCode = 0;
            // Example: what 7 becomes (200, 17), what 8 becomes (200, 18), and any other value,
            // such as 5, keeps the defaults (200, 0). The extra argument is never used.
            switch (what) {
                case 1:
                    errorType = 1;
                    errorCode = 0;
                    break;
                case 7:
                    errorType = 200;
                    errorCode = 17;
                    break;
                case 8:
                    errorType = 200;
                    errorCode = 18;
                    break;
            }
            return onErrorListener.onError(this, errorType, errorCode);
        }
    }

    @Override
    public void onPrepared(AudioPlayer mediaPlayer) {
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(this);
        }
    }

    @Override
    public synchronized void release() {
        // Declared synchronized so that release and the listener clearing run as one step on this
        // object. After the clearing, later callbacks find null fields and do nothing.
        super.release();
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
    }

    @Override
    public void seekTo(int millisecond) {
        // The checked exception is printed and reported to the error listener as error 1, as
        // start and setDataSource do; stop only prints it.
        try {
            super.seekTo(millisecond);
        } catch (AudioPlayerException e) {
            e.printStackTrace();
            onError(this, 1, 0);
        }
    }

    @Override
    public void setAutoDownload(boolean enable) {
        super.setAutoDownload(enable);
    }

    @Override
    public void setAutoDownloadFilePath(String filePath) {
        super.setAutoDownloadFilePath(filePath);
    }

    @Override
    public void setDataSource(String path) {
        try {
            super.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
            onError(this, 1, 0);
        }
    }

    @Override
    public void setOnAutoDownloadCompleteListener(IMediaPlayer.OnAutoDownloadCompleteListener listener) {
        // Only stores the listener; the parent keeps calling onAutoDownloadComplete on this
        // object, which forwards to it.
        onAutoDownloadCompleteListener = listener;
    }

    @Override
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void start() {
        try {
            super.start();
        } catch (AudioPlayerException e) {
            e.printStackTrace();
            onError(this, 1, 0);
        }
    }

    @Override
    public void stop() {
        try {
            super.stop();
        } catch (AudioPlayerException e) {
            e.printStackTrace();
        }
    }

}
