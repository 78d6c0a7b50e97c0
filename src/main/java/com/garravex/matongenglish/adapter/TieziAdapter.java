/*
 * Shows posts as cards and keeps one CommunityCardView per row in its view tag, so a recycled row
 * reuses its card. Each card has a PostRemovedListener that removes a deleted post from this
 * adapter's list.
 */
package com.garravex.matongenglish.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.domain.Tiezi;
import com.garravex.matongenglish.widget.CommunityCardView;

import java.util.List;

/**
 * 帖子列表,每行是一个CommunityCardView
 */
public class TieziAdapter extends ObjectListAdapter<Tiezi> {
	private final Activity activity;

	public TieziAdapter(Activity activity, List<Tiezi> items) {
		super(activity, items);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommunityCardView card;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_tiezi, null);
			// The card and its listener are created only when a row is first inflated.
			card = new CommunityCardView(activity, convertView, R.id.layout_tiezi);
			card.setListener(new PostRemovedListener(this));
			convertView.setTag(card);
		} else {
			card = (CommunityCardView) convertView.getTag();
		}
		Tiezi tiezi = items.get(position);
		// 音乐帖子切换歌曲后需要刷新列表
		if (tiezi.getFid() == 3) {
			card.bindMusicCard(tiezi, this);
		} else {
			card.bindPost(tiezi);
		}
		return convertView;
	}

	/** Drops a post from the list once the server has deleted it. */
	static class PostRemovedListener implements CommunityCardView.OnPostActionListener {
		private final TieziAdapter adapter;

		PostRemovedListener(TieziAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onPostDeleted(Tiezi post) {
			// Removes the first element equal to post. If the post is not in the list, nothing is
			// removed.
			adapter.items.remove(post);
			adapter.notifyDataSetChanged();
		}

		/**
		 * A like leaves the list unchanged.
		 */
		@Override
		public void onPostLiked(Tiezi post) {
		}
	}
}
