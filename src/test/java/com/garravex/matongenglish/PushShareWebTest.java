/*
 * Robolectric tests that drive the app against a local test server and stubbed JPushInterface and
 * ShareSDK classes, whose static fields both set the next outcome and record the last call. Push
 * tests deliver and open notifications, then inspect the started intent and the notification
 * manager shadow. Share tests open a share popup, tap a platform through pick, and compare
 * ShareSDK.lastParams using assertShared. Browser tests start WebViewActivity with a url extra and
 * feed URLs straight to its WebViewClient. setUp resets the stub fields before each test.
 */
package com.garravex.matongenglish;

import static com.garravex.matongenglish.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.ShareSDK;

import com.garravex.matongenglish.activity.ActionResultActivity;
import com.garravex.matongenglish.activity.InvitationCodeActivity;
import com.garravex.matongenglish.activity.PkActivity;
import com.garravex.matongenglish.activity.SplashActivity;
import com.garravex.matongenglish.activity.WebViewActivity;
import com.garravex.matongenglish.activity.me.MyTieziActivity;
import com.garravex.matongenglish.domain.Action;
import com.garravex.matongenglish.domain.EndData;
import com.garravex.matongenglish.util.WebShareBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Push notifications, sharing and the in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class PushShareWebTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		// The server must be running before any test calls StartTest.signUp, which talks to it.
		startServer();
		app = RuntimeEnvironment.getApplication();
		// Each test starts from a successful alias result, a COMPLETE share outcome and no
		// recorded share params.
		JPushInterface.aliasResult = 0;
		JPushInterface.setAliasAndTags(app, null, null, (code, alias, tags) -> {
		});
		ShareSDK.shareResult = ShareSDK.COMPLETE;
		ShareSDK.lastParams = null;
	}

	@Test
	public void signingInSetsPushAliasToUidAndRetriesAfterTimeout() throws Exception {
		// A non-zero alias result makes the alias call made during sign-up fail, so no alias is
		// stored.
		JPushInterface.aliasResult = 6002;
		StartTest.signUp("ann@mail.example", "secret1", "Ann");
		assertNull(JPushInterface.getAlias());
		JPushInterface.aliasResult = 0;
		// The checks at 59 s and at 61 s in total pin the retry between those two times; by then
		// aliasResult is 0 again, so the retry stores the uid as a string.
		idleFor(59000);
		assertNull(JPushInterface.getAlias());
		idleFor(2000);
		assertEquals(String.valueOf(MTApplication.currentUser.getUid()), JPushInterface.getAlias());
	}

	@Test
	public void commentNotificationsOpenMyNoticesAndClearEarlierOnesOfTheirType() throws Exception {
		StartTest.signUp("ann@mail.example", "secret1", "Ann");
		idle();
		// Drops intents started during sign-up, so the next started intent is the one the
		// notification opens.
		shadowOf(app).clearNextStartedActivities();
		// Two msgType 2 notifications are delivered around one of msgType 1; each call returns the
		// id that the notification manager and openNotification use.
		int first = JPushInterface.deliverNotification(app, "码同英语", "Lily评论了你", "{\"msgType\":2}");
		int like = JPushInterface.deliverNotification(app, "码同英语", "Lily赞了你", "{\"msgType\":1}");
		int second = JPushInterface.deliverNotification(app, "码同英语", "Tom评论了你", "{\"msgType\":2}");
		idle();
		// Opening the later msgType 2 notification cancels the earlier one of the same type, keeps
		// the msgType 1 one, and starts MyTieziActivity with position 1.
		JPushInterface.openNotification(app, second);
		idle();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNull(shadowOf(nm).getNotification(first));
		assertNotNull(shadowOf(nm).getNotification(like));
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(MyTieziActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("position", 0));

		// msgType 5 also routes to MyTieziActivity; its position extra is not checked here.
		int reply = JPushInterface.deliverNotification(app, "码同英语", "Tom回复了你", "{\"msgType\":5}");
		idle();
		JPushInterface.openNotification(app, reply);
		idle();
		assertEquals(MyTieziActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void otherNotificationStartsTheAppOrBringsItsTaskToFront() throws Exception {
		// With no running task of the app, msgType 3 starts SplashActivity as an ACTION_MAIN
		// intent with FLAG_ACTIVITY_NEW_TASK, which a start from a non-activity context requires.
		int id = JPushInterface.deliverNotification(app, "码同英语", "新课程上线", "{\"msgType\":3}");
		idle();
		JPushInterface.openNotification(app, id);
		idle();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(Intent.ACTION_MAIN, open.getAction());
		assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// with a task of the app running, that task comes to the front and nothing is started
		android.app.ActivityManager am = (android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		// A fake running task whose top activity is SplashActivity makes the app look already
		// open; the task list is emptied again before the final assert.
		android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
		task.topActivity = new android.content.ComponentName(app, SplashActivity.class);
		shadowOf(am).setTasks(java.util.Collections.singletonList(task));
		id = JPushInterface.deliverNotification(app, "码同英语", "新课程上线", "{\"msgType\":3}");
		idle();
		JPushInterface.openNotification(app, id);
		idle();
		shadowOf(am).setTasks(new java.util.ArrayList<>());
		assertFalse(hasNextStarted());
	}

	@Test
	public void sharingAChallengeResultReachesWechatAndReportsSuccess() throws Exception {
		StartTest.signUp("ann@mail.example", "secret1", "Ann");
		Action action = new Action();
		action.setIs_pass(ActionResultActivity.RESULT_SUCCESS);
		action.setScore(88);
		action.setShare_img("images/action/5.png");
		action.setShare_link("http://api.service.example/share/action?id=5");
		ActionResultActivity result = Robolectric.buildActivity(ActionResultActivity.class,
				new Intent(app, ActionResultActivity.class).putExtra("action", action).putExtra("coins", 5)).setup().get();
		// The share button opens the platform popup; pick then taps the WeChat icon.
		result.findViewById(R.id.tv_action_share).performClick();
		pick(R.id.iv_share_weixin);
		assertEquals("Wechat", ShareSDK.lastPlatform);
		assertShared("我在示例应用闯关成功啦！快来和我PK一下~", "闯关成功",
				"http://api.service.example/images/action/5.png", "http://api.service.example/share/action?id=5");
		// The COMPLETE outcome set in setUp produces the success toast.
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		// WeChat answers through <package>.wxapi.WXEntryActivity
		android.content.pm.ActivityInfo wx = app.getPackageManager().getActivityInfo(
				new android.content.ComponentName(app, app.getPackageName() + ".wxapi.WXEntryActivity"), 0);
		// The package's wxapi.WXEntryActivity is declared as an alias whose target is the ShareSDK
		// onekeyshare activity.
		assertEquals("cn.sharesdk.onekeyshare.WXEntryActivity", wx.targetActivity);
	}

	@Test
	public void sharingAPkResultToWeiboPutsTheLinkInTheTextAndReportsCancel() throws Exception {
		StartTest.signUp("ann@mail.example", "secret1", "Ann");
		PkActivity pk = launch(PkActivity.class);
		idle();
		EndData end = new EndData();
		end.setShare_img("http://api.service.example/images/pk.png");
		end.setShare_link("share/pk?id=7");
		// Reflection writes the private endData field directly instead of playing a PK to its end.
		java.lang.reflect.Field field = PkActivity.class.getDeclaredField("endData");
		field.setAccessible(true);
		field.set(pk, end); // as getPkEndData answers at the end of a PK
		ShareSDK.shareResult = ShareSDK.CANCEL;
		// A bare View carrying the share button's id reaches the share branch of onClick by id
		// alone.
		View share = new View(pk);
		share.setId(R.id.btn_pk_share);
		pk.onClick(share);
		pick(R.id.iv_share_weibo);
		assertEquals("SinaWeibo", ShareSDK.lastPlatform);
		assertShared("", "#示例应用#的口语大PK超好玩，不管输赢都有豆豆拿！点击进入拿豆豆吧！http://api.service.example/share/pk?id=7",
				"http://api.service.example/images/pk.png", null);
		// The CANCEL outcome produces the cancel toast.
		assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sharingAnInviteCodeToQZoneReportsError() throws Exception {
		StartTest.signUp("ann@mail.example", "secret1", "Ann");
		ShareSDK.shareResult = ShareSDK.ERROR;
		InvitationCodeActivity invitation = launch(InvitationCodeActivity.class);
		ListView list = find(invitation.getWindow().getDecorView(), ListView.class);
		// Invitation codes arrive asynchronously, so the test waits for three adapter rows, then
		// builds row 0 by hand to tap its share view.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.tv_invitation_share).performClick();
		pick(R.id.iv_share_qzone);
		// The first invite the server holds for the signed-in uid is the code that row 0 shares.
		String code = server.accounts.byUid.get(MTApplication.currentUser.getUid()).invites.get(0).code;
		assertEquals("QZone", ShareSDK.lastPlatform);
		assertShared("来马桶英语玩，就能拿豆豆！豆豆能兑换礼物！", "给你一个邀请码！",
				"http://api.service.example/images/invite.png", null);
		// For QZone the invite link, the host plus invite?code= and the code, goes into both
		// siteUrl and titleUrl, while url stays null.
		assertEquals("http://api.service.example/invite?code=" + code, ShareSDK.lastParams.siteUrl);
		assertEquals("http://api.service.example/invite?code=" + code, ShareSDK.lastParams.titleUrl);
		// The ERROR outcome produces the install-client failure toast.
		assertEquals("分享失败,请安装客户端后再分享", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sharingAPageCallsThePageBackWithTheResult() throws Exception {
		StartTest.signUp("ann@mail.example", "secret1", "Ann");
		// The page reaches native sharing through the JavaScript interface registered under the
		// name webRequest.
		WebViewActivity browser = browser("http://api.app.example/mobile/activityList");
		ShadowWebView web = shadowOf((WebView) browser.findViewById(R.id.webview));
		WebShareBridge bridge = (WebShareBridge) web.getJavascriptInterface("webRequest");
		bridge.share("春季活动", "一起来练口语", "images/spring.png", "mobile/spring");
		idle();
		pick(R.id.iv_share_friennds);
		assertEquals("WechatMoments", ShareSDK.lastPlatform);
		assertShared("春季活动", "一起来练口语", "http://api.service.example/images/spring.png",
				"http://api.service.example/mobile/spring");
		// After sharing, the bridge calls onShareResult in the page with the platform name and 1,
		// matching the COMPLETE outcome.
		assertEquals("onShareResult('WechatMoments,1')", web.getLastEvaluatedJavascript());
	}

	@Test
	public void browserLoadsItsUrlAndItsBottomBarNavigates() throws Exception {
		StartTest.signUp("ann@mail.example", "secret1", "Ann");
		WebViewActivity browser = browser("http://api.app.example/mobile/page1");
		WebView webView = (WebView) browser.findViewById(R.id.webview);
		ShadowWebView web = shadowOf(webView);
		// The activity loads its url extra as soon as it is set up.
		assertEquals("http://api.app.example/mobile/page1", web.getLastLoadedUrl());
		web.pushEntryToHistory(web.getLastLoadedUrl()); // the page loads, as the engine would record it
		web.performSuccessfulPageLoadClientCallbacks();
		idle();
		// With a single history entry, back is disabled; after the load, refresh is visible and
		// the block view is hidden.
		assertFalse(browser.findViewById(R.id.iv_webview_back).isEnabled());
		assertEquals(View.VISIBLE, browser.findViewById(R.id.webview_refresh).getVisibility());
		assertEquals(View.GONE, browser.findViewById(R.id.webview_block).getVisibility());
		// a plain http link loads in place; the back button then goes back, forward goes forward
		web.getWebViewClient().shouldOverrideUrlLoading(webView, "http://api.app.example/mobile/page2");
		assertEquals("http://api.app.example/mobile/page2", web.getLastLoadedUrl());
		web.pushEntryToHistory(web.getLastLoadedUrl());
		web.performSuccessfulPageLoadClientCallbacks();
		idle();
		// A second history entry enables back.
		assertTrue(browser.findViewById(R.id.iv_webview_back).isEnabled());
		// Each bottom-bar button maps to one WebView call: goBack, goForward and reload, each made
		// once.
		browser.findViewById(R.id.webview_back).performClick();
		assertEquals(1, web.getGoBackInvocations());
		browser.findViewById(R.id.webview_forward).performClick();
		assertEquals(1, web.getGoForwardInvocations());
		browser.findViewById(R.id.webview_refresh).performClick();
		assertEquals(1, web.getReloadInvocations());
		// The block view only has to accept the click; no effect is asserted.
		browser.findViewById(R.id.webview_block).performClick();
	}

	@Test
	public void browserLinksRouteAsTheirSchemeSays() throws Exception {
		StartTest.signUp("ann@mail.example", "secret1", "Ann");
		WebViewActivity browser = browser("http://api.app.example/mobile/page1");
		WebView webView = (WebView) browser.findViewById(R.id.webview);
		WebViewClient client = shadowOf(webView).getWebViewClient();
		// Clears earlier intents so each routed link's intent is read in order.
		shadowOf(app).clearNextStartedActivities();

		// A link with a prefix is consumed, returning true: internal_web: opens a new
		// WebViewActivity on the rest of the link, external_web: sends ACTION_VIEW with the rest,
		// and matong: starts an intent on the remaining URI.
		assertTrue(client.shouldOverrideUrlLoading(webView, "internal_web:http://api.app.example/mobile/rule"));
		WebViewActivity inner = follow(WebViewActivity.class);
		assertEquals("http://api.app.example/mobile/rule", shadowOf((WebView) inner.findViewById(R.id.webview)).getLastLoadedUrl());

		client.shouldOverrideUrlLoading(webView, "external_web:http://www.example.com/");
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.example.com/", view.getDataString());

		client.shouldOverrideUrlLoading(webView, "matong:matong://course/3");
		assertEquals("matong://course/3", shadowOf(app).getNextStartedActivity().getDataString());

		// Unlike page2 earlier, this http link goes to another activity instead of loading in
		// place, so the WebView still shows page1.
		client.shouldOverrideUrlLoading(webView, "http://api.app.example/app.apk");
		assertEquals("http://api.app.example/app.apk", shadowOf(app).getNextStartedActivity().getDataString());
		assertEquals("http://api.app.example/mobile/page1", shadowOf(webView).getLastLoadedUrl());

		// a secure link loads in place too
		client.shouldOverrideUrlLoading(webView, "https://www.example.com/news");
		// An https link loads in place and starts nothing.
		assertEquals("https://www.example.com/news", shadowOf(webView).getLastLoadedUrl());
		assertFalse(hasNextStarted());
	}

	/**
	 * Builds and fully sets up a WebViewActivity whose url extra is the given address.
	 */
	private WebViewActivity browser(String url) {
		return Robolectric.buildActivity(WebViewActivity.class,
				new Intent(app, WebViewActivity.class).putExtra("url", url)).setup().get();
	}

	/** Taps a platform in the share popup that is showing. */
	private static void pick(int platform) {
		// Takes the latest popup window the application shadow recorded, which is the share popup
		// just opened.
		android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(platform).performClick();
		// Lets queued work such as the share callback and its toast run before the caller asserts.
		idle();
	}

	/**
	 * Compares title, text, imageUrl and url of the last ShareParams; a null expected value
	 * requires that field to be null.
	 */
	private static void assertShared(String title, String text, String image, String url) {
		ShareParams p = ShareSDK.lastParams;
		assertEquals(title, p.title);
		assertEquals(text, p.text);
		assertEquals(image, p.imageUrl);
		assertEquals(url, p.url);
	}
}
