// Stand-in for the music SDK's ListSongSource: the play list and the position of the current song in it.
package com.selvanix.sdk;

import java.util.ArrayList;
import java.util.List;

public class ListSongSource {
	private final List<BaseSong> songs = new ArrayList<BaseSong>();
	private int pos;

	public void addSongFirst(BaseSong song) {
		songs.add(0, song);
		if (songs.size() > 1) pos++;
	}

	public void addSongLast(BaseSong song) {
		songs.add(song);
	}

	public BaseSong getCurrentSong() {
		return pos < songs.size() ? songs.get(pos) : null;
	}

	/** Removing the current song makes the one after it (or the first) current. */
	public void removeSong(BaseSong song) {
		int index = songs.indexOf(song);
		if (index < 0) return;
		songs.remove(index);
		if (index < pos) pos--;
		else if (pos >= songs.size()) pos = 0;
	}

	public void changeSongList(List<? extends BaseSong> list) {
		songs.clear();
		songs.addAll(list);
		pos = 0;
	}

	public void setPlayPos(int playPos) {
		pos = playPos;
	}

	public boolean next(boolean loop) {
		if (pos + 1 < songs.size()) pos++;
		else if (loop && !songs.isEmpty()) pos = 0;
		else return false;
		return true;
	}

	public boolean prev(boolean loop) {
		if (pos > 0) pos--;
		else if (loop && !songs.isEmpty()) pos = songs.size() - 1;
		else return false;
		return true;
	}
}
