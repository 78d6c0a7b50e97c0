package com.selvanix.player.factory;

import com.selvanix.player.IMediaPlayer;

/**
 * A factory to construct a {@link IMediaPlayer} instance.
 *
 */

public class MediaPlayerFactory {

    /**
     * Only these two constants exist, so every non-null config reaches one of the two cases below.
     */
    public static enum PlayerType {
        A_MEDIA_PLAYER, X_MEDIA_PLAYER
    }

    /**
     * The config which describe what kind of player should be created.
     */
    public static class Config {
        public PlayerType playerType = PlayerType.X_MEDIA_PLAYER;
    }


    /**
     * Create a {@link IMediaPlayer} instance with default config.
     *
     * @return A {@link IMediaPlayer} instance of {@link XMediaPlayer}.
     */
    public static IMediaPlayer createMediaPlayer() {
        return createMediaPlayer(null);
    }

    /**
     * Create a {@link IMediaPlayer} instance with specific config.
     *
     * @param config can be null. If is null then a default config will be used,
     *               which makes the {@link #createMediaPlayer()} no different.
     * @return A {@link IMediaPlayer} instance of specific class.
     */
    public static IMediaPlayer createMediaPlayer(Config config) {
        IMediaPlayer mediaPlayer = null;
        // A null config becomes a fresh Config, whose default is X_MEDIA_PLAYER, so both overloads
        // then return an XMediaPlayer.
        if (config == null)
            config = new Config();
        // playerType must not be null, since switching on a null enum throws NullPointerException.
        switch (config.playerType) {
            case A_MEDIA_PLAYER:
                mediaPlayer = new AMediaPlayer();
                break;
            case X_MEDIA_PLAYER:
                mediaPlayer = new XMediaPlayer();
                break;
            default:
                mediaPlayer = null;
                break;
        }
        return mediaPlayer;
    }

}
