/*
 * Applies queued UI updates for one card on the looper of the thread that built the card. Message
 * 2 refreshes the adapter carried in obj. Messages 0 and 1 set or clear the like on the card's
 * post and adjust its count. In these files only SongChangeListener sends messages, always with
 * what set to 2.
 */
package com.garravex.matongenglish.widget;

import android.os.Handler;
import android.os.Message;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.adapter.TieziAdapter;
import com.garravex.matongenglish.util.Logger;

class CardHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// For this branch obj must be a TieziAdapter, or the cast throws.
		if (msg.what == 2) {
			Logger.error("MUSIC", "handleMessage");
			TieziAdapter adapter = (TieziAdapter) msg.obj;
			adapter.notifyDataSetChanged();
		} else {
			if (msg.what == 0) {
				card.imgRight.setImageResource(R.drawable.daka_zan_pre);
				card.post.setIs_like(1);
				card.post.setLikes(card.post.getLikes() + 1);
			} else if (msg.what == 1) {
				card.imgRight.setImageResource(R.drawable.daka_zan_nor);
				card.post.setIs_like(0);
				card.post.setLikes(card.post.getLikes() - 1);
			}
			// This runs after either like branch and for any other what value, so the count label
			// is always rewritten; a count of zero or below shows the fixed text label instead of
			// a number.
			if (card.post.getLikes() > 0) {
				card.tvRight.setText(card.post.getLikes() + "");
			} else {
				card.tvRight.setText("赞");
			}
		}
	}

	final CommunityCardView card;

	CardHandler(CommunityCardView card) {
		this.card = card;
	}
}
