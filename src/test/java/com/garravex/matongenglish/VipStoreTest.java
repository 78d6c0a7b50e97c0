/*
 * Robolectric tests of the VIP, store, coin and recharge screens, each signing up through
 * StartTest.signUp against the server started in setUp. Billing answers unpaid until a test calls
 * Billing.setPaid(true). Balances are written straight onto the account() record (tcoins, coins,
 * type, vip_exp), and outcomes are checked both on screen, through dialogs, toasts and view texts,
 * and back on that record. openVip and openBuyVip chain the walk from the me tab to VipActivity
 * and then BuyVipActivity, where the offer list is awaited before use.
 */
package com.garravex.matongenglish;

import static com.garravex.matongenglish.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garravex.matongenglish.activity.MainActivity;
import com.garravex.matongenglish.activity.VipActivity;
import com.garravex.matongenglish.activity.me.BuyVipActivity;
import com.garravex.matongenglish.activity.me.MyCoinActivity;
import com.garravex.matongenglish.activity.me.MyFinanceActivity;
import com.garravex.matongenglish.activity.me.MyGoodsActivity;
import com.garravex.matongenglish.activity.me.StoreActivity;
import com.garravex.matongenglish.activity.me.TongBiRechargeActivity;
import com.garravex.matongenglish.server.ApiServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import pay.Billing;

/** VIP, store, coins and recharge, with payments that answer unpaid (issue 9). */
@RunWith(RobolectricTestRunner.class)
public class VipStoreTest {

	@Before
	public void setUp() throws Exception {
		startServer();
		// setPaid is static and two tests switch it to true, so it is reset before every test.
		Billing.setPaid(false);
	}

	private BuyVipActivity openBuyVip(VipActivity vip) throws Exception {
		vip.findViewById(R.id.btn_vip).performClick();
		BuyVipActivity buy = follow(BuyVipActivity.class);
		// Exactly two rows are expected, the 30-day and 365-day offers checked in
		// newUserSeesNotStartedAndUnpaidVipIsRefused.
		waitFor(() -> ((ListView) buy.findViewById(R.id.lv_buy_vip)).getAdapter().getCount() == 2);
		return buy;
	}

	private VipActivity openVip(String mail, int tcoins) throws Exception {
		MainActivity main = StartTest.signUp(mail, "secret1", "Vic");
		// The coin count is written to the account record after sign-up, so the app's own copy of
		// the user was built from whatever the record held before.
		account().tcoins = tcoins;
		meTab(main).getView().findViewById(R.id.layout_my_vip).performClick();
		return follow(VipActivity.class);
	}

