/*
 * Builds one post card from an inflated layout, attaches it to a container, and fills it according
 * to the kind of post. bindPost picks text, image, music or check-in rendering by the post's fid.
 * Each bind method stores the post, hides every optional section, fills the shared header and
 * counters, then shows its own section. Clicks on the avatar, the menu arrow and the like area go
 * through onClick. A like is applied to the view and the post at once and then sent to the server,
 * and LikeCallback flips it back on failure. Helper classes in this package keep a reference to
 * the card and read its package-private fields directly.
 */
package com.garravex.matongenglish.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.selvanix.sdk.MusicPlayer;
import com.selvanix.sdk.XiamiSDK;
import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.activity.BaseActivity;
import com.garravex.matongenglish.adapter.TieziAdapter;
import com.garravex.matongenglish.activity.me.MyDetailActivity;
import com.garravex.matongenglish.domain.Tiezi;
import com.garravex.matongenglish.http.BaseClient;
import com.garravex.matongenglish.util.ImageLoaderHelper;
import com.garravex.matongenglish.util.Logger;
import com.garravex.matongenglish.util.MusicPlayerManager;
import com.garravex.matongenglish.util.PopupUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommunityCardView implements View.OnClickListener{
	public  ImageView imgAvatar;
	public  ImageView imgContent;
	public ImageView imgMusicCover;
	public ImageView imgPausePlay;
	public  ImageView imgDown;

	public ImageView imgRight;
	public  LinearLayout layoutDaka;
	public  LinearLayout layoutMusic;

	public LinearLayout layoutText;
	public  LinearLayout layoutLeft;
	public LinearLayout layoutRight;

	private  DisplayMetrics metrics;
	private  TextView tvName;
	private  TextView tvTime;
	private  TextView tvDakaNum;
	private  TextView tvDakaAction;
	private  TextView tvDakaPk;

	private  TextView tvMusicTitle;
	private  TextView tvMusicSinger;
	TextView tvText;

	private  TextView tvItemTitle;
	TextView tvMore;

	private  TextView tvLeft;
	TextView tvRight;

	private  Dialog dialog;
	Activity activity;
	public  ViewGroup cardView;
	private  Chart chartDaka;

	/**
	 * Formats only the hour of day; the US locale keeps the digits ASCII whatever the device
	 * locale is.
	 */
	private  SimpleDateFormat hourFormat = new SimpleDateFormat("HH",
			Locale.US);

	/**
	 * Created as a field, so it binds to the looper of the thread that constructs the card.
	 * SongChangeListener posts adapter refreshes through it.
	 */
	Handler handler = new CardHandler(this);

	/**
	 * The post currently bound. Every click handler and callback reads it, so a bind method must
	 * run before the card can be clicked.
	 */
	Tiezi post;
	/**
	 * Set to 1 for text, 2 for image, 3 for check-in and 4 for music. This order differs from the
	 * fid values bindPost switches on, where 3 is music and 4 is check-in.
	 */
	private int cardType;
	private RelativeLayout rootLayout;

	/**
	 * When rootView is non-null the container id is looked up under it, otherwise in the
	 * activity's own views. The container is cast to ViewGroup and gets RelativeLayout params that
	 * pin the card to the bottom; the layout is inflated without a parent, so these params are the
	 * ones that apply.
	 */
	public CommunityCardView(Activity activity, View rootView, int viewId) {
		this.activity = activity;
		cardView = (ViewGroup) LayoutInflater.from(activity).inflate(
				R.layout.commutity_card_view, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		if (rootView != null) {
			((ViewGroup) rootView.findViewById(viewId)).addView(cardView, params);
		}else{
			((ViewGroup) activity.findViewById(viewId)).addView(cardView, params);
		}
		// Must follow inflation, because every lookup searches cardView's children.
		findViews();
	}

	@SuppressLint("NewApi")
	private void findViews() {
		layoutDaka = (LinearLayout) cardView.findViewById(R.id.layout_com_daka);
		layoutMusic = (LinearLayout) cardView
				.findViewById(R.id.layout_com_music);
		layoutText = (LinearLayout) cardView.findViewById(R.id.layout_com_text);
		layoutRight = (LinearLayout) cardView
				.findViewById(R.id.layout_com_right);
		layoutLeft = (LinearLayout) cardView.findViewById(R.id.layout_com_left);
		layoutRight.setOnClickListener(this);

		imgRight = (ImageView) cardView.findViewById(R.id.img_com_right);
		imgAvatar = (ImageView) cardView.findViewById(R.id.img_com_avatar);
		imgContent = (ImageView) cardView.findViewById(R.id.iv_com_img);
		imgMusicCover = (ImageView) cardView
				.findViewById(R.id.iv_com_music_cover);
		imgPausePlay = (ImageView) cardView
				.findViewById(R.id.iv_com_pause_play);
		imgDown = (ImageView) cardView.findViewById(R.id.img_com_down);
		imgDown.setOnClickListener(this);

		tvName = (TextView) cardView.findViewById(R.id.tv_com_name);
		tvTime = (TextView) cardView.findViewById(R.id.tv_com_time);
		tvDakaNum = (TextView) cardView.findViewById(R.id.tv_daka_num);
		tvDakaAction = (TextView) cardView.findViewById(R.id.tv_daka_action);
		tvDakaPk = (TextView) cardView.findViewById(R.id.tv_daka_pk);
		tvItemTitle = (TextView) cardView.findViewById(R.id.tv_daka_item_title);
		tvMusicTitle = (TextView) cardView
				.findViewById(R.id.tv_com_music_title);
		tvMusicSinger = (TextView) cardView
				.findViewById(R.id.tv_com_music_singer);
		tvText = (TextView) cardView.findViewById(R.id.tv_com_Text);
		tvMore = (TextView) cardView.findViewById(R.id.tv_com_more);
		tvLeft = (TextView) cardView.findViewById(R.id.tv_com_left);
		tvRight = (TextView) cardView.findViewById(R.id.tv_com_right);

		chartDaka = (Chart) cardView.findViewById(R.id.chart_daka);
		imgAvatar.setOnClickListener(this);
		imgDown.setOnClickListener(this);
	}

	public void bindTextCard(Tiezi tiezi) {
		this.post = tiezi;
		this.cardType = 1;
		// The divider line is shown for text and music cards and hidden for image and check-in
		// cards.
		cardView.findViewById(R.id.view_card_line).setVisibility(View.VISIBLE);
		// Hiding the sections first clears any section left from a post that was bound to this
		// card earlier.
		hideAllLayouts();
		bindCommonInfo();
		layoutText.setVisibility(View.VISIBLE);
		bindSubject(tiezi);
	}

	
	/**
	 * runOnUiThread lets SDK callbacks call this from other threads; on the UI thread the task
	 * runs at once.
	 */
	public void showPauseIcon(){
		activity.runOnUiThread(new PauseIconTask(this));
	}

	public void showPlayIcon(){
		activity.runOnUiThread(new PlayIconTask(this));
	}
	
	/**
	 * A null post is ignored, and an unknown fid leaves the card showing whatever it showed
	 * before.
	 */
	public void bindPost(Tiezi tiezi) {
		if (tiezi == null) {
			return;
		}
		switch (tiezi.getFid()) {
		case 1:
			bindTextCard(tiezi);
			break;
		case 2:
			bindImageCard(tiezi);
			break;
		case 3:
			bindMusicCard(tiezi, null);
			break;
		case 4:
			bindDakaCard(tiezi);
			break;
		default:
			break;
		}
	}

	public void bindImageCard(Tiezi tiezi) {
		this.cardType = 2;
		this.post = tiezi;
		cardView.findViewById(R.id.view_card_line).setVisibility(View.GONE);
		hideAllLayouts();
		bindCommonInfo();
		if (TextUtils.isEmpty(tiezi.getSubject())) {
			layoutText.setVisibility(View.GONE);
		} else {
			layoutText.setVisibility(View.VISIBLE);
			bindSubject(tiezi);
		}
		imgContent.setVisibility(View.VISIBLE);
		// Runs only on the first image bind for this card. The image box is made as tall as the
		// screen is wide, and the layout params keep that height for later binds.
		if (metrics == null) {
			metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int height = metrics.widthPixels;
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imgContent
					.getLayoutParams();
			params.height = height;
			imgContent.setLayoutParams(params);
		}

		// Uses the first attachment, or an empty string when the list is null or empty.
		String url = tiezi.getAttach() == null ? ""
				: tiezi.getAttach().size() == 0 ? "" : tiezi.getAttach().get(0);
		ImageLoaderHelper.displayImageNoListener(activity, imgContent, url,
				R.drawable.big_image_fail);
	}

	public void bindDakaCard(Tiezi tiezi) {
		this.post = tiezi;
		this.cardType = 3;
		cardView.findViewById(R.id.view_card_line).setVisibility(View.GONE);
		hideAllLayouts();
		bindCommonInfo();
		chartDaka.setValues(tiezi.getExp_rate());
		tvDakaAction.setText(tiezi.getChallenge_num() + "");
		tvDakaPk.setText(tiezi.getPk_num() + "");
		// create_time is in seconds; multiplying by 1000L converts it to milliseconds in long
		// arithmetic, so large values do not overflow an int.
		long time = tiezi.getCreate_time() * 1000L;
		// 格式化一条打卡信息的日期
		tvItemTitle.setText(String.format(
				activity.getString(R.string.daka_item_title),
				hourFormat.format(new Date(time))));

		Logger.error("time", new Date(time).toLocaleString());
		// Shows how many exp_rate entries exist out of 3; for example, two entries give "2/3".
		tvDakaNum.setText(tiezi.getExp_rate().size() + "/3");
		layoutDaka.setVisibility(View.VISIBLE);
	}

	OnPostActionListener listener;

	/**
	 * adapter may be null, as it is when called from bindPost, and then song changes trigger
	 * nothing. Each music bind registers a new song change listener and a new click listener.
	 */
	public void bindMusicCard(final Tiezi tiezi, final TieziAdapter adapter) {
		this.post = tiezi;
		this.cardType = 4;
		final MusicPlayer musicPlayer = MusicPlayerManager.getInstance(
				activity.getApplicationContext()).getPlayer();
		final XiamiSDK sdk = MusicPlayerManager.getInstance(
				activity.getApplicationContext()).getXiamiSdk();

		cardView.findViewById(R.id.view_card_line).setVisibility(View.VISIBLE);
		hideAllLayouts();
		bindCommonInfo();
		tvMusicTitle.setText(post.getM_track());
		tvMusicSinger.setText(post.getM_artist());

		ImageLoaderHelper.displayImage(activity, imgMusicCover,
				post.getM_cover());
		layoutMusic.setVisibility(View.VISIBLE);

		if (TextUtils.isEmpty(post.getSubject())) {
			layoutText.setVisibility(View.GONE);
		} else {
			layoutText.setVisibility(View.VISIBLE);
			bindSubject(tiezi);
		}

		// Shows the pause icon only when this post's tid is the recorded playing tid and the
		// player is playing.
		if (tiezi.getTid() == MusicPlayerManager.getPlayingTid()
				&& MusicPlayerManager.playing) {
			showPauseIcon();
		} else {
			showPlayIcon();
		}

		musicPlayer.setOnSongChangeListener(new SongChangeListener(this, adapter));

		View.OnClickListener clickListener = new PlayClickListener(this, musicPlayer, sdk);
		imgPausePlay.setOnClickListener(clickListener);
	}

	/**
	 * Expandable value 1 means the post was last shown collapsed and 2 means expanded; any other
	 * value decides by length. For example, a 350-character subject with value 0 shows its first
	 * 200 characters and the more link.
	 */
	@SuppressLint("NewApi")
	private void bindSubject(Tiezi tiezi) {
		// 根据判断决定显示的内容
		if (tiezi.getExpandable() == 1) {// 需要展开
			tvText.setText(tiezi.getSubject().substring(0, 200));
			tvMore.setText("...更多");
			tvMore.setVisibility(View.VISIBLE);
		} else if (tiezi.getExpandable() == 2) {// 需要折叠
			tvText.setText(tiezi.getSubject());
			tvMore.setText("收起");
			tvMore.setVisibility(View.VISIBLE);
		} else {
			if (tiezi.getSubject().length() > 200) {// 可以展开
				tvText.setText(tiezi.getSubject().substring(0, 200));
				tvMore.setText("...更多");
				tvMore.setVisibility(View.VISIBLE);
			} else {// 不可展开
				tvText.setText(tiezi.getSubject());
				tvMore.setVisibility(View.GONE);
			}
		}
		// A fresh listener is tied to this post on every bind, so toggling writes its state back
		// to the post and the state survives rebinding.
		tvMore.setOnClickListener(new ExpandToggleListener(this, tiezi));
	}

	public void reset() {
	}

	/**
	 * Fills the author row, the reply and like counters, the owner-only menu arrow, the relative
	 * time and the like icon from the stored post.
	 */
	private void bindCommonInfo() {
		tvName.setText(post.getUsername());
		ImageLoaderHelper.displayImageNoListener(activity, imgAvatar,
				post.getAvatar(), R.drawable.default_place_holder_head_color,
				ImageLoaderHelper.ImageSize.middle);
		if (post.getReplies() > 0) {
			tvLeft.setText(post.getReplies() + "");
		} else {
			tvLeft.setText("评论");
		}
		if (post.getLikes() > 0) {
			tvRight.setText(post.getLikes() + "");
		} else {
			tvRight.setText("赞");
		}

		// The delete arrow appears only on the current user's own posts; MTApplication.currentUser
		// must be set before any bind.
		if (post.getUid() == MTApplication.currentUser.getUid()) {
			imgDown.setVisibility(View.VISIBLE);
		} else {
			imgDown.setVisibility(View.GONE);
		}

		long timeCurrent = System.currentTimeMillis();
		long createTime = post.getCreate_time() * 1000L;
		// Gap in seconds. A gap of 60 or less, including a negative gap from clock skew, shows the
		// fixed just-now label. For example, 150 gives 2 minutes, 5400 gives 1 hour, and anything
		// over 86400 shows the full date and time.
		long timgGap = (timeCurrent - createTime) / 1000;
		Logger.verbose("com", "create  " + createTime + "  current  "
				+ timeCurrent + "  timgGap  " + timgGap);

		if (timgGap <= 60) {
			tvTime.setText("刚刚");
		} else if (timgGap <= 60 * 60) {
			tvTime.setText(((int) timgGap / 60) + "分钟前");
		} else if (timgGap <= 60 * 60 * 24) {
			tvTime.setText(((int) timgGap / 60 / 60) + "小时前");
		} else {
			tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					Locale.US).format(new Date(post.getCreate_time() * 1000L)));
		}

		if (post.getIs_like() == 1) {
			imgRight.setImageResource(R.drawable.daka_zan_pre);
		} else {
			imgRight.setImageResource(R.drawable.daka_zan_nor);
		}
	}

	/**
	 * Covers the image, check-in, text and music sections.
	 */
	private void hideAllLayouts() {
		imgContent.setVisibility(View.GONE);
		layoutDaka.setVisibility(View.GONE);
		layoutText.setVisibility(View.GONE);
		layoutMusic.setVisibility(View.GONE);
	}

	/**
	 * Takes effect only on API 11 and above. Selectable text lets the card take focus before its
	 * children; otherwise descendant focus is blocked.
	 */
	@SuppressLint("NewApi")
	public void setTextSelectable(boolean selectable) {
		if (cardView != null && tvText != null
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			tvText.setTextIsSelectable(selectable);
			if (selectable) {
				cardView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
			} else {
				cardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			}
		}
	}

	/**
	 * Sends only the token and the thread id, so the server decides whether to add or cancel the
	 * like. The local state was already flipped in onClick. activity must be a BaseActivity or the
	 * cast throws.
	 */
	private void toggleLike() {
		BaseClient.RequestParams params = BaseClient.RequestParams.create();
		params.putString("access_token",
				MTApplication.currentUser.getAccess_token());
		params.putLong("tid", post.getTid());
		((BaseActivity) activity).client.request(activity,
				"https://api.learning.example/v2/mobile/addOrCancelLikeLog", params, new LikeCallback(this));
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_com_avatar:
			activity.startActivity(new Intent(activity, MyDetailActivity.class)
					.putExtra("uid", post.getUid()));
			break;
		case R.id.img_com_down:
			PopupUtils.showOptionsPopup(activity, new DeleteConfirmListener(this), null, "删除帖子");
			break;
		case R.id.layout_com_right:
			// The new state is the opposite of the stored one; any positive is_like counts as
			// liked.
			int like = post.getIs_like() > 0 ? 0 : 1;
			if (like == 1) {
				imgRight.setImageResource(R.drawable.daka_zan_pre);
				post.setIs_like(1);
				post.setLikes(post.getLikes() + 1);
			} else {
				imgRight.setImageResource(R.drawable.daka_zan_nor);
				post.setIs_like(0);
				post.setLikes(post.getLikes() - 1);

			}
			if (post.getLikes() > 0) {
				tvRight.setText(post.getLikes() + "");
			} else {
				tvRight.setText("赞");
			}

			// Pulses the like icon from scale 1.0 to 1.5 and back to 1.0 over 300 ms through
			// LikeAnimListener.
			ValueAnimator anim = ValueAnimator.ofFloat(1.0f, 1.5f, 1f);
			anim.addUpdateListener(new LikeAnimListener(this));
			anim.setDuration(300);
			anim.start();

			// The request goes out after the optimistic update; LikeCallback.onResponse flips the
			// post back if it fails.
			toggleLike();
			break;
		}
	}

	/**
	 * Called from DeleteConfirmListener once the user picks delete. DeleteCallback tells the
	 * listener about the result; the card does not remove itself.
	 */
	final void deletePost() {
		BaseClient.RequestParams params = BaseClient.RequestParams.create();
		params.putString("access_token",
				MTApplication.currentUser.getAccess_token());
		params.putLong("tid", post.getTid());
		((BaseActivity) activity).client.request(activity,
				"https://api.learning.example/v2/mobile/delThread", params, new DeleteCallback(this));
	}

	public void setListener(OnPostActionListener listener) {
		this.listener = listener;
	}

	/**
	 * onPostDeleted fires after a successful delete request and onPostLiked after a successful
	 * like request, each with the card's current post.
	 */
	public interface OnPostActionListener {
		void onPostDeleted(Tiezi post);

		void onPostLiked(Tiezi post);
	}
}
