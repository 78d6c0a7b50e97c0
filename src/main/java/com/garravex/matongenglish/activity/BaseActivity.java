/*
 * Base screen for the app. Every content view is wrapped in a shared title-bar layout whose main
 * frame stacks a loading view, an error view, a no-data view and the content, and subclasses
 * switch between them with loading, netError, showContent and nodata. onCreate has to run before
 * setContentView, because the setup in init uses the activity field and the notification manager
 * set there. A connectivity receiver is registered when the content is set and unregistered in
 * onDestroy. Lifecycle callbacks also report to the chat SDK and to analytics, and
 * notifyNewMessage turns an incoming chat message into a status-bar notification.
 */
package com.garravex.matongenglish.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EasyUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.domain.User;
import com.garravex.matongenglish.http.BaseClient;
import com.garravex.matongenglish.util.AppContext;
import com.garravex.matongenglish.util.Logger;
import com.garravex.matongenglish.util.SystemBarTintManager;

/**
 * 基类Activity
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener{
	/**
	 * Simple name of the runtime subclass, so analytics page events and log lines name the
	 * concrete screen; the web view helpers also log under it.
	 */
	public final String TAG = this.getClass().getSimpleName();
	protected TextView tvTitle;
	/** loading时的view */
	protected View vLoading;
	/** 网络错误时的view */
	protected View vNetworkError;
	/**
	 * Replaced by setNoDataText, so a reference to this view taken earlier can point to a view no
	 * longer in the frame.
	 */
	protected View vNodata;
	/** 添加的内容view */
	protected View vContent;
	/**
	 * Set in onCreate and read by isNetWorkAvailable, showNetworkError and notifyNewMessage, so it
	 * is null until onCreate has run.
	 */
	public Activity activity;
	/**
	 * Each screen adds itself in onCreate and removes itself in onDestroy.
	 */
	public AppContext appManager = AppContext.getInstance();

	protected Button btnLeft;
	public Button btnRight;
	private FrameLayout layout_main;
	private RelativeLayout layout_title;
	/**
	 * Read once in init, so it must be set before setContentView; changing it later does not hide
	 * or show the title bar.
	 */
	public boolean isNeedTitle = true;
	/**
	 * Created lazily by registerReceiver unless setReceiver supplied one first; it is non-null
	 * once registration has happened.
	 */
	private BroadcastReceiver receiver;
	/**
	 * Banner inflated on first need by showNetworkError and kept for the life of the screen.
	 */
	private View netWorkError;
	private int nodataLayout;// 自定义的nodataLayoutId
	protected NotificationManager notificationManager;
	/**
	 * Fixed id paired with the sender uid as the notification tag, so each sender has one
	 * notification slot that newer messages replace.
	 */
	protected static final int notifiId = 11;
	public BaseClient client;
	protected SystemBarTintManager tintManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every screen is locked to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    activity = this;
		appManager.addActivity(this);
		client = new BaseClient();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflated with no parent, so the root's XML layout params are dropped; init adds the view
		// with MATCH_PARENT in both directions.
		setContentView(View.inflate(this, layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, null);
	}

	@Override
	public void setContentView(View view, LayoutParams params) {
		// The title-bar layout becomes the real window content, and any params given apply to that
		// wrapper, not to the passed view.
		if (params != null) {
			super.setContentView(View.inflate(this, R.layout.titlebar, null),
					params);
		} else {
			super.setContentView(View.inflate(this, R.layout.titlebar, null));
		}
		init(view);
	}

	/**
	 * findViewById works here because super.setContentView has already installed the title-bar
	 * layout. The three state views are added first and the content last, so the content starts as
	 * the topmost child of the frame while the others are GONE.
	 */
	private void init(View view) {
		layout_main = (FrameLayout) findViewById(R.id.layout_main);
		vLoading = View.inflate(this, R.layout.layout_loading, null);
		vNetworkError = View.inflate(this, R.layout.layout_error, null);
		vNodata = View.inflate(this, R.layout.layout_nodata, null);
		layout_main.addView(vLoading, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		layout_main.addView(vNetworkError, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		layout_main.addView(vNodata, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		vLoading.setVisibility(View.GONE);
		vNetworkError.setVisibility(View.GONE);
		vNodata.setVisibility(View.GONE);
		layout_title = (RelativeLayout) findViewById(R.id.layout_title);
		// A hidden title bar also stops showNetworkError from showing its banner.
		if (!isNeedTitle) {
			layout_title.setVisibility(View.GONE);
		}
		vContent = view;
		layout_main.addView(vContent, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		initBaseView();
		// Sets the banner to match the connection state at start; later changes arrive through the
		// receiver registered below.
		if (!isNetWorkAvailable()) {
			showNetworkError();
		} else {
			hideNetworkError();
		}
		
		// Runs on every setContentView call.
		registerReceiver();
		setTitleBarAndNavigationBar();
	}

	private void setTitleBarAndNavigationBar() {
		// Any failure while tinting is caught, which leaves the status bar with its default color.
		try {
			tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintColor(activity.getResources().getColor(R.color.title_bg));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		appManager.removeActivity(this);  
		// If the content was never set, no default receiver was registered.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		System.gc();
	} 

	@Override
	protected void onResume() {
		super.onResume();
		EMChatManager.getInstance().activityResumed();
		// umeng数据统计
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}  

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}  

	@Override
	protected void onStop() {
		super.onStop();
		// The image memory cache is cleared only when the whole app has left the foreground, not
		// when the user moves between its own screens.
		if (!EasyUtils.isAppRunningForeground(this)) {
			ImageLoader.getInstance().clearMemoryCache();
		}
		System.gc();
	}

	@Override
	public void finish() {
		super.finish();
	}
	
	/** 加载管理. */
	protected void loading() {
		vContent.setVisibility(View.GONE);
		vNetworkError.setVisibility(View.GONE);
		vLoading.setVisibility(View.VISIBLE);
		// In a FrameLayout this moves the child to the end of the list, so it is drawn above its
		// siblings.
		vLoading.bringToFront();
	}

	/** 返回数据有误 */
	public void netError() {
		vContent.setVisibility(View.GONE);
		vLoading.setVisibility(View.GONE);
		vNetworkError.setVisibility(View.VISIBLE);
		vNetworkError.bringToFront();
		// Keeps the connectivity banner above the error view it was just raised over.
		if (netWorkError != null) {
			netWorkError.bringToFront();
		}
	}

	/** 有数据 管理. */
	public void showContent() {
		vNetworkError.setVisibility(View.GONE);
		vLoading.setVisibility(View.GONE);
		if (vNodata != null) {
			vNodata.setVisibility(View.GONE);
		}
		vContent.setVisibility(View.VISIBLE);
		vContent.bringToFront();
	}

	/** 没有数据管理. */
	public void nodata() {
		// Null checks let this run before setContentView. Without a no-data view, the content is
		// shown instead.
		if (vContent != null) {
			vContent.setVisibility(View.GONE);
		}
		if (vNetworkError != null) {
			vNetworkError.setVisibility(View.GONE);
		}
		if (vLoading != null) {
			vLoading.setVisibility(View.GONE);
		}
		if (vNodata != null) {
			vNodata.setVisibility(View.VISIBLE);
			vNodata.bringToFront();
		} else {
			if (vContent != null) {
				vContent.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Only acts while the title bar is visible. The banner is added with WRAP_CONTENT height, so
	 * it covers a strip at the top of the frame and not the whole content.
	 */
	final void showNetworkError() {
		if (layout_title.getVisibility() == View.VISIBLE) {
			if (netWorkError == null) {
				netWorkError = View.inflate(activity,
						R.layout.network_error_layout, null);
				netWorkError.requestFocus();
				netWorkError.setOnClickListener(new NetErrorClickListener(this));
				layout_main.addView(netWorkError, LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
			}
			netWorkError.setVisibility(View.VISIBLE);
			netWorkError.bringToFront();
		}
	}

	final void hideNetworkError() {
		if (netWorkError != null) {
			netWorkError.setVisibility(View.GONE);
		}
	}

	private void initBaseView() {
		tvTitle = (TextView) findViewById(R.id.tv_title_center);
		btnLeft = (Button) findViewById(R.id.btn_title_left);
		btnRight = (Button) findViewById(R.id.btn_title_right);
	}

	/**
	 * The left button then acts as a back button through onBackPressed.
	 */
	public void setLeftBtn(String text) {
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setText(text);
		btnLeft.setOnClickListener(new LeftBackClickListener(this));
	}

	public void setLeftBtn(String text, int drawableId,
			View.OnClickListener listener) {
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setText(text);
		// A drawable id of 0 or less means no icon; a positive id places the icon left of the
		// text.
		if (drawableId > 0) {
			btnLeft.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
		}
		// With no listener given, the button falls back to back-press behavior.
		if (listener == null) {
			btnLeft.setOnClickListener(new DefaultBackClickListener(this));
		} else {
			btnLeft.setOnClickListener(listener);
		}
	}

	/**
	 * Clicks go to this activity's onClick. A null text keeps the current label, while an empty
	 * string hides the button: setRightBtn("") ends with the button GONE.
	 */
	public void setRightBtn(String text) {
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setOnClickListener(this);
		if (text != null) {
			btnRight.setText(text);
			if (TextUtils.isEmpty(text)) {
				btnRight.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Icon-only form. The label is cleared and the drawable sits on the right side.
	 */
	public void setRightBtn(int drawableId) {
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText("");
		btnRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
		btnRight.setOnClickListener(this);
	}

	public void setRightBtn(String text, int drawableId,
			View.OnClickListener listener) {
		// The given listener and text take effect only when text is non-null. With null text the
		// activity itself handles clicks and the label stays unchanged.
		btnRight.setVisibility(View.VISIBLE);
		if (drawableId > 0) {
			btnRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
		}
		btnRight.setOnClickListener(this);
		if (text != null) {
			if (listener == null) {
				btnRight.setOnClickListener(this);
			} else {
				btnRight.setOnClickListener(listener);
			}
			btnRight.setText(text);
		}
	}

	public void setCenter(String text) {
		// A null title is ignored, so the previous title stays on screen.
		if (text != null) {
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(text);
		}
	}

	protected void registerReceiver() {
		// Registration reacts to CONNECTIVITY_ACTION broadcasts, using the receiver passed to
		// setReceiver if there was one and the default one otherwise.
		if (receiver == null) {
			receiver = new NetworkErrorReceiver(this);
		}
		registerReceiver(receiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
	}
	
	/**
	 * To take effect, this must be called before setContentView, since registration happens in
	 * init.
	 */
	protected void setReceiver(BroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	protected boolean isNetWorkAvailable() {
		// Without an active network the answer is false. Otherwise it is the active network's
		// isAvailable flag.
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null) {
			result = netInfo.isAvailable();
		}
		return result;
	}

	protected void notifyNewMessage(EMMessage message) {
		// 判断app是否在前台运行
		if (EasyUtils.isAppRunningForeground(this)) {

			// The auto-cancel flag removes the notification when it is tapped.
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
					.setSmallIcon(getApplicationInfo().icon)
					.setWhen(System.currentTimeMillis()).setAutoCancel(true);

			String ticker = CommonUtils.getMessageDigest(message, this);
			String expressionText = getResources().getString(
					R.string.expression);
			if (message.getType() == EMMessage.Type.TXT) {
				// In text messages, bracketed tokens of two or three characters are replaced with
				// the expression string. For example "hi [ok]" becomes "hi " followed by that
				// string.
				ticker = ticker.replaceAll("\\[.{2,3}\\]", expressionText);
			}
			try {
				builder.setTicker(message
						.getStringAttribute("APP_MT_CHAT_MSG_SENDER_USERNAME")
						+ ": " + ticker);
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
			EMMessage.ChatType type = message.getChatType();
			Intent intent = new Intent(this, ChatActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			Logger.verbose("DemoHXSDKHelper", type.name());
			User user = new User();
			// Single chat: the user is filled from message attributes. The level is parsed from a
			// string attribute, and the int attribute is used when that attribute is missing or
			// not numeric. Any other failure leaves the user partly filled, but it is still
			// attached.
			if (type == EMMessage.ChatType.Chat) {
				// 单聊信息
				try {
					user.setUsername(message
							.getStringAttribute("APP_MT_CHAT_MSG_SENDER_USERNAME"));
					user.setAvatar(message
							.getStringAttribute("APP_MT_CHAT_MSG_SENDER_USERHEADER"));
					user.setChat_name(message.getFrom());
					user.setUid(Long.parseLong(message.getStringAttribute("APP_MT_CHAT_MSG_SENDER_USER_MT_ID")));
					try {
						user.setLevel(Integer.parseInt(message
								.getStringAttribute("APP_MT_CHAT_MSG_SENDER_USERLEVEL")));
					} catch (EaseMobException e) {
						e.printStackTrace();
						user.setLevel(message.getIntAttribute("APP_MT_CHAT_MSG_SENDER_USERLEVEL"));
					} catch (NumberFormatException e) {
						e.printStackTrace();
						user.setLevel(message.getIntAttribute("APP_MT_CHAT_MSG_SENDER_USERLEVEL"));
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
				intent.putExtra("user", user);
				intent.putExtra("chatType", 1);
			} else {
				// 群聊信息
				intent.putExtra("groupId", message.getTo());
				intent.putExtra("chatType", 2);
			}
			// The sender uid, cast to int, is the request code, so senders get separate pending
			// intents. FLAG_UPDATE_CURRENT refreshes the extras of one that already exists.
			PendingIntent pendingIntent = PendingIntent.getActivity(this,
					(int) user.getUid(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(pendingIntent);
			try {
				builder.setContentTitle(message
						.getStringAttribute("APP_MT_CHAT_MSG_SENDER_USERNAME")).setContentText(ticker);
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
			Notification notification = builder.build();

			// The tag is the uid as a string, so a new message from the same sender replaces that
			// sender's notification.
			notificationManager.notify(user.getUid() + "", notifiId,
					notification);
		}
	}

	public void setNoDataImageView(int res) {
		// Looks the image up in whichever view vNodata currently holds.
		ImageView imgNodata = (ImageView) vNodata
				.findViewById(R.id.img_nodata);
		imgNodata.setImageResource(res);
	}

	public void setNoDataText(String text) {
		// Swaps the no-data view for the list-error layout carrying the text. The old visibility
		// is kept, and the new view is added last, which puts it on top of the frame.
		View oldNodata = vNodata;
		vNodata = View.inflate(this, R.layout.layout_list_error, null);
		vNodata.setVisibility(oldNodata.getVisibility());
		TextView tv = (TextView) vNodata.findViewById(R.id.tv_list_error);
		tv.setText(text);
		layout_main.removeView(oldNodata);
		layout_main.addView(vNodata, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
	}
}
