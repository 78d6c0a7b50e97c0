/*
 * Shows one community post with its replies and lets the user reply, optionally attaching a song
 * picked in MusicSearchActivity. A post passed as "tie" is shown at once. Either way, loadDetail
 * fetches the post and replies by tid, and DetailCallback rebinds the header card and refills the
 * replies list that ReplyAdapter reads. Tapping a reply makes it the target. sendReply posts the
 * text, target and song, and ReplyCallback clears the input and reloads. Deleting the post returns
 * it to the caller and closes the screen.
 */
package com.garravex.matongenglish.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.selvanix.sdk.OnlineSong;
import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.adapter.ObjectListAdapter;
import com.garravex.matongenglish.domain.Tiezi;
import com.garravex.matongenglish.http.BaseClient.RequestParams;
import com.garravex.matongenglish.util.ImageLoaderHelper;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;
import com.garravex.matongenglish.util.ToastUtils;
import com.garravex.matongenglish.widget.CommunityCardView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 帖子详情及评论。传入"tie"(帖子)或"tid"，删除后以"delete"返回.
 */
public class CommunityDetailActivity extends BaseActivity implements
		CommunityCardView.OnPostActionListener, AdapterView.OnItemClickListener {
	private static final int REQUEST_SONG = 2;

	/**
	 * Null until a post arrives from the intent or the detail reply; DetailCallback replaces it
	 * whenever the server returns a thread.
	 */
	private Tiezi post;
	private long tid;
	private ListView listView;
	private CommunityCardView cardView;
	/**
	 * ReplyAdapter reads this same list, so it must be refilled in place and not reassigned.
	 */
	private List<Tiezi> replies = new ArrayList<Tiezi>();
	private ReplyAdapter replyAdapter;
	BottomInputBar bottomInputBar;
	/** 被回复的评论，null时回复帖子 */
	Tiezi replyTarget;
	/** 评论附带的歌曲 */
	private OnlineSong song;
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_detail);
		setLeftBtn("");
		setCenter("详情");
		post = (Tiezi) getIntent().getSerializableExtra("tie");
		// Without a "tie" extra the id comes from "tid", defaulting to -1.
		tid = post != null ? post.getTid() : getIntent().getLongExtra("tid", -1);

		listView = (ListView) findViewById(R.id.lv_com_messages);
		View header = View.inflate(this, R.layout.listitem_tiezi, null);
		cardView = new CommunityCardView(this, header, R.id.layout_tiezi);
		cardView.setListener(this);
		header.setOnClickListener(new ClearInputClickListener(this));
		// The post card is a list header, so onItemClick shifts positions by the header count.
		listView.addHeaderView(header);
		replyAdapter = new ReplyAdapter();
		listView.setAdapter(replyAdapter);
		listView.setOnItemClickListener(this);

		bottomInputBar = new BottomInputBar();
		findViewById(R.id.btn_send).setOnClickListener(this);
		findViewById(R.id.iv_com_music).setOnClickListener(this);
		findViewById(R.id.iv_com_input_music_delete).setOnClickListener(this);

		if (post != null) {
			cardView.bindPost(post);
		} else {
			// With no post to show yet, the loading state stays until DetailCallback shows content
			// or its failure calls netError.
			loading();
		}
		loadDetail();
	}

	private void loadDetail() {
		RequestParams params = RequestParams.create();
		params.putString("access_token", MTApplication.currentUser.getAccess_token());
		params.putLong("tid", tid);
		client.request(this, "https://api.learning.example/v2/mobile/getThreadDetail", params,
				new DetailCallback());
	}

	private void sendReply() {
		String text = bottomInputBar.editText.getText().toString().trim();
		// A reply needs text or a song; whitespace-only text with a song still sends, with an
		// empty subject.
		if (TextUtils.isEmpty(text) && song == null) {
			ToastUtils.makeToast(activity, "请输入内容", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = RequestParams.create();
		params.putString("access_token", MTApplication.currentUser.getAccess_token());
		params.putLong("tid", tid);
		params.putString("subject", text);
		// rid and touid are added only when replying to a comment; without them the reply goes to
		// the post.
		if (replyTarget != null) {
			params.putLong("rid", replyTarget.getTid());
			params.putLong("touid", replyTarget.getUid());
		}
		if (song != null) {
			params.putLong("m_track_id", song.getSongId());
			params.putString("m_track", song.getSongName());
			params.putString("m_artist", song.getArtistName());
			params.putString("m_cover", song.getLogo());
		}
		// Send stays disabled until ReplyCallback re-enables it on either outcome, which blocks
		// double submissions.
		findViewById(R.id.btn_send).setEnabled(false);
		client.request(this, "https://api.learning.example/v2/mobile/replyThread", params,
				new ReplyCallback());
	}

	void showKeyboard(EditText editText) {
		editText.requestFocus();
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(
				editText, 0);
	}

	private void setSong(OnlineSong song) {
		this.song = song;
		// Passing null hides the song strip; the title, singer and cover keep their old values
		// until the next song is set.
		bottomInputBar.songLayout.setVisibility(song == null ? View.GONE : View.VISIBLE);
		if (song != null) {
			bottomInputBar.songTitle.setText(song.getSongName());
			bottomInputBar.songSinger.setText(song.getArtistName());
			ImageLoaderHelper.displayImage(this, bottomInputBar.songCover, song.getLogo());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			sendReply();
			break;
		case R.id.iv_com_music:
			startActivityForResult(new Intent(this, MusicSearchActivity.class), REQUEST_SONG);
			break;
		case R.id.iv_com_input_music_delete:
			setSong(null);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled search leaves the current song in place.
		if (requestCode == REQUEST_SONG && resultCode == RESULT_OK) {
			setSong((OnlineSong) data.getSerializableExtra("song"));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The header gives a negative position after the shift and is ignored, as is any position
		// past the replies.
		position -= listView.getHeaderViewsCount();
		if (position >= 0 && position < replies.size()) {
			replyTarget = replies.get(position);
			// The hint names who is being replied to; ReplyCallback restores the default hint.
			bottomInputBar.editText.setHint("回复" + replyTarget.getUsername() + ":");
			showKeyboard(bottomInputBar.editText);
		}
	}

	@Override
	public void onPostDeleted(Tiezi post) {
		setResult(RESULT_OK, new Intent().putExtra("delete", post));
		finish();
	}

	@Override
	public void onPostLiked(Tiezi post) {
	}

	class BottomInputBar {
		EditText editText = (EditText) findViewById(R.id.edt_com_message);
		View songLayout = findViewById(R.id.layout_select_music);
		ImageView songCover = (ImageView) findViewById(R.id.iv_com_input_cover);
		TextView songTitle = (TextView) findViewById(R.id.iv_com_input_title);
		TextView songSinger = (TextView) findViewById(R.id.iv_com_input_singer);
	}

	private class DetailCallback extends LoadCallback {
		@Override
		public void onSuccess(Object result) {
			Tiezi thread = JsonParser.parseNestedObject(result.toString(), "thread",
					new TypeToken<Tiezi>() {
					});
			if (thread != null) {
				post = thread;
				cardView.bindPost(post);
			}
			List<Tiezi> list = JsonParser.parseDataArrayByKey(result.toString(), "replies",
					new TypeToken<List<Tiezi>>() {
					});
			replies.clear();
			if (list != null) {
				replies.addAll(list);
			}
			replyAdapter.notifyDataSetChanged();
			showContent();
		}

		@Override
		public void onResponse(com.a.a.c.c error, String msg) {
			// A failed refresh leaves an already shown post on screen; the error view appears only
			// when nothing was loaded.
			if (post == null) {
				netError();
			}
		}
	}

	private class ReplyCallback extends LoadCallback {
		@Override
		public void onSuccess(Object result) {
			findViewById(R.id.btn_send).setEnabled(true);
			bottomInputBar.editText.setText("");
			bottomInputBar.editText.setHint("我想说...");
			// Clearing replyTarget makes the next reply go to the post again.
			replyTarget = null;
			setSong(null);
			// Reloading pulls the new reply from the server rather than adding it locally.
			loadDetail();
		}

		@Override
		public void onResponse(com.a.a.c.c error, String msg) {
			findViewById(R.id.btn_send).setEnabled(true);
			ToastUtils.makeToast(activity, "评论失败，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}

	private class ReplyAdapter extends ObjectListAdapter<Tiezi> {

		ReplyAdapter() {
			super(activity, replies);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.comment_item, null);
			}
			// create_time is in seconds, so it is multiplied by 1000L for Date and shown as
			// yyyy-MM-dd HH:mm.
			Tiezi reply = replies.get(position);
			ImageLoaderHelper.displayImageNoListener(activity,
					(ImageView) convertView.findViewById(R.id.iv_comment_avatar), reply.getAvatar(),
					R.drawable.default_place_holder_head_color, ImageLoaderHelper.ImageSize.middle);
			((TextView) convertView.findViewById(R.id.tv_comment_name)).setText(reply.getUsername());
			((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(timeFormat
					.format(new Date(reply.getCreate_time() * 1000L)));
			String text = reply.getSubject();
			if (!TextUtils.isEmpty(reply.getM_track())) {
				// A song goes on its own line after the text, or stands alone when there is no
				// text: subject "hi" with track "A" by "B" gives "hi", a line break, then "♪ A -
				// B".
				text = (TextUtils.isEmpty(text) ? "" : text + "\n") + "♪ " + reply.getM_track() + " - " + reply.getM_artist();
			}
			((TextView) convertView.findViewById(R.id.tv_comment_text)).setText(text);
			return convertView;
		}
	}
}
