/*
 * Builds the personal page: avatar, name, gender, VIP badge, region, coin total and a daily
 * check-in line. onCreateView requests the profile, and ProfileCallback saves the user and sets
 * profileLoaded. onResume then either asks the server about today's check-in or, if currentUser's
 * check time already falls on today, just redraws the check-in view. Region names are resolved on
 * a worker thread by CityLookupTask, and the check-in popup closes itself after two seconds.
 */
package com.garravex.matongenglish.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.activity.VipActivity;
import com.garravex.matongenglish.activity.me.MyDetailActivity;
import com.garravex.matongenglish.activity.me.MyFinanceActivity;
import com.garravex.matongenglish.activity.me.MyGrowActivity;
import com.garravex.matongenglish.activity.me.MySettingActivity;
import com.garravex.matongenglish.activity.me.MyTieziActivity;
import com.garravex.matongenglish.activity.me.StoreActivity;
import com.garravex.matongenglish.domain.User;
import com.garravex.matongenglish.http.BaseClient.RequestParams;
import com.garravex.matongenglish.util.DialogHelper;
import com.garravex.matongenglish.util.ImageLoaderHelper;
import com.garravex.matongenglish.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyFragment extends BaseFragment {

	private ImageView avatarImage;
	TextView areaText;
	private ImageView genderImage;
	private TextView vipText;
	private TextView signUpText;
	private TextView usernameText;
	private TextView coinText;
	/**
	 * Package-visible so CheckinCallback can re-enable it after a failed request.
	 */
	TextView signUpButton;

	private RelativeLayout topLayout;
	private RelativeLayout tieziLayout;
	private RelativeLayout settingLayout;
	private RelativeLayout coinLayout;
	private RelativeLayout storeLayout;

	/**
	 * Set by ProfileCallback on a parsed profile or on a failed response; ProfileWaitThread polls
	 * it from another thread.
	 */
	boolean profileLoaded;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflateContentView(R.layout.activity_my);
		setTitle("个人");

		storeLayout = (RelativeLayout) rootView
				.findViewById(R.id.layout_my_store);
		topLayout = (RelativeLayout) rootView.findViewById(R.id.layout_my_top);
		coinLayout = (RelativeLayout) rootView
				.findViewById(R.id.layout_my_coin);
		settingLayout = (RelativeLayout) rootView
				.findViewById(R.id.layout_my_setting);
		tieziLayout = (RelativeLayout) rootView
				.findViewById(R.id.layout_my_tiezi);

		avatarImage = (ImageView) rootView.findViewById(R.id.img_my_avatar);
		areaText = (TextView) rootView.findViewById(R.id.tv_my_area);
		genderImage = (ImageView) rootView.findViewById(R.id.img_my_gender);
		vipText = (TextView) rootView.findViewById(R.id.img_my_vip);
		usernameText = (TextView) rootView.findViewById(R.id.tv_my_username);
		signUpText = (TextView) rootView.findViewById(R.id.tv_sign_up);
		signUpButton = (TextView) rootView.findViewById(R.id.tv_sign_up_button);
		coinText = (TextView) rootView.findViewById(R.id.tv_my_coin);

		signUpButton.setOnClickListener(this);
		rootView.findViewById(R.id.layout_my_grow).setOnClickListener(this);
		rootView.findViewById(R.id.layout_my_vip).setOnClickListener(this);
		topLayout.setOnClickListener(this);
		coinLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		storeLayout.setOnClickListener(this);
		tieziLayout.setOnClickListener(this);

		// The request starts when the view is created; onResume waits for its outcome through
		// profileLoaded.
		loadProfile();
		return rootView;
	}

	/**
	 * 今天是否已签到
	 */
	final boolean isCheckToday() {
		// Compares the year and the MMdd day of now against those of the user's check_time, both
		// in the device's default time zone. The same MMdd in different years gives false because
		// the year parts differ.
		boolean isCheckToday = false;
		if (MTApplication.currentUser != null) {
			SimpleDateFormat yearFmt = new SimpleDateFormat("yyyy",
					Locale.US);
			SimpleDateFormat dayFmt = new SimpleDateFormat("MMdd", Locale.US);

			int year = Integer.parseInt(yearFmt.format(new Date()));
			int checkYear = Integer.parseInt(yearFmt.format(new Date(
					MTApplication.currentUser.getCheck_time())));

			int date = Integer.parseInt(dayFmt.format(new Date()));
			int checkDate = Integer.parseInt(dayFmt.format(new Date(
					MTApplication.currentUser.getCheck_time())));

			Logger.verbose(tag, "current " + year + "  " + date + " last "
					+ checkYear + "  " + checkDate);

			if (date == checkDate && year == checkYear) {
				isCheckToday = true;
			}
		}

		return isCheckToday;
	}

	@Override
	public void onResume() {
		super.onResume();

		Logger.verbose(tag, "isGetUserProfile " + profileLoaded + " isCheckToday " + isCheckToday());

		// Until the profile arrives, ProfileWaitThread waits in the background and then makes the
		// same check-in decision.
		if (profileLoaded) {
			if (!isCheckToday()) {
				// The return skips showUserInfo here. CheckinJudgeCallback calls it once the
				// server replies.
				judgeCheckin();
				return;
			} else {
				// The stored time already falls on today, so no request is sent.
				updateCheckinView(MTApplication.currentUser);
			}
		} else {
			new ProfileWaitThread(this).start();
		}

		showUserInfo();
	}

	/**
	 * 刷新用户信息显示
	 */
	public void showUserInfo() {
		User user = MTApplication.currentUser;

		if (user != null) {
			coinText.setText(user.getTcoins() + "桶币");
			ImageLoaderHelper.displayImageNoListener(getActivity(),
					avatarImage, user.getAvatar(),
					R.drawable.default_place_holder_head_color);
			usernameText.setText(user.getUsername());

			if (user.getGender() == 0) {
				genderImage.setImageResource(R.drawable.icon_man);
				genderImage.setBackgroundResource(R.drawable.boy_bg);
				genderImage.setVisibility(View.VISIBLE);
			} else {
				genderImage.setImageResource(R.drawable.icon_woman);
				genderImage.setBackgroundResource(R.drawable.women_bg);
				genderImage.setVisibility(View.VISIBLE);
			}

			if (user.getType() > 0) {
				vipText.setVisibility(View.VISIBLE);
			} else {
				vipText.setVisibility(View.GONE);
			}

			// A code of "0" gets a fixed unknown label; any other code is cleared to null so
			// CityLookupTask looks it up.
			if (user.getProvince().equals("0")) {
				province = "未知省份";
			} else {
				province = null;
			}

			if (user.getCity().equals("0")) {
				city = "未知城市";
			} else {
				city = null;
			}

			// The text is set directly only when both are unknown placeholders; otherwise the
			// lookup thread fills the gaps and RegionTextUpdater sets the text.
			if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
				areaText.setText(province + " " + city);
			} else {
				new Thread(new CityLookupTask(this, user)).start();
			}
		}
	}

	void updateCheckinView(final User user) {
		if (user != null) {
			int continueNum = user.getContinue_num();
			int doudou = user.getDoudou();
			String checkInText;
			// An ischeckin of 1 disables the button; any other value leaves it enabled.
			if (user.getIscheckin() == 1) {
				signUpButton.setText("已签到");
				signUpButton.setEnabled(false);
				checkInText = String.format("签到%1$s天，明日可得%2$s豆豆",
						continueNum, doudou);
			} else {
				signUpButton.setText("签到");
				signUpButton.setEnabled(true);
				checkInText = String.format("签到%1$s天，今日可得%2$s豆豆",
						continueNum, doudou);
			}

			if (!TextUtils.isEmpty(checkInText)) {
				SpannableString sb = new SpannableString(checkInText);
				ForegroundColorSpan span = new ForegroundColorSpan(
						Color.parseColor("#fc9937"));
				// The span runs from index 2, just after the two leading characters, up to the 天;
				// with continueNum 12 the text starts 签到12天, so characters 2 and 3 are coloured.
				sb.setSpan(span, 2, checkInText.indexOf("天"),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				signUpText.setText(sb);
			}

			coinText.setText(MTApplication.currentUser.getTcoins() + "桶币");
		}
	}

	/**
	 * Asks the server whether the user has checked in today, and CheckinJudgeCallback applies the
	 * reply. It is called from onResume and from ProfileWaitThread's own thread.
	 */
	final void judgeCheckin() {
		if (MTApplication.currentUser != null) {
			RequestParams params = RequestParams.create();
			params.putString(
					"access_token",
					MTApplication.currentUser.getAccess_token());

			HttpHelper
					.request(activity,
							"https://api.app.example/v2/mobile/judgeUserCheckin",
							params,
							new CheckinJudgeCallback(this));
		}
	}

	/**
	 * The button is disabled before sending so repeated taps send a single request;
	 * CheckinCallback re-enables it on failure, and updateCheckinView sets it on success.
	 */
	private void requestCheckin() {
		if (MTApplication.currentUser != null) {
			signUpButton.setEnabled(false);
			RequestParams params = RequestParams.create();
			params.putString(
					"access_token",
					MTApplication.currentUser.getAccess_token());

			HttpHelper.request(activity, "https://api.app.example/v2/mobile/userCheckin",
					params, new CheckinCallback(this));
		}
	}

	/**
	 * 获取个人档案
	 */
	private void loadProfile() {
		if (MTApplication.currentUser != null) {
			RequestParams params = RequestParams.create();
			params.putString(
					"access_token",
					MTApplication.currentUser.getAccess_token());
			// uid is the current user's own id, so the fetched profile is the user's own.
			params.putLong("uid", MTApplication.currentUser.getUid());

			HttpHelper.request(getActivity(), "https://api.app.example/v2/mobile/getHisProfile",
					params,
					new ProfileCallback(this));
		}
	}

	Dialog checkinDialog;

	/**
	 * coins is the doudou value from before the check-in, as passed by CheckinCallback.
	 */
	final void showCheckinDialog(int coins, int continueDays) {
		checkinDialog = DialogHelper.createSignUpDialog(activity, coins,
				continueDays);
		
		// A failure to show is only printed; the dismiss is scheduled regardless.
		try {
			checkinDialog.show();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		
		// The no-argument Handler posts to the current thread's looper; after 2000 ms
		// DialogDismissTask closes the popup.
		new Handler().postDelayed(new DialogDismissTask(this), 2000);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 17 is the request code used when opening MyDetailActivity, so returning from that screen
		// redraws the profile.
		if (requestCode == 17) {
			showUserInfo();
		}
	}

	/**
	 * Region labels shared with CityLookupTask, which writes them on a worker thread, and
	 * RegionTextUpdater, which reads them on the UI thread.
	 */
	String province;
	String city;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_my_top:
				if (MTApplication.currentUser != null) {
					startActivityForResult(new Intent(getActivity(), MyDetailActivity.class).putExtra("uid", MTApplication.currentUser.getUid()), 17);
				}
				break;
			case R.id.tv_sign_up_button:
				requestCheckin();
				break;
			case R.id.layout_my_grow:
				startActivity(new Intent(activity, MyGrowActivity.class));
				break;
			case R.id.layout_my_coin:
				startActivity(new Intent(activity, MyFinanceActivity.class));
				break;
			case R.id.layout_my_tiezi:
				startActivity(new Intent(activity, MyTieziActivity.class));
				break;
			case R.id.layout_my_store:
				startActivity(new Intent(getActivity(), StoreActivity.class));
				break;
			case R.id.layout_my_vip:
				startActivity(new Intent(getActivity(), VipActivity.class));
				break;
			case R.id.layout_my_setting:
				startActivity(new Intent(getActivity(), MySettingActivity.class));
				break;
			default:
				break;
		}
	}
}
