// Stand-in for the music SDK's PlayMode: what follows the end of a song.
package com.selvanix.player;

public enum PlayMode {
	LIST, LIST_LOOP, SINGLE_LOOP
}
