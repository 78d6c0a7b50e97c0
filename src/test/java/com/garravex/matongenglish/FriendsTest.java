/*
 * Tests the friends tab's three pages, a grid of teachers and lists of online and nearby people,
 * along with the filter popup, the lists shown from cache while the server is stopped, and the
 * list of followed people. The static helpers find a page by index, flatten its rows, read a row's
 * gender icon and pick a filter row; MeTest reuses page. The default Locale is kept by each
 * instance and restored after every test because the nearby test changes it.
 */
package com.garravex.matongenglish;

import static com.garravex.matongenglish.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.widget.AbsListView;
import android.widget.PopupWindow;

import com.garravex.matongenglish.activity.MainActivity;
import com.garravex.matongenglish.activity.TongListActivity;
import com.garravex.matongenglish.activity.me.MyDetailActivity;
import com.garravex.matongenglish.fragment.FriendsFragment;
import com.garravex.matongenglish.fragment.PeopleListFragment;
import com.garravex.matongenglish.fragment.TongGridFragment;
import com.garravex.matongenglish.server.ApiServer;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "语伴" tab: teachers, online and nearby people, the filter, the cache, and "我的关注". */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

	/**
	 * Read when JUnit creates the instance, before any test body can change the default.
	 */
	private final Locale locale = Locale.getDefault();

	@Before
	public void setUp() throws Exception {
		startServer();
	}

	@After
	public void tearDown() {
		Locale.setDefault(locale);
	}

	/** The pages of the friends tab: the teachers grid, the online list, the nearby list. */
	static Fragment page(MainActivity main, int index) {
		// The friends tab is the first fragment of the main screen's manager; its pages are its
		// child fragments.
		FriendsFragment friends = (FriendsFragment) main.getSupportFragmentManager().getFragments().get(0);
		// Index 0 is the teachers grid; 1 and 2 are people lists told apart by their currentMode
		// argument, which is index minus one, so index 2 needs currentMode 1.
		for (Fragment f : friends.getChildFragmentManager().getFragments())
			if (index == 0 ? f instanceof TongGridFragment
					: f instanceof PeopleListFragment && f.getArguments().getInt("currentMode") == index - 1)
				return f;
		throw new AssertionError("no page " + index);
	}

	/** The texts of every row of the page's list or grid. */
	static String shown(Fragment page) {
		return rows(find(page.getView(), AbsListView.class));
	}

	/** The drawable of the gender mark in a row of the page. */
	static int genderIcon(Fragment page, int row) {
		AbsListView list = find(page.getView(), AbsListView.class);
		// A new row view from the adapter, not the one on screen.
		android.view.View view = list.getAdapter().getView(row, null, list);
		// Index 0 of getCompoundDrawables is the left drawable; its resource id tells which gender
		// icon was set.
		return shadowOf(((android.widget.TextView) view.findViewById(R.id.userGenderImageView)).getCompoundDrawables()[0]).getCreatedFromResId();
	}

	/** "筛选" on the friends tab, then the given row of its popup. */
	static void filter(MainActivity main, int row) {
		main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.btn_title_right).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Rows 0 to 2 pick the popup's three items; any other row throws
		// ArrayIndexOutOfBoundsException.
		pop.getContentView().findViewById(new int[] { R.id.tv_pop_item1, R.id.tv_pop_item2, R.id.tv_pop_item3 }[row]).performClick();
	}

	@Test
	public void teachersGridShowsTeachersFiltersByGenderAndOpensProfile() throws Exception {
		MainActivity main = StartTest.signUp("amy@mail.example", "secret1", "Amy");
		Fragment grid = page(main, 0);
		waitFor(() -> shown(grid).contains("Jack"));
		// Teachers come in the server's order, each as name then level.
		assertEquals("Lily\nLV3\nJack\nLV8\n", shown(grid));
		assertEquals(R.drawable.icon_woman, genderIcon(grid, 0));
		assertEquals(R.drawable.icon_man, genderIcon(grid, 1));
		// Filter row 0 keeps only women, so the teacher with the man icon disappears.
		filter(main, 0);
		waitFor(() -> !shown(grid).contains("Jack"));
		assertEquals("Lily\nLV3\n", shown(grid));
		AbsListView view = find(grid.getView(), AbsListView.class);
		// Opening a teacher starts MyDetailActivity with that teacher's uid as an extra.
		view.performItemClick(view.getChildAt(0), 0, 0);
		// the profile screen itself is run in followedPeopleListUnderMyFollows
		android.content.Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MyDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(10001, opened.getLongExtra("uid", 0));
	}

	@Test
	public void onlineListShowsOnlinePeopleFiltersAndReloadsOnPull() throws Exception {
		MainActivity main = StartTest.signUp("bob@mail.example", "secret1", "Bob");
		main.findViewById(R.id.friends_tab2).performClick();
		PeopleListFragment online = (PeopleListFragment) page(main, 1);
		waitFor(() -> shown(online).contains("Tom"));
		// (?s) lets . match newlines so the pattern can span several rows.
		assertTrue(shown(online), shown(online).matches("(?s).*Lily\nLV3\n.*在线\nTom\nLV5\n.*"));
		assertFalse(shown(online).contains("Mary"));
		// Filter row 1 keeps only men.
		filter(main, 1);
		waitFor(() -> !shown(online).contains("Lily"));
		assertTrue(shown(online).contains("Tom"));
		// Set on the server so this person is online with gender 0 and passes the men filter on
		// the next load.
		server.friends.people.get(10003L).online = true;
		server.accounts.byUid.get(10003L).gender = 0;
		// onRefresh reloads the list with the filter still set, as a pull would.
		online.onRefresh();
		waitFor(() -> shown(online).contains("Mary"));
		assertFalse(shown(online).contains("Lily"));
	}

	@Test
	public void nearbyListShowsDistancesAfterLocationFixAndCacheShowsAtNextStart() throws Exception {
		// The permission and the last known location are set before sign-up so the nearby page has
		// a location when it first loads.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.2304);
		here.setLongitude(121.4737);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		// a device locale that writes decimals with a comma: the distances show with a point all the same
		Locale.setDefault(Locale.GERMANY);
		MainActivity main = StartTest.signUp("cat@mail.example", "secret1", "Cat");
		main.findViewById(R.id.friends_tab3).performClick();
		Fragment near = page(main, 2);
		// Distances are written with a point and one decimal whatever the locale, in metres for
		// the nearest and kilometres for the farther ones, such as 73.0m and 1.1km.
		waitFor(() -> shown(near).contains("Mary"));
		// nearest first: Lily here, Jack ~60 m, Tom ~1.1 km, Mary in Beijing
		assertTrue(shown(near), shown(near).matches("(?s).*Lily\n.*Jack\nLV8\n.*\n73\\.0m\n.*Tom\n.*1\\.1km\n.*Mary\nLV1\n.*\n10\\d\\d\\.\\dkm\n.*"));
		// the next start shows the cached lists while the network does not answer
		Fragment online = page(main, 1);
		// Waiting for the online page too makes both lists loaded, and so cached, before the
		// server stops.
		waitFor(() -> shown(online).contains("Tom"));
		ApiServer.stop();
		// A new main screen without a server must show both pages from the cache.
		MainActivity again = launch(MainActivity.class);
		assertTrue(shown(page(again, 2)).contains("Mary"));
		assertTrue(shown(page(again, 1)).contains("Tom"));
	}

	@Test
	public void followedPeopleListUnderMyFollows() throws Exception {
		MainActivity main = StartTest.signUp("dan@mail.example", "secret1", "Dan");
		PeopleListFragment online = (PeopleListFragment) page(main, 1);
		waitFor(() -> shown(online).contains("Tom"));
		android.widget.ListView list = find(online.getView(), android.widget.ListView.class);
		// Header count plus 1 is the second data row.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		MyDetailActivity detail = follow(MyDetailActivity.class);
		waitFor(() -> texts(detail.getWindow().getDecorView()).contains("Tom"));
		detail.findViewById(R.id.mydetail_bottom_bar_right).performClick();
		// The follow is recorded on the server under the followed uid.
		waitFor(() -> server.friends.follows.containsKey(10005L));
		main.findViewById(R.id.layout_main_news).performClick();
		idle();
		// After the news tab is clicked, fragment index 1 is taken to be its page; its right title
		// button opens the followed list.
		main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.btn_title_right).performClick();
		TongListActivity follows = follow(TongListActivity.class);
		AbsListView rows = find(follows.getWindow().getDecorView(), AbsListView.class);
		waitFor(() -> rows(rows).contains("Tom"));
		assertFalse(rows(rows).contains("Lily"));
	}

	@Test
	public void nearbyListWithoutLocationFixShowsError() throws Exception {
		MainActivity main = StartTest.signUp("eve@mail.example", "secret1", "Eve");
		Fragment near = page(main, 2);
		// Without the permission there is no location; after idling, the page shows its load error
		// text instead of people.
		idle();
		assertTrue(texts(near.getView()).contains("加载失败，请检查网络后重试"));
		assertFalse(shown(near).contains("Lily"));
	}
}
