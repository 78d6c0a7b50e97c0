/*
 * Builds the discovery tab: onCreateView binds the entry tiles and ad banners and registers a
 * PlayerStateListener with the shared MusicPlayerManager, and onDestroyView removes it. Each
 * onResume posts a LoadAdsRunnable, which calls refreshAudioIconAndAd. That sets the right title
 * button from the player state and, for a logged-in user, requests an ad; AdLoadCallback writes
 * the result into the package-private ad fields. onClick routes every tile, banner and
 * title-button tap to its activity or tab.
 */
package com.garravex.matongenglish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.activity.CommunityDetailActivity;
import com.garravex.matongenglish.activity.CommunityListActivity;
import com.garravex.matongenglish.activity.AllCourseActivity;
import com.garravex.matongenglish.activity.DakaActivity;
import com.garravex.matongenglish.activity.MainActivity;
import com.garravex.matongenglish.activity.PkActivity;
import com.garravex.matongenglish.activity.WebViewActivity;
import com.garravex.matongenglish.domain.Ad;
import com.garravex.matongenglish.http.BaseClient.RequestParams;
import com.garravex.matongenglish.util.MusicPlayerManager;
import com.garravex.matongenglish.widget.RoundedImageView;

/**
 * 发现
 */
public class ExplorerFragment extends BaseFragment {

	private RelativeLayout adLayout;
	/**
	 * Package-private so AdLoadCallback can show, hide and fill the second banner directly.
	 */
	RelativeLayout ad2Layout;
	TextView ad2Title;
	RoundedImageView ad2Image;
	/**
	 * Last Ad parsed by AdLoadCallback; while it is null a tap on the second banner does nothing.
	 */
	Ad ad;
	private ImageView unreadBadge;

	/**
	 * Kept so the same listener object that was added can be removed in onDestroyView.
	 */
	private MusicPlayerManager.PlaybackListener playerListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflateContentView(R.layout.fragment_find);
		bindViews(rootView);

		unreadBadge = (ImageView) rootView.findViewById(R.id.unread_explorer_number);
		// The badge starts from the "count" argument; without arguments it keeps its layout
		// default until setUnreadCount is called.
		if(getArguments() != null){
			setUnreadCount(getArguments().getInt("count", 0));
		}
		setTitle(activity.getString(R.string.explorer));
		setLeftButtonWithListener("", R.drawable.explorer_alerm, new ExplorerPostsClickListener(this));

		// Paired with removeListener in onDestroyView; the player manager is shared through
		// getInstance, so the registration has to be undone when the view goes away.
		playerListener = new PlayerStateListener(this);
		MusicPlayerManager.getInstance(activity).addListener(playerListener);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Posting runs the refresh in a later pass of the main looper, after onResume returns.
		// Because this happens on every resume, the ad is requested again each time the fragment
		// comes back.
		new Handler().post(new LoadAdsRunnable(this));
		// Starts the analytics page record; onPause ends it, so each start is matched by one end.
		MobclickAgent.onPageStart("ExplorerFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ExplorerFragment");
	}

	@Override
	public void onDestroyView() {
		// Removed before super so the listener stops touching views that are about to be torn
		// down.
		MusicPlayerManager.getInstance(activity).removeListener(playerListener);
		super.onDestroyView();
	}

	private void bindViews(View v) {
		adLayout = (RelativeLayout) v.findViewById(R.id.layout_explorer_ad);

		v.findViewById(R.id.layout_explorer_exercise).setOnClickListener(this);
		v.findViewById(R.id.layout_explorer_pk).setOnClickListener(this);
		v.findViewById(R.id.layout_explorer_topic1).setOnClickListener(this);
		v.findViewById(R.id.layout_explorer_topic2).setOnClickListener(this);
		v.findViewById(R.id.layout_explorer_topic3).setOnClickListener(this);
		v.findViewById(R.id.layout_explorer_topic4).setOnClickListener(this);

		adLayout = (RelativeLayout) v.findViewById(R.id.layout_explorer_ad);
		ad2Layout = (RelativeLayout) v.findViewById(R.id.layout_explorer_ad2);
		ad2Title = (TextView) v.findViewById(R.id.tv_explorer_ad2);
		ad2Image = (RoundedImageView) v.findViewById(R.id.iv_explorer_ad2);

		adLayout.setOnClickListener(this);
		ad2Layout.setOnClickListener(this);
	}

	/** Shows the audio icon while playing and requests the ad for this tab. */
	final void refreshAudioIconAndAd(){
		// The right title button follows the player: blank when idle, the audio icon while
		// playing. A tap on it reaches the btn_title_right case in onClick.
		if(!MusicPlayerManager.getInstance(activity).getPlayer().isPlaying()){
			setRightButton("");
		}else{
			setRightButtonIcon(R.drawable.audio);
		}
		// Logged-out users send no request, so the second banner keeps whatever state it had.
		if(MTApplication.currentUser != null){
			RequestParams params = RequestParams.create();
			params.putString("access_token", MTApplication.currentUser.getAccess_token());
			params.putInteger("platform", 2);
			params.putString("tab", "4");
			// AdLoadCallback receives the result and updates ad and the ad2 views.
			HttpHelper.request(activity, "http://api.app.example/v2/mobile/getAds", params, new AdLoadCallback(this));
		}
	}

	/**
	 * Any positive count shows the badge, and zero or a negative count hides it; before
	 * onCreateView unreadBadge is null and the call has no effect.
	 */
	public void setUnreadCount(int count){
		if(unreadBadge != null){
			if(count > 0){
				unreadBadge.setVisibility(View.VISIBLE);
			}else{
				unreadBadge.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.layout_explorer_exercise:
			activity.startActivity(new Intent(activity, AllCourseActivity.class));
			break;
		case R.id.layout_explorer_pk:
			activity.startActivity(new Intent(activity, PkActivity.class));
			break;
		case R.id.layout_explorer_topic1:
			startActivity(new Intent(activity, CommunityListActivity.class).putExtra("type", 3));
			break;
		case R.id.layout_explorer_topic2:
			startActivity(new Intent(activity, DakaActivity.class));
			break;
		case R.id.layout_explorer_topic3:
			startActivity(new Intent(activity, CommunityListActivity.class).putExtra("type", 1));
			break;
		case R.id.layout_explorer_topic4:
			startActivity(new Intent(activity, CommunityListActivity.class).putExtra("type", 2));
			break;
		case R.id.layout_explorer_ad:
			// Needs a logged-in user because the page URL carries the access token.
			if(MTApplication.currentUser != null){
				activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("url", "http://api.app.example/mobile/activityList?access_token=" + MTApplication.currentUser.getAccess_token()));
			}
			break;
		case R.id.layout_explorer_ad2:
			if(ad != null){
				// With no link, pos_id is taken as a 1-based tab number, so pos_id 3 selects
				// MainActivity tab index 2.
				if(TextUtils.isEmpty(ad.getLink_url())){
					((MainActivity) getActivity()).selectTab(ad.getPos_id() - 1);
				}else{
					activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("url", ad.getLink_url()));
				}
			}
			break;
		// Opens the detail page of the post that is currently playing, with type 3.
		case R.id.btn_title_right:
			Intent intent = new Intent(activity, CommunityDetailActivity.class);
			intent.putExtra("tid", MusicPlayerManager.getPlayingTid());
			intent.putExtra("type", 3);
			activity.startActivity(intent);
			break;
		}
	}
}
