/*
 * Robolectric tests drive the app from the splash screen through the guide, sign-up, log-in and
 * the home tabs, and each test first calls startServer in setUp. The helper submit fills the mail
 * and password fields of LoginOrRegisterActivity and presses its button. signUp chains submit with
 * RegisterActivity and returns the MainActivity it reaches, and VipStoreTest reuses both helpers.
 * Results are read from views, dialogs, toasts and the static MTApplication.currentUser. Several
 * tests play the chat service's part, either with a conflict report through EMChatManager or by
 * clearing EMChat's appContext and swapping MTApplication.hxHelper.
 */
package com.garravex.matongenglish;

import static com.garravex.matongenglish.AppDriver.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.EMError;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.garravex.matongenglish.activity.GuideActivity;
import com.garravex.matongenglish.activity.InvitationCodeActivity;
import com.garravex.matongenglish.activity.LoginActivity;
import com.garravex.matongenglish.activity.LoginOrRegisterActivity;
import com.garravex.matongenglish.activity.MainActivity;
import com.garravex.matongenglish.activity.RegisterActivity;
import com.garravex.matongenglish.activity.SplashActivity;
import com.garravex.matongenglish.domain.User;
import com.garravex.matongenglish.fragment.ConversationListFragment;
import com.garravex.matongenglish.fragment.ExplorerFragment;
import com.garravex.matongenglish.fragment.FriendsFragment;
import com.garravex.matongenglish.fragment.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The path from the launcher to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		// tooShortPasswordIsRefusedBeforeAnyRequest signs nobody up before asserting that
		// server.accounts.byMail is empty, so it relies on this call leaving no accounts.
		startServer();
	}

	@Test
	public void firstStartShowsGuideThenLogin() throws Exception {
		launch(SplashActivity.class);
		// Lets 2000 ms of scheduled work run so the splash screen can hand over; every launch of
		// SplashActivity in these tests is followed by the same wait.
		idleFor(2000);
		GuideActivity guide = follow(GuideActivity.class);
		// Index 3 is the fourth page of the pager, and the test turns to it before clicking
		// tv_launcher4.
		find(guide.getWindow().getDecorView(), ViewPager.class).setCurrentItem(3);
		guide.findViewById(R.id.tv_launcher4).performClick();
		follow(LoginActivity.class);
		// the guide is shown once: the next start goes to the log-in screen
		launch(SplashActivity.class);
		idleFor(2000);
		follow(LoginActivity.class);
	}

	@Test
	public void signUpReachesHomeWithInviteDialogThatOpensInvitation() throws Exception {
		MainActivity main = signUp("amy@mail.example", "secret1", "Amy");
		assertEquals("Amy", MTApplication.currentUser.getUsername());
		// The dialog shown on reaching home is read through the latest-dialog shadow, and its yes
		// button's text is checked before it is clicked.
		TextView yes = (TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_yes);
		assertEquals("马上填写", yes.getText().toString());
		yes.performClick();
		InvitationCodeActivity invitation = follow(InvitationCodeActivity.class);
		// (?s) lets . cross line breaks, so six digits in a row anywhere in the screen's joined
		// texts satisfy the wait.
		waitFor(() -> texts(invitation.getWindow().getDecorView()).matches("(?s).*\\d{6}.*"));
	}

	@Test
	public void conflictLogsOutAndLoggingInAgainReachesHome() throws Exception {
		signUp("bob@mail.example", "secret1", "Bob");
		EMChatManager.getInstance().reportDisconnected(EMError.CONNECTION_CONFLICT);
		// Idling after the report lets the resulting dialog be built before getLatestDialog reads
		// it.
		idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Pressing the positive button must clear the user before the log-in screen appears.
		assertNull(MTApplication.currentUser);
		LoginActivity login = follow(LoginActivity.class);
		login.findViewById(R.id.tv_login_to_login).performClick();
		LoginOrRegisterActivity form = follow(LoginOrRegisterActivity.class);
		submit(form, "bob@mail.example", "secret1");
		// Both conditions must hold: a user whose access token is still null does not count as
		// logged in here, and the idle that follows lets the switch to MainActivity run.
		waitFor(() -> MTApplication.currentUser != null && MTApplication.currentUser.getAccess_token() != null);
		idle();
		follow(MainActivity.class);
	}

	@Test
	public void recreatedHomeLeavesNoConnectionListenerBehind() throws Exception {
		signUp("fay@mail.example", "secret1", "Fay");
		// This MainActivity gets a controller of its own so recreate() can destroy it and build a
		// new one. The conflict is sent only after that, so old.isConflict stays false only if the
		// first instance stopped listening when it was destroyed.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		MainActivity old = controller.get();
		controller.recreate();
		idle();
		EMChatManager.getInstance().reportDisconnected(EMError.CONNECTION_CONFLICT);
		idle();
		assertTrue(controller.get().isConflict);
		assertFalse(old.isConflict);
	}

	@Test
	public void wrongPasswordIsRefusedWithServerMessage() throws Exception {
		signUp("cat@mail.example", "secret1", "Cat");
		// logout(null) drops the session left by signUp, so the form below starts from a
		// logged-out state.
		MTApplication.getInstance().logout(null);
		LoginOrRegisterActivity form = launch(LoginOrRegisterActivity.class);
		submit(form, "cat@mail.example", "secret2");
		// The refusal arrives asynchronously, so the test waits for the toast, and then no user
		// may be set.
		waitFor(() -> "密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(MTApplication.currentUser);
	}

	@Test
	public void logInWhileTheChatServiceIsDownEndsWithItsErrorAndEachLogInRetriesOnce() throws Exception {
		signUp("fay@mail.example", "secret1", "Fay");
		MTApplication.getInstance().logout(null);
		DemoHXSDKHelper helper = MTApplication.hxHelper;
		// EMChat's private appContext is reached by reflection because the loop below has to clear
		// it before each attempt.
		java.lang.reflect.Field chat = EMChat.class.getDeclaredField("appContext");
		chat.setAccessible(true);
		LoginOrRegisterActivity form = launch(LoginOrRegisterActivity.class);
		// restarting the chat service reports success but it stays down, then restarting fails
		for (boolean restarted : new boolean[] { true, false }) {
			chat.set(EMChat.getInstance(), null);
			// Each pass installs a helper whose onInit does no initialisation and only returns the
			// loop value, true on the first pass and false on the second.
			MTApplication.hxHelper = new DemoHXSDKHelper() {
				@Override
				public boolean onInit(android.content.Context context) {
					return restarted;
				}
			};
			submit(form, "fay@mail.example", "secret1");
			// A re-enabled button marks the end of the attempt. The same toast is expected after
			// both passes, whichever value onInit returned.
			waitFor(() -> form.findViewById(R.id.tv_lor_buttom).isEnabled());
			assertEquals("环信再次初始化失败", ShadowToast.getTextOfLatestToast());
		}
		// once a restart works, the next log-in retries and goes home
		MTApplication.hxHelper = helper;
		chat.set(EMChat.getInstance(), null);
		submit(form, "fay@mail.example", "secret1");
		waitFor(() -> hasNextStarted());
		follow(MainActivity.class);
	}

	@Test
	public void tooShortPasswordIsRefusedBeforeAnyRequest() throws Exception {
		LoginOrRegisterActivity form = launch(LoginOrRegisterActivity.class);
		// "123" has 3 characters, under the 6 to 15 the toast asks for. The check is expected to
		// be synchronous, since no waitFor precedes the asserts.
		submit(form, "dan@mail.example", "123");
		assertEquals("请输入6-15位字母数字密码", ShadowToast.getTextOfLatestToast());
		assertTrue(form.findViewById(R.id.tv_lor_buttom).isEnabled());
		// An empty account map shows that no sign-up reached the server.
		assertTrue(server.accounts.byMail.isEmpty());
	}

	@Test
	public void secondStartWithStoredUserGoesHomeAndTabsSwitch() throws Exception {
		signUp("eve@mail.example", "secret1", "Eve");
		// a new process: the user comes back from the database
		MTApplication.currentUser = null;
		// Re-running onCreate with currentUser cleared acts as a restart, so the name asserted
		// next must come from storage.
		MTApplication.getInstance().onCreate();
		assertEquals("Eve", MTApplication.currentUser.getUsername());
		// A "version" preference is stored before launch. firstStartShowsGuideThenLogin starts
		// without storing one and is sent to the guide.
		android.preference.PreferenceManager.getDefaultSharedPreferences(MTApplication.getInstance())
				.edit().putInt("version", 1).commit();
		launch(SplashActivity.class);
		idleFor(2000);
		MainActivity main = follow(MainActivity.class);
		// On arrival, the first fragment the manager holds is the friends tab.
		assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof FriendsFragment);
		main.findViewById(R.id.layout_main_news).performClick();
		assertShown(main, ConversationListFragment.class);
		main.findViewById(R.id.layout_main_explorer).performClick();
		assertShown(main, ExplorerFragment.class);
		main.findViewById(R.id.iv_main_me).performClick();
		assertShown(main, MyFragment.class);
		main.findViewById(R.id.iv_main_friends).performClick();
		assertShown(main, FriendsFragment.class);
	}

	/**
	 * Idles first so the tab click's fragment changes are applied, then checks every fragment:
	 * only those of the given class may be visible. For example, after the explorer click
	 * ExplorerFragment must be shown and FriendsFragment hidden; the simple class name in the
	 * message names the fragment that breaks this.
	 */
	private static void assertShown(MainActivity main, Class<?> tab) {
		idle();
		for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
			assertEquals(f.getClass().getSimpleName(), tab.isInstance(f), !f.isHidden());
	}

	/**
	 * Does not wait for the answer; each caller waits in its own way, for a toast, the button or
	 * the next activity.
	 */
	static void submit(LoginOrRegisterActivity form, String mail, String password) {
		((EditText) form.findViewById(R.id.edt_lor_mail)).setText(mail);
		((EditText) form.findViewById(R.id.edt_lor_pass)).setText(password);
		form.findViewById(R.id.tv_lor_buttom).performClick();
	}

	/** Signs up from the log-in screen and returns the home screen it reaches. */
	static MainActivity signUp(String mail, String password, String name) throws Exception {
		LoginActivity login = launch(LoginActivity.class);
		login.findViewById(R.id.tv_login_to_register).performClick();
		LoginOrRegisterActivity form = follow(LoginOrRegisterActivity.class);
		submit(form, mail, password);
		// The form's answer is asynchronous, so follow runs only once another activity has been
		// started; the same holds after the join button.
		waitFor(() -> hasNextStarted());
		RegisterActivity register = follow(RegisterActivity.class);
		((EditText) register.findViewById(R.id.et_register_username)).setText(name);
		register.findViewById(R.id.btn_register_join).performClick();
		waitFor(() -> hasNextStarted());
		return follow(MainActivity.class);
	}
}
