package com.garravex.matongenglish;

import static com.garravex.matongenglish.AppDriver.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.garravex.matongenglish.activity.MainActivity;
import com.garravex.matongenglish.fragment.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Me tab and the screens it opens (issue 8). */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

	@Before
	public void setUp() throws Exception {
		startServer();
	}

	@Test
	public void headerShowsNameGenderVipAndArea() throws Exception {
		MainActivity main = StartTest.signUp("amy@mail.example", "secret1", "Amy");
		account().gender = 1;
		account().type = 1;
		account().province = "32";
		account().city = "3201";
		View root = meTab(main).getView();
		waitFor(() -> "江苏 南京".equals(((TextView) root.findViewById(R.id.tv_my_area)).getText().toString()));
		assertEquals("Amy", ((TextView) root.findViewById(R.id.tv_my_username)).getText().toString());
		assertEquals(View.VISIBLE, root.findViewById(R.id.img_my_vip).getVisibility());
		assertEquals(R.drawable.icon_woman, org.robolectric.Shadows.shadowOf(
				((android.widget.ImageView) root.findViewById(R.id.img_my_gender)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void checkInOnceADayRaisesStreakAndDoudou() throws Exception {
		MainActivity main = StartTest.signUp("bob@mail.example", "secret1", "Bob");
		MyFragment me = meTab(main);
		TextView button = (TextView) me.getView().findViewById(R.id.tv_sign_up_button);
		TextView text = (TextView) me.getView().findViewById(R.id.tv_sign_up);
		waitFor(() -> button.isEnabled() && "签到".equals(button.getText().toString()));
		assertEquals("签到0天，今日可得1豆豆", text.getText().toString());
		button.performClick();
		waitFor(() -> "已签到".equals(button.getText().toString()));
		assertEquals("签到1天，明日可得2豆豆", text.getText().toString());
		assertEquals(1, account().coins);
		assertEquals("获得1个豆豆", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sign_doudou)).getText().toString());
		assertFalse(button.isEnabled());
		// the same day on a new start: the server says checked in, the button stays refused
		MainActivity again = launch(MainActivity.class);
		TextView button2 = (TextView) meTab(again).getView().findViewById(R.id.tv_sign_up_button);
		waitFor(() -> "已签到".equals(button2.getText().toString()));
		assertFalse(button2.isEnabled());
		assertEquals(1, account().coins);
	}
}
