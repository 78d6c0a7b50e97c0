/*
 * Shows the profile of the user whose id arrives in the "uid" extra. onCreate reads that id, then
 * loadProfile and loadTiezi send requests whose callbacks fill the user field and call showProfile
 * and showTiezi. showProfile binds the text, level and gender icons, course covers and location,
 * then loads a cached voice introduction or downloads it; loadVoice prepares the MediaPlayer that
 * onClick later starts and pauses. The bottom bar offers chat, or a payment-type dialog for a
 * teacher who is not yet the viewer's tutor, plus an add/remove friend toggle. Every dialog shown
 * through showDialog is kept in a list so finish can dismiss them all.
 */
package com.garravex.matongenglish.activity.me;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.activity.BaseActivity;
import com.garravex.matongenglish.activity.ChatActivity;
import com.garravex.matongenglish.activity.HisTieActivity;
import com.garravex.matongenglish.adapter.AvatarAdapter;
import com.garravex.matongenglish.adapter.ObjectListAdapter;
import com.garravex.matongenglish.domain.Course;
import com.garravex.matongenglish.domain.Photo;
import com.garravex.matongenglish.domain.Tiezi;
import com.garravex.matongenglish.domain.User;
import com.garravex.matongenglish.http.BaseClient.RequestParams;
import com.garravex.matongenglish.util.ChatMessageHelper;
import com.garravex.matongenglish.util.ImageLoaderHelper;
import com.garravex.matongenglish.util.Logger;
import com.garravex.matongenglish.util.PlistParser;
import com.garravex.matongenglish.util.SignatureUtils;
import com.garravex.matongenglish.util.UserStorage;
import com.garravex.matongenglish.widget.CommunityCardView;
import com.garravex.matongenglish.widget.RoundedImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 个人资料页面主Activity
 * 
 */
public class MyDetailActivity extends BaseActivity {
	/**
	 * Request code for the edit screen; onActivityResult matches on it to refresh the profile.
	 */
	private final static int REQUEST_EDIT_PROFILE = 1;
	public static final String UID_EXTRA = "uid";
	public static final String HIDE_BOTTOM_EXTRA = "hide_bottom";
	/**
	 * 0 makes the lower-left button open chat and 1 makes it open payTypeDialog; only showProfile
	 * switches it to 1.
	 */
	int bottomMode = 0;
	/**
	 * Set back to -1 by loadGoods and purchaseByCurrency before each of their requests.
	 */
	long pendingId = -1;
	private DisplayMetrics displayMetrics;
	private ImageView userImage;
	// 账号
	private TextView nameText;
	// 城市
	private TextView cityText;
	// 等级
	private TextView levelText;
	// 签名
	private TextView signText;
	// 帖子标题
	private TextView titleText;

