// Stand-in for the music SDK's MediaPlayer-based player; AudioPlayer already plays through android.media.MediaPlayer, so it is XMediaPlayer here.
package com.selvanix.player.factory;

class AMediaPlayer extends XMediaPlayer {
}