	@Test
	public void newUserSeesNotStartedAndUnpaidVipIsRefused() throws Exception {
		VipActivity vip = openVip("amy@mail.example", 40);
		assertEquals("未开始呢", ((TextView) vip.findViewById(R.id.tv_vip)).getText().toString());
		// the page with the token goes over https, and its secure links stay in place
		WebView page = (WebView) vip.findViewById(R.id.webview);
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://api.app.example/static/mobile/vip/?access_token="));
		// The client is called directly, as a tapped link would call it. The URL check passes only
		// if the link loads in this WebView, and hasNextStarted being false shows no other screen
		// was opened for it.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://api.app.example/static/mobile/vip/rule");
		assertEquals("https://api.app.example/static/mobile/vip/rule", shadowOf(page).getLastLoadedUrl());
		assertFalse(hasNextStarted());
		BuyVipActivity buy = openBuyVip(vip);
		// texts ends each view's text with a line break, so the offer row, its 购买 button and the
		// next offer must appear in that order.
		assertTrue(texts(buy.getWindow().getDecorView()).matches("(?s).*30天会员  30桶币\n购买\n365天会员  300桶币.*"));
		clickText(buy.findViewById(R.id.lv_buy_vip), "30天会员  30桶币");
		clickText(dialogView(), "微信支付");
		waitFor(() -> texts(dialogView()).contains("支付没有完成，会员未开通"));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// An unpaid answer must leave both type and vip_exp at 0 on the server.
		assertEquals(0, account().type);
		assertEquals(0, account().vip_exp);
		// 桶币 spent elsewhere: the server refuses though the stored profile still shows 40
		account().tcoins = 2;
		clickText(buy.findViewById(R.id.lv_buy_vip), "30天会员  30桶币");
		clickText(dialogView(), "我的桶币");
		clickText(dialogView(), "购买");
		// The server compares the record's 2 against the 30 the offer costs and refuses, even
		// though the app still holds 40.
		waitFor(() -> "桶币不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, account().type);
		// Resuming re-reads the VIP state, which must still say it has not started.
		resume(vip);
		assertEquals("未开始呢", ((TextView) vip.findViewById(R.id.tv_vip)).getText().toString());
	}

	@Test
	public void paidOrderIsConfirmedAndVipShowsExpiry() throws Exception {
		VipActivity vip = openVip("bob@mail.example", 0);
		BuyVipActivity buy = openBuyVip(vip);
		// Switched only after the buy screen is open, since the payment answer is read when a
		// method is chosen.
		Billing.setPaid(true);
		clickText(buy.findViewById(R.id.lv_buy_vip), "30天会员  30桶币");
		clickText(dialogView(), "微信支付");
		waitFor(() -> "购买成功，你已成为会员".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, MTApplication.currentUser.getType());
		resume(vip);
		// vip_exp is in seconds, hence the factor 1000. 29L keeps the product long: 29 × 86400000
		// = 2505600000 exceeds Integer.MAX_VALUE. The check gives the 30-day offer one day of
		// slack.
		String expiry = new SimpleDateFormat("yyyy-MM-dd").format(new Date(account().vip_exp * 1000));
		assertEquals(expiry, ((TextView) vip.findViewById(R.id.tv_vip)).getText().toString());
		assertTrue(account().vip_exp * 1000 > System.currentTimeMillis() + 29L * 86400000);
	}

	@Test
	public void storeBuysCardWithEnoughDoudouAndAsksRechargeWithTooFew() throws Exception {
		MainActivity main = StartTest.signUp("cat@mail.example", "secret1", "Cat");
		account().coins = 50;
		meTab(main).getView().findViewById(R.id.layout_my_store).performClick();
		StoreActivity store = follow(StoreActivity.class);
		GridView cards = (GridView) store.findViewById(R.id.gridview_store_dou);
		// Two 豆豆 cards and two 桶币 cards are listed.
		waitFor(() -> cards.getAdapter().getCount() == 2);
		assertEquals(2, ((GridView) store.findViewById(R.id.gridview_store_tong)).getAdapter().getCount());
		cards.performItemClick(null, 0, 0);
		assertTrue(texts(dialogView()).contains("确定用30豆豆购买吗？"));
		clickText(dialogView(), "购买");
		waitFor(() -> "购买成功..".equals(ShadowToast.getTextOfLatestToast()));
		// 50 − 30 = 20 are left, and the dialog that follows shows this is too few for the second
		// card.
		assertEquals(20, account().coins);
		cards.performItemClick(null, 1, 1);
		assertTrue(texts(dialogView()).contains("你的豆豆不够了，先去充值吧"));
		clickText(dialogView(), "去充值");
		follow(TongBiRechargeActivity.class);
	}

	@Test
	public void rechargeAnswersUnpaidUntilPaidThenTcoinsBuyVip() throws Exception {
		MainActivity main = StartTest.signUp("dan@mail.example", "secret1", "Dan");
		meTab(main).getView().findViewById(R.id.layout_my_coin).performClick();
		MyFinanceActivity finance = follow(MyFinanceActivity.class);
		finance.findViewById(R.id.layout_myfinance_tongbi).performClick();
		MyCoinActivity coins = follow(MyCoinActivity.class);
		coins.findViewById(R.id.layout_coins).performClick();
		TongBiRechargeActivity recharge = follow(TongBiRechargeActivity.class);
		// The trailing line break demands a text that ends with 60桶币.
		waitFor(() -> texts(recharge.getWindow().getDecorView()).contains("60桶币\n"));
		assertTrue(texts(recharge.getWindow().getDecorView()).contains("300桶币"));
		recharge.findViewById(R.id.btn_buy_doudou).performClick();
		clickText(dialogView(), "微信支付");
		waitFor(() -> texts(dialogView()).contains("支付没有完成，请重试"));
		// The unpaid answer must leave the balance at 0.
		assertEquals(0, account().tcoins);
		Billing.setPaid(true);
		recharge.findViewById(R.id.btn_buy_doudou).performClick();
		clickText(dialogView(), "微信支付");
		waitFor(() -> texts(dialogView()).contains("已到账60桶币"));
		// Resuming makes the finance screen fetch again, and the new balance arrives
		// asynchronously.
		resume(finance);
		waitFor(() -> "60".equals(((TextView) finance.findViewById(R.id.menuTextView_tong)).getText().toString()));
		meTab(main).getView().findViewById(R.id.layout_my_vip).performClick();
		BuyVipActivity buy = openBuyVip(follow(VipActivity.class));
		clickText(buy.findViewById(R.id.lv_buy_vip), "30天会员  30桶币");
		clickText(dialogView(), "我的桶币");
		clickText(dialogView(), "购买");
		waitFor(() -> "购买成功，你已成为会员".equals(ShadowToast.getTextOfLatestToast()));
		// 60 − 30 = 30 left, and the account is now type 1.
		assertEquals(30, account().tcoins);
		assertEquals(1, account().type);
		resume(finance);
		waitFor(() -> "30".equals(((TextView) finance.findViewById(R.id.menuTextView_tong)).getText().toString()));
	}

	@Test
	public void myGoodsListsOwnedCardsAndSaysWhenTheyCannotLoad() throws Exception {
		MainActivity main = StartTest.signUp("eve@mail.example", "secret1", "Eve");
		// deepCopy keeps the catalogue entries unchanged when tousername is added. The unused card
		// goes in twice as separate objects, in the order the grid text below expects: 7天 30豆豆
		// twice, then 30天 10桶币.
		JsonObject unused = server.shop.catalogue.getAsJsonArray("coins_card").get(0).getAsJsonObject().deepCopy();
		JsonObject used = server.shop.catalogue.getAsJsonArray("tcoins_card").get(1).getAsJsonObject().deepCopy();
		used.addProperty("tousername", "Tom");
		// Creates the owned list for this uid when none exists yet.
		java.util.List<JsonObject> owned = server.shop.owned.computeIfAbsent(account().uid, k -> new java.util.ArrayList<>());
		owned.add(unused);
		owned.add(unused.deepCopy());
		owned.add(used);
		meTab(main).getView().findViewById(R.id.layout_my_coin).performClick();
		MyFinanceActivity finance = follow(MyFinanceActivity.class);
		finance.findViewById(R.id.layout_myfinance_buy).performClick();
		MyGoodsActivity goods = follow(MyGoodsActivity.class);
		GridView grid = (GridView) goods.findViewById(R.id.gridview);
		waitFor(() -> grid.getAdapter().getCount() == 3);
		assertEquals("7天\n30豆豆\n7天\n30豆豆\n30天\n10桶币\n", texts(grid));
		// Position 2 is the card that was given tousername Tom.
		grid.performItemClick(null, 2, 2);
		assertTrue(texts(dialogView()).contains("正在对Tom使用中"));
		// offline the screen says it failed, not that there are no goods
		ApiServer.stop();
		finance.findViewById(R.id.layout_myfinance_buy).performClick();
		MyGoodsActivity offline = follow(MyGoodsActivity.class);
		waitFor(() -> texts(offline.getWindow().getDecorView()).contains("加载失败，请检查网络后重试"));
		assertFalse(texts(offline.getWindow().getDecorView()).contains("你还没有物品"));
	}

	@Test
	public void financeShowsBalances() throws Exception {
		MainActivity main = StartTest.signUp("fay@mail.example", "secret1", "Fay");
		account().coins = 12;
		account().tcoins = 34;
		meTab(main).getView().findViewById(R.id.layout_my_coin).performClick();
		MyFinanceActivity finance = follow(MyFinanceActivity.class);
		// Balances set on the record before the screen opens are the ones it shows.
		assertEquals("12", ((TextView) finance.findViewById(R.id.menuTextView_coin)).getText().toString());
		assertEquals("34", ((TextView) finance.findViewById(R.id.menuTextView_tong)).getText().toString());
	}

	@Test
	public void vipEndsWhenItsExpiryPassesWhileTheAppRuns() throws Exception {
		StartTest.signUp("gil@mail.example", "secret1", "Gil");
		account().type = 1;
		// vip_exp is in seconds, so it ends 3 s after this line.
		account().vip_exp = System.currentTimeMillis() / 1000 + 3;
		launch(MainActivity.class);
		// Waiting for type 1 first makes the later 0 a change, not the value the app started with.
		waitFor(() -> MTApplication.currentUser.getType() == 1);
		// The sleep passes the 3 s expiry in real time, so the waitFor below must still outlast
		// the rest of the 5 s delay, about 4.5 s.
		Thread.sleep(3500);
		// the check scheduled for 5 s past the expiry asks the server again
		waitFor(() -> MTApplication.currentUser.getType() == 0);
	}
}