	// 左下聊天
	TextView bottomLeftText;
	// 右下加好友
	TextView bottomRightText;
	// VIP标识
	private TextView vipText;
	private ImageView levelImage;
	private ImageView genderImage;
	GridView photoGrid;
	private GridView courseGrid;
	private List<Photo> photos;
	private AvatarAdapter photoAdapter;
	private CourseAdapter courseAdapter;
	ImageView playButton;
	/** 声音管理器 **/
	MediaPlayer mediaPlayer;
	/** 当前播放时间 **/
	int playPosition;
	/**
	 * True once playback may be attempted: set by loadVoice after a successful prepare, or by
	 * showProfile when the user has no voice at all.
	 */
	private boolean voiceReady = false;
	boolean playing = false;
	ProgressBar playProgress;
	int playCounter = 0;
	private RelativeLayout tieziLayout;
	private CommunityCardView tieziCardView;
	private SharedPreferences preferences;
	private ExecutorService executor;
	/** 播放时间 **/
	Handler playHandler = new MyDetailHandler(this);
	/** 播放进度更新任务 **/
	private Runnable progressRunnable = new PollingTask(this);
	/**
	 * Indexed by user level; eight entries, so any level at or beyond the array length uses the
	 * last icon.
	 */
	private int[] levelIcons = { R.drawable.icon_lv0, R.drawable.icon_lv1,
			R.drawable.icon_lv2, R.drawable.icon_lv3, R.drawable.icon_lv4,
			R.drawable.icon_lv5, R.drawable.icon_lv6, R.drawable.icon_lv7 };
	User user;
	private String province;
	private String city;
	/**
	 * Every dialog passed to showDialog, so finish and onBackPressed can dismiss whatever is still
	 * showing; created on first use.
	 */
	private List<Dialog> dialogs;
	int dialogWidth;
	Dialog confirmDialog;
	Dialog loadingDialog;
	Dialog payTypeDialog;
	/**
	 * Owner of the shown profile; -1 when the extra is missing.
	 */
	private long uid;
	private String cacheDir;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mydetail);
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// 配置音频文件缓存路径
		cacheDir = StorageUtils.getCacheDirectory(activity).getAbsolutePath()
				+ "/";
		// 90% of the screen width, used for the pay-type dialog; on a 1080-pixel-wide screen this
		// gives 972.
		dialogWidth = (int) (displayMetrics.widthPixels * 0.9);
		if (!isNetWorkAvailable()) {
			netError();
		} else {
			loading();
		}
		// 从Intent获取UID
		if (getIntent() != null) {
			// The default of -1 makes the uid < 0 check below finish the activity when no id was
			// passed.
			uid = getIntent().getLongExtra(UID_EXTRA, -1);
			if (getIntent().getBooleanExtra(HIDE_BOTTOM_EXTRA, false)) {
				findViewById(R.id.mydetail_bottom_bar).setVisibility(View.GONE);
			}
		}
		if (uid < 0) {
			this.finish();
		}
		Logger.verbose(TAG, "uid  " + uid
				+ "     MTApplication.user.getUid()   "
				+ MTApplication.currentUser.getUid() + "    "
				+ MTApplication.currentUser.getChat_name());
		// 是自己的详情 隐藏聊天按钮和加好友按钮
		if (uid == MTApplication.currentUser.getUid()) {
			btnRight.setClickable(false);
			findViewById(R.id.mydetail_bottom_bar).setVisibility(View.GONE);
		} else {
			findViewById(R.id.mydetail_bottom_bar).setVisibility(View.VISIBLE);
		}
		initViews();
		loadProfile();
		loadTiezi();
		// onClick's play branch submits progressRunnable to this worker; onDestroy shuts it down.
		executor = Executors.newSingleThreadExecutor();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Rewinds so the next start plays from the beginning, and clears playing so the next tap
		// on the play button calls start rather than pause.
		playPosition = 0;
		if (mediaPlayer != null) {

			mediaPlayer.seekTo(0);
			mediaPlayer.pause();
			// Same message 0 that onClick posts when pausing; MyDetailHandler handles it.
			playHandler.sendEmptyMessage(0);
		}
		playing = false;
	}

	/**
	 * Only teachers get a player. Any existing player is released first, and the new one is
	 * prepared synchronously from path. On any setup exception the method returns with voiceReady
	 * unchanged, so the play button keeps showing the loading toast.
	 */
	void loadVoice(String path) {
		if (user.isTeacher()) {
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			mediaPlayer = new MediaPlayer();
			try {
				mediaPlayer.setDataSource(path);
				mediaPlayer.prepare();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				return;
			} catch (SecurityException e) {
				e.printStackTrace();
				return;
			} catch (IllegalStateException e) {
				e.printStackTrace();
				return;
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(
					this));
			// 设置progressbar的最大值
			playProgress.setMax(mediaPlayer.getDuration());
			playCounter = 10;
			voiceReady = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		executor.shutdown();
	}

	@Override
	public void onBackPressed() {
		// Each tracked dialog is dismissed with its own try, so one failing dialog does not stop
		// the rest or the finish call.
		if (dialogs != null) {
			for (Dialog dialog : dialogs) {
				try {
					dialog.dismiss();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
		finish();
	}

	@Override
	public void finish() {
		// Also covers finish calls from other paths, such as the uid check in onCreate and
		// showTeacherDialog.
		if (dialogs != null) {
			for (Dialog dialog : dialogs) {
				try {
					dialog.dismiss();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
		super.finish();
	}

	private void initViews() {
		setLeftBtn("");
		photoGrid = (GridView) findViewById(R.id.gridView_mydetail);
		courseGrid = (GridView) findViewById(R.id.gridView_mydetail_course);
		nameText = (TextView) findViewById(R.id.tv_mydetail_name);
		cityText = (TextView) findViewById(R.id.tv_mydetail_city);
		levelText = (TextView) findViewById(R.id.tv_mydetail_level);
		signText = (TextView) findViewById(R.id.tv_mydetail_sign);
		// 帖子标题（我的帖子 或 TA的帖子）
		titleText = (TextView) findViewById(R.id.tv_mydetail_title);
		// 左下角聊天
		bottomLeftText = (TextView) findViewById(R.id.tv_bottom_bar_left);
		// 右下角加好友
		bottomRightText = (TextView) findViewById(R.id.tv_bottom_bar_right);
		vipText = (TextView) findViewById(R.id.tv_mydetail_vip);
		levelImage = (ImageView) findViewById(R.id.tv_mydetail_level_name);
		genderImage = (ImageView) findViewById(R.id.img_mydetail_gender);
		userImage = (ImageView) findViewById(R.id.iv_mydetail_user);
		// Height is set to the screen width, so the cover image area is square.
		userImage.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, displayMetrics.widthPixels));

		playButton = (ImageView) findViewById(R.id.iv_mydetail_play);
		playButton.setOnClickListener(this);

		// Kept unclickable until showProfile has a user whose voice can be played.
		playButton.setClickable(false);
		playProgress = (ProgressBar) findViewById(R.id.pb_mydetail_play);
		photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		courseGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		courseGrid.setOnItemClickListener(new CourseItemClickListener(this));
		photoGrid.setOnItemClickListener(new PhotoItemClickListener(this));
		// 帖子
		tieziLayout = (RelativeLayout) findViewById(R.id.layout_mydetail_tiezi);
		findViewById(R.id.tv_mydetail_tiezi_more).setOnClickListener(this);
		// Hidden until showTiezi receives a post.
		tieziLayout.setVisibility(View.GONE);

	}

	private void loadProfile() {
		RequestParams params = RequestParams.create();
		params.putString("access_token",
				MTApplication.currentUser.getAccess_token());
		params.put("uid", uid);
		client.request(activity,
				"http://api.example/v2/mobile/getHisProfile", params,
				new UserInfoCallback(this));
	}

	private void loadTiezi() {
		RequestParams params = RequestParams.create();
		params.putString("access_token",
				MTApplication.currentUser.getAccess_token());
		params.put("uid", uid);
		// Only the first post of the first page is requested, matching the single card shown.
		params.put("size", 1);
		params.put("page", 1);
		client.request(activity,
				"http://api.example/v2/mobile/getMyThreadList", params,
				new TieziCallback(this));
	}

	void showTiezi(Tiezi tiezi) {
		if (MTApplication.currentUser.getUid() == uid) {
			titleText.setText("我的帖子");
		} else {
			titleText.setText("TA的帖子");
		}
		tieziLayout.setVisibility(View.VISIBLE);
		// The card view is created once and reused; later calls only rebind the post.
		if (tieziCardView == null) {
			tieziCardView = new CommunityCardView(activity, null,
					R.id.layout_card_view);
			tieziCardView.cardView.setBackgroundColor(Color.WHITE);
		}

		tieziCardView.bindPost(tiezi);
		// 同学圈右边有个向下的叉号，这里不需要
		tieziCardView.imgDown.setVisibility(View.GONE);

	}

	/**
	 * Expects user to be set already, either by the profile callback or by onActivityResult, and
	 * ends by calling showContent.
	 */
	final void showProfile() {
		HashMap<String, Object> map = null;
		if (uid == MTApplication.currentUser.getUid()) {
			setRightBtn("编辑资料");
		}
		playButton.setClickable(true);
		nameText.setText(user.getUsername());

		// 提取昵称 去除前后空白和换行
		user.setUsername(user.getUsername().trim());
		if (user.getUsername().endsWith("\n")) {
			user.setUsername(user.getUsername().replace("\n", ""));
		}
		MyDetailActivity.this.setCenter(user.getUsername());
		levelText.setText("LV" + user.getLevel());
		// For example, level 3 uses icon_lv3, while level 9 falls back to icon_lv7.
		if (user.getLevel() >= levelIcons.length) {
			levelImage
					.setBackgroundResource(levelIcons[levelIcons.length - 1]);
			levelImage.setVisibility(View.VISIBLE);
		} else {
			levelImage.setBackgroundResource(levelIcons[user.getLevel()]);
			levelImage.setVisibility(View.VISIBLE);
		}
		// Gender 0 shows the male icon and background; any other value shows the female ones.
		if (user.getGender() == 0) {
			genderImage.setImageResource(R.drawable.icon_man);
			genderImage.setBackgroundResource(R.drawable.boy_bg);
		} else {
			genderImage.setImageResource(R.drawable.icon_woman);
			genderImage.setBackgroundResource(R.drawable.women_bg);
		}
		if (TextUtils.isEmpty(user.getSign())) {
			signText.setText("暂无签名");
		} else {
			signText.setText(user.getSign());
		}
		photos = user.getPhotolist();
		// The adapter is made only once, so a later call keeps the first course list; with no
		// courses the whole course section is hidden.
		if (user.getCourselist() != null && user.getCourselist().size() > 0) {
			if (courseAdapter == null) {
				courseAdapter = new CourseAdapter(activity,
						user.getCourselist());
				courseGrid.setAdapter(courseAdapter);
			}
		} else {
			findViewById(R.id.layout_mydetail_course).setVisibility(View.GONE);
		}
		ImageLoaderHelper.displayImageWithListener(activity, userImage,
				user.getSubject(), R.drawable.mydetail_default_bg,
				new ImageLoadListener(this));
		bottomLeftText.setText("聊天");
		bottomLeftText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat,
				0, 0, 0);
		// bottomMode becomes 1 only when the profile is a teacher who isn't the viewer's tutor and
		// the viewer isn't a teacher. payTypeDialog is built at the same moment, so onClick has a
		// dialog to show in mode 1.
		if (user.isTeacher()) {
			// 不是我的老师
			if (!user.isMyTutor() && !MTApplication.currentUser.isTeacher()) {
				bottomMode = 1;
				bottomLeftText.setText("拜师学艺");
				bottomLeftText
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.teacher_online_detail, 0, 0, 0);
				buildPayTypeDialog();
			}
			playButton.setVisibility(View.VISIBLE);
		}
		if (user.isMyFriend()) {
			bottomRightText.setText(getString(R.string.is_friends));
			bottomRightText
					.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.is_friends, 0, 0, 0);
		} else {
			bottomRightText.setText(getString(R.string.not_friends));
			bottomRightText.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.not_friends, 0, 0, 0);
		}
		// uid为10000的用户隐藏左下按钮
		if (user.getUid() == 10000) {
			findViewById(R.id.mydetail_bottom_bar_left).setVisibility(
					View.GONE);
		}
		// A "0" code becomes a fixed unknown label; any other code leaves the field null so it is
		// looked up in the plist map below.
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
		// When both codes are "0", the text is "未知省份  未知城市" and the plist is never read. With
		// province "0" and a real city code, the province keeps the unknown label and only the
		// city is looked up.
		if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
			cityText.setText(province + "  " + city);
		} else {
			try {
				map = PlistParser.parseDict(getResources().getAssets()
						.open("AllZoneList.plist"));
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (map == null) {
				return;
			}
			if (TextUtils.isEmpty(province)) {
				province = (String) map.get(user.getProvince());
			}
			if (TextUtils.isEmpty(city)) {
				city = (String) map.get(user.getCity());
			}
			// A city code missing from the map yields null, so only the province is shown.
			if (city == null) {
				cityText.setText(province);
			} else {
				cityText.setText(province + " " + city);
			}
		}

		// 没有语音介绍时直接标记为已就绪，否则下载或加载缓存的语音
		if (user.getVoice() == null) {
			voiceReady = true;
		} else {
			// The cache file is named by hashing the voice path, so one voice maps to one file
			// that later visits reuse without downloading.
			String voiceCachePath = cacheDir
					+ SignatureUtils.hash(user.getVoice());
			if (!new File(voiceCachePath).exists()) {
				client.download("http://api.example/" + user.getVoice(), cacheDir
						+ SignatureUtils.hash(user.getVoice()),
						new FileDownloadTarget(this, voiceCachePath));
			} else {
				loadVoice(voiceCachePath);
			}
		}
		// 查看统计
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_mydetail_watch);
		layout.setOnClickListener(new TongListClickListener(this));
		TextView peopleText = (TextView) findViewById(R.id.tv_mydetail_people);
		peopleText.setText("已有" + user.getVisitor_num() + "人看过我的资料");
		// For zero visitors this replaces the count text set just above.
		if (user.getVisitor_num() == 0) {
			peopleText.setText("还没有人看过我的资料");
		}
		// Visitor stats appear only on the viewer's own profile, and only when the type is above
		// 0.
		if (MTApplication.currentUser.getUid() == user.getUid()
				&& user.getType() > 0) {
			layout.setVisibility(View.VISIBLE);
		} else {
			layout.setVisibility(View.GONE);
		}
		if (user.getType() > 0) {
			findViewById(R.id.tv_mydetail_vip)
					.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.tv_mydetail_vip).setVisibility(View.GONE);
		}
		showContent();
	}

	final void showPhotos() {
		// A new adapter is built on each call, so the grid shows the photos list last assigned in
		// showProfile.
		photoAdapter = new AvatarAdapter(activity, photos);
		photoGrid.setAdapter(photoAdapter);
	}

	final void loadGoods() {
		pendingId = -1;
		RequestParams params = RequestParams.create();
		params.putString("access_token",
				MTApplication.currentUser.getAccess_token());
		client.request(activity, "http://api.example/v2/mobile/getMyGoods",
				params, new UnusedCoinCardCallback(this));
	}

	/**
	 * Reads the chat partner from the "chat_user" extra rather than the profile user and sends
	 * that partner a command message "AlreadyBuyCard". It switches to group chat when "chatType"
	 * is 2 (default 1) and does nothing when the extra is absent.
	 */
	final void sendBoughtCardMessage() {
		User user = (User) getIntent().getSerializableExtra("chat_user");
		if (user != null) {
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
			if (getIntent().getIntExtra("chatType", 1) == 2) {
				message.setChatType(EMMessage.ChatType.GroupChat);
			}
			CmdMessageBody body = new CmdMessageBody("AlreadyBuyCard");
			message.setReceipt(user.getChat_name());
			message.addBody(body);
			ChatMessageHelper.attachUserAttributes(message, user);
			EMChatManager.getInstance().sendMessage(message, null);
		}
	}

	/**
	 * currency is handed to the callback together with the store request.
	 */
	void purchaseByCurrency(String currency) {
		pendingId = -1;
		RequestParams params = RequestParams.create();
		params.putString("access_token",
				MTApplication.currentUser.getAccess_token());
		client.request(activity, "http://api.example/v2/mobile/viewStore",
				params, new CoinCardDialogCallback(this, currency));
	}

	/**
	 * Does nothing once the activity is finishing; a failing show is caught, but the dialog stays
	 * in the list.
	 */
	void showDialog(Dialog d) {
		if (!activity.isFinishing()) {
			if (dialogs == null) {
				dialogs = new ArrayList<Dialog>();
			}
			dialogs.add(d);
			try {
				d.show();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/** Shows the teacher tip posted by ShowDialogTask. */
	void showPostedDialog(Dialog d) {
		// Routed through showDialog so the tip is tracked and dismissed with the other dialogs.
		showDialog(d);
	}

	/**
	 * Removed from tracking before dismissing, so finish does not dismiss it a second time.
	 */
	void dismissDialog(Dialog d) {
		if (dialogs != null) {
			dialogs.remove(d);
		}
		try {
			d.dismiss();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Three payment choices, each with its own listener, in a dialog dialogWidth wide.
	 */
	private void buildPayTypeDialog() {
		payTypeDialog = new Dialog(activity, R.style.Dialog);
		View root = View.inflate(activity, R.layout.dialog_select_type, null);
		((TextView) root.findViewById(R.id.tv_dialog_usecoin))
				.setOnClickListener(new BeanButtonListener(this));
		((TextView) root.findViewById(R.id.tv_dialog_usecash))
				.setOnClickListener(new TutorCardButtonListener(this));
		((TextView) root.findViewById(R.id.tv_dialog_usetong))
				.setOnClickListener(new CoinButtonListener(this));
		payTypeDialog.setContentView(root, new ViewGroup.LayoutParams(dialogWidth,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_mydetail_play:
			// When the user has no voice, voiceReady is already true, so the tap falls through to
			// the "no voice" toast.
			if (!voiceReady) {
				Toast.makeText(activity.getApplicationContext(),
						"音频文件正在加载,请稍候..", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(user.getVoice())) {
				Toast.makeText(activity.getApplicationContext(),
						"该鲜师没有上传语音介绍..", Toast.LENGTH_SHORT).show();
			} else {
				// Pausing posts message 0 as onPause does. Starting swaps in the pause icon and
				// submits progressRunnable to the single-thread executor, so progress tasks run
				// one at a time.
				if (playing) {
					playing = false;
					mediaPlayer.pause();
					playHandler.sendEmptyMessage(0);
				} else {
					playing = true;
					mediaPlayer.start();
					playButton.setImageResource(R.drawable.icon_pause);
					executor.execute(progressRunnable);
				}
			}
			break;
		case R.id.mydetail_bottom_bar_left:
			// 0为聊天，1为弹出拜师付款方式选择
			if (bottomMode == 0) {
				if (user != null) {
					startActivity(new Intent(activity, ChatActivity.class)
							.putExtra("chatType", 1)
							.putExtra("user", user));
				}
			} else if (bottomMode == 1) {
				showDialog(payTypeDialog);
			}
			break;
		case R.id.tv_mydetail_tiezi_more:
			if (uid == MTApplication.currentUser.getUid()) {
				startActivity(new Intent(activity, MyTieziActivity.class));
			} else {
				startActivity(new Intent(activity, HisTieActivity.class).putExtra(
						"uid", uid));
			}
			break;
		case R.id.mydetail_bottom_bar_right:

			// Disabled before the request is sent, so further taps are ignored while it stays
			// disabled.
			findViewById(R.id.mydetail_bottom_bar_right).setClickable(false);
			toggleFriend();
			break;
		case R.id.btn_title_right:
			startActivityForResult(new Intent(activity,
					MyDetailEditActivity.class).putExtra("user", user),
					REQUEST_EDIT_PROFILE);
			break;
		}
	}

	private void toggleFriend() {
		if (user != null) {
			RequestParams params = RequestParams.create();
			params.putString("access_token",
					MTApplication.currentUser.getAccess_token());
			params.put("touid", user.getUid());
			// The current friend flag picks the endpoint: a friend is removed and anyone else is
			// added.
			String api = user.isMyFriend() ? "http://api.example/v2/mobile/delFriend"
					: "http://api.example/v2/mobile/addFriend";
			client.request(activity, api, params,
					new FriendToggleCallback(this));
		}

	}

	/**
	 * Fills the course grid with cover images and reuses row views through CourseViewHolder.
	 */
	class CourseAdapter extends ObjectListAdapter<Course> {

		public CourseAdapter(Context context, List<Course> objects) {
			super(context, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CourseViewHolder holder;
			// A row is inflated only when there is no view to recycle; otherwise its holder comes
			// back from the tag.
			if (convertView == null) {
				holder = new CourseViewHolder();
				convertView = View.inflate(context,
						R.layout.listitem_mydetail_course, null);
				holder.image = (RoundedImageView) convertView
						.findViewById(R.id.img_mydetail_course);
				convertView.setTag(holder);
			} else {
				holder = (CourseViewHolder) convertView.getTag();
			}
			ImageLoaderHelper.displayImageNoListener(context, holder.image,
					items.get(position).getCover(),
					R.drawable.course_loading);
			return convertView;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.verbose(TAG, requestCode + "   " + resultCode + "    " + data);
		if (requestCode == REQUEST_EDIT_PROFILE) {
			// 返回数据中带有用户资料时更新
			if (data != null && data.hasExtra("user")) {
				// Replaces the shown user with the edited one, saves it locally and rebinds the
				// whole profile.
				user = (User) data.getSerializableExtra("user");
				// 更新本地用户资料
				UserStorage.save(user);
				showProfile();
			}
			if (data != null && data.getBooleanExtra("changPic", false)) {
				showPhotos();
			}
			// 修改了语音
			if (data != null && data.getBooleanExtra("isRecord", false)) {
				// The edit screen's recording is read from record.amr in the cache dir. loadVoice
				// only prepares it for teachers, but the user's voice path is updated either way.
				loadVoice(cacheDir + "record.amr");
				user.setVoice(cacheDir + "record.amr");
			}
		}
	}

	/**
	 * Shows a teacher tip only to another user's viewer in bottomMode 1, limited by a counter kept
	 * in the "config" preferences.
	 */
	final void showTeacherDialog() {
		if (MTApplication.currentUser == null) {
			this.finish();
			return;
		}

		if (uid != MTApplication.currentUser.getUid()
				&& bottomMode == 1)
		{
			preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
			// The counter starts at 1 and is stored incremented before the dialog is built, so the
			// values 1, 2 and 3 show it and store 2, 3 and 4; from 4 on nothing is shown, giving
			// at most three showings.
			int showDialogCount = preferences.getInt("times", 1);
			// 比较展示次数
			if (showDialogCount <= 3)
			{
				showDialogCount++;
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("times", showDialogCount);
				editor.commit();
				final Dialog dialog = new Dialog(this, R.style.Dialog);
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				int width = (int) (dm.widthPixels * 0.9);
				View root = View.inflate(this, R.layout.dialog_teacher, null);
				((TextView) root.findViewById(R.id.tv_dialog_confirm))
						.setOnClickListener(new DialogDismissListener(this,dialog));
				dialog.setContentView(root, new ViewGroup.LayoutParams(width,
						ViewGroup.LayoutParams.MATCH_PARENT));
				final Handler handler = new Handler();
				// Showing is deferred by 100 ms through ShowDialogTask instead of happening inside
				// this call.
				handler.postDelayed(new ShowDialogTask(this, dialog), 100);
			}

		}

	}

	/**
	 * Holds the single image view of a course row so getView skips findViewById on recycled rows.
	 */
	private class CourseViewHolder {
		private RoundedImageView image;
	}
}
